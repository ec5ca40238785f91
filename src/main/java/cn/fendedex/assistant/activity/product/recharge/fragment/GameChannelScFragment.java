/*
 * Fills the shared channel list layout with the product subtypes returned in the sch field for a
 * type "4" request, always keeping a "-1" row named by R.string.quanbu first. The view starts with
 * only that row and a visible progress bar; loadSubtypes sends the request with the game id passed
 * in by its caller, and the HTTP callbacks hide the bar and either rebuild the rows or show the
 * no-data view. Row taps are handled by a GameChannelScItemClickListener built with this fragment;
 * taps on the space view call collapse on the listener, if one is set.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class GameChannelScFragment extends BaseFragment
		implements View.OnClickListener, HttpCallback {
	private ListView channelListView;
	private ChannelListAdapter channelAdapter;
	private View spaceView;
	private ProgressBar progressBar;
	private TextView noDataView;
	
	private FendedexHttpService httpRequester;
	/**
	 * Constant so the switch cases in onSuccess and onError can name it; the same value is passed
	 * to submit.
	 */
	private final int requestCode = 0;
	List<SubtypeInfo> subtypes;
	/**
	 * Stored by setGameId; loadSubtypes uses its own argument rather than this field.
	 */
	private String gameId;
	ScChannelSelectListener listener;
	
	
	
	
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public GameChannelScFragment(){
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_channel, null);
		
		httpRequester = new FendedexHttpService(this);
		// Seeding the "-1" row first means the list offers a choice even if the request fails.
		subtypes = new ArrayList<SubtypeInfo>();
		SubtypeInfo all = new SubtypeInfo();
		all.setId("-1");
		all.setName(getString(R.string.quanbu));
		subtypes.add(all);
		channelListView = (ListView)view.findViewById(R.id.channel_listview);
		channelAdapter = new ChannelListAdapter(getActivity(), subtypes);
		channelListView.setAdapter(channelAdapter);
		channelListView.setOnItemClickListener(new GameChannelScItemClickListener(this));
		
		spaceView = view.findViewById(R.id.space_view);
		spaceView.setOnClickListener(this);
		progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
		noDataView = (TextView)view.findViewById(R.id.no_data_view);
		
		progressBar.setVisibility(View.VISIBLE);
		
		return view;
	}
	
	@Override 
	public void onResume() { 
	    super.onResume(); 
	} 
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.space_view:
			if(listener != null){
				listener.collapse();
			}
			break;
		}
	}
	
	/**
	 * The gameId parameter goes straight into the request; the package code is sent as an empty
	 * string.
	 */
	protected void loadSubtypes(String gameId){
		ProductSubtypeRequestParam param = new ProductSubtypeRequestParam();
		param.setPackage_code("");
		param.setGame_id(gameId);
		param.setType("4");
		httpRequester.submit(requestCode, "product.get_product_subtype", param, ProductSubtypeModel.class);
	}


	public void setListener(ScChannelSelectListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onRequestFinished(int reqCode, Object... objs) {
		// Only hides the bar; the switch has no cases, so the request code does not matter here.
		progressBar.setVisibility(View.GONE);
		switch(reqCode){
		}
	}

	@Override
	public void onSuccess(int reqCode, Object obj, Object... objs)
			throws Exception {
		progressBar.setVisibility(View.GONE);
		switch(reqCode){
		case requestCode:
			ProductSubtypeModel response = (ProductSubtypeModel)obj;
			if(response == null){
				return;
			}
			List<SubtypeInfo> scSubtypes = response.getSch();
			// With a null or empty sch list the method returns before clearing, leaving earlier
			// rows and the no-data state as they were.
			if(scSubtypes == null || scSubtypes.size() <= 0){
				return;
			}
			subtypes.clear();
			// Only subtypes with a positive product count are kept; counts 5, 0, 2 keep the first
			// and third.
			for(SubtypeInfo subtype : scSubtypes){
				if(subtype.getProduct_count() > 0){
					subtypes.add(subtype);
				}
			}
			
			// With no subtype left, only the "-1" row is added back and the no-data view is shown.
			boolean noSubtype = subtypes.size() < 1;
			SubtypeInfo all = new SubtypeInfo();
			all.setId("-1");
			all.setName(getString(R.string.quanbu));
			// Index 0 puts the "-1" row back above the server rows.
			subtypes.add(0, all);
			channelAdapter.notifyDataSetChanged();
			noDataView.setVisibility(noSubtype ? View.VISIBLE : View.GONE);
			break;
		}
	}

	@Override
	public void onError(int reqCode, Exception error, Object... objs) {
		progressBar.setVisibility(View.GONE);
		switch(reqCode){
		case requestCode:
			// No rows are removed on error.
			noDataView.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	public interface ScChannelSelectListener{
		
		void collapse();
		
		void onChannelSelected(String channelId, String channelName);
	}

}
