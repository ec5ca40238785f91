package cn.fendedex.assistant.activity.product.equipment.fragment;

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
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.equipment.EquipmentFragment;
import cn.fendedex.assistant.activity.product.recharge.adapter.ChannelListAdapter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel.SubtypeInfo;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of the equipment subtypes (product type "2") of the EquipmentFragment tab. Picks
 * (subtype id, name) and taps on the empty space below are reported through OnTypeSelectListener.
 */
public class EquipTypeFragment extends BaseFragment implements View.OnClickListener, HttpCallback {

    private Activity activity;
    private FendedexHttpService httpClient;

    List<SubtypeInfo> subtypes;

    private ListView listView;
    private ChannelListAdapter subtypeAdapter;
    private View spaceView;
    private ProgressBar progressBar;
    private TextView noDataView;

    OnTypeSelectListener listener;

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
                if (listener != null) {
                    listener.onTypeSelected(subtypes.get(position).getId(), subtypes.get(position).getName());
                }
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
                if (listener != null) {
                    listener.collapse();
                }
                break;
        }
    }

    /**
     * Requests the list again on every call. The host activity must be a GameInfoActivity, whose
     * gameId is used.
     */
    public void refresh() {
        ProductSubtypeRequestParam param = new ProductSubtypeRequestParam();
        param.setPackage_code("");
        param.setGame_id(((GameInfoActivity) activity).gameId);
        param.setType("2");
        httpClient.submit(0, "product.get_product_subtype", param, ProductSubtypeModel.class);
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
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
                    List<SubtypeInfo> list = response.getEquip();
                    // Subtypes with no products are dropped; "all" (id "-1") goes first.
                    if (list != null) {
                        subtypes.clear();
                        for (SubtypeInfo subtype : list) {
                            if (subtype.getProduct_count() > 0) {
                                subtypes.add(subtype);
                            }
                        }
                        // With exactly one subtype there is no "all" entry, and its name goes
                        // straight to the host's type label.
                        if (subtypes.size() == 1) {
                            if (EquipmentFragment.coinTypeView != null) {
                                EquipmentFragment.coinTypeView.setText(subtypes.get(0).getName());
                            }
                        } else {
                            SubtypeInfo all = new SubtypeInfo();
                            all.setId("-1");
                            all.setName(getString(R.string.quanbu));
                            subtypes.add(0, all);
                        }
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

    public interface OnTypeSelectListener {

        void onTypeSelected(String label, String value);

        void collapse();
    }
}
