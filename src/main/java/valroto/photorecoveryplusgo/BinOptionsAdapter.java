/*
 * Builds the rows of BinFragment's option list. ArrayAdapter fills each row's title from the
 * labels array; getView then sets the icon and description by position. It also stores that icon
 * view in the fragment's matching field, so the fragment holds the icon of the last row built for
 * each position. Positions 0 to 4 have fixed content, and any later position gets a placeholder
 * icon and an empty description.
 */
package valroto.photorecoveryplusgo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class BinOptionsAdapter extends ArrayAdapter {
    /**
     * Fragment whose icon fields are written on every getView call.
     */
    final BinFragment fragment;

    BinOptionsAdapter(BinFragment fragment, Context context, int layoutResource, int textViewResource, String[] items) {
        super(context, layoutResource, textViewResource, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass reuses convertView when one is given and sets the label into the title
        // view named in the constructor.
        View view = super.getView(position, convertView, parent);
        // Description view of the same row. Every branch sets its text, clearing it for position 0
        // and positions past 4, so a reused row shows no earlier text.
        TextView descriptionView = (TextView) view.findViewById(R.id.listitem_recovery_description);

        if (position == 0) {
            fragment.quickInstructionsIcon = (ImageView) view.findViewById(R.id.listitem_recovery_icon);
            fragment.quickInstructionsIcon.setImageResource(R.drawable.drawer_quickinstructions);
            descriptionView.setText("");
        } else if (position == 1) {
            fragment.binIcon = (ImageView) view.findViewById(R.id.listitem_recovery_icon);
            // The icon follows the mode with video first, then audio, then document, and the photo
            // icon otherwise, the same order BinFragment uses.
            if (RecoveryUtil.getInstance().videoBinMode) fragment.binIcon.setImageResource(R.drawable.drawer_bin_video);
            else if (RecoveryUtil.getInstance().audioBinMode) fragment.binIcon.setImageResource(R.drawable.drawer_bin_audio);
            else if (RecoveryUtil.getInstance().docBinMode) fragment.binIcon.setImageResource(R.drawable.drawer_bin_doc);
            else fragment.binIcon.setImageResource(R.drawable.drawer_bin_photo);
            descriptionView.setText(AppStrings.getInstance().optionBinDesc);
        } else if (position == 2) {
            fragment.stopIcon = (ImageView) view.findViewById(R.id.listitem_recovery_icon);
            fragment.stopIcon.setImageResource(R.drawable.bin_stop);
            descriptionView.setText(AppStrings.getInstance().optionStopDesc);
        } else if (position == 3) {
            fragment.feedbackIcon = (ImageView) view.findViewById(R.id.listitem_recovery_icon);
            fragment.feedbackIcon.setImageResource(R.drawable.drawer_fb);
            descriptionView.setText(AppStrings.getInstance().optionFeedbackDesc);
        } else if (position == 4) {
            fragment.emptyIcon = (ImageView) view.findViewById(R.id.listitem_recovery_icon);
            fragment.emptyIcon.setImageResource(R.drawable.bin_empty);
            descriptionView.setText(AppStrings.getInstance().optionEmptyDesc);
        } else {
            fragment.placeholderIcon = (ImageView) view.findViewById(R.id.listitem_recovery_icon);
            fragment.placeholderIcon.setImageResource(R.drawable.misc_listplaceholder);
            descriptionView.setText("");
        }

        return view;
    }
}
