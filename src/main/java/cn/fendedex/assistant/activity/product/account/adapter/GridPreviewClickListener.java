package cn.fendedex.assistant.activity.product.account.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.PhotoViewActivity;
import cn.fendedex.assistant.entity.image.ImageItem;
import cn.fendedex.assistant.util.log.Logger;

import java.util.ArrayList;

class GridPreviewClickListener implements View.OnClickListener {
    final ImageGridAdapter owner;
    final int position;

    GridPreviewClickListener(ImageGridAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.context, PhotoViewActivity.class);
        // The URLs keep the adapter's order, so "pos" points at the tapped item; for example,
        // position 2 opens the third URL.
        ArrayList urls = new ArrayList();
        for (ImageItem item : this.owner.items) {
            // The thumbnail path is used when present; a null or empty thumbnail falls back to the
            // full image path.
            if ((item.thumbnailPath == null) || (item.thumbnailPath.equals(""))) {
                urls.add("file://" + item.imagePath);
                Logger.info("==============", "imagePath===============", item.imagePath);
            } else {
                urls.add("file://" + item.thumbnailPath);
                Logger.info("==============", "thumbnailPath===============", item.thumbnailPath);
            }
        }
        intent.putExtra("isMore", true);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("pos", this.position);
        // The next line casts the context to Activity for the transition, so the adapter must be
        // built with an Activity context.
        this.owner.context.startActivity(intent);
        ((Activity) this.owner.context).overridePendingTransition(R.anim.a_scale_to_b_of_in_1, R.anim.a_to_b_of_out_1);
    }
}
