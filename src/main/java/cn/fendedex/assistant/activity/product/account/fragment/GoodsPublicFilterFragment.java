/*
 * Shows three single-choice grids (bind info, trade count and seller online time) whose options
 * come from the product filter cached in GameCache. loadFilterItems fills the three item lists by
 * key before onCreateView builds the adapters over them. On OK, each grid's selected position is
 * mapped back to its item's value and wrapped in a ProductListFilter with the matching key, and
 * the resulting list goes to the registered FilterListener. Reset clears the selections, and a tap
 * on the space view is passed on to the listener.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.account.adapter.FilterAdapter;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;
import cn.fendedex.assistant.util.GameCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共筛选器
 */
public class GoodsPublicFilterFragment extends BaseFragment implements View.OnClickListener {
    private GridView bindList, transactionCountList, timeList;
    private TextView bindText, transactionCountText, timeText;
    private Button resetButton, okButton;
    private View spaceView;
    private Activity activity;
    private FilterAdapter bindAdapter,transactionCountAdapter,timeAdapter;
    private FilterListener listener;
    /**
     * Filled only by loadFilterItems. These lists stay null when the cache has no model or no
     * entry with the matching key.
     */
    private List<ProductFilterModel.ProductFilter.Item> bindItems;
    private List<ProductFilterModel.ProductFilter.Item> transactionCountItems;
    private List<ProductFilterModel.ProductFilter.Item> timeItems;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_* attributes on the XML root are not applied to
        // it.
        View view = inflater.inflate(R.layout.fragment_public_filter,null);

        // Must run before the adapters are created below, because they are handed the item lists
        // this call fills.
        loadFilterItems();

        spaceView = view.findViewById(R.id.space_view);
        spaceView.setOnClickListener(this);

        bindText = (TextView)view.findViewById(R.id.bind_text);
        transactionCountText = (TextView)view.findViewById(R.id.transaction_count_text);
        timeText = (TextView)view.findViewById(R.id.time_text);

        bindList = (GridView)view.findViewById(R.id.bind_list);
        transactionCountList = (GridView)view.findViewById(R.id.transaction_count_list);
        timeList = (GridView)view.findViewById(R.id.time_list);

        bindAdapter = new FilterAdapter(getActivity(), bindItems);
        transactionCountAdapter = new FilterAdapter(getActivity(), transactionCountItems);
        timeAdapter = new FilterAdapter(getActivity(), timeItems);

        bindList.setAdapter(bindAdapter);
        transactionCountList.setAdapter(transactionCountAdapter);
        timeList.setAdapter(timeAdapter);

        okButton = (Button) view.findViewById(R.id.ok);
        resetButton = (Button) view.findViewById(R.id.reset);
        resetButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        return view;
    }

    /**
     * Scans the cached filter list and keeps the item list for each of the three known keys. Other
     * keys are ignored, and if a key appears more than once the later entry overwrites the earlier
     * one.
     */
    private void loadFilterItems(){
        ProductFilterModel model = GameCache.getProductFilter();
        // With no cached model the three lists keep their current values, which are null on a
        // first load.
        if(model != null){
            List<ProductFilterModel.ProductFilter> filters = model.getFilter_list();
            for (int i = 0; i < filters.size(); i++){
                String key = filters.get(i).getKey();
                if("account_bind_info".equals(key)){
                    //绑定信息
                    bindItems = filters.get(i).getItem_list();
                }else if("trade_count".equals(key)){
                    //交易次数
                    transactionCountItems = filters.get(i).getItem_list();
                }else if("seller_online_time".equals(key)){
                    //卖家在线
                    timeItems = filters.get(i).getItem_list();
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.space_view:
                if (listener != null){
                    listener.onSpaceClick();
                }
                break;
            case R.id.reset:
                // Clears the choice in all three grids. Nothing reaches the listener until OK is
                // pressed.
                bindAdapter.clearSelection();
                transactionCountAdapter.clearSelection();
                timeAdapter.clearSelection();
                break;
            case R.id.ok:
                AppHelper.trackEvent("app_zhanghao_shaixuan");
                // A negative position is treated as no choice, and that key is left out. For
                // example, picking only trade-count option 2 yields a one-element list keyed
                // trade_count that holds item 2's value.
                int bindPos = bindAdapter.getSelectedPosition();
                int transactionCountPos = transactionCountAdapter.getSelectedPosition();
                int timePos = timeAdapter.getSelectedPosition();

                // Entries are added in the order bind info, trade count, online time. The list may
                // be empty, and an empty list is still delivered.
                List<ProductListFilter> selectedSortList = new ArrayList<>();
                if (bindPos >= 0){
                    String bindValue = bindItems.get(bindPos).getValue();
                    ProductListFilter filter = new ProductListFilter();
                    filter.setKey("account_bind_info");
                    filter.setValue(bindValue);
                    selectedSortList.add(filter);
                }

                if (transactionCountPos >= 0){
                    String transactionCountValue = transactionCountItems.get(transactionCountPos).getValue();
                    ProductListFilter filter = new ProductListFilter();
                    filter.setKey("trade_count");
                    filter.setValue(transactionCountValue);
                    selectedSortList.add(filter);
                }
                if (timePos >= 0){
                    String timeValue = timeItems.get(timePos).getValue();
                    ProductListFilter filter = new ProductListFilter();
                    filter.setKey("seller_online_time");
                    filter.setValue(timeValue);
                    selectedSortList.add(filter);
                }

                if (listener != null){
                    // From this fragment the title argument is always an empty string.
                    listener.onFilterSelected("",selectedSortList);
                }
            default:
                break;
        }
    }

    /**
     * Without a listener, space and OK clicks only do their local work, though OK still records
     * the tracking event.
     */
    public void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host: onSpaceClick for taps on the space view, and onFilterSelected with
     * the chosen key and value pairs.
     */
    public interface FilterListener{
        void onSpaceClick();
        void onFilterSelected(String itemTitle,List<ProductListFilter> selectedSortList);
    }
}
