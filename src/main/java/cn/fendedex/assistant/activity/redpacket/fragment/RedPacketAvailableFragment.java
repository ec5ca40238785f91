/*
 * Shows the user's usable red packets in a pull-to-refresh list, fetching them from
 * envelope.get_myredenvelope_list with status 0. Loading is lazy: the first fetch runs once the
 * fragment is both visible and has a view, from onActivityCreated or setUserVisibleHint, and later
 * visits only put the list into its refreshing state. The refresh listener and the HTTP callback
 * are each constructed with this fragment, and the fields here are package-visible. Tapping a row
 * or its buy button opens a game detail screen, a game list or an account screen, chosen from the
 * packet's game id and product type.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.game.EquipGameListActivity;
import cn.fendedex.assistant.activity.game.GameListActivity;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.activity.product.account.AccountActivity;
import cn.fendedex.assistant.http.FendedexHttpService;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketListModel;
import cn.fendedex.assistant.http.vo.param.redpacket.RedPacketParam;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class RedPacketAvailableFragment extends BaseRedpacketFragment {

	PullToRefreshListView refreshListView;
	ListView listView;
	View emptyView;
	View noMoreView;
	/**
	 * Set in onAttach and used as the Context for intents and the adapter; the adapter's
	 * constructor reads it, so onAttach must have run before onCreateView, which the fragment
	 * lifecycle ensures.
	 */
	Activity activity;

	AvailableRedPacketAdapter adapter;

	ArrayList<RedPacketItemModel> items;

	/**
	 * Sent as start_no in each request, starting at 1; nothing in this class changes it.
	 */
	int startNo = 1;

	int pageSize = 10;

	/**
	 * Read by the scroll listener; while it is true, the no-more footer is left as it is.
	 */
	boolean pendingLoad = false;

	LinearLayout loadingLayout;

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		activity = act;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A visit to a tab that already loaded asks the list to show its refreshing state instead
		// of calling loadData; the getView() check keeps this from running before onCreateView has
		// assigned refreshListView.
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
		// Covers a hint that was already true before the view existed; the loaded flag stops this
		// path and setUserVisibleHint from both fetching.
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
		View contentView = inflater.inflate(
				R.layout.fragment_red_packet_available, null);
		// logical data
		loadingLayout = (LinearLayout) contentView
				.findViewById(R.id.loading_dialog);
		// The loading overlay starts visible; nothing in this method hides it.
		loadingLayout.setVisibility(View.VISIBLE);

		items = new ArrayList<RedPacketItemModel>();

		// Built over the same items object, and its getView indexes items directly, so items must
		// stay the list that was handed to the adapter.
		adapter = new AvailableRedPacketAdapter(items);

		// view initialize
		refreshListView = (PullToRefreshListView) contentView
				.findViewById(R.id.list);

		listView = refreshListView.getRefreshableView();
		// listview初始化
		refreshListView.setScrollingWhileRefreshingEnabled(true);
		// Only pull-down from the top is enabled; no pull-up paging mode is set here.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(refreshListener);

		emptyView = inflater.inflate(R.layout.empty_view, null);

		listView.setAdapter(adapter);

		// Puts the list into its refreshing state at once, so the indicator shows while the first
		// load runs.
		refreshListView.setRefreshing();

		refreshListView.setOnItemClickListener(itemClickListener);

		TextView emptyTxtView = (TextView) emptyView.findViewById(R.id.text1);
		emptyTxtView.setText("亲，您没有可用红包！");

		// The footer is wrapped in a LinearLayout so that noMoreView can be set to GONE while the
		// footer row stays in the list, letting the wrapper collapse.
		this.noMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.no_more_data_layout, null);
		LinearLayout frameLayout = new LinearLayout(getActivity());
		frameLayout.addView(noMoreView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listView.addFooterView(frameLayout);
		noMoreView.setVisibility(View.GONE);

		refreshListView.setOnScrollListener(listViewScrollListener);
		return contentView;
	}

	OnScrollListener listViewScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Hides the footer once rows remain below the visible window and no load is pending;
			// for example first 0, visible 8, total 12 gives 8 < 12, so it hides.
			if((!pendingLoad) && firstVisibleItem + visibleItemCount < totalItemCount) {
				noMoreView.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Refresh handling lives in a separate class that receives this fragment.
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new RedPacketAvailableRefreshListener(this);

	OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The list reports positions one higher than the adapter index, so position 1 is item
			// 0; position 0 and positions past the last item, such as the footer, are ignored.
			if (position - 1 < 0 || position - 1 >= adapter.getCount()) {
				return;
			}
			RedPacketItemModel item = adapter
					.getItem(position - 1);
			// Packets whose product type id is "9" do nothing on tap.
			if (!"9".equals(item.getProduct_type_id())) {
				// A non-empty game id opens that game's detail screen with the product type id as
				// a String extra, whereas the buy button passes a mapped int.
				if (item.getGame_id() != null
						&& !item.getGame_id().equals("")) {
					Intent intent = new Intent(activity, GameInfoActivity.class);
					intent.putExtra("type", item.getProduct_type_id());
					intent.putExtra("gameId", item.getGame_id());
					intent.putExtra("gameName", item.getGame_name());
					activity.startActivity(intent);
				} else if (item.getUrl() != null
						&& !item.getUrl().equals("")) {
					// red packets with a URL open nothing here
				} else {
					Intent intent = new Intent(activity, GameListActivity.class);
					// Unlike the buy button, this passes the raw product type id, parsed to an
					// Integer when it parses, rather than the mapped code.
					try {
						intent.putExtra("type",
								Integer.valueOf(item.getProduct_type_id()));
					} catch (NumberFormatException e) {
						// the game list opens without a type extra
					}
					activity.startActivity(intent);
				}
			}
		}
	};

	/**
	 * Builds one request with status 0, the stored member's uid and the paging fields; the result
	 * arrives in a new RedPacketAvailableCallback made for each call. It needs a stored member,
	 * since getUid is called on getMemberInfo's result.
	 */
	final void loadRedPackets() {
		RedPacketParam param = new RedPacketParam();
		param.setStatus(0);
		param.setUid(SharedPrefs.getMemberInfo().getUid());
		param.setStart_no(startNo);
		param.setPage_size(pageSize);

		FendedexHttpService svc = new FendedexHttpService(new RedPacketAvailableCallback(this));
		svc.submit(1000, "envelope.get_myredenvelope_list", param, RedPacketListModel.class);
	}

	/**
	 * Binds items into fragment_red_packet_available_item rows that have a buy button; no holder
	 * is kept, so the views are looked up on every call.
	 */
	public class AvailableRedPacketAdapter extends
			ArrayAdapter<RedPacketItemModel> {

		public AvailableRedPacketAdapter(ArrayList<RedPacketItemModel> openList) {
			// Reads activity, so it must be built after onAttach; resource 0 goes unused because
			// getView inflates its own layout.
			super(activity, 0, openList);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity()
						.getLayoutInflater()
						.inflate(
								R.layout.fragment_red_packet_available_item,
								null);
			}

			TextView title = (TextView) convertView.findViewById(R.id.title);
			TextView minPriceTxt = (TextView) convertView.findViewById(R.id.min_price);
			TextView used_area = (TextView) convertView
					.findViewById(R.id.tv_used_area);
			TextView denomination = (TextView) convertView
					.findViewById(R.id.denomination);
			TextView endTime = (TextView) convertView
					.findViewById(R.id.end_time);
			Button buy = (Button) convertView.findViewById(R.id.buy);
			LinearLayout redPacketLayout = (LinearLayout) convertView.findViewById(R.id.ll_red_packet_count);

			// Each branch sets both the visibility of the min price view and the background, so a
			// recycled row keeps nothing from its last item; only type 2 shows the minimum spend,
			// formatted into manjian_tip.
			if (items.get(position).getType() == 1) {
				//普通红包
				minPriceTxt.setVisibility(View.GONE);
				redPacketLayout.setBackgroundResource(R.drawable.normal_redpacket);
			} else if (items.get(position).getType() == 2) {
				//满减红包
				redPacketLayout.setBackgroundResource(R.drawable.man_jian_redpacket);
				minPriceTxt.setVisibility(View.VISIBLE);
				minPriceTxt.setText(getActivity().getString(R.string.manjian_tip, "" + items.get(position).getLeast_use_money()));
			} else {
				//通用红包
				minPriceTxt.setVisibility(View.GONE);
				redPacketLayout.setBackgroundResource(R.drawable.red_packet_icon);
			}

			title.setText(items.get(position).getTitle());
			used_area.setText(getActivity().getString(R.string.shiyongfanwei_m)
					+ items.get(position).getConstraints());
			denomination.setText("" + items.get(position).getDenomination());
			RedPacketItemModel item = items.get(position);
			// Maps the server product type id to the code openTargetActivity switches on: 3→4,
			// 5→2, 6→3, 4→1, 1→5, 2→6, 7→9; any other value, including null (which String.valueOf
			// turns into "null"), stays -1.
			int type = -1;
			String product_type_id = String
					.valueOf(item.getProduct_type_id());
			if ("3".equals(product_type_id)) {
				type = 4;
			} else if ("5".equals(product_type_id)) {
				type = 2;
			} else if ("6".equals(product_type_id)) {
				type = 3;
			} else if ("4".equals(product_type_id)) {
				type = 1;
			} else if ("1".equals(product_type_id)) {
				type = 5;
			} else if ("2".equals(product_type_id)) {
				type = 6;
			} else if ("7".equals(product_type_id)) {
				type = 9;
			}
			// The tags are rewritten on every bind, so a recycled button always reports the row it
			// currently shows.
			buy.setTag(R.id.view_tag_first, item.getGame_id());
			buy.setTag(R.id.view_tag_second, type);
			buy.setTag(R.id.view_tag_third, item.getGame_name());
			buy.setTag(R.id.view_tag_fourth, item.getUrl());
			buy.setTag(R.id.view);
			buy.setVisibility(View.VISIBLE);
			buy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The second tag was set from an int just above, so the (int) cast unboxes the
					// stored Integer.
					openTargetActivity((String) v.getTag(R.id.view_tag_first),
							(int) v.getTag(R.id.view_tag_second),
							(String) v.getTag(R.id.view_tag_third));
				}
			});
			endTime.setText(getActivity().getString(R.string.youxiaoqi_z)
					+ items.get(position).getEnd_time());
			return convertView;
		}

		/**
		 * A non-empty game id opens the game detail screen, adding the mapped type when it is not
		 * -1. Otherwise types 1, 5 and 9 pass the same type to GameListActivity, 2 and 3 both pass
		 * 8, 6 opens EquipGameListActivity, 4 opens AccountActivity, and -1 opens GameListActivity
		 * with no type.
		 */
		final void openTargetActivity(String gameId, int type,
				String gameName){
			boolean isGame = false;
			if (gameId != null && !gameId.equals("")) {
				isGame = true;
			}
			Intent intent = new Intent();
			if (isGame) {
				intent.setClass(activity, GameInfoActivity.class);
				if (type > -1) {
					intent.putExtra("type", type);
				}
				intent.putExtra("gameId", gameId);
				intent.putExtra("gameName", gameName);
			} else {
				if (type > -1) {
					switch (type) {
						case 1:
							intent = new Intent();
							intent.setClass(activity,
									GameListActivity.class);
							intent.putExtra("type", 1);
							break;
						case 5:
							intent.setClass(activity,
									GameListActivity.class);
							intent.putExtra("type", 5);
							break;
						case 6:
							intent.setClass(activity,
									EquipGameListActivity.class);
							break;
						case 4:
							intent.setClass(activity, AccountActivity.class);
							break;
						case 9:
							intent.setClass(activity,
									GameListActivity.class);
							intent.putExtra("type", 9);
							break;
						case 2:
							intent.setClass(activity,
									GameListActivity.class);
							intent.putExtra("type", 8);
							break;
						case 3:
							intent.setClass(activity,
									GameListActivity.class);
							intent.putExtra("type", 8);
							break;
						default:
							break;
					}
				} else {
					intent.setClass(activity, GameListActivity.class);
				}
			}
			activity.startActivity(intent);
		}
	}

	@Override
	public String getTitle() {
		return "可用";
	}
}
