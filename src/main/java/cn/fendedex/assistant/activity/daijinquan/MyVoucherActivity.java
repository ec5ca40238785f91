/*
 * Lists the signed-in user's vouchers in a pull-to-refresh list. Every onResume loads
 * coupon.my_coupon_list for the stored uid, or closes the screen when no token is stored. A pull
 * sends the same request under the same code through VoucherRefreshListener. onSuccess rebuilds
 * items as typed HomeItem rows that MyVoucherAdapter draws, and both result paths end the pull
 * animation and the loading indicator.
 */
package cn.fendedex.assistant.activity.daijinquan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.myvoucher.MyVoucherListModel;
import cn.fendedex.assistant.http.vo.param.myvoucher.MyVoucherListParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.List;

public class MyVoucherActivity extends BaseActivity implements HttpCallback {

    private ImageButton titleKefuButton;
    private PullToRefreshMyListView refreshList;
    private MyVoucherAdapter adapter;
    private MyListView listView;
    /**
     * Handed to the adapter at creation; onSuccess clears and refills this same list, then calls
     * notifyDataSetChanged.
     */
    private List<HomeItem> items = new ArrayList<HomeItem>();
    /**
     * VoucherRefreshListener submits under this code too, so pull-to-refresh results reach this
     * switch.
     */
    final static int REQUEST_VOUCHER_LIST = 878787;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_voucher);
        titleKefuButton = (ImageButton) findViewById(R.id.btn_title_bar_kefu);
        titleKefuButton.setVisibility(View.GONE);
        setTitle(R.string.wodedaijinquan);


        refreshList = (PullToRefreshMyListView) findViewById(R.id.mylistview_pull_refresh_list);
        listView = refreshList.getRefreshableView();
        refreshList.setScrollingWhileRefreshingEnabled(true);
        // Only pulling down from the top triggers a refresh; the end of the list has no load-more.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshList.setOnRefreshListener(new VoucherRefreshListener(this));

        adapter = new MyVoucherAdapter(this, items);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs right after onCreate, so the list loads when the screen first appears and
        // reloads each time the user returns.
        if (StringUtils.isEmpty(SharedPrefs.getToken())) {
            finish();
        } else {
            // Closed by destroyLoading in each of the three callbacks below.
            showLoading();

            MyVoucherListParam param = new MyVoucherListParam();
            param.setUid(SharedPrefs.getUid());
            new FendedexHttpService(this).submit(REQUEST_VOUCHER_LIST, "coupon.my_coupon_list", param, MyVoucherListModel.class);
        }
    }

    @Override
    public void onSuccess(int op, Object rtObject, Object... extras) throws Exception {
        // Runs for every result, whether the request came from onResume or from a pull.
        refreshList.onRefreshComplete();
        destroyLoading();
        switch (op) {
            case REQUEST_VOUCHER_LIST: {
                // A null result keeps the previous rows and only ends the indicators.
                if (rtObject != null) {
                    items.clear();
                    MyVoucherListModel model = (MyVoucherListModel) rtObject;

                    // 导航菜单
                    if ((model.getHead_slider_list() != null && model.getHead_slider_list().size() > 0) || (model.getText_link_list() != null && model.getText_link_list().size() > 0)) {
                        // Added when either the slider list or the text link list has entries, for
                        // example no sliders but two text links. The row carries the whole model.
                        HomeItem item = new HomeItem();
                        item.setType(MyVoucherAdapter.TYPE_HEAD);
                        item.setData(model);
                        items.add(item);
                    }

                    // The account row is always added. Example: one slider and three coupons give
                    // five rows (head, account, three vouchers). No sliders, no links and no
                    // coupons give two rows (account, take-voucher).
                    HomeItem item = new HomeItem();
                    item.setType(MyVoucherAdapter.TYPE_ACCOUNT);
                    item.setData(model);
                    items.add(item);

                    // 有代金券时逐条显示
                    if (model.getCoupon_list() != null && model.getCoupon_list().size() > 0) {
                        // Coupon rows carry their own Coupon object, while head and account rows
                        // carry the whole model; only the row type tells them apart.
                        for (MyVoucherListModel.Coupon coupon : model.getCoupon_list()) {
                            HomeItem ticketItem = new HomeItem();
                            ticketItem.setType(MyVoucherAdapter.TYPE_VOUCHER);
                            ticketItem.setData(coupon);
                            items.add(ticketItem);
                        }
                    }
                    // 没有代金券时显示领取代金券
                    else {
                        HomeItem getTicketItem = new HomeItem();
                        getTicketItem.setType(MyVoucherAdapter.TYPE_TAKE_VOUCHER);
                        getTicketItem.setData(model.getTake_coupon_arr());
                        items.add(getTicketItem);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * The previous rows stay on screen, and only the exception message is shown.
     */
    @Override
    public void onError(int op, Exception e, Object... extras) {
        refreshList.onRefreshComplete();
        destroyLoading();
        AppHelper.showToast(e.getMessage());
    }

    @Override
    public void onRequestFinished(int op, Object... extras) {
        destroyLoading();
    }

}
