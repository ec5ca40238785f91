/*
 * Shows a single-choice list of price sort orders and price ranges and reports the picked row to a
 * listener. onCreateView builds one item per label, marks the first one selected, and wires row
 * clicks so that exactly one item stays selected. Each click passes the row's label and the code
 * at the same index in the value array to the listener. resetSelection restores the first row
 * without calling the listener, and a tap on the space view asks the listener to collapse. With no
 * listener set, clicks only change the selection marks.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.product.recharge.adapter.PriceSectionAdapter;
import cn.fendedex.assistant.activity.product.recharge.adapter.PriceSectionItem;
import cn.fendedex.assistant.common.FendedexApplication;

import java.util.ArrayList;
import java.util.List;

public class RechargeGamePriceSectionFragment extends BaseFragment
        implements View.OnClickListener {

    private View spaceView;
    private ListView sectionListView;

    /**
     * Display labels, where index i pairs with sectionValues[i], so both arrays must keep the same
     * order and length (eight each).
     */
    String[] sectionLabels = {
            FendedexApplication.getInstance().getString(R.string.jiage_congdidaogao)
            , FendedexApplication.getInstance().getString(R.string.jiage_conggaodaodi)
            , FendedexApplication.getInstance().getString(R.string.qitianchengjiaolv_conggaodaodi),
            "30" + FendedexApplication.getInstance().getString(R.string.yuanyixia),
            "31-100"
                    + FendedexApplication.getInstance().getString(R.string.yuan),
            "101-300"
                    + FendedexApplication.getInstance().getString(R.string.yuan),
            "301-500"
                    + FendedexApplication.getInstance().getString(R.string.yuan),
            "500" + FendedexApplication.getInstance().getString(R.string.yuanyishang)};
    /**
     * Codes handed to the listener: "1" and "2" and "4" pick sort orders, and the rest are price
     * bounds, with a comma between lower and upper bound. For example, row 2 sends "4", which
     * RechargeScFragment.onPriceSelected turns into a descending transactionrate order, and row 4
     * sends "31,100".
     */
    String[] sectionValues = {"1", "2",
            "4", "30", "31,100", "101,300", "301,500", "500"};

    PriceSectionAdapter sectionAdapter;
    List<PriceSectionItem> sectionItems;
    private Activity activity;
    PriceSectionListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_game_price_section,
                null);
        spaceView = view.findViewById(R.id.space_view);
        spaceView.setOnClickListener(this);

        sectionItems = new ArrayList<PriceSectionItem>();
        for(int i=0;i<sectionLabels.length;i++) {
            PriceSectionItem item = new PriceSectionItem();
            // Only the first row starts selected; it matches the ascending price order that
            // RechargeScFragment sets in loadData.
            if(i == 0) item.setSelected(true);
            else item.setSelected(false);
            item.setText(sectionLabels[i]);
            sectionItems.add(item);
        }
        sectionListView = (ListView) view.findViewById(R.id.section_listview);
        sectionAdapter = new PriceSectionAdapter(activity, sectionItems);
        sectionListView.setAdapter(sectionAdapter);
        sectionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Every other row is cleared so a single row stays selected, and the adapter is
                // then told to redraw the marks.
                for(int i=0;i<sectionItems.size();i++) {
                    PriceSectionItem item = sectionItems.get(i);
                    if(i == position) item.setSelected(true);
                    else item.setSelected(false);
                }
                sectionAdapter.notifyDataSetChanged();

                if(listener != null) {
                    // The label comes from the item and the code from sectionValues at the same
                    // position.
                    listener.onPriceSelected(sectionItems.get(position).getText(), sectionValues[position]);
                }
            }
        });
        return view;
    }

    /**
     * Selects the first row again and does not call the listener, because the caller applies the
     * matching sort itself. It must run after onCreateView, since sectionItems and sectionAdapter
     * are created there.
     */
    public void resetSelection() {
        for(int i=0;i<sectionItems.size();i++) {
            if(i == 0) sectionItems.get(i).setSelected(true);
            else sectionItems.get(i).setSelected(false);
        }
        sectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the space view picks nothing; it only asks the listener to collapse.
            case R.id.space_view:
                if (listener != null) listener.collapse();
                break;
        }
    }

    public void setListener(PriceSectionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host: onPriceSelected gets the row label and its code, and collapse asks
     * the host to close its open panels.
     */
    public interface PriceSectionListener {
        void onPriceSelected(String text, String value);

        void collapse();
    }
}
