/*
 * Fragment listing games to filter completed orders by. On view creation, it seeds the list with
 * an "all games" entry, then requests order filters through OrderApi with status 6, reporting back
 * to itself. A successful reply appends the returned games after the seed. If the reply is null,
 * adds no games or fails, the optional OnDataUnavailableListener gets onEmpty. Item clicks and
 * taps on the space view go to GameItemClickListener and GameSpaceClickListener, each built with
 * this fragment.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.order.adapter.GameTypeAdapter;
import cn.fendedex.assistant.http.api.OrderApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;
import cn.fendedex.assistant.http.vo.param.order.GetOrderGameProTypeParam;
import cn.fendedex.assistant.util.SharedPrefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SuccessOrderTypeGameFragment extends BaseFragment implements HttpCallback {

    private ListView listView;
    private View spaceView;
    private GameTypeAdapter adapter;
    /**
     * Backs the adapter. After onCreateView, index 0 holds the seeded "all games" entry and server
     * results follow it.
     */
    List<OrderGameProTypeModel> gameTypes = new ArrayList<OrderGameProTypeModel>();
    /**
     * Set through setCallback. It is package-visible, so other classes in this package can reach
     * it.
     */
    OrderFragmentCallback listener;

    /**
     * Optional listener for when no game filters are available. Every call site checks it for null
     * first.
     */
    private OnDataUnavailableListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_type_game, null);
        listView = (ListView) view.findViewById(R.id.lst_type_game);
        spaceView = view.findViewById(R.id.space_view);
        spaceView.setOnClickListener(new GameSpaceClickListener(this));

        // add 'all' type
        gameTypes.clear();
        // The seed entry has game id "0" and an empty, non-null product-type list. The list is
        // cleared just before, so a recreated view does not stack a second seed.
        OrderGameProTypeModel type = new OrderGameProTypeModel();
        type.setGame_id("0");
        type.setGame_name(getString(R.string.quanbuyouxi));
        type.setProduct_type_list(new ArrayList<OrderGameProTypeModel.ProType>());
        gameTypes.add(type);

        adapter = new GameTypeAdapter(gameTypes, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GameItemClickListener(this));

        GetOrderGameProTypeParam param = new GetOrderGameProTypeParam();
        param.setUid(SharedPrefs.getUid());
        // The request carries the stored uid and status 6. onSuccess handles only
        // OrderApi.GET_ORDER_FILTERS replies.
        param.setStatus(6);
        new OrderApi(this).requestOrderFilters(param);

        return view;
    }

    public void setDataUnavailableListener(OnDataUnavailableListener callback) {
        this.callback = callback;
    }

    public void setCallback(OrderFragmentCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestFinished(int requestType, Object... requestTags) {

    }

    @Override
    public void onSuccess(int requestType, Object result, Object... requestTags) throws Exception {
        switch (requestType) {
            case OrderApi.GET_ORDER_FILTERS:
                if (result != null) {
                    // The reply is cast unchecked to a collection of game models, then appended
                    // after the seed entry.
                    gameTypes.addAll((Collection<? extends OrderGameProTypeModel>) result);
                    // A size above 1 means at least one game came back besides the seed. For
                    // example, an empty reply leaves size 1 and triggers onEmpty instead of a
                    // refresh.
                    if (gameTypes.size() > 1) {
                        adapter.notifyDataSetChanged();
                    } else if (callback != null) {
                        callback.onEmpty();
                    }
                } else if (callback != null) {
                    callback.onEmpty();
                }
                break;
        }
    }

    /**
     * Any failed request is reported as empty, whatever its request type.
     */
    @Override
    public void onError(int requestType, Exception exception, Object... requestTags) {
        if (callback != null) {
            callback.onEmpty();
        }
    }

    /**
     * Single-method hook, fired when the filter reply is null, adds no games, or fails.
     */
    public interface OnDataUnavailableListener {
        void onEmpty();
    }
}
