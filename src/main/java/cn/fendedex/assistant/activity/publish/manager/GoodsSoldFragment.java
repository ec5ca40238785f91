/*
 * One page of the goods manager: a pull-to-refresh list of the user's products for one tab. The
 * list is built lazily: the first time the fragment is visible with a view, showContent inflates
 * the ViewStub, sets up the list and adapter, and schedules a load. Later visits only trigger the
 * pull-to-refresh. scheduleLoad queues a RefreshTimerTask; requestProductList sends the page
 * number, page size and tab's status to "product.get_my_product_list" with GoodsListCallback. As
 * the adapter's ActionListener, it restarts from page 1 on refresh requests. For shelf requests it
 * either opens AuthActivity for a result or submits "product.check_verify". showShelfDialog builds
 * the confirm dialog for putting a product on the shelf.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.activity.profile.AuthActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.product.GoodsManagerModel;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.http.vo.param.product.GoodsManagerParam;
import cn.fendedex.assistant.http.vo.param.product.ProductVerifyModel;
import cn.fendedex.assistant.http.vo.param.product.ProductVerifyParam;
import cn.fendedex.assistant.service.PushMsgHandler;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

@SuppressLint("ValidFragment")
@SuppressWarnings("ALL")
public class GoodsSoldFragment extends BaseProductFragment implements
        GoodsListAdapter.ActionListener {
    /**
     * MSG_EMPTY_LIST and MSG_SHOW_TOAST are the codes handleWhat acts on. REQUEST_REFRESH and
     * REQUEST_AUTH_SHELF are the request codes checked in onActivityResult.
     */
    static final int MSG_EMPTY_LIST = 18;
    private static final int MSG_SHOW_TOAST = 21;
    public static final int REQUEST_REFRESH = 17;
    public static final int REQUEST_AUTH_SHELF = 22;
    /**
     * TAB_* values are the tab index given to the constructor. MODE_* and STATUS_* values are the
     * status numbers sent to the server in requestProductList.
     */
    private static final int TAB_ALL = 0;
    private static final int STATUS_ALL = -99;

    private static final int TAB_STAGED = 1;
    private static final int MODE_DEFAULT = 0;

    private static final int TAB_DELETED = 2;
    private static final int MODE_SHELF = 1;

    private static final int TAB_REVIEW = 3;
    private static final int STATUS_DELETED = -1;

    private static final int TAB_SOLD = 4;
    private static final int MODE_REVIEW = 2;

    ListView listView;
    GoodsManagerActivity parentActivity;
    GoodsListAdapter goodsAdapter;
    List<MyProductInfoModel> products = new ArrayList<MyProductInfoModel>();
    /**
     * The page number sent as start_no, where 1 is the first page. It is public so
     * GoodsManagerActivity can reset it before a reload.
     */
    public int startNo = 1;
    int pageSize = 10;
    View noMoreDataView;
    PullToRefreshListView refreshListView;
    private ViewStub viewStub;

    /**
     * Makes showContent run once per fragment instance. A ViewStub can be inflated only once, and
     * a second inflate throws IllegalStateException.
     */
    private boolean loaded = false;
    private String toastMessage;
    View emptyView;
    private LayoutInflater inflater;
    PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new GoodsListRefreshListener(
            this);
    private int tabType;
    private Timer loadTimer;

    public GoodsSoldFragment() {
        super();
    }

    /**
     * The no-argument constructor leaves tabType at 0.
     */
    public GoodsSoldFragment(int index) {
        this.tabType = index;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a GoodsManagerActivity, or this cast throws ClassCastException.
        this.parentActivity = (GoodsManagerActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_list_lazy,
                container, false);
        viewStub = (ViewStub) rootView.findViewById(R.id.viewStub);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The refresh check comes before the first-load check on purpose. On the first visible
        // call loaded is still false, so only showContent runs. If the blocks were swapped, the
        // first visit would load and then also start a pull-to-refresh.
        if (isVisibleToUser && getView() != null) {
            if (loaded) {
                refreshListView.setRefreshing();
            }
        }

        if (isVisibleToUser && getView() != null) {
            if (!loaded) {
                loaded = true;
                showContent();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that was marked visible before its view existed, when getView() was
        // still null in setUserVisibleHint.
        if (getUserVisibleHint() && getView() != null) {
            if (!loaded) {
                loaded = true;
                showContent();
            }
        }
    }

    private void initListView(View rootView) {

        inflater = LayoutInflater.from(parentActivity);
        PushMsgHandler.isProductPushing = false;
        refreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_refresh_list);

        // The adapter gets this fragment's products list, so changes made through the adapter and
        // through this field act on the same list.
        goodsAdapter = new GoodsListAdapter(parentActivity, this,
                this.products, tabType);
        goodsAdapter.setActionListener(this);

        listView = refreshListView.getRefreshableView();

        refreshListView.setScrollingWhileRefreshingEnabled(true);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(onRefreshListener);
        noMoreDataView = LayoutInflater.from(parentActivity).inflate(
                R.layout.no_more_data_layout, null);
        // noMoreDataView is added to the list inside a LinearLayout wrapper. Only the inner view
        // starts hidden; the wrapper stays in the list as its footer.
        LinearLayout linearLayout = new LinearLayout(parentActivity);
        linearLayout.addView(noMoreDataView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.addFooterView(linearLayout);

        noMoreDataView.setVisibility(View.GONE);

        refreshListView.setOnLastItemVisibleListener(new GoodsSoldRefreshListener(this));

        emptyView = inflater.inflate(R.layout.empty_view, null);
        emptyView.setVisibility(View.GONE);

        listView.setAdapter(goodsAdapter);

        refreshListView.setRefreshing();
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.onRefreshComplete();

    }

    private void showContent() {
        // The stub is inflated before initListView searches the root view for the list.
        viewStub.inflate();
        initListView(getView());
        scheduleLoad();
    }

    public void scheduleLoad() {
        // Each call schedules a run on the fragment's Timer with a 300 ms delay. Two calls in
        // quick succession schedule two separate runs.
        if (loadTimer == null) {
            loadTimer = new Timer();
        }
        loadTimer.schedule(new RefreshTimerTask(this), 300);
    }

    @Override
    public void onDestroy() {
        // The Timer is set to null after cancelling because a cancelled Timer cannot schedule
        // again. A later scheduleLoad then creates a fresh Timer.
        if (loadTimer != null) {
            loadTimer.cancel();
            loadTimer = null;
        }
        super.onDestroy();
    }

    final void requestProductList() {
        // Each request sends the member uid, the current startNo and a page size of 10, plus a
        // status chosen from tabType. For example, tab 2 sends status -1 and tab 4 sends -99.
        GoodsManagerParam params = new GoodsManagerParam();
        params.setUid(SharedPrefs.getMemberInfo().getUid());
        params.setStart_no(startNo);
        params.setPage_size(pageSize);
        // each tab asks the server for its own product status
        switch (tabType) {
            case TAB_ALL:
                params.setStatus(MODE_DEFAULT);
                break;
            case TAB_STAGED:
                params.setStatus(MODE_SHELF);
                break;
            case TAB_DELETED:
                params.setStatus(STATUS_DELETED);
                break;
            case TAB_REVIEW:
                params.setStatus(MODE_REVIEW);
                break;
            case TAB_SOLD:
                params.setStatus(STATUS_ALL);
                break;
        }

        FendedexHttpService httpService = new FendedexHttpService(
                new GoodsListCallback(this));
        httpService.submit(1000, "product.get_my_product_list",
                params, GoodsManagerModel.class);
    }

    final void handleWhat(int what) {
        switch (what) {
            case MSG_SHOW_TOAST:
                AppHelper.showToast(toastMessage);
                break;
            case MSG_EMPTY_LIST:
                // An empty list shows the empty view. Otherwise the list is made visible and the
                // adapter redraws from the shared products list.
                if (this.products.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshListView.setEmptyView(emptyView);
                } else {
                    refreshListView.setVisibility(View.VISIBLE);
                    goodsAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to UMShareAPI first, whatever its request code.
        UMShareAPI.get(getActivity())
                .onActivityResult(requestCode, resultCode, data);
        if (resultCode == parentActivity.RESULT_OK) {
            if (requestCode == REQUEST_REFRESH) {
                onRefreshRequested();
            } else if (requestCode == REQUEST_AUTH_SHELF) {
                // After authentication the list reloads, then the returned product id goes through
                // the shelf flow again with needAuth false. This path calls getStringExtra on
                // data, so it needs a non-null result Intent.
                onRefreshRequested();
                String productId = data.getStringExtra("productId");
                if (productId != null)
                    onShelfRequested(false, productId);
            }
        }
    }

    @Override
    public void onRefreshRequested() {
        startNo = 1;
        scheduleLoad();
    }

    @Override
    public String getTitle() {
        // tabType indexes a five-entry array, so a value outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return new String[]{"在售中", "已售出", "已下架", "审核中", "全部"}[tabType];
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onShelfRequested(boolean needAuth, final String productId) {
        // When authentication is needed, the product id travels to AuthActivity. It comes back
        // through onActivityResult under REQUEST_AUTH_SHELF.
        if (needAuth) {
            Intent intent = new Intent(parentActivity, AuthActivity.class);
            intent.putExtra("productId", productId);
            startActivityForResult(intent, REQUEST_AUTH_SHELF);
        } else {
            ProductVerifyParam productVerifyParam = new ProductVerifyParam();
            productVerifyParam.setProduct_id(productId);

            // The loading indicator is shown before the verify request is submitted, and
            // ProductVerifyCallback is given the product id.
            this.showLoading();

            new FendedexHttpService(new ProductVerifyCallback(this, productId))
                    .submit(9999, "product.check_verify",
                            productVerifyParam, ProductVerifyModel.class);
        }

    }

    final void showShelfDialog(final String productId,
                               final boolean promptReview, final double commission) {

        final Dialog dialog = new Dialog(parentActivity, R.style.MyAlertDialog);
        View view = LayoutInflater.from(parentActivity).inflate(
                R.layout.dialog_default_style, null);
        // The dialog cannot be dismissed by back or an outside touch, so only its two buttons
        // close it; both listeners get the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("商品上架提示");

        TextView contentText = (TextView) view.findViewById(R.id.content_text);
        // Sentences are appended to the base question. For example, promptReview true and
        // commission 0 add only the review note, while commission 2.5 also adds the fee sentence
        // with the amount formatted by StringUtils.formatPrice.
        String text = "是否上架商品？";
        if (promptReview) {
            text += "上架前需客服审核。";
        }
        if (commission > 0.0) {
            text += "本次交易成功将收取" + StringUtils.formatPrice(commission)
                    + "元平台服务费。";
        }
        contentText.setText(text);
        Button negativeButton = (Button) view
                .findViewById(R.id.negativeButton);
        Button positiveButton = (Button) view
                .findViewById(R.id.positiveButton);
        // The layout's negativeButton is used as the confirm button and goes to
        // ShelveClickListener. positiveButton is labelled as cancel and goes to
        // CancelClickListener.
        negativeButton.setText("确定");
        positiveButton.setText("取消");

        negativeButton.setOnClickListener(new ShelveClickListener(this,
                dialog, productId, promptReview));
        positiveButton.setOnClickListener(new CancelClickListener(this,
                dialog));
    }

}
