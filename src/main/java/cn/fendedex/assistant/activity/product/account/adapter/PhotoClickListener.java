/*
 * Opens PhotoViewActivity for a tapped ProductListAdapter thumbnail using two tags set in
 * getItemView: tag_second holds the full list of large image URLs and tag_first the index to start
 * at. The ArrayList cast works because getItemView stores a real ArrayList under tag_second.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

class PhotoClickListener implements View.OnClickListener {
    final ProductListAdapter owner;

    PhotoClickListener(ProductListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.context, PhotoViewActivity.class);
        List urls = ((List) view.getTag(R.id.tag_second));
        int position = ((Integer) view.getTag(R.id.tag_first)).intValue();
        intent.putStringArrayListExtra("urls", (ArrayList) urls);
        intent.putExtra("pos", position);
        intent.putExtra("isMore", true);
        this.owner.context.startActivity(intent);
    }
}
