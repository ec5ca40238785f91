/*
 * Opens the album screen after copying the source path of each current upload image into the
 * static ImageUtil.pathList, which is shared with other screens. The same paths are also appended
 * to ImageUtil.urlList. The intent passes maxEnableUpload as 1.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.product.account.AlbumActivity;
import cn.fendedex.assistant.util.ImageUtil;

class AlbumClickListener implements View.OnClickListener {


    final EquipPublishActivity activity;

    AlbumClickListener(EquipPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The list is cleared first, so pathList matches the activity's current uploads exactly.
        ImageUtil.pathList.clear();

        for (int i = 0; i < activity.uploadImages.size(); i++) {
            ImageUtil.pathList.add(activity.uploadImages.get(i).getSourcePath());
        }

        ImageUtil.urlList.addAll(ImageUtil.pathList);

        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra("maxEnableUpload", 1);
        activity.startActivity(intent);
    }
}
