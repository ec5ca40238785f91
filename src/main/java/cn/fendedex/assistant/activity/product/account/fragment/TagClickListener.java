/*
 * Toggles one tag ID in the fragment's selectedTagIds when its radio button is tapped, keeping at
 * most three IDs selected.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.view.View;
import android.widget.RadioButton;

class TagClickListener implements View.OnClickListener {
    final ProductCommentFragment fragment;
    final String tagId;

    TagClickListener(ProductCommentFragment fragment, String tagId) {
        this.fragment = fragment;
        this.tagId = tagId;
    }

    @Override
    public void onClick(View v) {
        // A RadioButton checks itself on click but never unchecks itself, so the code unchecks it
        // by hand both when deselecting and when the limit is reached.
        if (fragment.selectedTagIds.contains(tagId)) {
            //已选中
            ((RadioButton) v).setChecked(false);
            fragment.selectedTagIds.remove(tagId);
        } else {
            //最多3个
            if (fragment.selectedTagIds.size() < 3) {
                // With 0–2 IDs held the new ID is added. A fourth attempt goes to the else branch,
                // which removes the check again.
                fragment.selectedTagIds.add(tagId);
            } else {
                ((RadioButton) v).setChecked(false);
            }
        }
    }
}
