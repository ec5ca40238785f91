/*
 * Opens the full-screen photo viewer for a tapped product thumbnail. It reads the big-image URL
 * list and the start index that HotAccountAdapter.getProductView stored under the view's
 * tag_second and tag_first keys.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.PhotoViewActivity;

import java.util.ArrayList;

class PhotoViewClickListener implements View.OnClickListener {

    final HotAccountAdapter adapter;

    PhotoViewClickListener(HotAccountAdapter hotAccountAdapter) {
        adapter = hotAccountAdapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, PhotoViewActivity.class);
        // The cast holds because getProductView stores a java.util.ArrayList copy, not an
        // Arrays.asList list.
        intent.putStringArrayListExtra("urls", (ArrayList<String>) view.getTag(R.id.tag_second));
        intent.putExtra("pos", ((Integer) view.getTag(R.id.tag_first)).intValue());
        intent.putExtra("isMore", true);
        adapter.context.startActivity(intent);
    }
}
