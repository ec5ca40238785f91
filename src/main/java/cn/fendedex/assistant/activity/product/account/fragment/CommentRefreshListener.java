/*
 * Handles a click on the comment button by showing the fragment's loading indicator and requesting
 * product verification for the fragment's productId through its ProductApi.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.view.View;

class CommentRefreshListener implements View.OnClickListener {
    final ProductCommentFragment fragment;

    CommentRefreshListener(ProductCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoading();
        fragment.productApi.requestProductVerify(fragment.productId);
    }
}
