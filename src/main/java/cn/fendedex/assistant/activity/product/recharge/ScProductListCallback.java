/*
 * Fills ScDetailActivity's price grid from the product list reply. The goods list replaces
 * productList and a new PriceGridAdapter2 is attached over strings. strings is then cleared and
 * refilled with one formatted original price per product in list order, so each grid position
 * matches the productList index that ScPriceItemClickListener passes to showProduct. With no
 * products, llMoney is hidden and a toast is shown. The initial index comes from findProductIndex
 * and is applied both to the adapter highlight and to showProduct.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.product.recharge.adapter.PriceGridAdapter2;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.util.StringUtils;

class ScProductListCallback implements HttpCallback {
    final ScDetailActivity activity;

    ScProductListCallback(ScDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int tag, Object result, Object... params) throws Exception {
        activity.destroyLoading();
        ProductListModel model = (ProductListModel) result;
        activity.productList = model.getGoods_list();
        activity.adapter = new PriceGridAdapter2(activity.getApplicationContext(), activity.strings);
        activity.gridViewPrice.setAdapter(activity.adapter);
        // Clearing here removes prices from any earlier response before the loop appends the new
        // ones.
        activity.strings.clear();
        if (activity.productList == null || activity.productList.size() == 0) {
            activity.llMoney.setVisibility(View.GONE);
            AppHelper.showToast("商品数据为空");
        } else {
            for (int i = 0; i < activity.productList.size(); i++) {
                double price = activity.productList.get(i).product_original_price;
                activity.strings.add(StringUtils.formatNumber(price));
            }
            activity.llMoney.setVisibility(View.VISIBLE);

            activity.adapter.setPrices(activity.strings);
            activity.gridViewPrice.setOnItemClickListener(new ScPriceItemClickListener(this));
            int index = activity.findProductIndex();
            activity.adapter.setSelectedIndex(index);
            activity.showProduct(index);
        }

    }

    @Override
    public void onError(int tag, Exception resp, Object... params) {
        activity.destroyLoading();
        AppHelper.showToast("商品列表请求出现异常");
    }

    @Override
    public void onRequestFinished(int tag, Object... params) {
        // Every request ends here, answered or not: this is no cancellation to report.
        activity.destroyLoading();
    }
}
