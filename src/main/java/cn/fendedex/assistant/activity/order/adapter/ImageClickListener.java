/*
 * Opens PhotoViewActivity for the chat picture at the given position. The message's msg text is
 * passed as image_url after trimming surrounding whitespace.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.PhotoViewActivity;

/**
 * Opens a picture sent in the chat full screen.
 */
class ImageClickListener implements View.OnClickListener {
    final SaleMessageAdapter adapter;
    final int position;

    ImageClickListener(SaleMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PhotoViewActivity.class);
        intent.putExtra("image_url", adapter.getMessage(position).getMsg().trim());
        adapter.context.startActivity(intent);
    }
}
