/*
 * Caches game catalogue data in memory and in files under a "json" folder in the app's files
 * directory, and keeps short recent-game lists in SharedPrefs. The all-games model, its id-keyed
 * map and the publishable-games model load lazily from serialized files on first get, and each
 * save replaces the memory copy before writing the file. saveAllGame also rebuilds and saves the
 * id map, which getGameById and isCoinProductGame read. The equip-game, product-filter and
 * homepage data are read from disk on every call. Read or write failures are printed and turn into
 * null or empty results instead of being thrown.
 */
package cn.fendedex.assistant.util;

import android.text.TextUtils;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.entity.client.AppConfigData;
import cn.fendedex.assistant.entity.client.SdkLoginHistory;
import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.http.vo.model.game.GetGamesWithSubtypeModel;
import cn.fendedex.assistant.http.vo.model.game.SupportPublishGameModel;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;
import cn.fendedex.assistant.util.log.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 游戏信息缓存
 */
public class GameCache {

    private final static String TAG = GameCache.class.getSimpleName();

    /**
     * Evaluated when the class first loads, so AppContext.context must already be set before any
     * member here is touched; every file path below is built from it.
     */
    private final static String JSON_DIR = AppContext.context.getFilesDir().getAbsolutePath()+"/json";

    public final static String ALL_GAME_FILE = JSON_DIR + "/allgame.serializable";
    public final static String ALL_GAME_MAP_FILE = JSON_DIR + "/allgame_map.serializable";
    public final static String SUPPORT_PUBLISH_GAME_FILE = JSON_DIR + "/support_publish_game.serializable";
    public final static String HOMEPAGE_DATA_FILE = JSON_DIR + "/homepage_data.serializable";
    public final static String EQUIP_GAME_FILE = JSON_DIR + "/equip_game.json";
    /** 商品筛选信息 */
    private final static String PRODUCT_FILTER_FILE = JSON_DIR + "/productfilter.json";

    /**
     * In-memory copies filled by the getters and replaced by the save methods. Null means not
     * loaded yet or the last read failed, so the next getter call tries the file again.
     */
    private static SerializableHashMap<String, Game> allGameMapCache = null;

    private static AllGameModel allGameCache = null;

    private static SerializableHashMap<String, SupportPublishGame> supportPublishGameMapCache = null;
    private static SupportPublishGameModel supportPublishGameCache = null;


    /**
     * 所有游戏。 包含游戏名称和id
     * @return
     */
    public static AllGameModel getAllGame(){
        if(allGameCache == null){
            AllGameModel allGame = null;
            try {
                 allGame = (AllGameModel)FileUtil.readObject(ALL_GAME_FILE);
                 Logger.info(TAG, "getAllGame", "从文件加载所有游戏");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Whatever the read produced is stored, including null after a failure, which leaves
            // the next call free to retry.
            allGameCache = allGame;
        }
        return allGameCache;
    }

    /**
     * 保存所有游戏到文件
     * @param d
     */
    public static void saveAllGame(AllGameModel d){
        // The cache is set before the write, so callers see the new data even when writing the
        // file fails.
        allGameCache = d;
        try {
            FileUtil.writeObject(d, ALL_GAME_FILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "saveAllGame", "保存所有游戏到文件");

        // 保存成Map形式
        SerializableHashMap<String, Game> map = new SerializableHashMap<String, Game>();
        // Each list in game_list is flattened into one map keyed by game id. If two lists hold the
        // same id, the game iterated later overwrites the earlier one. Example: lists [A id "1"]
        // and [B id "1"] give a single entry. A null or empty model gives an empty map.
        if (d != null && d.getGame_list() != null && d.getGame_list().size() > 0) {
            Collection<List<Game>> list = d.getGame_list().values();
            Iterator<List<Game>> iterator = list.iterator();
            while (iterator.hasNext()) {
                List<Game> games = iterator.next();
                for (Game game : games) {
                    map.put(game.getGame_id(), game);
                }
            }
        }
        // Keeps the id map in step with the list; getGameById only sees games present at the last
        // save or in the stored map file.
        saveAllGameMap(map);
    }

    /**
     * 获取所有游戏的MAP集合
     */
    public static SerializableHashMap<String, Game> getAllGameMap() {
        if (allGameMapCache == null) {
            SerializableHashMap<String, Game> allGameMap = null;
            try {
                // Unchecked cast: the file is expected to hold the map written by saveAllGameMap.
                allGameMap = (SerializableHashMap<String, Game>) FileUtil.readObject(ALL_GAME_MAP_FILE);
                Logger.info(TAG, "getAllGame", "从文件加载所有游戏MAP");
            } catch (Exception e) {
                e.printStackTrace();
            }
            allGameMapCache = allGameMap;
        }
        return allGameMapCache;
    }

    /**
     * 保存所有游戏所有游戏的MAP集合
     */
    public static void saveAllGameMap(SerializableHashMap<String, Game> allGameMap) {
        allGameMapCache = allGameMap;
        try {
            FileUtil.writeObject(allGameMap, ALL_GAME_MAP_FILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "setAllGameMap", "保存所有游戏MAP到文件");
    }

    /**
     * 通过游戏ID获取游戏
     * @param gameId
     * @return
     */
    public static Game getGameById(String gameId){
        // Looks the id up in the map instead of scanning the model. Returns null when the map
        // cannot be loaded or the id is absent.
        SerializableHashMap<String, Game> map = getAllGameMap();
        if(map!=null){
            Game g = map.get(gameId);
            if(g!=null){
                return g;
            }
        }
        return null;
    }

    /**
     * 是否是游币商品的游戏
     * @param gameId
     * @return
     */
    public static boolean isCoinProductGame(String gameId) {
        Game game = getGameById(gameId);
        if(game == null){
            return false;
        }
        // An unknown id counts as not a coin game; otherwise any positive coin product count
        // qualifies.
        return game.getCoin_product_count() > 0;
    }

    /**
     * 装备游戏
     */
    public static GetGamesWithSubtypeModel getEquipGame() {
        // No memory cache: the file is read and parsed on every call. A missing or unparsable file
        // yields null.
        GetGamesWithSubtypeModel equipModel = null;
        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            equipModel = gson.fromJson(FileUtil.readText(new File(EQUIP_GAME_FILE)),
                    GetGamesWithSubtypeModel.class);
            Logger.info(TAG, "getEquipGame", "从文件加载装备游戏");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return equipModel;
    }

    /**
     * 保存装备游戏
     * @param model
     */
    public static void saveEquipGame(GetGamesWithSubtypeModel model) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String configModelJson = gson.toJson(model);
        // The json folder is created if needed before the text file is written inside it.
        File dir = new File(JSON_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(EQUIP_GAME_FILE);
        try {
            // getBytes() encodes with the platform default charset.
            FileUtil.writeBytes(configModelJson.getBytes(), file.getAbsolutePath(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "setEquipGame", "保存装备游戏到文件");
    }

    /**
     * 支持发布的游戏
     */
    public static SupportPublishGameModel getSupportPublishGame() {

        // Same lazy load as getAllGame: a failed read stores null, so the file is read again on
        // the next call.
        if (supportPublishGameCache == null) {
            SupportPublishGameModel model = null;
            try {
                model = (SupportPublishGameModel) FileUtil.readObject(SUPPORT_PUBLISH_GAME_FILE);
                Logger.info(TAG, "getSupportPublishGame", "从文件加载支持发布的游戏");
            } catch (Exception e) {
                e.printStackTrace();
            }
            supportPublishGameCache = model;
        }
        return supportPublishGameCache;
    }

    /**
     * 保存支持发布的游戏
     * @param model
     */
    public static void saveSupportPublishGame(SupportPublishGameModel model) {
        supportPublishGameCache = model;

        try {
            FileUtil.writeObject(model, SUPPORT_PUBLISH_GAME_FILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "saveSupportPublishGame", "保存支持发布的游戏到文件");

    }

    /**
     * 通过游戏ID获取支持发布游戏信息
     * @param gameId
     * @return
     */
    public static SupportPublishGame getSupportPublishGameById(String gameId){
        SupportPublishGameModel smodel = getSupportPublishGame();
        if(smodel!=null && smodel.getGame_list()!=null && smodel.getGame_list().size()>0){
            // Scans every list in the model's map and returns the first game whose id equals
            // gameId. gameId must be non-null because equals is called on it. A missing model or
            // no match yields null.
            for(List<SupportPublishGame> smap : smodel.getGame_list().values()){
                for(SupportPublishGame g : smap){
                    if(gameId.equals(g.getGame_id()))
                    return g;
                }
            }
        }

        return null;
    }


    /**
     * Parses the product filter file on every call; any failure yields null.
     */
    public static ProductFilterModel getProductFilter() {
        ProductFilterModel productFilterModel = null;
        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            productFilterModel = gson.fromJson(FileUtil.readText(new File(PRODUCT_FILTER_FILE)),
                    ProductFilterModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productFilterModel;
    }

    /**
     *  商品列表页角标图片配置
     * @param position
     * @return
     */
    public static String getProductListIconAttrImg(int position) {
        // Reads the config through SharedPrefs, while isCoinToFvGame uses AppContext.appConfig.
        AppConfigData d = SharedPrefs.getAppConfig();
        try {
            if (null != d) {
                List<String> p = d.product_list_icon_attr_imgs;
                // Example: with three images, position 2 returns the third and position 3 returns
                // "". A negative position makes get throw, which the empty catch turns into "".
                if (null != p && p.size() >= (position + 1)) {
                    return p.get(position);
                }
            }
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * 最近发布商品的游戏，保存8条
     * @param game
     */
    public static void addRecentGame8(Game game){

        // Keeps the published-games history newest first, unique by name and capped at 8, stored
        // as JSON in SharedPrefs.
        if(game!=null){
            Gson gson = new GsonBuilder().create();
            LinkedList<Game> newGames = new LinkedList<Game>();
            LinkedList<Game> oldGames = gson.fromJson(SharedPrefs.getGamePublishedHistory(),
                    new RecentGamesType().getType());
            // When nothing is stored yet, parsing gives null and the empty list is used instead.
            if (null != oldGames) {
                newGames = oldGames;
            }
           // Games with no name are not recorded, and the stored history is left untouched.
           if(!TextUtils.isEmpty(game.getGame_name())) {
               // 先检查是否有该游戏，如果有，先删除
               for (int i = 0; i < newGames.size(); i++) {
                   // Matching is by name, not id, and only the first match is removed before the
                   // game is re-added at the front.
                   if (game.getGame_name().equals(newGames.get(i).getGame_name())) {
                       newGames.remove(i);
                       break;
                   }
               }

               // 将发布的游戏添加到首个
               newGames.add(0, game);

               // 只保留8个
               int length = newGames.size();
               // Example: 8 stored games plus a new one make 9; the loop runs once with i = 9 and
               // removes index 8, leaving 8.
               for (int i = length; i > 8; i--) {
                   newGames.remove(i - 1);
               }

               SharedPrefs.setGamePublishedHistory(gson.toJson(newGames));
           }
        }

    }

    /**
     * 最近购买商品的游戏，保存5条
     * @param game
     */
    public static void addRecentGame5(Game game){
        // Same steps as addRecentGame8, but for the bought history, with its own type token and a
        // cap of 5.
        if(game!=null){
           Gson gson = new GsonBuilder().create();
           LinkedList<Game> newGames = new LinkedList<Game>();
           LinkedList<Game> oldGames = gson.fromJson(SharedPrefs.getGameBoughtHistory(),
                    new RecentGamesShortType().getType());
            if (null != oldGames) {
                newGames = oldGames;
            }
            if(!TextUtils.isEmpty(game.getGame_name())) {
                // 检查是否有该游戏，如果有，先删除
                for (int i = 0; i < newGames.size(); i++) {
                    if (game.getGame_name().equals(newGames.get(i).getGame_name())) {
                        newGames.remove(i);
                        break;
                    }
                }

                // 将最新的记录添加到首位
                newGames.add(0, game);

                // 只保留5个
                int length = newGames.size();
                // Example: 5 stored plus a new one make 6; index 5 is removed, leaving 5.
                for (int i = length; i > 5; i--) {
                    newGames.remove(i - 1);
                }

                SharedPrefs.setGameBoughtHistory(gson.toJson(newGames));
            }
        }
    }

    /**
     * 判断是否是游币兑换金额的游戏
     * @param gameId
     * @return
     */
    public static boolean isCoinToFvGame(String gameId) {
        // Reads the in-memory AppContext.appConfig. A null config or null id list gives false, and
        // each id in the list must be non-null for equals.
        if (AppContext.appConfig != null && AppContext.appConfig.coin_to_fv_gameid_list != null){
            for (String id : AppContext.appConfig.coin_to_fv_gameid_list) {
                if (id.equals(gameId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Not cached in memory: the file is read on every call, and a failure gives null.
     */
    public static HomepageModel getHomepageModel() {
        HomepageModel model = null;
        try {
            model = (HomepageModel)FileUtil.readObject(HOMEPAGE_DATA_FILE);
            Logger.info(TAG, "getHomepageModel", "从文件加载首页数据");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public static void saveHomepageModel(HomepageModel model) {
        try {
            FileUtil.writeObject(model, HOMEPAGE_DATA_FILE);
        } catch (Exception e) {
            // Besides printing, this save also reports the failure message through trackEventStub.
            AppHelper.trackEventStub("保存首页数据异常\n"+e.getMessage());
            e.printStackTrace();
        }
        Logger.info(TAG, "saveHomepageData", "首页数据存到文件");
    }

    /**
     * 登录游戏，获取游戏登录账号
     * @param game
     * @param channel_id
     * @return
     */
    public static String getLoginAccount(String game, String channel_id) {
        String account = "";
        try {
            AppConfigData configData = SharedPrefs.getAppConfig();
            // The login history is only consulted when channel_id matches the configured SDK
            // channel; otherwise "" is returned. A null config or a failed query also ends in the
            // catch and returns "".
            if (configData.sdk_channel_id.equals(channel_id)) {// 取登录SDK历史记录
                List<SdkLoginHistory> loginlist = LocalDataStore.querySdkLoginHistory(
                        game, 1);
                if (loginlist.size() > 0) {
                    // The first entry of the queried history supplies the account; a null account
                    // is normalised to "".
                    account = loginlist.get(0).getAccount();
                    if (account == null) {
                        account = "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return account;
    }
}
