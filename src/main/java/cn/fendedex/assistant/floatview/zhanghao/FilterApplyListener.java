/*
 * Applies the filter panel. It hides the panel, shows and resets the refresh grid, and rebuilds
 * host.filters from the selected positions of the bind, transaction and time adapters. It then
 * reloads the product list starting at page 1.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.AppHelper;

import java.util.ArrayList;

class FilterApplyListener implements View.OnClickListener {
    final AccountListPlate host;

    FilterApplyListener(AccountListPlate owner) {
        host = owner;
    }

    @Override
    public void onClick(View v) {
        AppHelper.trackEvent("fv_zhanghao_shaixuan");
        host.refreshGrid.setVisibility(View.VISIBLE);
        host.filterLayout.setVisibility(View.GONE);
        host.refreshGrid.reset();
        int bindIndex = host.bindAdapter.getSelectedPosition();
        int transactionIndex = host.transactionAdapter.getSelectedPosition();
        int timeIndex = host.timeAdapter.getSelectedPosition();
        // The list is created on first use and cleared afterwards, so earlier choices never pile
        // up and the host keeps the same list object.
        if (host.filters == null) {
            host.filters = new ArrayList<ProductListFilter>();
        } else {
            host.filters.clear();
        }
        // Each group adds an entry only when its position is 0 or more. If only a time is
        // selected, filters ends up holding one entry keyed seller_online_time.
        if (bindIndex >= 0) {
            String value = host.bindItems.get(bindIndex).getValue();
            ProductListFilter filter = new ProductListFilter();
            filter.setKey("account_bind_info");
            filter.setValue(value);
            host.filters.add(filter);
        }

        if (transactionIndex >= 0) {
            String value = host.transactionItems.get(transactionIndex).getValue();
            ProductListFilter filter = new ProductListFilter();
            filter.setKey("trade_count");
            filter.setValue(value);
            host.filters.add(filter);
        }
        if (timeIndex >= 0) {
            String value = host.timeItems.get(timeIndex).getValue();
            ProductListFilter filter = new ProductListFilter();
            filter.setKey("seller_online_time");
            filter.setValue(value);
            host.filters.add(filter);
        }
        // pageNo goes back to 1 before loading, so the new filter set is fetched from the first
        // page.
        host.pageNo = 1;
        host.loadProductList();
    }
}
