/*
 * Feeds a ListView with three kinds of rows: a banner carousel, a search bar, and game entries
 * with up to three subtype buttons. getView picks the binder from each HomeItem's type. The banner
 * row sets up the shared ViewFlow and its pager adapter once, and later binds of a recycled banner
 * view return early. The adapter also listens to the list's scrolling to show closeView once the
 * banner row has scrolled away, and it exposes start and stop calls for the carousel. Helper
 * listeners in the package read and change its package-visible fields, such as games and viewFlow.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.homepage.adapter.BannerHolder;
import cn.fendedex.assistant.activity.homepage.adapter.BannerPagerAdapter;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.entity.game.GameWithSubtype;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.widget.ViewFlow;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class EquipGameAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private LayoutInflater inflater;
	public static final int TYPE_BANNER = 0;
	public static final int TYPE_SEARCH = 1;
	public static final int TYPE_EQUIP = 2;

	/**
	 * Set from the banner row's data on each banner bind; onScroll reads it to know whether a
	 * banner exists.
	 */
	List<BannerByTagModel> banners;
	List<HomeItem> games;
	Context context;

	private View closeView;
	ListView listView;

	/**
	 * Taken from the first inflated banner holder and kept for later binds, the close listener and
	 * the start and stop calls; null until a banner row is inflated.
	 */
	ViewFlow viewFlow;
	RadioGroup indicatorGroup;
	/**
	 * Built once and then reused, so it keeps the banner list it was created with.
	 */
	private BannerPagerAdapter bannerAdapter;

	public EquipGameAdapter(Context context, List<HomeItem> games, View closeView, ListView listView) {
		this.context = context;
		this.games = games;

		this.inflater = LayoutInflater.from(context);

		this.closeView = closeView;
		this.listView = listView;
		// Registers the adapter as the list's scroll listener, replacing any listener set earlier,
		// so onScroll can toggle closeView.
		this.listView.setOnScrollListener(this);
	}

	@Override
	public int getCount() {
		// Unlike getItem, this has no null check, so games must be non-null.
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games != null && games.size() > 0 && position < games.size() ? games
				.get(position).getData() : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Must return 0, 1 or 2, below getViewTypeCount; any other type makes getView return null.
		return games.get(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;

		switch (getItemViewType(position)) {
		case TYPE_BANNER:
			v = bindBannerView(position, convertView, parent);
			break;
		case TYPE_SEARCH:
			v = bindSearchView(position, convertView, parent);
			break;
		case TYPE_EQUIP:
			v = bindEquipView(position, convertView, parent);
			break;
		}

		return v;

	}

	private View bindEquipView(int position, View convertView, ViewGroup parent) {
		View v;
		EquipGameViewHolder holder;
		if (convertView == null) {
			v = inflater.inflate(R.layout.item_equip_game, null);
			holder = new EquipGameViewHolder(v);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (EquipGameViewHolder) v.getTag();
		}

		final GameWithSubtype g = (GameWithSubtype) games.get(position).getData();

		Uri uri = Uri.parse(g.getGame_pic_url());
		holder.icon.setImageURI(uri);

		holder.name.setText(g.getGame_name());

		// Shows one button per subtype, up to three, and hides the buttons past the subtype count,
		// because a recycled row keeps the visibility its last game set; two subtypes, for
		// example, show the first two buttons and hide the third.
		if (g.getSubtypes() != null && g.getSubtypes().size() > 0) {
			holder.firstButton
					.setText(g.getSubtypes().get(0).name);
			holder.firstButton.setVisibility(View.VISIBLE);
			// The shared itemClickListener is built with only the adapter, so the view's tag is
			// what ties a click to this row's game.
			holder.firstButton.setTag(g);
			if (g.getSubtypes().size() > 1) {
				holder.secondButton.setText(g.getSubtypes()
						.get(1).name);
				holder.secondButton.setVisibility(View.VISIBLE);
				holder.secondButton.setTag(g);
				if (g.getSubtypes().size() > 2) {
					holder.thirdButton.setText(g.getSubtypes()
							.get(2).name);
					holder.thirdButton.setVisibility(View.VISIBLE);
					holder.thirdButton.setTag(g);
				} else
					holder.thirdButton.setVisibility(View.GONE);
			} else {
				holder.secondButton.setVisibility(View.GONE);
				holder.thirdButton.setVisibility(View.GONE);
			}
		} else {
			holder.firstButton.setVisibility(View.GONE);
			holder.secondButton.setVisibility(View.GONE);
			holder.thirdButton.setVisibility(View.GONE);
		}

		holder.firstButton.setOnClickListener(itemClickListener);
		holder.secondButton.setOnClickListener(itemClickListener);
		holder.thirdButton.setOnClickListener(itemClickListener);

		// A fresh listener per bind holds the current game, so a recycled row never opens its
		// previous game.
		v.setOnClickListener(new EquipGameClickListener(this, g));
		return v;
	}

	/**
	 * One instance is shared by every subtype button; field initializers run before the
	 * constructor body, so it exists before any bind.
	 */
	View.OnClickListener itemClickListener = new SubtypeClickListener(this);

	private View bindSearchView(int position, View convertView, ViewGroup parent) {
		View v = null;
		if (convertView == null) {
			v = inflater.inflate(R.layout.search_view, null);

			// Attached only on inflation; a recycled search view keeps the listener it already
			// has.
			v.setOnClickListener(new SearchClickListener(this));
		} else {
			v = convertView;
		}
		return v;
	}

	private View bindBannerView(int position, View convertView, ViewGroup parent) {
		View v;
		BannerHolder holder;
		// Reassigned on every banner bind, even when the early return below skips the setup.
		banners = (List<BannerByTagModel>) games.get(position).getData();

		if (convertView == null) {
			v = inflater.inflate(R.layout.layout_banner, null);
			holder = new BannerHolder(v);
			v.setTag(holder);

			// Only the first banner holder's views are kept; any later inflated banner view is
			// driven through these same shared fields.
			if (viewFlow == null) {
				viewFlow = holder.viewFlow;
				indicatorGroup = holder.indicator;
			}

		} else {
			v = convertView;
			holder = (BannerHolder) v.getTag();
			// Once the pager adapter exists, a recycled banner view is returned untouched, so the
			// carousel is not rebuilt on every scroll.
			if (bannerAdapter != null)
				return v;
		}

		// With no banners nothing is set up, and the close button keeps the visibility its layout
		// gives it.
		if (banners != null && banners.size() > 0) {

			viewFlow.setParentListView(listView);
			holder.closeButton.setVisibility(View.VISIBLE);
			holder.closeButton.setOnClickListener(new BannerCloseListener(this));

			if (bannerAdapter == null)
				bannerAdapter = new BannerPagerAdapter(context, banners,
						"app_gamelist_equip");
			viewFlow.setAdapter(bannerAdapter);
			viewFlow.setItemCount(banners.size());

			// Indicators, the switch listener and auto-flow are set up only for more than one
			// banner; a single banner stays still.
			if (banners.size() > 1) {
				CommonUtils.setupDefaultRadioIndicators(indicatorGroup, banners.size(), context);
				holder.viewFlow.setViewFlowListener(pageListener);
				// Starts at an exact multiple of the banner count, far from position zero; for
				// example, 3 banners give 3000.
				viewFlow.setSelection(banners.size() * 1000);
				viewFlow.setFlowInterval(6000L);
				viewFlow.startAutoFlow();
			}

		}

		return v;
	}

	/**
	 * Shared switch listener, handed to the ViewFlow only when there is more than one banner.
	 */
	ViewFlow.ViewFlowListener pageListener = new BannerSwitchListener(this);

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Does nothing until a banner row with data has been bound.
		if (banners == null || banners.size() <= 0)
			return;

		// firstVisibleItem 0 means the top row is on screen; from 1 on it has scrolled off, so
		// closeView appears.
		if (firstVisibleItem >= 1)
			closeView.setVisibility(View.VISIBLE);
		else
			closeView.setVisibility(View.GONE);

	}

	public class EquipGameViewHolder {
		public SimpleDraweeView icon;
		public TextView name;
		public Button firstButton;
		public Button secondButton;
		public Button thirdButton;

		public EquipGameViewHolder(View v) {
			icon = (SimpleDraweeView) v.findViewById(R.id.img_game_icon);
			name = (TextView) v.findViewById(R.id.txt_game_name);
			firstButton = (Button) v.findViewById(R.id.btn_subtype_first);
			secondButton = (Button) v.findViewById(R.id.btn_subtype_second);
			thirdButton = (Button) v.findViewById(R.id.btn_subtype_third);
		}
	}

	/**
	 * Skips the call when no banner has been inflated yet or the ViewFlow has no children.
	 */
	public void startBannerAutoFlow() {
		if (viewFlow != null && viewFlow.getChildCount() > 0)
			viewFlow.startAutoFlow();
	}

	/**
	 * Same guard as startBannerAutoFlow.
	 */
	public void stopBannerAutoFlow() {
		if (viewFlow != null && viewFlow.getChildCount() > 0)
			viewFlow.stopAutoFlow();
	}

}
