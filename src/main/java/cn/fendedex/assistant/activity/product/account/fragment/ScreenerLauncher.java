/*
 * Opens ScreenerActivity when clicked, passing the product's system images as a string list under
 * the key urls. The model is captured at construction, so the list comes from that model and not
 * from the fragment's current productInfo.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.product.ScreenerActivity;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ScreenerLauncher implements View.OnClickListener {
    final GoodsDetailsFragment fragment;
    final ProductInfoModel model;

    ScreenerLauncher(GoodsDetailsFragment fragment, ProductInfoModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ScreenerActivity.class);
        List<String> list = new ArrayList<String>();
        // Precondition: model.system_img must be non-null whenever this listener is attached.
        list.addAll(Arrays.asList(model.system_img));
        intent.putStringArrayListExtra("urls", (ArrayList<String>) list);
        fragment.startActivity(intent);
    }
}
