/*
 * Lists the leveling subtypes of the current game inside DLFragment's drop-down panel and reports
 * the user's choice back to it. loadSubtypes asks the server for type "7" subtypes of the host
 * activity's game. onSuccess keeps only the subtypes that have products and adds an "all" entry
 * unless exactly one subtype remains. A row tap goes through SubtypeItemClickListener to
 * onSubtypeSelected. A tap on the space view asks the listener to collapse the panel.
 */
package cn.fendedex.assistant.activity.product.leveling;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.recharge.adapter.ChannelListAdapter;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel.SubtypeInfo;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;

import java.util.ArrayList;
import java.util.List;

public class DLTypeFragment extends BaseFragment implements View.OnClickListener, HttpCallback {

    private Activity activity;
    private FendedexHttpService httpClient;

    List<ProductSubtypeModel.SubtypeInfo> subtypes;

    private ListView listView;
    private ChannelListAdapter subtypeAdapter;
    private View spaceView;
    private ProgressBar progressBar;
    private TextView noDataView;

    OnSubtypeSelectListener listener;

    /**
     * Index of the first row, where the "all" entry is inserted or the single subtype is read.
     */
    private final int defaultType = 0;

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
        subtypes = new ArrayList<ProductSubtypeModel.SubtypeInfo>();
        listView = (ListView)view.findViewById(R.id.channel_listview);
        subtypeAdapter = new ChannelListAdapter(activity, subtypes);
        listView.setAdapter(subtypeAdapter);
        listView.setOnItemClickListener(new SubtypeItemClickListener(this));
        spaceView = view.findViewById(R.id.space_view);

        spaceView.setOnClickListener(this);
        progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
        noDataView = (TextView)view.findViewById(R.id.no_data_view);

        // Stays visible until the first subtype request succeeds or fails. Later requests do not
        // show it again.
        progressBar.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the area outside the list closes the panel.
            case R.id.space_view:
                if (listener != null) {
                    listener.onCollapse();
                }
                break;
        }
    }

    public void loadSubtypes() {
        ProductSubtypeRequestParam param = new ProductSubtypeRequestParam();
        param.setPackage_code("");
        // Assumes the host activity is a GameInfoActivity and takes the game id from it. The
        // package code is sent empty.
        param.setGame_id(((GameInfoActivity) activity).gameId);
        param.setType("7");
        httpClient.submit(0, "product.get_product_subtype", param, ProductSubtypeModel.class);
    }

    public void setListener(OnSubtypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestFinished(int operationCode, Object... extras) {
        progressBar.setVisibility(View.GONE);
        switch (operationCode) {
            case 0:
                break;
        }
    }

    @Override
    public void onSuccess(int operationCode, Object responseData,
                                   Object... extras) throws Exception {
        progressBar.setVisibility(View.GONE);
        switch (operationCode) {
            case 0:
                ProductSubtypeModel response = (ProductSubtypeModel) responseData;
                if (response != null) {
                    List<SubtypeInfo> productSubtypeList = response.getDl();

                    if (productSubtypeList != null) {
                        subtypes.clear();

                        for (SubtypeInfo subtype : productSubtypeList) {
                            // Subtypes with no products are dropped. For example, counts of 5, 0
                            // and 2 leave two rows, and the "all" entry then makes three.
                            if(subtype.getProduct_count() > 0){
                                subtypes.add(subtype);
                            }
                        }

                        // With exactly one subtype, no "all" row is added and its name goes
                        // straight into DLFragment's label. With none left, the size is 0, so only
                        // the "all" row appears.
                        if (subtypes.size() == 1) {
                            if (DLFragment.currentTypeView != null) {
                                DLFragment.currentTypeView.setText(subtypes.get(defaultType).getName());
                            }
                        }else {
                            SubtypeInfo subtypeInfo = new SubtypeInfo();
                            // "-1" is the id DLFragment treats as "no subtype condition".
                            subtypeInfo.setId("-1");
                            subtypeInfo.setName(getString(R.string.quanbu));
                            subtypes.add(defaultType, subtypeInfo);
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
                // Only a failed request shows the no-data text. A successful empty result leaves
                // it as it was.
                noDataView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface OnSubtypeSelectListener {

        void onSubtypeSelected(String typeId, String name);

        void onCollapse();
    }
}
