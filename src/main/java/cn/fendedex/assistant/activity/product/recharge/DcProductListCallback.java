/*
 * Fills DcDetailActivity's price grid when the product list request answers. The goods list
 * replaces productList and a new PriceGridAdapter2 is attached. One formatted original price per
 * product is then appended to selectedIds in list order, so grid position i always stands for
 * productList entry i. An empty or missing list hides llMoney and shows a toast instead. Loading
 * is dismissed on success, on error, and again when the request finishes.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.product.recharge.adapter.PriceGridAdapter2;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.util.StringUtils;

class DcProductListCallback implements HttpCallback {
    final DcDetailActivity activity;

    DcProductListCallback(DcDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int tag, Object result, Object... params) throws Exception {
        activity.destroyLoading();
        ProductListModel model = (ProductListModel) result;
        activity.productList = model.getGoods_list();
        activity.priceAdapter = new PriceGridAdapter2(activity.getApplicationContext(), activity.selectedIds);
        activity.gridViewPrice.setAdapter(activity.priceAdapter);
        // Clearing after the adapter is built and before the loop means prices from an earlier
        // response never mix with the new ones.
        activity.selectedIds.clear();

        if (activity.productList == null || activity.productList.size() == 0) {
            activity.llMoney.setVisibility(View.GONE);
            AppHelper.showToast("商品数据为空");
        } else {

            // Example: three products give three price strings at indices 0, 1 and 2, and a tap on
            // cell 2 shows productList entry 2.
            for (int i = 0; i < activity.productList.size(); i++) {
                double price = activity.productList.get(i).product_original_price;
                activity.selectedIds.add(StringUtils.formatNumber(price));
            }
            activity.llMoney.setVisibility(View.VISIBLE);

            activity.priceAdapter.setPrices(activity.selectedIds);

            // The item listener is attached only in this branch, so a grid with no products gets
            // no click handling.
            activity.gridViewPrice.setOnItemClickListener(new DcPriceItemClickListener(this));

            // The same index goes to the adapter and to showProduct so the highlight and the price
            // shown agree.
            int index = activity.findProductIndex();

            activity.priceAdapter.setSelectedIndex(index);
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
