/*
 * Each pull first changes the page counter of the tab named by owner.currentTab and only then
 * calls loadProducts, so the load sees the new page; every tab keeps its own counter on the owner.
 */
package cn.fendedex.assistant.floatview.productmanager;

import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the current tab from page 1; pull up asks for its next page.
 */
class ProductListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final FvViewProManager owner;

    ProductListRefreshListener(FvViewProManager owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        setPage(1);
        owner.loadProducts();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull up moves only the current tab's counter, e.g. the sold tab at page 2 goes to 3
        // while the other tabs keep theirs.
        setPage(getPage() + 1);
        owner.loadProducts();
    }

    private int getPage() {
        switch (owner.currentTab) {
            case R.id.txt_has_sell:
                return owner.soldPage;
            case R.id.txt_has_fall:
                return owner.fallPage;
            case R.id.txt_shenheing:
                return owner.reviewPage;
            // Any id other than the sold, withdrawn and in-review tabs counts as the selling tab;
            // getPage and setPage must list the same ids or a pull would read one counter and
            // write another.
            default:
                return owner.sellingPage;
        }
    }

    private void setPage(int page) {
        switch (owner.currentTab) {
            case R.id.txt_has_sell:
                owner.soldPage = page;
                break;
            case R.id.txt_has_fall:
                owner.fallPage = page;
                break;
            case R.id.txt_shenheing:
                owner.reviewPage = page;
                break;
            default:
                owner.sellingPage = page;
                break;
        }
    }
}
