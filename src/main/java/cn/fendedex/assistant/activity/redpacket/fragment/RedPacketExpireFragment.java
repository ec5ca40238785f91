/*
 * Lists the user's expired red packets in a pull-to-refresh list, requesting
 * envelope.get_myredenvelope_list with status -1. Rows use the same item layout as the usable
 * list, marked with an end tag and with the buy button hidden. The first fetch runs once the
 * fragment is visible and has a view; later visits only put the list into its refreshing state.
 * Results come back through RedPacketExpireCallback and refreshes through
 * RedPacketExpireRefreshListener, both constructed with this fragment. Tapping a row opens game
 * details only when the packet names a game.
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketListModel;
import cn.fendedex.assistant.http.vo.param.redpacket.RedPacketParam;
import cn.fendedex.assistant.util.StringUtils;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class RedPacketExpireFragment extends BaseRedpacketFragment {

	PullToRefreshListView refreshListView;
	ListView listView;
	View emptyView;
	LinearLayout loadingLayout;
	private Activity activity;
	ExpiredRedPacketAdapter adapter;
	View noMoreView;

	ArrayList<RedPacketItemModel> items;

	int startNo = 1;

	int pageSize = 10;

	boolean pendingLoad = false;

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		activity = act;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// getView() must be non-null here so that refreshListView has already been assigned by
		// onCreateView.
		if (isVisibleToUser && getView() != null && loaded) {
			refreshListView.setRefreshing();
		}
		if (isVisibleToUser && getView() != null && !loaded) { // 如果fragment可见且view没加载过,则加载
			loaded = true;
			loadData();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Fetches here when the fragment was already visible before its view existed; the loaded
		// flag then stops setUserVisibleHint from fetching again.
		if (this.getUserVisibleHint() && getView() != null && !loaded) { // 如果fragment可见且view没加载过,则加载
			loaded = true;
			loadData();
		}
	}

	/**
	 * 是否已加载数据，用于lazyLoad模式避免重复加载数据
	 */
	private boolean loaded = false;

	@Override
	public void loadData() {
		loadRedPackets();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the usable-list layout, so the loading_dialog and list ids are looked up in that
		// same layout.
		View contentView = inflater.inflate(R.layout.fragment_red_packet_available, null);
		// logical data
		loadingLayout = (LinearLayout) contentView.findViewById(R.id.loading_dialog);
		loadingLayout.setVisibility(View.VISIBLE);

		items = new ArrayList<RedPacketItemModel>();

		// Built over the items object itself, and getView indexes items directly, so this list
		// object must stay the adapter's backing list.
		adapter = new ExpiredRedPacketAdapter(items);

		// view initialize
		refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.list);

		listView = refreshListView.getRefreshableView();
		refreshListView.setScrollingWhileRefreshingEnabled(true);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(refreshListener);

		emptyView = inflater.inflate(R.layout.empty_view, null);

		listView.setAdapter(adapter);

		refreshListView.setRefreshing();

		refreshListView.setOnItemClickListener(itemClickListener);


		TextView emptyTxtView = (TextView) emptyView.findViewById(R.id.text1);
		emptyTxtView.setText("亲，您没有过期红包！");

		this.noMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.no_more_data_layout, null);
		LinearLayout frameLayout = new LinearLayout(getActivity());
		frameLayout.addView(noMoreView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Wrapping the footer lets it collapse when noMoreView is GONE while the footer row stays
		// in the list.
		listView.addFooterView(frameLayout);
		noMoreView.setVisibility(View.GONE);

		refreshListView.setOnScrollListener(listViewScrollListener);
		return contentView;
	}

	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new RedPacketExpireRefreshListener(this);

	OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			// Position p maps to adapter index p - 1; positions past the last item, such as the
			// footer, are ignored.
			if (position - 1 >= adapter.getCount()) {
				return;
			}
			RedPacketItemModel item = adapter.getItem(position - 1);
			// Only packets with a non-empty game id react; the product type id is passed unmapped
			// as a String extra.
			if (item.getGame_id() != null && !item.getGame_id().equals("")) {
				Intent intent = new Intent(activity, GameInfoActivity.class);
				intent.putExtra("type", item.getProduct_type_id());
				intent.putExtra("gameId", item.getGame_id());
				intent.putExtra("gameName", item.getGame_name());
				activity.startActivity(intent);
			}
		}
	};

	/**
	 * Same request as the usable list but with status -1; it sends the current startNo and
	 * pageSize and needs a stored member for getUid.
	 */
	final void loadRedPackets() {
		RedPacketParam param = new RedPacketParam();
		param.setStatus(-1);
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setStart_no(startNo);
		param.setPage_size(pageSize);

		FendedexHttpService svc = new FendedexHttpService(new RedPacketExpireCallback(this));
		svc.submit(1000,"envelope.get_myredenvelope_list",param, RedPacketListModel.class);
	}

	OnScrollListener listViewScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {
			// While no load is pending and rows remain below the visible window, the footer is
			// hidden.
			if((!pendingLoad) && firstVisibleItem + visibleItemCount < totalItemCount) {
				noMoreView.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Binds expired packets into the shared item layout; no holder is kept, so every findViewById
	 * runs on each call.
	 */
	public class ExpiredRedPacketAdapter extends
			ArrayAdapter<RedPacketItemModel> {

		public ExpiredRedPacketAdapter(ArrayList<RedPacketItemModel> openList) {
			super(activity, 0, openList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.fragment_red_packet_available_item, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView minPriceTxt = (TextView) convertView.findViewById(R.id.min_price);
			TextView used_area = (TextView) convertView.findViewById(R.id.tv_used_area);
			TextView denomination = (TextView) convertView.findViewById(R.id.denomination);
			TextView endTime = (TextView) convertView.findViewById(R.id.end_time);
			LinearLayout redPacketLayout = (LinearLayout) convertView.findViewById(R.id.ll_red_packet_count);
			ImageView ivTag = (ImageView) convertView.findViewById(R.id.iv_tag);

			// The end tag and its drawable are set on every bind, so every row from this adapter
			// shows it, recycled or not.
			ivTag.setVisibility(View.VISIBLE);
			ivTag.setBackgroundResource(R.drawable.redpacket_end);
			if (items.get(position).getType() == 1) {
				//普通红包
				redPacketLayout.setBackgroundResource(R.drawable.normal_redpacket);
				minPriceTxt.setVisibility(View.GONE);
			} else if (items.get(position).getType() == 2) {
				//满减红包
				redPacketLayout.setBackgroundResource(R.drawable.man_jian_redpacket);
				minPriceTxt.setText(getActivity().getString(R.string.manjian_tip, "" + items.get(position).getLeast_use_money()));
				minPriceTxt.setVisibility(View.VISIBLE);
			} else {
				//通用红包
				redPacketLayout.setBackgroundResource(R.drawable.red_packet_icon);
				minPriceTxt.setVisibility(View.GONE);
			}

			title.setText(items.get(position).getTitle());
			// For types other than 2, the min price view, hidden in those branches, gets the
			// constraints text; type 2 keeps its manjian_tip text.
			if (items.get(position).getType() != 2) {
				minPriceTxt.setText(items.get(position).getConstraints());
			}
			used_area.setText(getActivity().getString(R.string.shiyongfanwei_m) + items.get(position).getConstraints());
			// The amount is passed through StringUtils.formatAmount, whereas the usable list
			// prints the raw value.
			denomination.setText(StringUtils.formatAmount(items.get(position).getDenomination()));
			endTime.setText(getActivity().getString(R.string.youxiaoqi_z) + items.get(position).getEnd_time());
			// The buy button is hidden on every bind, and this adapter sets no click handler on
			// it.
			convertView.findViewById(R.id.buy).setVisibility(View.GONE);
			return convertView;
		}
	}

	@Override
	public String getTitle() {
		return "已过期";
	}
}
