/*
 * Builds the game purchase list as one flat list of section headers and game rows: a "bought"
 * section from stored purchase history, a HOT section, then one section per letter. Game data
 * comes from GameCache through filterAvailableGames, which drops games with nothing for sale.
 * loadItems turns that data into GameListItems, and refresh rebuilds them and redraws. The adapter
 * holds the items list itself, so a rebuild changes that list in place. A tags request sent from
 * initViews later updates the adapter through onSuccess.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseFragment;
import cn.fendedex.assistant.activity.game.adapter.GameListAdapter;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.entity.game.GameListItem;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.http.vo.model.game.GameListTagsModel;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.Sidebar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomePageBuyFragment extends BaseFragment implements HttpCallback {
	/**
	 * Stored in onAttach, which runs before initViews, where the adapter is built with it.
	 */
	Activity activity;
	ListView listView;
	private Sidebar sidebar;
	private EditText searchEdit;
	private List<GameListItem> items;
	private GameListAdapter adapter;
	private Gson gson;

	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_homepage_buy, container, false);

		initViews(contentView);

		return contentView;
	}

	protected void initViews(View contentView) {
		
		contentView.findViewById(R.id.image_kefu).setOnClickListener(new BuyFragmentShareClickListener(this));
		
		searchEdit = (EditText) contentView.findViewById(R.id.search_keyword_edit);
		searchEdit.setOnClickListener(new GameSearchClickListener(this));

		listView = (ListView) contentView.findViewById(R.id.list);
		sidebar = (Sidebar) contentView.findViewById(R.id.sidebar);
		sidebar.setListView(listView);

		// Must exist before loadItems appends to it and before the adapter is created around it.
		items = new ArrayList<>();
		loadItems(true);

		listView.setOnItemClickListener(new GameItemClickListener(this));

		registerForContextMenu(listView);

		listView.setFastScrollEnabled(false);
		// Gets the same items list that loadItems fills, so refresh only needs
		// notifyDataSetChanged afterwards.
		adapter = new GameListAdapter(activity, 0, items, null);
		listView.setAdapter(adapter);

		GameApi gameApi = new GameApi(this);
		// Tags arrive later through onSuccess and are applied to the adapter then.
		gameApi.requestGameListTags("gamelist_wym");
	}

	public void loadItems(boolean refresh) {
		// With refresh false, rows are appended; linePos restarts at 0 on each call, so
		// listPosition matches the list index only after a clear.
		if (refresh) {
			items.clear();
		}
		AllGameModel allGameModel = filterAvailableGames();
		List<String> ok_alphabet = allGameModel.getOk_alphabet();
		Map<String, List<Game>> game_list = allGameModel.getGame_list();
		// If the filtered model lacks either part, the list stays as cleared, without even the
		// bought section.
		if(ok_alphabet == null || game_list == null) {
			return;
		}

		gson = new GsonBuilder().create();

		GameListItem item;
		String str;
		int linePos = 0;

		//已购买的游戏
		String str1 = SharedPrefs.getGameBoughtHistory();
		// Gson needs the generic element type from the type token to turn the stored JSON into
		// Game objects; a null or empty result falls to the placeholder row below.
		Type listType = new GameListTypeToken(this).getType();
		List<Game> gamesBought = gson.fromJson(str1, listType);

		// sectionPosition counts the headers before a row, and listPosition counts all rows before
		// it. With 2 bought games and 3 hot games, the hot header gets section 1 at position 3,
		// and the first letter header gets section 2 at position 7.
		int section = 0;
		str = getString(R.string.wogoumaiguode);
		// SECTION: 标签项，ITEM: 游戏项
		item = new GameListItem(GameListItem.SECTION, str);
		item.sectionPosition = section;
		item.listPosition = linePos;
		items.add(item);
		linePos++;

		if (gamesBought != null && gamesBought.size() > 0) {
			for (int i = 0; i < gamesBought.size(); i++) {
				// The cached entry comes first, so counts and discount are current; the stored
				// copy is the fallback when the cache lacks the game.
				Game g = GameCache.getGameById(gamesBought.get(i).getGame_id());
				if (g == null) {
					g = gamesBought.get(i);
				}

				item = new GameListItem(GameListItem.ITEM, g.getGame_name());
				item.sectionPosition = section;
				item.listPosition = linePos;

				item.setGameId(g.getGame_id());
				item.setGameName(g.getGame_name());
				item.setImageUrl(g.getGame_pic_url());
				item.setAccountSum(g.getAccount_product_count());
				item.setDc_product_count(g.getDc_product_count());
				item.setSc_product_count(g.getSc_product_count());
				item.setSd_product_count(g.getSd_product_count());
				item.setDiscount(g.getDiscount());
				items.add(item);

				linePos++;
			}
		} else {
			// With no purchase history, a single text row stands in, with an empty image URL and
			// no game id set.
			str = getString(R.string.zanwugoumaijilu);
			item = new GameListItem(GameListItem.ITEM, str);
			item.sectionPosition = section;
			item.listPosition = linePos;

			item.setImageUrl("");
			items.add(item);

			linePos++;
		}
		section++;

		// 添加热门游戏标签
		List<Game> games = game_list.get("HOT");
		// HOT appears only when it still has games after filtering, and only then advances the
		// section count.
		if (games != null && games.size() > 0) {
			str = getString(R.string.remen);
			item = new GameListItem(GameListItem.SECTION, str);
			item.sectionPosition = section;
			item.listPosition = linePos;
			items.add(item);
			linePos++;

			for (int i = 0; i < games.size(); i++) {
				item = new GameListItem(GameListItem.ITEM, games.get(i).getGame_name());
				item.sectionPosition = section;
				item.listPosition = linePos;

				item.setGameId(games.get(i).getGame_id());
				item.setGameName(games.get(i).getGame_name());
				item.setImageUrl(games.get(i).getGame_pic_url());
				item.setAccountSum(games.get(i).getAccount_product_count());
				item.setDc_product_count(games.get(i).getDc_product_count());
				item.setSc_product_count(games.get(i).getSc_product_count());
				item.setSd_product_count(games.get(i).getSd_product_count());
				item.setDiscount(games.get(i).getDiscount());
				items.add(item);

				linePos++;
			}
			section++;
		}

		// 添加分类游戏列表
		if (ok_alphabet != null) {
			// Letters come sorted from filterAvailableGames, and there each letter key maps to a
			// non-empty list, so the lookup below returns a list.
			for (char w = 0; w < ok_alphabet.size(); w++) {
				// 添加字母标签
				str = ok_alphabet.get(w);
				item = new GameListItem(GameListItem.SECTION, str);
				item.sectionPosition = section;
				item.listPosition = linePos;
				items.add(item);
				linePos++;

				// 添加字母标签下的列表
				games = game_list.get(str);
				for (int i = 0; i < games.size(); i++) {
					item = new GameListItem(GameListItem.ITEM, games.get(i).getGame_name());
					item.sectionPosition = section;
					item.listPosition = linePos;

					item.setGameId(games.get(i).getGame_id());
					item.setGameName(games.get(i).getGame_name());
					item.setImageUrl(games.get(i).getGame_pic_url());
					item.setAccountSum(games.get(i).getAccount_product_count());
					item.setDc_product_count(games.get(i).getDc_product_count());
					item.setSc_product_count(games.get(i).getSc_product_count());
					item.setSd_product_count(games.get(i).getSd_product_count());
					item.setDiscount(games.get(i).getDiscount());
					items.add(item);

					linePos++;
				}
				section++;
			}
		}
	}
	
	/**
	 * Rebuilds from the current cache and redraws the list.
	 */
	public void refresh() {
		loadItems(true);
		adapter.notifyDataSetChanged();
	}
	
	public AllGameModel filterAvailableGames() {
		AllGameModel allGameModel = GameCache.getAllGame();
		AllGameModel newModel = new AllGameModel();
		if(allGameModel != null) {
			Map<String, List<Game>> newGameList = new HashMap<>();
			List<String> newAlphabet = new ArrayList<String>();

			Map<String, List<Game>> oldGameList = allGameModel.getGame_list();
			Set<String> keys = oldGameList.keySet();
			for(String key : keys) {
				List<Game> oldList = oldGameList.get(key);
				List<Game> newList = new ArrayList<Game>();
				for(Game item : oldList) {
					// A game counts as available when its five product counts sum above zero; for
					// example, dc 0, sc 0, sd 0, account 2 and coin 0 give 2, so the game stays.
					int count = item.getDc_product_count()
							+ item.getSc_product_count()
							+ item.getSd_product_count()
							+ item.getAccount_product_count()
							+ item.getCoin_product_count();
					if(count > 0) {
						newList.add(item);
					}
				}

				// A letter whose games were all filtered out is dropped from both the map and the
				// alphabet; HOT stays in the map but never enters the alphabet, which is why
				// loadItems handles it separately.
				if(newList.size() > 0) {
					newGameList.put(key, newList);
					if(!key.equals("HOT")) {
						newAlphabet.add(key);
					}
				}
			}

			// Natural String order, so letters sort by character code.
			Collections.sort(newAlphabet);
			newModel.setOk_alphabet(newAlphabet);
			newModel.setGame_list(newGameList);

			Collections.sort(newModel.getOk_alphabet());
		}

		// When the cache has nothing, this model leaves this method with no alphabet and no game
		// list set.
		return newModel;
	}

	@Override
	public void onSuccess(int requestId, Object response, Object... ex) throws Exception {
		switch(requestId) {
			case GameApi.GAME_LIST_TAGS:
				// Tags are applied whenever they arrive, even after the list is built, and the
				// redraw makes them show.
				adapter.setTagsModel((GameListTagsModel)response);
				adapter.notifyDataSetChanged();

				break;
		}
	}

	@Override
	public void onError(int requestId, Exception e, Object... ex) { }

	@Override
	public void onRequestFinished(int requestId, Object... ex) { }
}
