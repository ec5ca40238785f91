/*
 * Opens PhotoViewActivity from a pager page at the tapped position. It passes that page's URL as
 * "image_url", every URL as "urls" and the position as "pos". When the adapter has bigUrls, it
 * also sets "isOficalScreener" and passes them as "screenerList". Both lists are copied into
 * ArrayLists, the type putStringArrayListExtra accepts, and the context is cast to Activity for
 * the transition.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.PhotoViewActivity;

import java.util.ArrayList;

class PagerPhotoClickListener implements View.OnClickListener {
    final ImageViewPagerAdapter owner;
    final int position;

    PagerPhotoClickListener(ImageViewPagerAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.context, PhotoViewActivity.class);
        intent.putExtra("image_url", this.owner.imageUrls.get(this.position));
        intent.putExtra("isMore", true);
        if (this.owner.bigUrls != null) {
            intent.putExtra("isOficalScreener", true);
            ArrayList screeners = new ArrayList();
            screeners.addAll(this.owner.bigUrls);
            intent.putStringArrayListExtra("screenerList", screeners);
        }
        intent.putExtra("pos", this.position);
        ArrayList urls = new ArrayList();
        urls.addAll(this.owner.imageUrls);
        intent.putStringArrayListExtra("urls", urls);
        this.owner.context.startActivity(intent);
        ((Activity) this.owner.context).overridePendingTransition(R.anim.a_scale_to_b_of_in_1, R.anim.a_to_b_of_out_1);
    }
}
