/*
 * Opens the photo viewer for a tapped screenshot. It passes the tapped image's URL, its position
 * and the adapter's full URL list, so the viewer can page through the strip, and then applies a
 * custom scale transition.
 */
package cn.fendedex.assistant.activity.product.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.PhotoViewActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {

    final RecyclerViewImgAdapter adapter;
    final String imageUrl;
    final int position;

    ImageClickListener(RecyclerViewImgAdapter adapter, String imageUrl, int position) {

        this.adapter = adapter;

        this.imageUrl = imageUrl;

        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PhotoViewActivity.class);
        intent.putExtra("image_url", imageUrl);
        intent.putExtra("isMore", true);
        intent.putExtra("pos", position);
        ArrayList<String> urls = new ArrayList<>();
        // The cast requires the adapter's URL list to be an ArrayList at runtime; any other List
        // type throws ClassCastException.
        intent.putStringArrayListExtra("urls", (ArrayList<String>) adapter.imageUrls);
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.a_scale_to_b_of_in_1, R.anim.a_to_b_of_out_1);
    }
}
