/*
 * Forwards a tapped drawer row's position to Activity_Main.selectItem; the parent, view and id
 * arguments go unused.
 */
package valroto.photorecoveryplusgo;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_Main mainActivity;

    DrawerItemClickListener(Activity_Main mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        mainActivity.selectItem(position);
    }
}
