/*
 * Opens the image grid for a tapped album bucket. It passes the bucket's image list and the
 * activity's upload limit, then finishes the album screen.
 */
package cn.fendedex.assistant.activity.product.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    AlbumActivity activity;

    AlbumItemClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 当桶里面有数据时才跳转
        if (activity.buckets.get(position).imageList != null && activity.buckets.get(position).imageList.size() > 0) {
            Intent intent = new Intent(activity,
                    ImageGridActivity.class);
            // The cast throws ClassCastException if the list's runtime class is not Serializable.
            intent.putExtra(ImageGridActivity.IMAGE_LIST_KEY,
                    (Serializable) activity.buckets.get(position).imageList);
            // ImageGridActivity reads this key with a default of 5, and its back button sends the
            // value back to AlbumActivity under the same key.
            intent.putExtra("maxEnableUpload",activity.maxUpload);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
