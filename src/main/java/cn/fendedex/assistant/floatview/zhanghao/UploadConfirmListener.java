package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

import cn.fendedex.assistant.util.DeviceUtil;
import cn.fendedex.assistant.util.ImageUtil;

class UploadConfirmListener implements View.OnClickListener {
    final GoodsPublishStepOneView host;

    UploadConfirmListener(GoodsPublishStepOneView owner) {
        host = owner;
    }

    @Override
    public void onClick(View v) {
        // pathList is rebuilt from the images already attached, in the same order as
        // host.uploadEntities.
        ImageUtil.pathList.clear();
        for (int i = 0; i < host.uploadEntities.size(); i++) {
            ImageUtil.pathList.add(host.uploadEntities.get(i).getSourcePath());
        }
        // urlList is appended to, not cleared first. The picker's counter therefore starts from
        // however many paths are already in it.
        ImageUtil.urlList.addAll(ImageUtil.pathList);
        // With a camera, the user first chooses between camera and album. Without one, the album
        // list opens directly. AlbumListView.close relies on this difference.
        if (DeviceUtil.hasCamera()) {
            ImageSourceView imageSourceView = new ImageSourceView(host.getContext(), host.messageHandler);
            host.openView(imageSourceView);
        } else {
            AlbumListView albumListView = new AlbumListView(host.getContext(), host.messageHandler);
            host.openView(albumListView);
        }
    }
}
