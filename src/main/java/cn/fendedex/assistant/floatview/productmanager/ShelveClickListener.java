/*
 * Handles OK in the shelving dialog: it closes the alert, shows a progress message and sends the
 * shelve request for the alert's product with the stored user id. ShelveResponseCallback handles
 * the response.
 */
package cn.fendedex.assistant.floatview.productmanager;

import android.view.View;

import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;
import cn.fendedex.assistant.http.vo.param.shelve.ShelveParam;
import cn.fendedex.assistant.util.SharedPrefs;

/**
 * 上架按钮点击监听
 */
class ShelveClickListener implements View.OnClickListener {

    final ProductShelveAlert alert;

    ShelveClickListener(ProductShelveAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        //提交上架请求
        alert.close();
        // The message is shown after close, while the request is running.
        alert.showToast("上架中");
        ShelveParam param = new ShelveParam();
        // The user id comes from the stored member info, as the product list request also does.
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setProduct_id(alert.product.product_id);
        // This listener is handed to the callback, which reaches the alert and its ActionCallback
        // through it.
        new FendedexHttpService(new ShelveResponseCallback(this)).submit(1000, "product.shelve_product", param, ShelveModel.class);

    }
}
