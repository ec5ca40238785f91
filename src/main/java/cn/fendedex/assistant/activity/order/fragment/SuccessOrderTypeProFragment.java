/*
 * Fragment showing product types as a filter list. The list starts empty and is filled only
 * through replaceProTypes, which swaps in new contents and refreshes the adapter. Item clicks and
 * taps on the space view go to ProItemClickListener and ProSpaceClickListener, each built with
 * this fragment. Its HttpCallback methods have empty bodies.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.order.adapter.ProTypeAdapter;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.order.OrderGameProTypeModel;

import java.util.ArrayList;
import java.util.List;

public class SuccessOrderTypeProFragment extends BaseFragment implements HttpCallback{
    private ListView listView;
    private View spaceView;
    private ProTypeAdapter adapter;
    /**
     * The adapter is built on this same list instance. For that reason, replaceProTypes changes it
     * in place instead of assigning a new list.
     */
    List<OrderGameProTypeModel.ProType> proTypes = new ArrayList<OrderGameProTypeModel.ProType>();
    /**
     * Set through setListener. It is package-visible, so other classes in this package can reach
     * it.
     */
    OrderFragmentCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_type_product, null);
        listView = (ListView) view.findViewById(R.id.lst_type_product);
        spaceView = view.findViewById(R.id.space_view);
        spaceView.setOnClickListener(new ProSpaceClickListener(this));

        adapter = new ProTypeAdapter(this.getActivity(), proTypes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProItemClickListener(this));
        return view;
    }

    public void setListener(OrderFragmentCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestFinished(int requestType, Object... requestTags) {

    }

    @Override
    public void onSuccess(int requestType, Object result, Object... requestTags) throws Exception {

    }

    @Override
    public void onError(int requestType, Exception exception, Object... requestTags) {

    }

    public void replaceProTypes(List<OrderGameProTypeModel.ProType> proTypes) {
        // A null or empty argument is ignored, and the previous product types stay shown. For
        // example, passing an empty list after a list of three leaves all three on screen.
        if (proTypes == null || proTypes.size() <= 0)
            return;

        // The argument's items are copied into the existing list, so later changes to the caller's
        // list do not reach the adapter.
        this.proTypes.clear();
        this.proTypes.addAll(proTypes);
        // The adapter is assigned only in onCreateView, so this call needs the view to have been
        // created first.
        adapter.notifyDataSetChanged();
    }
}
