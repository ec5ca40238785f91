/*
 * Handles OK in the unshelving dialog: it closes the alert, shows a progress message and sends the
 * unshelve request for the alert's product with the stored user id. It uses the same parameter and
 * model types as shelving, and the response goes to UnshelveResponseCallback.
 */
package cn.fendedex.assistant.floatview.productmanager;

import android.view.View;

import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;
import cn.fendedex.assistant.http.vo.param.shelve.ShelveParam;
import cn.fendedex.assistant.util.SharedPrefs;

class UnshelveClickListener implements View.OnClickListener {

    final ProductShelveAlert alert;

    UnshelveClickListener(ProductShelveAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        //提交下架请求
        alert.close();
        alert.showToast("下架中");
        ShelveParam param = new ShelveParam();
        param.setUid(SharedPrefs.getMemberInfo().getUid());
        param.setProduct_id(alert.product.product_id);
        // This listener is handed to the callback, so the callback can reach the alert through it.
        new FendedexHttpService(new UnshelveResponseCallback(this)).submit(2000, "product.unshelve_product", param, ShelveModel.class);
    }
}
