/*
 * Sets the icon of each navigation drawer row after ArrayAdapter binds its label. The icon set
 * depends on RecoveryUtil's mode flags, tested in this order: first-run or file browser, any bin
 * mode, VR mode, then a default layout. The first three layouts cover positions 0 to 5 and the
 * default covers 0 to 7. A position outside the active layout gets no new icon, so its view keeps
 * the image it already had.
 */
package valroto.photorecoveryplusgo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

class DrawerIconAdapter extends ArrayAdapter {
    final Activity_Main mainActivity;

    DrawerIconAdapter(Activity_Main mainActivity, Context context, int layoutResource, int textViewResource, String[] items) {
        super(context, layoutResource, textViewResource, items);
        this.mainActivity = mainActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binds the label to the text view named in the constructor, reusing convertView when one
        // is given.
        View view = super.getView(position, convertView, parent);
        ImageView iconImageView = (ImageView) view.findViewById(R.id.listitem_drawer_icon);
        
        // firstRunPending and fileBrowserMode take precedence over every other flag, so a bin mode
        // set at the same time still gets this layout.
        if (RecoveryUtil.getInstance().firstRunPending || RecoveryUtil.getInstance().fileBrowserMode) {
            if (position == 0) iconImageView.setImageResource(R.drawable.drawer_quickinstructions);
            else if (position == 1) iconImageView.setImageResource(R.drawable.drawer_pr);
            else if (position == 2) iconImageView.setImageResource(R.drawable.drawer_fb);
            else if (position == 3) iconImageView.setImageResource(R.drawable.drawer_ft);
            else if (position == 4) iconImageView.setImageResource(R.drawable.drawer_rec);
            else if (position == 5) iconImageView.setImageResource(R.drawable.drawer_exit);
        }
        else if (RecoveryUtil.getInstance().photoBinMode || RecoveryUtil.getInstance().videoBinMode || RecoveryUtil.getInstance().audioBinMode || RecoveryUtil.getInstance().docBinMode) {
            // Bin layout: the same rows as the first-run layout, except position 1, whose icon
            // follows the bin type.
            if (position == 0) iconImageView.setImageResource(R.drawable.drawer_quickinstructions);
            else if (position == 1) {
                // Photo is tested first here, whereas BinOptionsAdapter tests video first and uses
                // the photo icon as its fallback. With two flags set, the two lists can therefore
                // show different bin icons.
                if (RecoveryUtil.getInstance().photoBinMode) iconImageView.setImageResource(R.drawable.drawer_bin_photo);
                else if (RecoveryUtil.getInstance().videoBinMode) iconImageView.setImageResource(R.drawable.drawer_bin_video);
                else if (RecoveryUtil.getInstance().audioBinMode) iconImageView.setImageResource(R.drawable.drawer_bin_audio);
                else if (RecoveryUtil.getInstance().docBinMode) iconImageView.setImageResource(R.drawable.drawer_bin_doc);
            }
            else if (position == 2) iconImageView.setImageResource(R.drawable.drawer_fb);
            else if (position == 3) iconImageView.setImageResource(R.drawable.drawer_ft);
            else if (position == 4) iconImageView.setImageResource(R.drawable.drawer_rec);
            else if (position == 5) iconImageView.setImageResource(R.drawable.drawer_exit);
        }
        else if (RecoveryUtil.getInstance().vrMode) {
            // VR layout: position 1 shows the VR icon, and the other rows match the first-run
            // layout.
            if (position == 0) iconImageView.setImageResource(R.drawable.drawer_quickinstructions);
            else if (position == 1) iconImageView.setImageResource(R.drawable.drawer_vr);
            else if (position == 2) iconImageView.setImageResource(R.drawable.drawer_fb);
            else if (position == 3) iconImageView.setImageResource(R.drawable.drawer_ft);
            else if (position == 4) iconImageView.setImageResource(R.drawable.drawer_rec);
            else if (position == 5) iconImageView.setImageResource(R.drawable.drawer_exit);
        }
        else {
            // Default layout with eight rows. Compared with the first-run layout, an extra icon at
            // position 1 and the photo bin icon at position 5 shift the other icons down, ending
            // with the exit icon at 7.
            if (position == 0) iconImageView.setImageResource(R.drawable.drawer_quickinstructions);
            else if (position == 1) iconImageView.setImageResource(R.drawable.drawer_tra);
            else if (position == 2) iconImageView.setImageResource(R.drawable.drawer_pr);
            else if (position == 3) iconImageView.setImageResource(R.drawable.drawer_fb);
            else if (position == 4) iconImageView.setImageResource(R.drawable.drawer_ft);
            else if (position == 5) iconImageView.setImageResource(R.drawable.drawer_bin_photo);
            else if (position == 6) iconImageView.setImageResource(R.drawable.drawer_rec);
            else if (position == 7) iconImageView.setImageResource(R.drawable.drawer_exit);
        }

        return view;
    }
}
