/*
 * ArrayAdapter for the recovery menu. The base class puts each option string into the row's title
 * view. getView then adds a per-position icon and description, and stores each icon view on the
 * host fragment. Positions 0 to 7 have fixed meanings that line up with
 * RecoveryMenuFragment.onListItemClick.
 */
package valroto.photorecoveryplusgo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class RecoveryOptionsAdapter extends ArrayAdapter {
	
	final RecoveryMenuFragment host;
	
	RecoveryOptionsAdapter(RecoveryMenuFragment host, Context context, int resource, int textViewResourceId, String[] objects) {
        // textViewResourceId tells ArrayAdapter which view inside listitem_recovery receives
        // options[position].
        super(context, resource, textViewResourceId, objects);
        this.host = host;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The base adapter binds the title and handles convertView reuse; only the icon and
        // description are set below.
        View v = super.getView(position, convertView, parent);
        // The description view is looked up fresh for each row, because the same view can be
        // reused for another position.
        TextView textView = (TextView) v.findViewById(R.id.listitem_recovery_description);

        // Add icons and descriptions to ListView
        if(position == 0) {
        	// Because views are recycled, these host fields point to whichever view last rendered
        	// the position.
        	host.photoRecoveryIcon = (ImageView)v.findViewById(R.id.listitem_recovery_icon);
            host.photoRecoveryIcon.setImageResource(R.drawable.drawer_pr);
            textView.setText(AppStrings.getInstance().internalScanTitle);
        }
        else if(position == 1) {
        	host.sdRecoveryIcon = (ImageView)v.findViewById(R.id.listitem_recovery_icon);
        	host.sdRecoveryIcon.setImageResource(R.drawable.drawer_pr);
            textView.setText(AppStrings.getInstance().sdScanTitle);
        }
        else if(position == 2) {
        	// Positions 2 and 6 both write placeholderIcon, so it refers to whichever row was
        	// bound last.
        	host.placeholderIcon = (ImageView)v.findViewById(R.id.listitem_recovery_icon);
        	host.placeholderIcon.setImageResource(R.drawable.misc_listplaceholder);
            // Set to empty explicitly because a recycled view can still show description text from
            // position 0, 1 or 7.
            textView.setText("");
        }
        else if(position == 3) {
        	host.quickInstructionsIcon = (ImageView)v.findViewById(R.id.listitem_recovery_icon);
        	host.quickInstructionsIcon.setImageResource(R.drawable.drawer_quickinstructions);
            textView.setText("");
        }
        else if(position == 4) {
        	host.fileBrowserIcon = (ImageView)v.findViewById(R.id.listitem_recovery_icon);
        	host.fileBrowserIcon.setImageResource(R.drawable.drawer_fb);
            textView.setText("");
        }
        else if(position == 5) {
        	host.fileTransferIcon = (ImageView)v.findViewById(R.id.listitem_recovery_icon);
        	host.fileTransferIcon.setImageResource(R.drawable.drawer_ft);
            textView.setText("");
        }
        else if(position == 6) {
        	host.placeholderIcon = (ImageView)v.findViewById(R.id.listitem_recovery_icon);
        	host.placeholderIcon.setImageResource(R.drawable.misc_listplaceholder);
            textView.setText("");
        }
        else if(position == 7) {
            ((ImageView)v.findViewById(R.id.listitem_recovery_icon)).setImageDrawable(null);
            // Position 7 clears its icon, so a recycled row does not keep another position's
            // drawable.
            textView.setText(AppStrings.getInstance().extraOptionTitle);
        }

        // Positions above 7 get no icon or description change and keep whatever a recycled view
        // held.
        return v;
    }
    
}
