package cn.fendedex.assistant.activity.product;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.recharge.adapter.ChannelListAdapter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel.SubtypeInfo;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of the subtypes of one product type, for the coin, equipment and account tabs.
 * Subclasses choose the type and pass picks and taps on the empty space below on to their own
 * listener.
 */
public abstract class BaseSubtypeMenuFragment extends BaseFragment implements View.OnClickListener, HttpCallback {

    protected Activity activity;
    private FendedexHttpService httpClient;

    protected List<SubtypeInfo> subtypes;

    private ListView listView;
    private ChannelListAdapter subtypeAdapter;
    private View spaceView;
    private ProgressBar progressBar;
    private TextView noDataView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_coin_type, null);
        httpClient = new FendedexHttpService(this);
        // The adapter keeps this list instance, so it is only changed in place.
        subtypes = new ArrayList<SubtypeInfo>();
        listView = (ListView) view.findViewById(R.id.channel_listview);
        subtypeAdapter = new ChannelListAdapter(activity, subtypes);
        listView.setAdapter(subtypeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSubtypePicked(subtypes.get(position).getId(), subtypes.get(position).getName());
            }
        });
        spaceView = view.findViewById(R.id.space_view);
        spaceView.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        noDataView = (TextView) view.findViewById(R.id.no_data_view);

        // Stays visible until the first request succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.space_view:
                onSpaceClicked();
                break;
        }
    }

    /**
     * Requests the subtypes of the product type for the game again on every call.
     */
    protected void requestSubtypes(String gameId, String type) {
        ProductSubtypeRequestParam param = new ProductSubtypeRequestParam();
        param.setPackage_code("");
        param.setGame_id(gameId);
        param.setType(type);
        httpClient.submit(0, "product.get_product_subtype", param, ProductSubtypeModel.class);
    }

    /**
     * The subtypes of this menu's product type in the response.
     */
    protected abstract List<SubtypeInfo> subtypesOf(ProductSubtypeModel response);

    /**
     * A row was tapped, with the subtype id and name.
     */
    protected abstract void onSubtypePicked(String subTypeId, String subTypeName);

    /**
     * The empty space below the list was tapped.
     */
    protected abstract void onSpaceClicked();

    /**
     * Runs once the subtypes with no products are dropped; puts "all" (id "-1") first.
     */
    protected void onSubtypesFiltered() {
        SubtypeInfo all = new SubtypeInfo();
        all.setId("-1");
        all.setName(getString(R.string.quanbu));
        subtypes.add(0, all);
    }

    @Override
    public void onRequestFinished(int operationCode, Object... extras) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int operationCode, Object responseData, Object... extras) throws Exception {
        progressBar.setVisibility(View.GONE);
        switch (operationCode) {
            case 0:
                ProductSubtypeModel response = (ProductSubtypeModel) responseData;
                if (response != null) {
                    List<SubtypeInfo> list = subtypesOf(response);
                    // Subtypes with no products are dropped.
                    if (list != null) {
                        subtypes.clear();
                        for (SubtypeInfo subtype : list) {
                            if (subtype.getProduct_count() > 0) {
                                subtypes.add(subtype);
                            }
                        }
                        onSubtypesFiltered();
                        subtypeAdapter.notifyDataSetChanged();
                        noDataView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int operationCode, Exception error, Object... extras) {
        progressBar.setVisibility(View.GONE);
        switch (operationCode) {
            case 0:
                noDataView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
