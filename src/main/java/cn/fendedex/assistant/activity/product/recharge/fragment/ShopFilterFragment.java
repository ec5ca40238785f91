/*
 * Shows the shops that sell a game's products and reports the shop the user picks. The view opens
 * in a loading state. requestShops, which RechargeScFragment calls after its first successful
 * product page, fetches "product.get_sell_shops", and onSuccess then fills the list or shows the
 * no-data view. A row tap marks only that row selected and passes its shop id and text to the
 * listener. The clear button deselects every row and reports -1, and a tap on the space view asks
 * the listener to collapse. requestShops needs onCreateView to have run, since the request helper
 * is created there.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.recharge.adapter.ShopListAdapter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ShopListModel;
import cn.fendedex.assistant.http.vo.param.product.ShopListParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店筛选
 */
public class ShopFilterFragment extends BaseFragment implements View.OnClickListener, HttpCallback {
    private View spaceView;
    private ShopListAdapter shopAdapter;
    private ListView shopListView;
    List<ShopListModel.ShopInfo> shopList;
    private FendedexHttpService dataRequest;
    private LinearLayout shopListLayout;
    private TextView noDataView;
    private ProgressBar progressBar;

    /**
     * Set through setListener; while it is null, clicks only change the row marks.
     */
    ShopFilterListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceBundle) {
        View v = inflater.inflate(R.layout.fragment_shop_filter, null);
        // Created with this fragment as its callback, so replies arrive in onSuccess and onError.
        dataRequest = new FendedexHttpService(this);

        spaceView = v.findViewById(R.id.space_view);
        spaceView.setOnClickListener(this);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        noDataView = (TextView) v.findViewById(R.id.no_data_view);
        shopListLayout = (LinearLayout) v.findViewById(R.id.shoplist_layout);

        Button clearButton = (Button) v.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);

        // 刚开始加载的时候，默认显示“正在加载”
        noDataView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        shopListLayout.setVisibility(View.GONE);

        // onSuccess refills this list in place and then notifies the adapter built on it.
        shopList = new ArrayList<ShopListModel.ShopInfo>();
        shopAdapter = new ShopListAdapter(getActivity(), shopList);
        shopListView = (ListView) v.findViewById(R.id.shop_listview);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 点某一行的时候，给其他行设为未选
                for(int i=0;i<shopList.size();i++) {
                    ShopListModel.ShopInfo shopInfo = shopList.get(i);
                    if(position == i) shopInfo.setSelected(true);
                    else shopInfo.setSelected(false);
                }
                shopAdapter.notifyDataSetChanged();

                // 告诉上层，用户选择了某个商店
                if(listener != null)
                    listener.onSellerSelected(shopList.get(position).getShop_id(), shopList.get(position).getShop_txt());
            }
        });
        return v;
    }

    /**
     * Product type "4" matches the type RechargeScFragment uses for its product list. Request code
     * 1000 is not checked by the callbacks.
     */
    public void requestShops(String gameId, String subtypeId) {
        ShopListParam param = new ShopListParam();
        param.setGame_id(gameId);
        param.setProduct_type_id("4");
        param.setProduct_subtype_id(subtypeId);
        dataRequest.submit(1000, "product.get_sell_shops", param, ShopListModel.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button:
                // Deselects every row and reports -1, which RechargeScFragment treats as no seller
                // filter, together with a fixed label.
                for (ShopListModel.ShopInfo shopInfo : shopList) shopInfo.setSelected(false);
                shopAdapter.notifyDataSetChanged();
                if(listener != null)
                    listener.onSellerSelected(-1, "自营/店铺");
                break;
            case R.id.space_view:
                // A tap on the space view selects nothing; it only asks the host to close its
                // panels.
                if (listener != null) listener.collapse();
                break;
        }
    }

    /**
     * Hides the spinner. A null model, a null shop list or an empty shop list all show the no-data
     * view and empty the list. Otherwise the rows are replaced by the new shops.
     */
    @Override
    public void onSuccess(int requestCode, Object model, Object... args) throws Exception {
        progressBar.setVisibility(View.GONE);
        ShopListModel shopListModel = (ShopListModel) model;
        if (shopListModel == null || shopListModel.getShops() == null || shopListModel.getShops().size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
            shopListLayout.setVisibility(View.GONE);
            shopList.clear();
            shopAdapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.GONE);
            shopListLayout.setVisibility(View.VISIBLE);
            shopList.clear();
            shopList.addAll(shopListModel.getShops());
            shopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFinished(int requestCode, Object... args) {

    }

    /**
     * On failure the no-data view is shown and the exception message appears as a toast. Any
     * earlier rows stay in the list, but their layout is hidden.
     */
    @Override
    public void onError(int requestCode, Exception e, Object... args) {
        progressBar.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        shopListLayout.setVisibility(View.GONE);
        AppHelper.showToast(e.getMessage());
    }

    public void setListener(ShopFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host: onSellerSelected gets the shop id (-1 after clear) and its text, and
     * collapse asks the host to close its open panels.
     */
    public interface ShopFilterListener {
        void onSellerSelected(int sellerUid, String shopTxt);

        void collapse();
    }
}
