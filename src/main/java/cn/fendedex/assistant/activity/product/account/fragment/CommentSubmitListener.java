/*
 * Submits the tags picked in the comment popup: with at least one tag ID selected, it shows
 * loading, sends the product ID and the tag IDs through ProductApi, and closes the popup.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.view.View;

class CommentSubmitListener implements View.OnClickListener {
    final ProductCommentFragment fragment;

    CommentSubmitListener(ProductCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With nothing selected the click does nothing, so the popup stays open.
        if (fragment.selectedTagIds.size() == 0) {
            return;
        }

        fragment.showLoading();
        fragment.productApi.requestSubmitComment(fragment.productId, fragment.selectedTagIds);
        fragment.popupWindow.dismiss();
    }
}
