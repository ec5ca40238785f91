/*
 * Builds one list screen from a shared list of HomeItem rows: an optional banner at index 0, a tab
 * row of game letters, up to two grid rows of games for the chosen tab, a title header, then a
 * status row or rows of hot products in pairs. onCreateView seeds the header and a loading status
 * and starts the banner, game and product requests. Their replies land in onSuccess or onError,
 * and each insertion checks the row types already at the top of the list instead of assuming which
 * reply came first.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.homepage.adapter.HomeItem;
import cn.fendedex.assistant.activity.homepage.adapter.HomeListAdapter;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.api.AppApi;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.api.ProductApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.exception.NetworkException;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.http.vo.model.other.BannerByTagModel;
import cn.fendedex.assistant.http.vo.model.product.HotAccountProductModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.widget.MyListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏账号fragment
 */
public class AccountFragment extends BaseFragment implements HomeListAdapter.TabSelectListener, HomeListAdapter.RefreshListener, HttpCallback {

	private MyListView                      listView;
	private HomeListAdapter                 adapter;
	/**
	 * Title row that the product rows follow; it is re-created and appended whenever a handler
	 * finds it missing from items.
	 */
	private HomeItem                        headerItem;
	private HomeItem                        statusItem;
	/**
	 * The same list object is handed to HomeListAdapter, so rows are changed here in place and
	 * shown after notifyDataSetChanged; the positions of banner, tab and grid rows are worked out
	 * from it, not stored.
	 */
	private List<HomeItem>                  items          = new ArrayList<HomeItem>();
	private AppApi                          gameRequest    = new AppApi(this);
	private ProductApi                      productRequest = new ProductApi(this);
	private List<BannerByTagModel>          banners        = new ArrayList<BannerByTagModel>(); // 轮播图列表数据
	private String                          selectedTab    = "HOT"; // 已选中tab
	/**
	 * Reused as the tab row's data; cleared and refilled each time the game sections are built.
	 */
	private List<String>                    alphabetKeys   = new ArrayList<String>(); // alphabet列表
	private List<HotAccountProductModel.HotAccountProduct> hotProducts    = new ArrayList<HotAccountProductModel.HotAccountProduct>(); // 热门商品列表数据
	private AllGameModel allGames      = null; // 游戏列表

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_account_home, container, false);
		listView = (MyListView) view.findViewById(R.id.listview_myaccount);
		// A fully transparent selector, so tapped rows show no highlight.
		listView.setSelector(new ColorDrawable(0));
		// The fields outlive the view, so without this a recreated view would start with the
		// previous view's rows.
		items.clear();
		adapter = new HomeListAdapter(getActivity(), items, listView, this, this);
		listView.setAdapter(adapter);

		// 热门商品header
		headerItem = new HomeItem();
		headerItem.setType(HomeListAdapter.TYPE_TITLE);
		headerItem.setData("");
		items.add(headerItem);

		// 空态item
		statusItem =  new HomeItem();
		statusItem.setType(HomeListAdapter.TYPE_STATUS);
		statusItem.setData(Integer.valueOf(HomeListAdapter.STATE_LOADING));
		// The status row always sits just after the header. STATE_LOADING is set here and again on
		// refresh.
		items.add(items.indexOf(headerItem) + 1, statusItem);
		adapter.notifyDataSetChanged();

		// The three requests start back to back; the placement checks in onSuccess handle their
		// replies in any order.
		loadBanners();
		buildGameSections();
		loadHotProducts();
		return view;
	}

	// 加载热门商品
	private void loadHotProducts() {
		productRequest.requestHotAccountProducts(20);
	}

	private void loadBanners() {
		gameRequest.requestAccountBanner();
	}

	// 构造格子数据
	private void buildGameSections() {
		// With no cached games, filterAvailableGames returns a model whose lists are null. The
		// game list is then requested, and the ALL_GAMES reply calls this method again.
		allGames = filterAvailableGames();
		if (allGames == null || allGames.getGame_list() == null || allGames.getOk_alphabet() == null) {
			new GameApi(this).requestAllGames(20);
			return;
		}
		if (alphabetKeys.size() > 0) {
			alphabetKeys.clear();
		}
		// Keeps the letters of ok_alphabet, in their order, that are also keys of game_list, e.g.
		// ok_alphabet [A, C] with keys {A, C, HOT} gives [A, C].
		if (allGames.getOk_alphabet() != null && allGames.getGame_list() != null) {
			for (String str : allGames.getOk_alphabet()) {
				for (String k : allGames.getGame_list().keySet()) {
					if (str.equals(k)) {
						alphabetKeys.add(str);
						break;
					}
				}
			}
		} else {
			return;
		}
		// filterAvailableGames leaves HOT out of ok_alphabet, so it is added last: the example
		// above becomes [A, C, HOT].
		if (!alphabetKeys.contains("HOT")) {
			alphabetKeys.add("HOT");
		}

		// 获取格子分类
		HomeItem item = new HomeItem();
		item.setType(HomeListAdapter.TYPE_TAB);
		item.setData(alphabetKeys);
		// The tab row goes first unless a banner holds index 0, in which case it goes right below
		// it; an empty list takes it at 0.
		if (items.size() > 0 && items.get(0).getType() != HomeListAdapter.TYPE_BANNER) {
			items.add(0, item);
		} else {
			items.add(items.isEmpty() ? 0 : 1, item);
		}
		// The adapter is told the current tab before the rows are built, so a rebuild keeps the
		// user's choice.
		adapter.setSelectedTab(selectedTab);
		buildSectionRows(selectedTab);
	}

	// 设置分类具体格子的数据
	private void buildSectionRows(String key) {
		// A missing or empty list for the key leaves the grid rows as they are and skips the
		// refresh.
		if (allGames.getGame_list().size() > 0 && allGames.getGame_list().get(key) != null && allGames.getGame_list().get(key).size() > 0) {
			// Rows of four, rounded up and capped at two: 6 games give 6/4 = 1 plus 1 for the
			// remainder, so 2 rows; 10 games give 3, capped to 2.
			int rowCount = allGames.getGame_list().get(key).size() / 4;
			rowCount += allGames.getGame_list().get(key).size() % 4 > 0 ? 1 : 0;
			rowCount = rowCount > 2 ? 2: rowCount;
			int itemNum = allGames.getGame_list().get(key).size();
			for (int i = 0; i < rowCount; i++) {
				int index0 = i * 4;
				int index1 = index0 + 1;
				int index2 = index1 + 1;
				int index3 = index2 + 1;
				List<Game> gameList = new ArrayList<Game>();
				gameList.add(allGames.getGame_list().get(key).get(index0));
				if (index1 < itemNum) {
					gameList.add(allGames.getGame_list().get(key).get(index1));
				}
				if (index2 < itemNum) {
					gameList.add(allGames.getGame_list().get(key).get(index2));
				}
				// The fourth slot is skipped once index3 reaches 7, so the grid holds at most
				// seven games: with 10 games, row 0 takes 0 to 3 and row 1 takes 4, 5 and 6.
				if (index3 < itemNum && index3 < 7) {
					gameList.add(allGames.getGame_list().get(key).get(index3));
				}

				HomeItem item = new HomeItem();
				item.setType(HomeListAdapter.TYPE_GAMES);
				item.setData(gameList);

				// Grid rows start at index 2 with a banner (banner, tabs) or at index 1 without
				// one. Existing TYPE_GAMES rows are overwritten, so switching tabs replaces rows
				// rather than stacking them.
				if (items.size() > 0 && items.get(0).getType() == HomeListAdapter.TYPE_BANNER) { // 有Banner
					if (i == 0) {
						if (items.size() > 2 && items.get(2).getType() == HomeListAdapter.TYPE_GAMES) {
							items.set(2, item);
						} else {
							items.add(2, item);
						}

						// Exactly four games fill one row, so an empty TYPE_GAMES row is put at
						// index 3 and the list still holds two grid rows.
						if (itemNum == 4) {
							// 添加一行空item
							HomeItem lastItem = new HomeItem();
							lastItem.setType(HomeListAdapter.TYPE_GAMES);
							lastItem.setData(new ArrayList<Object>());
							// A non-games row at index 3, such as the header, is pushed down; an
							// existing games row is replaced.
							if (items.size() > 3 && items.get(3).getType() != HomeListAdapter.TYPE_GAMES) {
								items.add(3, lastItem);
							} else if (items.size() > 3) {
									items.set(3, lastItem);
							} else {
								items.add(3, lastItem);
							}
						} else {
							// With fewer than four games only one row is built, so a second grid
							// row left by an earlier tab is removed; with five to seven, the i ==
							// 1 pass sets it instead.
							if (itemNum < 4 && items.size() > 3 && items.get(3).getType() == HomeListAdapter.TYPE_GAMES) {
								items.remove(3);
							}
						}

					} else {
						if (items.size() > 3 && items.get(3).getType() == HomeListAdapter.TYPE_GAMES) {
							items.set(3, item);
						} else {
							items.add(3, item);
						}
					}
				} else if (items.size() > 0 && items.get(0).getType() == HomeListAdapter.TYPE_TAB) { // 无Banner，有Tab
					// Same placement as the banner case, one index lower.
					if (i == 0) {
						if (items.size() > 1 && items.get(1).getType() == HomeListAdapter.TYPE_GAMES) {
							items.set(1, item);
						} else {
							items.add(1, item);
						}

						if (itemNum == 4) {
							// 添加一行空item
							HomeItem emptyItem = new HomeItem();
							emptyItem.setType(HomeListAdapter.TYPE_GAMES);
							emptyItem.setData(new ArrayList<Object>());
							if (items.size() > 2 && items.get(2).getType() == HomeListAdapter.TYPE_GAMES) {
								items.set(2, emptyItem);
							} else {
								items.add(2, emptyItem);
							}
						} else {
							if (itemNum < 4 && items.size() > 2 && items.get(2).getType() == HomeListAdapter.TYPE_GAMES) {
								items.remove(2);
							}
						}

					} else {
						if (items.size() > 2 && items.get(2).getType() == HomeListAdapter.TYPE_GAMES) {
							items.set(2, item);
						} else {
							items.add(2, item);
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestFinished(int requestID, Object... params) {
	}

	@Override
	public void onSuccess(int requestID, Object res, Object... params) throws Exception {
		switch (requestID) {
			case GameApi.ALL_GAMES: // 游戏列表
				// The reply object is not read here; the sections are rebuilt through
				// filterAvailableGames from GameCache.
				if (res != null) {
					buildGameSections();
				}
				break;
			case AppApi.BANNER_ACCOUNT: // 轮播图列表
				// The previous banners are dropped first so repeated replies do not add up.
				if (banners.size() > 0) {
					banners.clear();
				}
				banners.addAll((Collection<BannerByTagModel>) res);
				// An empty reply leaves any existing banner row in place.
				if (banners != null && banners.size() > 0) {
					HomeItem headItem = new HomeItem();
					headItem.setType(HomeListAdapter.TYPE_BANNER);
					headItem.setData(banners);

					// A new banner at index 0 shifts the tab and grid rows down by one, which is
					// why buildSectionRows checks what sits at index 0.
					if (items.size() > 0) { // 已有游戏列表
						if (items.get(0).getType() == HomeListAdapter.TYPE_BANNER) {
							items.set(0, headItem);
						} else {
							items.add(0, headItem);
						}
					} else {
						items.add(headItem);
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case ProductApi.HOT_ACCOUNT_PRODUCTS:
				// hotProducts and the old product rows are cleared here. Each reply then adds one
				// row for every pair in the new list.
				hotProducts.clear();
				// Walks backwards so removing a row does not skip the row after it.
				for (int r = items.size() - 1; r >= 0; r--) {
					if (items.get(r).getType() == HomeListAdapter.TYPE_HOT_PRODUCT) {
						items.remove(r);
					}
				}
				hotProducts.addAll(((HotAccountProductModel) res).getGoods_list());

				if (hotProducts.size() > 0) {
					// A re-created header is appended, and the product rows then follow it at the
					// end of the list.
					if (items.indexOf(headerItem) == -1) {
						headerItem = new HomeItem();
						headerItem.setType(HomeListAdapter.TYPE_TITLE);
						headerItem.setData("");
						items.add(headerItem);
					} else if (items.indexOf(statusItem) > -1) {
						items.remove(statusItem);
					}

					// Pairs rounded up: 5 products give 5/2 = 2 plus remainder 1, so 3 rows
					// holding [0,1], [2,3] and [4].
					int rowCount = hotProducts.size() / 2;
					rowCount += hotProducts.size() % 2;
					for (int i = 0; i < rowCount; i++) {
						int index0 = i * 2;
						int index1 = index0 + 1;
						List<HotAccountProductModel.HotAccountProduct> products = new ArrayList<HotAccountProductModel.HotAccountProduct>();
						products.add(hotProducts.get(index0));
						if (index1 < hotProducts.size()) { // 类型中如果有第2个就取，没有就算了
							products.add(hotProducts.get(index1));
						}

						HomeItem item = new HomeItem();
						item.setType(HomeListAdapter.TYPE_HOT_PRODUCT);
						item.setData(products);
						items.add(item);
					}
				} else {
					// An empty reply shows STATE_SOLD_OUT after the header.
					if (items.indexOf(headerItem) == -1) {
						headerItem = new HomeItem();
						headerItem.setType(HomeListAdapter.TYPE_TITLE);
						headerItem.setData("");
						items.add(headerItem);
					}
					if (items.indexOf(statusItem) > -1) {
						items.remove(statusItem);
					}
					// The new status row is appended at the end, after the header.
					statusItem = new HomeItem();
					statusItem.setType(HomeListAdapter.TYPE_STATUS);
					statusItem.setData(Integer.valueOf(HomeListAdapter.STATE_SOLD_OUT));
					items.add(statusItem);
				}
				adapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public void onError(int requestID, Exception ex, Object... params) {
		// Only hot products failures change the list. A NetworkException shows
		// STATE_NETWORK_ERROR, and any other error shows STATE_SOLD_OUT.
		switch (requestID) {
			// Both branches re-add a missing header and append a fresh status row at the end;
			// product rows from an earlier reply are not removed.
			case ProductApi.HOT_ACCOUNT_PRODUCTS:
				if (ex instanceof NetworkException) {
					if (items.indexOf(headerItem) == -1) {
						headerItem = new HomeItem();
						headerItem.setType(HomeListAdapter.TYPE_TITLE);
						headerItem.setData("");
						items.add(headerItem);
					}
					if (items.indexOf(statusItem) > -1) {
						items.remove(statusItem);
					}
					statusItem = new HomeItem();
					statusItem.setType(HomeListAdapter.TYPE_STATUS);
					statusItem.setData(Integer.valueOf(HomeListAdapter.STATE_NETWORK_ERROR));
					items.add(statusItem);
					adapter.notifyDataSetChanged();
				} else {
					if (items.indexOf(headerItem) == -1) {
						headerItem = new HomeItem();
						headerItem.setType(HomeListAdapter.TYPE_TITLE);
						headerItem.setData("");
						items.add(headerItem);
					}
					if (items.indexOf(statusItem) > -1) {
						items.remove(statusItem);
					}
					statusItem = new HomeItem();
					statusItem.setType(HomeListAdapter.TYPE_STATUS);
					statusItem.setData(Integer.valueOf(HomeListAdapter.STATE_SOLD_OUT));
					items.add(statusItem);
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	// 分类标签被点击
	@Override
	public void onTabSelected(String key) {
		// The tab is stored so a later buildGameSections restores it; allGames is already set,
		// since the tab row exists only after buildGameSections filled it.
		selectedTab = key;
		buildSectionRows(key);
	}

	// 获取有账号的游戏
	public AllGameModel filterAvailableGames() {
		// Keeps only games with account_product_count above zero and drops keys whose lists end
		// empty, e.g. {A:[g1 (0), g2 (3)], B:[g3 (0)], HOT:[g2]} gives game_list {A:[g2],
		// HOT:[g2]} and ok_alphabet [A]; the result is never null.
		AllGameModel cacheVo = GameCache.getAllGame(); // 缓存的所有游戏
		AllGameModel allGameListVO = new AllGameModel();
		Map<String, List<Game>> queryDatas = new HashMap<String, List<Game>>();
		List<String> alphabets = new ArrayList<String>();
		if (cacheVo == null || cacheVo.getGame_list() == null) {
			return allGameListVO;
		}
		Map<String, List<Game>> cacheDatas = cacheVo.getGame_list();
		for (String key : cacheDatas.keySet()) {
			List<Game> queryList = new ArrayList<Game>();
			for (Game gameVO : cacheDatas.get(key)) {
				if (gameVO.getAccount_product_count() > 0) {
					queryList.add(gameVO);
				}
			}
			if (queryList.size() > 0) {
				queryDatas.put(key, queryList);
				if (!key.equals("HOT")) {
					alphabets.add(key);
				}
			}
		}
		// HashMap key order is not fixed, so the letters are sorted in natural String order.
		Collections.sort(alphabets);
		allGameListVO.setOk_alphabet(alphabets);
		allGameListVO.setGame_list(queryDatas);
		return allGameListVO;
	}

	/**
	 * A pull refresh only reloads hot products and puts STATE_LOADING back right after the
	 * header. The banner and grid are left as they are.
	 */
	@Override
	public void onRefresh() {
		if (items.indexOf(headerItem) == -1) {
			headerItem = new HomeItem();
			headerItem.setType(HomeListAdapter.TYPE_TITLE);
			headerItem.setData("");
			items.add(headerItem);
		}
		if (items.indexOf(statusItem) > -1) {
			items.remove(statusItem);
		}
		statusItem = new HomeItem();
		statusItem.setType(HomeListAdapter.TYPE_STATUS);
		statusItem.setData(Integer.valueOf(HomeListAdapter.STATE_LOADING));
		// Unlike the empty and error paths, which append, the loading row goes right after the
		// header; old product rows stay until the next HOT_ACCOUNT_PRODUCTS reply removes them.
		items.add(items.indexOf(headerItem) + 1, statusItem);
		adapter.notifyDataSetChanged();
		loadHotProducts();
	}
}
