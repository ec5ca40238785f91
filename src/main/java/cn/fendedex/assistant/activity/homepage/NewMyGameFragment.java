/*
 * Builds the home page as a flat list of typed HomeItem rows rendered by HomepageAdapter2. A
 * cached homepage model is shown at once if one exists, and a fresh one is always requested. On
 * success the rows are staged in newItems, copied into items and sorted. Installed games are
 * matched against server data and shown collapsed to one row until the adapter reports an expand
 * change. Pull-to-refresh, the static needRefresh flag and onResume trigger reloads, and onResume
 * also pulls a marked code out of the clipboard and sends it for parsing.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.game.GameSearchActivity;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.activity.homepage.adapter.HomepageAdapter2;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.message.MessageCenterActivity;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.entity.homepage.KefuEnter;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.api.XianguoAdApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;
import cn.fendedex.assistant.http.vo.model.other.XianguoAdvModel;
import cn.fendedex.assistant.http.vo.param.other.HomepageParam;
import cn.fendedex.assistant.http.vo.param.other.ParseCodeParam;
import cn.fendedex.assistant.service.PushMsgHandler;
import cn.fendedex.assistant.util.CommonUtils;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.GameInfoUtil;
import cn.fendedex.assistant.util.MessageCountHelper;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewMyGameFragment extends BaseFragment implements
		View.OnClickListener, HomepageAdapter2.TitleBarCallback,
		HomepageAdapter2.LocalExpandCallback, HttpCallback {

	/**
	 * Static, so shared by every instance; onResume reads it once, starts the refresh display and
	 * clears it, so one set causes exactly one refresh.
	 */
	public static boolean needRefresh = false;
	private PullToRefreshMyListView pullToRefreshListView;
	private MyListView listView;
	private ImageView messageImage, searchImage;
	private TextView searchTipText, msgNumText;
	private SimpleDraweeView contactServiceImage;
	/**
	 * The adapter is built with items, and items is only ever changed in place (clear, addAll,
	 * add, removeAll, sort), never reassigned, with notifyDataSetChanged called afterwards.
	 */
	private HomepageAdapter2 adapter;
	private RelativeLayout headLayout;
	KefuEnter kefuEnter;
	/**
	 * Holds the last model from the network; onCreateView uses a local variable of the same name
	 * for the cached model, so this field stays null until the first response.
	 */
	private HomepageModel homepageModel;
	/**
	 * Installed games; refilled in loadHomepage, enriched and narrowed by addLocalGames, and read
	 * again by onExpandChanged.
	 */
	private List<GameInfo> gameInfos = new ArrayList<>();
	// 首页listview数据
	private List<HomeItem> items = new ArrayList<>();
	/**
	 * Staging list for a rebuild; items is only replaced once every add step has run, so an
	 * exception thrown inside those steps leaves the visible rows unchanged.
	 */
	private List<HomeItem> newItems = new ArrayList<>();
	/**
	 * The TYPE_BANNER row holds this same list object, which is why the ad banner appended in
	 * onSuccess can appear inside the head slider.
	 */
	private List<BannerByTagModel> headBanners = new ArrayList<>();
	private List<BannerByTagModel> pendingBanners = new ArrayList<>();
	private List<BannerByTagModel> middleBanners = new ArrayList<>();

	boolean loaded = false;
	/**
	 * Tracks exactly the local-game rows currently in items, so onExpandChanged can remove them
	 * with removeAll before adding the new set.
	 */
	private List<HomeItem> gameItems = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_new_mygame, container,
				false);
		headLayout = (RelativeLayout) v.findViewById(R.id.layout_head);
		messageImage = (ImageView) v.findViewById(R.id.img_message);
		searchImage = (ImageView) v.findViewById(R.id.img_search);
		searchTipText = (TextView) v.findViewById(R.id.txt_search_tip);
		// The stored hint is used only when it has non-empty text; otherwise the fixed string
		// resource is shown.
		GameSearchTextAndUrl searchTextAndUrl = SharedPrefs
				.getGameSearchTextUrl();
		if (searchTextAndUrl != null && searchTextAndUrl.text != null
				&& !searchTextAndUrl.text.equals("")) {
			searchTipText.setText(searchTextAndUrl.text);
		} else {
			searchTipText.setText(R.string.please_input_game_name);
		}

		searchTipText.setOnClickListener(this);
		msgNumText = (TextView) v.findViewById(R.id.txt_msg_num);
		// Shows the stored unread count immediately, before any network call.
		int msgNum = SharedPrefs.getUnreadMsgCount();
		setMsgNum(msgNum);
		messageImage.setOnClickListener(this);
		searchImage.setOnClickListener(this);
		// 客服联系方式

		contactServiceImage = (SimpleDraweeView) v
				.findViewById(R.id.img_contact_service);
		// The contact entry is shown only when preferences hold one; the image URI is set only for
		// a non-empty URL, and clicks go to SkipUrlClickListener.
		kefuEnter = SharedPrefs.getKefuEnter();
		if (kefuEnter != null) {
			contactServiceImage.setVisibility(View.VISIBLE);
			if (kefuEnter.getImg_url() != null
					&& !kefuEnter.getImg_url().equals("")) {

				Uri uri = Uri.parse(kefuEnter.getImg_url());
				contactServiceImage.setImageURI(uri);
			}

			contactServiceImage.setOnClickListener(new SkipUrlClickListener(
					NewMyGameFragment.this));
		} else {
			contactServiceImage.setVisibility(View.GONE);
		}

		pullToRefreshListView = (PullToRefreshMyListView) v
				.findViewById(R.id.mylistview_pull_refresh_list);
		pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
		// Only pulling from the top refreshes; every finish path sets this mode again.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshListView
				.setOnRefreshListener(new RefreshListener(NewMyGameFragment.this));

		listView = pullToRefreshListView.getRefreshableView();
		// A colour-0 drawable makes list selection invisible.
		listView.setSelector(new ColorDrawable(0));
		adapter = new HomepageAdapter2(getActivity(), items, listView,
				headLayout, this, this);
		listView.setAdapter(adapter);
		// add local games
		gameInfos.addAll(GameInfoUtil
				.getLocalGames(getActivity()));
		// A cached model renders right away; without one a loading indicator shows until the
		// response. Either way loadHomepage runs next.
		HomepageModel homepageModel = GameCache.getHomepageModel();
		if (homepageModel != null) {
			buildHomepageItems(homepageModel);
		} else {
			showLoading();
		}
		loadHomepage();
		return v;
	}

	/**
	 * Rereads installed games on every call, so installs and removals since the last load change
	 * the request. Game ids and package names go out as two lists in the same order. The answer
	 * comes to onSuccess under AppApi.HOME_PAGE, or to onError.
	 */
	final void loadHomepage() {
		List<String> gameIdList = new ArrayList<String>();
		List<String> pkgNameList = new ArrayList<String>();
		gameInfos.clear();
		gameInfos.addAll(GameInfoUtil
				.getLocalGames(getActivity()));
		if (gameInfos != null && gameInfos.size() > 0) {
			for (GameInfo gameInfo : gameInfos) {
				gameIdList.add(gameInfo.getGameId());
				pkgNameList.add(gameInfo.getPackageName());
			}
		}

		HomepageParam param = new HomepageParam();
		param.setUid(SharedPrefs
				.getUid());
		param.setGame_ids(gameIdList);
		// Fixed tags sent with the request.
		param.setHead_slider_tag("app_index");
		param.setMiddle_slider_tag("app_homepage_middle");
		param.setPkg_code(pkgNameList);
		param.setSeller_uid(AppHelper.getShopChannelId());
		param.setText_link_tag("homepage");
		AppApi api = new AppApi(this);
		api.requestHomePage(param);
	}

	@Override
	public void onResume() {

		// Runs the refresh display once and clears the flag, so later resumes don't refresh again.
		if (needRefresh) {
			pullToRefreshListView.setRefreshing();
			needRefresh = false;
		}

		ClipboardManager cmb = (ClipboardManager) getActivity()
				.getSystemService(getActivity().CLIPBOARD_SERVICE);
		if (cmb.hasPrimaryClip()
				&& cmb.getPrimaryClipDescription().hasMimeType(
						ClipDescription.MIMETYPE_TEXT_PLAIN)) {
			ClipData cd = cmb.getPrimaryClip();
			ClipData.Item item = cd.getItemAt(0);
			if (item.getText() != null) {
				String s = item.getText().toString();
				// Example: "ab$#X12#$c" gives indexOf("$#") = 2, so start = 4, and end = 7, so the
				// code is "X12". A missing "$#" gives start = -1 + 2 = 1. "$##$" gives start = end
				// = 2 and is rejected.
				int start = s.indexOf("$#") + 2;
				int end = s.indexOf("#$");
				// start > 1 only when the "$#" marker was found
				if (start > 1 && start < end) {
					// The clipboard is emptied before the request, so the same code is not parsed
					// again on the next resume.
					cmb.setPrimaryClip(ClipData.newPlainText("", ""));

					String code = s.substring(start, end);

					ParseCodeParam param = new ParseCodeParam();
					param.setCode(code);
					// Uses parseCodeCallback instead of this fragment, so the parse result never
					// passes through onSuccess's tag switch.
					AppApi api = new AppApi(parseCodeCallback);
					api.requestParseCode(param);
				}
			}
		}
		super.onResume();
	}

	/**
	 * Example: 150 shows "99+", 5 shows "5", and 0 or a negative value hides the badge. The null
	 * check covers calls made before onCreateView has bound the view.
	 */
	public void setMsgNum(int msgNum) {
		if (msgNumText != null) {
			if (msgNum > 0) {
				if (msgNum > 99) {
					msgNumText.setText("99+");
				} else {
					msgNumText.setText(msgNum + "");
				}

				msgNumText.setVisibility(View.VISIBLE);
			} else {
				msgNumText.setVisibility(View.GONE);
			}
		}
	}

	public void refreshMsgNum() {
		// Only asks for a new count when a login token is stored.
		if (!TextUtils.isEmpty(SharedPrefs.getToken()))
			MessageCountHelper.getInstance().updateMsgNum(msgNumText);
	}

	@Override
	public void onDestroy() {
		// Stops the text-link broadcast timer. adapter is null if the view was never made.
		if (adapter != null) {
			adapter.stopBroadcastTimer();
		}
		super.onDestroy();
	}

	@Override
	public void onRequestFinished(int tag, Object... paramsObj) {
		hideLoading();
		pullToRefreshListView.onRefreshComplete();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

	}

	@Override
	public void onError(int tag, Exception error, Object... paramsObj) {
		hideLoading();
		pullToRefreshListView.onRefreshComplete();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		AppHelper.showToast(error.getMessage());

	}

	@Override
	public void onSuccess(int tag, Object data, Object... paramsObj)
			throws Exception {
		switch (tag) {
		case XianguoAdApi.AD_BANNER_160:
			// Turns the ad answer into a banner model and appends it to headBanners, then applies
			// the same reset-then-notify step used after a rebuild.
			XianguoAdvModel.AdInfo adInfo = (XianguoAdvModel.AdInfo) data;
			if (adInfo != null) {
				BannerByTagModel bannerByTagModel = new BannerByTagModel();
				bannerByTagModel.setImage_url(adInfo.image_url);
				bannerByTagModel.setLink(adInfo.click_url);
				bannerByTagModel.setName("xianguo");
				headBanners.add(bannerByTagModel);
				adapter.setBannerReady(false);
				adapter.notifyDataSetChanged();
			}

			break;
		case AppApi.HOME_PAGE:
			hideLoading();
			pullToRefreshListView.onRefreshComplete();
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			if (data != null) {
				homepageModel = (HomepageModel) data;
				// A null answer keeps the rows already shown, cached or from an earlier load.
				buildHomepageItems(homepageModel);
			}

			// A new ad is requested after every homepage success while the config switch is
			// positive. addHeadSlider clears headBanners first whenever the server sends sliders,
			// so the earlier ad is dropped before the new one arrives.
			if (SharedPrefs.getAppConfig().adv_switch_banner > 0) {
				XianguoAdApi xianguoAdApi = new XianguoAdApi(this);
				xianguoAdApi.requestMediumBannerAd();
			}

			break;
		default:
			break;
		}

	}

	/**
	 * The order of the add calls sets the order rows are appended to newItems before sortItems
	 * runs. The download flag is also saved to preferences here. Any exception is caught and
	 * printed, so a bad model does not crash the fragment.
	 */
	private void buildHomepageItems(HomepageModel homepageModel) {
		try {
			headLayout.setVisibility(View.VISIBLE);
			SharedPrefs.setDownloadSwitch(homepageModel.is_show_download());
			newItems.clear();
			addHeadSlider(homepageModel);
			addAdBanner(homepageModel.getApp_index_head_ad());
			addAdGrid(homepageModel.getApp_index_nav());
			if (homepageModel.is_show_download()) {
				addDownloadSwitch(homepageModel);
			}
			addTextLinks(homepageModel);
			addLocalGames(homepageModel);

			addSliderSection(homepageModel.getApp_index_topic());

			addBannerSection(homepageModel.getApp_index_text_nav());

			addNewRank(homepageModel);
			addHotRank(homepageModel);
			addMiddleSlider(homepageModel);

			addBottomSpacer();
			items.clear();
			items.addAll(newItems);
			sortItems();

			// The adapter gets only local games that have a non-empty download URL.
			adapter.setLocalGames(filterDownloadable(homepageModel
					.getLocal_game_info()));
			adapter.setBannerReady(false);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addBannerSection(List<BannerByTagModel> bannerList) {
		// All banners go into one TYPE_BANNER_FOUR row; a null or empty list adds nothing.
		if (bannerList != null && bannerList.size() > 0) {
			HomeItem item2 = new HomeItem();
			item2.setType(HomepageAdapter2.TYPE_BANNER_FOUR);
			item2.setData(bannerList);
			newItems.add(item2);
		}
	}

	private void addSliderSection(List<BannerByTagModel> bannerList) {
		// Needs at least two banners, so a topic list with a single entry adds no row.
		if (bannerList != null && bannerList.size() > 1) {
			HomeItem item = new HomeItem();
			item.setType(HomepageAdapter2.TYPE_BANNER_THREE);
			item.setData(bannerList);
			newItems.add(item);
		}
	}

	private void addAdBanner(BannerByTagModel adBanner) {
		// A missing head ad simply adds no row.
		if (adBanner != null) {
			HomeItem item = new HomeItem();
			item.setType(HomepageAdapter2.TYPE_SECOND_BANNER);
			item.setData(adBanner);
			newItems.add(item);
		}
	}

	/**
	 * Never returns null: a null input gives an empty list, and entries with a null or empty
	 * download URL are skipped.
	 */
	private List<HomepageModel.LocalGame> filterDownloadable(List<HomepageModel.LocalGame> localGames) {

		List<HomepageModel.LocalGame> list = new ArrayList<HomepageModel.LocalGame>();
		if (localGames == null) {
			return list;
		}
		for (HomepageModel.LocalGame g : localGames) {
			if (g.getDownload_url() != null && !g.getDownload_url().equals("")) {
				list.add(g);
			}
		}
		return list;
	}

	/**
	 * Always appended, even when no other section exists, with an empty string as data.
	 */
	private void addBottomSpacer() {
		HomeItem item = new HomeItem();
		item.setType(HomepageAdapter2.TYPE_VERIFICATION);
		item.setData("");
		newItems.add(item);
	}

	private void addMiddleSlider(HomepageModel homepageModel) {
		if (homepageModel.getMiddle_slider_list() != null
				&& homepageModel.getMiddle_slider_list().size() > 0) {
			// A new list per build, so the row from the previous build keeps its own list.
			middleBanners = new ArrayList<>();
			middleBanners.clear();
			middleBanners.addAll(homepageModel.getMiddle_slider_list());

			HomeItem item = new HomeItem();
			item.setType(HomepageAdapter2.TYPE_BANNER_VIEW);
			item.setData(middleBanners);
			newItems.add(item);
		}
	}

	// 添加热门游戏
	private void addHotRank(HomepageModel homepageModel) {
		// Example: three hot games give a head row, three game rows with pos 1, 2 and 3 from
		// indexOf + 1, and a more row, five rows in all.
		if (homepageModel.getHot_game_rank_list() != null
				&& homepageModel.getHot_game_rank_list().size() > 0) {
			HomeItem item = new HomeItem();
			item.setType(HomepageAdapter2.TYPE_HOT_HEAD);
			item.setData("");
			newItems.add(item);
			adapter.setDownloadEnabled(homepageModel.is_show_download());
			for (HomepageModel.NewAndHotGame g : homepageModel.getHot_game_rank_list()) {
				HomeItem item2 = new HomeItem();
				item2.setType(HomepageAdapter2.TYPE_NEW_HOT_ALT);
				g.setPos(homepageModel.getHot_game_rank_list().indexOf(g) + 1);
				item2.setData(g);
				newItems.add(item2);
			}
			HomeItem footer = new HomeItem();
			footer.setType(HomepageAdapter2.TYPE_MORE_HOT);
			footer.setData("");
			newItems.add(footer);
		}
	}

	// 新品推荐
	private void addNewRank(HomepageModel homepageModel) {
		// Same shape as addHotRank, using TYPE_NEW_HOT rows and a TYPE_MORE_RANK footer.
		if (homepageModel.getNew_game_rank_list() != null
				&& homepageModel.getNew_game_rank_list().size() > 0) {

			HomeItem item = new HomeItem();
			item.setType(HomepageAdapter2.TYPE_NEW_GAME_HEAD);
			item.setData("");
			newItems.add(item);
			adapter.setDownloadEnabled(homepageModel.is_show_download());
			for (HomepageModel.NewAndHotGame g : homepageModel.getNew_game_rank_list()) {
				HomeItem item2 = new HomeItem();
				item2.setType(HomepageAdapter2.TYPE_NEW_HOT);
				g.setPos(homepageModel.getNew_game_rank_list().indexOf(g) + 1);
				item2.setData(g);
				newItems.add(item2);
			}
			HomeItem footer = new HomeItem();
			footer.setType(HomepageAdapter2.TYPE_MORE_RANK);
			footer.setData("");
			newItems.add(footer);
		}

	}

	private void addLocalGames(HomepageModel homepageModel) {
		// Example: installed A, B and C, and the server sends info for C then A. A and C are
		// enriched, keepLocalGames leaves [C, A] in server order and B is dropped. If the server
		// sends no local info, every installed game is kept without enrichment.
		if (gameInfos != null && gameInfos.size() > 0) {
			if (homepageModel.getLocal_game_info() != null
					&& homepageModel.getLocal_game_info().size() > 0) {
				for (HomepageModel.LocalGame localGame : homepageModel.getLocal_game_info()) {
					for (GameInfo gameInfo : gameInfos) {
						if (localGame.getGame_id().equals(gameInfo.getGameId())) {
							gameInfo.setAccount_total_count(localGame
									.getAccount_total_count());// 设置数据
							gameInfo.setActivitie_icon(localGame
									.getActivitie_icon());
							gameInfo.setActivitie_type_name(localGame
									.getActivitie_type_name());
							gameInfo.setRech_highest_discount(localGame
									.getRech_highest_discount());
							gameInfo.setSd_highest_discount(localGame
									.getSd_highest_discount());
							gameInfo.setSd_total_count(localGame
									.getSd_total_count());
							gameInfo.setGift_total_count(localGame
									.getGift_total_count());
							gameInfo.setCoupon_num(localGame.getCoupon_num());
							break;
						}
					}

				}
				keepLocalGames(homepageModel.getLocal_game_info());
			}
			// Each game's image is set from GameInfoUtil.saveGameIcon for its package name,
			// replacing any earlier value.
			for (int i = 0; i < gameInfos.size(); i++) {
				String img_url = GameInfoUtil.saveGameIcon(gameInfos
						.get(i).getPackageName());
				gameInfos.get(i).setImg(img_url);
			}
			// header
			HomeItem header = new HomeItem();
			header.setType(HomepageAdapter2.TYPE_LOCAL_TITLE);
			// The title row carries the download flag as its data.
			header.setData(homepageModel.is_show_download());
			adapter.setLocalGameFilter(homepageModel.getLocal_game_link_txt());
			newItems.add(header);
			// The expand row appears only with two or more games; its data is the number of hidden
			// games, so three games give 2.
			if (gameInfos.size() > 1) {
				// expand button
				HomeItem changeGames = new HomeItem();
				changeGames.setType(HomepageAdapter2.TYPE_MORE_LOCAL);
				changeGames.setData(gameInfos.size() - 1);
				newItems.add(changeGames);
			}

			gameItems.clear();
			int count = 0;
			for (GameInfo g : gameInfos) {
				HomeItem item = new HomeItem();
				item.setType(HomepageAdapter2.TYPE_LOCAL_GAME);

				item.setData(g);
				newItems.add(item);
				gameItems.add(item);
				count++;
				// collapsed: only the first game is shown
				if (!adapter.isLocalExpanded() && count == 1) {
					break;
				}
			}

		}
	}

	// 保留匹配到的游戏
	private void keepLocalGames(List<HomepageModel.LocalGame> games) {
		// The result follows the server's order, and server ids with no installed game are
		// skipped.
		List<GameInfo> list = new ArrayList<>();
		for (HomepageModel.LocalGame localGame : games) {
			for (GameInfo g : gameInfos) {
				if (localGame.getGame_id().equals(g.getGameId())) {
					list.add(g);
					break;
				}
			}
		}
		gameInfos.clear();
		gameInfos.addAll(list);
	}

	// 添加标签
	private void addTextLinks(HomepageModel homepageModel) {
		// The TYPE_BROADCAST row is added only for a non-empty list; the adapter's broadcast timer
		// is stopped in onDestroy.
		if (homepageModel.getText_link_list() != null
				&& homepageModel.getText_link_list().size() > 0) {
			HomeItem item = new HomeItem();
			item.setType(HomepageAdapter2.TYPE_BROADCAST);
			item.setData(homepageModel.getText_link_list());
			newItems.add(item);
		}
	}

	// 下载推送开关
	private void addDownloadSwitch(HomepageModel homepageModel) {
		// Only called when the download flag is true, so the data stored here is always true.
		HomeItem item = new HomeItem();
		item.setType(HomepageAdapter2.TYPE_EXPRESS);
		item.setData(homepageModel.is_show_download());
		newItems.add(item);
	}

	// 添加按鈕類型的廣告
	private void addAdGrid(List<BannerByTagModel> adList) {
		if (adList != null && adList.size() > 0) {
			// Ads are packed four per row and limited to two rows, so at most eight show. Example:
			// ten ads give 10/4 + 1 = 3 sections, the loop stops at j == 2 with rows [0-3] and
			// [4-7], and ads 8 and 9 are not shown. Six ads give [0-3] and [4, 5].
			int gridSize = 4;
			int adSectionNum = adList.size() / gridSize
					+ (adList.size() % gridSize > 0 ? 1 : 0);
			int adMaxIndex = adList.size();
			int maxSectionNum = 2;
			for (int j = 0; j < adSectionNum; j++) {
				if (j == maxSectionNum) {
					break;
				}
				List<BannerByTagModel> gridList = new ArrayList<>();
				int k = j * gridSize;
				gridList.add(adList.get(k));

				int k1 = k + 1;
				if (k1 < adMaxIndex)
					gridList.add(adList.get(k1));

				int k2 = k1 + 1;
				if (k2 < adMaxIndex)
					gridList.add(adList.get(k2));

				int k3 = k2 + 1;
				if (k3 < adMaxIndex)
					gridList.add(adList.get(k3));
				HomeItem homeItem = new HomeItem();
				homeItem.setType(HomepageAdapter2.TYPE_MY_NEW_ITEM);
				homeItem.setData(gridList);
				newItems.add(homeItem);
			}
		}
	}

	// 添加广告轮播
	private void addHeadSlider(HomepageModel homepageModel) {
		if (homepageModel.getHead_slider_list() != null
				&& homepageModel.getHead_slider_list().size() > 0) {
			// Replaces the contents in place, so the list object stays the same one onSuccess
			// appends to.
			headBanners.clear();
			headBanners.addAll(homepageModel.getHead_slider_list());
			// slider
			HomeItem slider = new HomeItem();
			slider.setType(HomepageAdapter2.TYPE_BANNER);
			slider.setData(headBanners);
			newItems.add(slider);
		}
	}

	private void sortItems() {
		// Sorts items, not newItems, so it must run after items has been refilled.
		Collections.sort(items, new ProductOrderComparator(
				NewMyGameFragment.this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_message:
			// 进入消息
			if (TextUtils.isEmpty(SharedPrefs.getToken())) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				// Clears PushMsgHandler.isActivityPushShown before opening the message centre.
				PushMsgHandler.isActivityPushShown = false;
				CommonUtils.startActivityClearTop(getActivity(),
						MessageCenterActivity.class);
			}
			break;
		case R.id.txt_search_tip:
			// 搜索
			if (searchTipText.getVisibility() == View.VISIBLE) {

				startActivity(new Intent(getActivity(),
						GameSearchActivity.class));
				getActivity().overridePendingTransition(
						R.anim.a_to_b_of_in_1_for_search,
						R.anim.a_to_b_of_out_1_for_search);
			}
			break;
		case R.id.img_search:
			startActivity(new Intent(getActivity(), GameSearchActivity.class));
			getActivity().overridePendingTransition(
					R.anim.a_to_b_of_in_1_for_search,
					R.anim.a_to_b_of_out_1_for_search);
			break;
		}
	}

	@Override
	public void onExpandChanged(boolean isExpand) {
		// Old local-game rows are removed and new ones appended at the end, so sortItems must run
		// before the adapter is notified. Collapsing keeps only the first game.
		items.removeAll(gameItems);
		gameItems.clear();
		if (isExpand) {
			for (GameInfo g : gameInfos) {
				HomeItem item = new HomeItem();
				item.setType(HomepageAdapter2.TYPE_LOCAL_GAME);
				item.setData(g);
				items.add(item);
				gameItems.add(item);
			}

		} else {
			for (GameInfo g : gameInfos) {
				HomeItem item = new HomeItem();
				item.setType(HomepageAdapter2.TYPE_LOCAL_GAME);
				item.setData(g);
				items.add(item);
				gameItems.add(item);
				break;
			}
		}
		sortItems();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setTitleTransparent(boolean isTransparent) {
		// Swaps between the search tip and the search icon, and animates only on a real change of
		// visibility. The scale runs along X between 0 and 1, pivoting on the view's right edge
		// (1.0 relative to itself).
		if (isTransparent) {
			if (searchTipText.getVisibility() != View.VISIBLE) {
				searchTipText.setVisibility(View.VISIBLE);
				searchImage.setVisibility(View.GONE);
				ScaleAnimation animation = new ScaleAnimation(0.0f, 1f, 1f, 1f,
						Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 1.0f);
				animation.setFillAfter(true);
				animation.setDuration(300);
				searchTipText.setAnimation(animation);
				animation.startNow();

			}
		} else {
			if (searchTipText.getVisibility() != View.GONE) {
				searchTipText.setVisibility(View.GONE);
				searchImage.setVisibility(View.VISIBLE);
				ScaleAnimation animation = new ScaleAnimation(1.0f, 0f, 1f, 1f,
						Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 1.0f);
				animation.setFillAfter(true);
				searchTipText.setAnimation(animation);
				animation.setDuration(300);
				animation.startNow();
			}
		}
	}

	/**
	 * Callback for the clipboard code request sent in onResume.
	 */
	HttpCallback parseCodeCallback = new ShareTiebaCallback(
			this);

}
