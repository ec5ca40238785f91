/*
 * Resizes a Fresco drawee to the loaded image's aspect ratio once the final image is set. The
 * width is the fragment's screen width minus 20dp, and the height scales with it.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.graphics.drawable.Animatable;
import android.widget.LinearLayout;

import cn.fendedex.assistant.AppHelper;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageSizeListener extends BaseControllerListener {
    final GoodsDetailsFragment fragment;
    final SimpleDraweeView view;

    ImageSizeListener(GoodsDetailsFragment fragment, SimpleDraweeView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
        int width = ((ImageInfo) imageInfo).getWidth();
        int height = ((ImageInfo) imageInfo).getHeight();
        // This is the height-to-width ratio. For example, an 800x600 image gives 0.75, so a 1000px
        // layout width gets a height of 750px.
        float scale = height / (width * 1.0f);

        int layoutWidth = fragment.screenWidth - AppHelper.dpToPx(20);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutWidth, (int) (layoutWidth * scale));
        // The two 10dp side margins add up to the 20dp taken off the width, and there is no bottom
        // margin.
        params.setMargins(AppHelper.dpToPx(10), AppHelper.dpToPx(10), AppHelper.dpToPx(10), 0);
        view.setLayoutParams(params);
    }
}
