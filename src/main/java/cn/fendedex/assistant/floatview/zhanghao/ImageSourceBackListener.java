/*
 * Going back from the source chooser discards all paths collected in the shared ImageUtil.urlList,
 * then closes the host view.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

import cn.fendedex.assistant.util.ImageUtil;

class ImageSourceBackListener implements View.OnClickListener {
    final ImageSourceView host;

    ImageSourceBackListener(ImageSourceView owner) {
        host = owner;
    }

    @Override
    public void onClick(View v) {
        ImageUtil.urlList.clear();
        host.close();
    }
}
