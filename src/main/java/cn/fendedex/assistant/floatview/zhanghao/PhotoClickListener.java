package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final ImageSourceView host;

    PhotoClickListener(ImageSourceView owner) {
        host = owner;
    }

    @Override
    public void onClick(View v) {
        // AlbumListView.close also applies close to this chooser as its parentView when the device
        // has a camera.
        AlbumListView albumListView = new AlbumListView(host.getContext(), host.resultHandler);
        host.openView(albumListView);
    }
}
