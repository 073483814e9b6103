/*
 * Adapter for the video recovery screen's option list: ArrayAdapter builds each row from the given
 * layout and text, then getView sets that row's icon and description by position and writes the
 * row's icon view into a matching VideoRecoveryFragment field, so the fragment can later reach the
 * icons of the rows most recently built.
 */
package valroto.photorecoveryplusgo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills in the icon and description for each row and stores that row's icon view on the fragment.
 * Positions follow the order of vr_options.
 */
class VideoRecoveryOptionsAdapter extends ArrayAdapter
{
    final VideoRecoveryFragment fragment;

    /**
     * As in ArrayAdapter's four-argument constructor, i is the row layout, j the id of the text
     * view inside it that shows each string, and as the option strings.
     */
    VideoRecoveryOptionsAdapter(VideoRecoveryFragment videorecoveryfragment, Context context, int i, int j, String as[])
    {
        super(context, i, j, as);
        fragment = videorecoveryfragment;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // Rows 1 to 4 clear the description explicitly, and rows above 4 get only the base view.
        View view1 = super.getView(i, view, viewgroup);
        // The description view is looked up in every row, so the row layout must contain
        // listitem_recovery_description as well as listitem_recovery_icon.
        TextView textview = (TextView)view1.findViewById(R.id.listitem_recovery_description);
        if(i == 0)
        {
            // Each build of a position overwrites its fragment field, so after rows are recycled
            // the field holds the view from the latest build of that position.
            fragment.vrIcon = (ImageView)view1.findViewById(R.id.listitem_recovery_icon);
            fragment.vrIcon.setImageResource(R.drawable.drawer_vr);
            textview.setText(AppStrings.getInstance().videoRecoveryDescription);
        } else
        if(i == 1)
        {
            fragment.listPlaceholderIcon = (ImageView)view1.findViewById(R.id.listitem_recovery_icon);
            fragment.listPlaceholderIcon.setImageResource(R.drawable.misc_listplaceholder);
            textview.setText("");
        } else
        if(i == 2)
        {
            fragment.quickInstructionsIcon = (ImageView)view1.findViewById(R.id.listitem_recovery_icon);
            fragment.quickInstructionsIcon.setImageResource(R.drawable.drawer_quickinstructions);
            textview.setText("");
        } else
        if(i == 3)
        {
            fragment.fileBrowserIcon = (ImageView)view1.findViewById(R.id.listitem_recovery_icon);
            fragment.fileBrowserIcon.setImageResource(R.drawable.drawer_fb);
            textview.setText("");
        } else
        if(i == 4)
        {
            fragment.ftIcon = (ImageView)view1.findViewById(R.id.listitem_recovery_icon);
            fragment.ftIcon.setImageResource(R.drawable.drawer_ft);
            textview.setText("");
        }
        return view1;
    }
}
