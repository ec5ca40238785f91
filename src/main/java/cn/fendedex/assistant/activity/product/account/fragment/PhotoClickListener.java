/*
 * Opens PhotoViewActivity on the tapped product image with custom transition animations. It passes
 * the clicked URL, its index, and the full list of large images from the fragment's productInfo.
 * When the product also has system images, they are added as a second list with a flag set.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.PhotoViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PhotoClickListener implements View.OnClickListener {
    final GoodsDetailsFragment fragment;
    final String imageUrl;
    final int position;

    PhotoClickListener(GoodsDetailsFragment fragment, String imageUrl, int position) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), PhotoViewActivity.class);
        intent.putExtra("image_url", imageUrl);
        intent.putExtra("isMore", true);
        // pos is the index given at construction, and the viewer receives it alongside the full
        // urls list.
        intent.putExtra("pos", position);
        List<String> list = new ArrayList<String>();
        list.addAll(Arrays.asList(fragment.productInfo.getImgs_big()));
        intent.putStringArrayListExtra("urls", (ArrayList<String>) list);
        // The screener extras are only added for a non-null, non-empty system_img array. Otherwise
        // the intent carries neither the flag nor the list.
        if (fragment.productInfo.system_img != null && fragment.productInfo.system_img.length > 0) {
            List<String> screenerList = new ArrayList<>();
            screenerList.addAll(Arrays.asList(fragment.productInfo.system_img));
            intent.putExtra("isOficalScreener", true);
            intent.putStringArrayListExtra("screenerList", (ArrayList<String>) screenerList);
        }
        fragment.getActivity().startActivity(intent);
        // Called right after startActivity so the custom enter and exit animations replace the
        // default transition.
        fragment.getActivity().overridePendingTransition(R.anim.a_scale_to_b_of_in_1, R.anim.a_to_b_of_out_1);
    }
}
