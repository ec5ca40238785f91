/*
 * Pulling down resets pageNo to 1 and reloads. Pulling up reloads with pageNo as it stands, so
 * which page comes next depends on how the host's loading code updates pageNo.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
    final AccountListPlate host;

    PullRefreshListener2(AccountListPlate owner) {
        host = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> pullToRefreshBase) {
        host.pageNo = 1;
        host.loadProductList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> pullToRefreshBase) {
        host.loadProductList();
    }
}
