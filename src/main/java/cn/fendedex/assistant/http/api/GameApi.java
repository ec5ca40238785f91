/*
 * Fetches hot games, the full game list, publishable games, tag groups, hot search keys, game
 * detail flags and the user's own games, all through the dispatcher inherited from BaseService. It
 * follows the same request id, parameter object and dispatch switch pattern as the other request
 * methods. Several fetches also store what they get. The full list and publishable games go to
 * GameCache, hot search keys go to SharedPrefs, and tag responses go to AppSettings with a 600
 * lifetime. The all-games request returns nothing to dispatch. It only refreshes GameCache, at
 * most once an hour, using a timestamp kept in the default preferences.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.BaseService;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.base.connection.HttpPoster2;
import cn.fendedex.assistant.http.vo.model.game.AccountGameModel;
import cn.fendedex.assistant.http.vo.model.game.AllGameModel;
import cn.fendedex.assistant.http.vo.model.game.GameListTagsModel;
import cn.fendedex.assistant.http.vo.model.game.HaveDetailModel;
import cn.fendedex.assistant.http.vo.model.game.HotGameModel;
import cn.fendedex.assistant.http.vo.model.game.SupportPublishGameModel;
import cn.fendedex.assistant.http.vo.model.other.HotSearchKeyModel;
import cn.fendedex.assistant.http.vo.param.game.AllGamesParam;
import cn.fendedex.assistant.http.vo.param.game.GameListTagsParam;
import cn.fendedex.assistant.http.vo.param.game.GamesParam;
import cn.fendedex.assistant.http.vo.param.game.HaveDetailParam;
import cn.fendedex.assistant.http.vo.param.user.UidParam;
import cn.fendedex.assistant.util.AppSettings;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.JsonUtil;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameApi extends BaseService {

    /**
     * Request ids serve both as dispatch case labels and as tasks keys, so each must differ from
     * the others in this class.
     */
    public final static int HOT_GAMES = 2000;

    public final static int ALL_GAMES = 3000;

    public final static int SUPPORT_PUBLISH_GAMES = 4000;

    public final static int GAME_LIST_TAGS = 565635;

    public final static int HOT_SEARCH_KEYS = 101010;

    public final static int MY_GAMES = 101011;


    public final static int HAVE_DETAIL = 36587687;

    public GameApi(HttpCallback callback) {
        super(callback);
    }


    /**
     * pageIndex is sent as the position field. The answer may come from the AppSettings cache
     * instead of the network.
     */
    public void requestGameListTags(String pageIndex){
        GameListTagsParam param=new GameListTagsParam();
        param.setPosition(pageIndex);
        tasks.put(GAME_LIST_TAGS,dispatcher.submit(GAME_LIST_TAGS,param));
    }

    /**
     * Wraps the game id in a HaveDetailParam; fetchHaveDetail maps the reply onto HaveDetailModel.
     */
    public void requestHaveDetail(String gameId){
        HaveDetailParam param=new HaveDetailParam();
        param.setGame_id(gameId);
        tasks.put(HAVE_DETAIL,dispatcher.submit(HAVE_DETAIL,param));
    }

    public void requestHotGames(int quantity) {
        GamesParam param = new GamesParam();
        param.setQuantity(quantity);
        tasks.put(HOT_GAMES,dispatcher.submit(HOT_GAMES,param));
    }


    /**
     * Submitted only for its side effect. dispatch returns null for ALL_GAMES, and the fetched
     * list ends up only in GameCache.
     */
    public void requestAllGames(int hot_game_quantity) {
        AllGamesParam param = new AllGamesParam();
        param.setHot_game_quantity(hot_game_quantity);
        tasks.put(ALL_GAMES,dispatcher.submit(ALL_GAMES,param));
    }

    /**
     * Sends an empty BaseParam; on success the reply is also written to GameCache.
     */
    public void requestSupportPublishGames(){
        BaseParam param=new BaseParam();
        tasks.put(SUPPORT_PUBLISH_GAMES,dispatcher.submit(SUPPORT_PUBLISH_GAMES,param));
    }


    public void requestHotSearchKeys() {
        BaseParam param=new BaseParam();
        tasks.put(HOT_SEARCH_KEYS,dispatcher.submit(HOT_SEARCH_KEYS,param));
    }


    /**
     * Reads the uid from SharedPrefs when the request is submitted, so the request carries
     * whichever uid was current at that moment.
     */
    public void requestMyGames(){
        UidParam param=new UidParam();
        param.setUid(SharedPrefs.getUid());
        tasks.put(MY_GAMES,dispatcher.submit(MY_GAMES,param));
    }

    /**
     * ALL_GAMES leaves ret null because updateAllGames returns nothing. Any id not listed also
     * returns null. Exceptions from posting or parsing propagate out of dispatch.
     */
    @Override
    public Object dispatch(int reqId, Object... params) throws Exception {
        Object ret=null;
        switch (reqId){
            case HOT_GAMES:
                ret=fetchHotGames((GamesParam)params[0]);
                break;
            case ALL_GAMES:
                updateAllGames((AllGamesParam)params[0]);
                break;
            case SUPPORT_PUBLISH_GAMES:
                ret=fetchSupportPublishGames((BaseParam)params[0]);
                break;
            case HOT_SEARCH_KEYS:
                ret=fetchHotSearchKeys((BaseParam)params[0]);
                break;
            case MY_GAMES:
                ret=fetchMyGames((BaseParam)params[0]);
                break;
            case GAME_LIST_TAGS:
                ret=fetchGameListTags((GameListTagsParam)params[0]);
                break;
            case HAVE_DETAIL:
                ret=fetchHaveDetail((HaveDetailParam)params[0]);
                break;
        }
        return ret;
    }

    /**
     * Returns null when validateMessage rejects the reply; otherwise data maps directly onto
     * HaveDetailModel.
     */
    private HaveDetailModel fetchHaveDetail(HaveDetailParam params) throws Exception {
        Gson gson=new GsonBuilder().serializeNulls().create();
        String json=HttpPoster2.doPost(gson.toJson(new RequestParam("game.have_detail",params)));
        HaveDetailModel data=null;
        if(validateMessage(json)){
            JSONObject jo=new JSONObject(json);
            String childStr=jo.getString("data");
            data=gson.fromJson(childStr,HaveDetailModel.class);
        }
        return data;
    }

    /**
     * Declared to return Object, but it returns the List<AccountGameModel> parsed from
     * data.game_list, or null when the reply is rejected.
     */
    private Object fetchMyGames(BaseParam params) throws Exception {
        Gson gson=new GsonBuilder().serializeNulls().create();
        String json=HttpPoster2.doPost(gson.toJson(new RequestParam("account.my_game_list",params)));
        List<AccountGameModel> data=null;
        if(validateMessage(json)){
            JSONObject jo=new JSONObject(json);
            String childStr=jo.getString("data");
            JSONObject childJo=new JSONObject(childStr);
            JSONArray ja=childJo.getJSONArray("game_list");
            data=JsonUtil.parseArray(ja,AccountGameModel.class);
        }
        return data;
    }

    /**
     * The serialized request JSON doubles as the cache key. Requests with different positions, or
     * any other differing field, therefore get separate cache entries.
     */
    private GameListTagsModel fetchGameListTags(GameListTagsParam params) throws Exception {
        Gson gson=new GsonBuilder().serializeNulls().create();
        String req_json=gson.toJson(new RequestParam("activities.get_all_tags_for_game_list",params));
        GameListTagsModel data=null;
        AppSettings util=AppSettings.getInstance(AppContext.context);
        String json=util.get(req_json);

        // cached response is reused; a fresh one is kept for 600
        if(json==null){
            // Only a reply that passes validateMessage is stored. A rejected reply returns null
            // now, and the next call posts again.
            String res_json=HttpPoster2.doPost(req_json);
            if(validateMessage(res_json)){
                JSONObject jo=new JSONObject(res_json);
                String childStr=jo.getString("data");
                data=gson.fromJson(childStr,GameListTagsModel.class);
                util.put(req_json,res_json,600);
            }
        }else{
            // Cached text is stored only after validation, so it is parsed here without another
            // validateMessage check.
            JSONObject jo=new JSONObject(json);
            String childStr=jo.getString("data");
            data=gson.fromJson(childStr,GameListTagsModel.class);
        }

        return data;
    }

    /**
     * Posts at most once per hour, since 1000*60*60 is 3,600,000 ms. For example, with last_time
     * at 1,000,000 and the current time at 2,000,000, the gap of 1,000,000 is too small and
     * nothing happens. A stored value of 0 means no earlier fetch, so the method always posts.
     */
    private void updateAllGames(AllGamesParam params) throws Exception {
        long curr_time=System.currentTimeMillis();
        long last_time=PrefsHelper.getDefaultPrefs(AppHelper.getContext()).getLong("allgame_last_update_time",0L);
        if(last_time == 0 || curr_time-last_time>1000*60*60){
            Gson gson=new GsonBuilder().serializeNulls().create();
            String json=HttpPoster2.doPost(
                    gson.toJson(new RequestParam("game.get_hot_game_and_all_game_by_alphabet",params)));
            if(validateMessage(json)){
                JSONObject jo = new JSONObject(json);
                String childJo=jo.getString("data");
                AllGameModel all_games=gson.fromJson(childJo,AllGameModel.class);
                GameCache.saveAllGame(all_games);
            }
            // The timestamp is written even when validateMessage rejects the reply, so a rejected
            // refresh still waits an hour. An exception thrown while posting or parsing skips this
            // line, so the next call tries again.
            PrefsHelper.getDefaultPrefs(AppHelper.getContext()).putLong("allgame_last_update_time",curr_time);
        }
    }

    /**
     * The quantity given to requestHotGames is sent unchanged. data.game_list is parsed into
     * HotGameModel items, or null is returned on a rejected reply.
     */
    private List<HotGameModel> fetchHotGames(GamesParam params) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = HttpPoster2.doPost(gson.toJson(new RequestParam("game.get_hot_game_list", params)));
        List<HotGameModel> data=null;
        if (validateMessage(json)) {
            JSONObject jo = new JSONObject(json);
            String child = jo.getString("data");
            JSONObject child_jo = new JSONObject(child);
            JSONArray ja = child_jo.getJSONArray("game_list");
            data = JsonUtil.parseArray(ja,HotGameModel.class);
        }
        return data;
    }

    /**
     * Every reply accepted by validateMessage is written to GameCache before the parsed model is
     * returned to dispatch.
     */
    private SupportPublishGameModel fetchSupportPublishGames(BaseParam params) throws Exception {
        Gson gson=new GsonBuilder().serializeNulls().create();
        String json=HttpPoster2.doPost(gson.toJson(new RequestParam("game.get_support_publish_gamelist",params)));
        SupportPublishGameModel data=null;
        if (validateMessage(json)) {
            JSONObject jo = new JSONObject(json);
            String child=jo.getString("data");
            data=gson.fromJson(child,SupportPublishGameModel.class);
            GameCache.saveSupportPublishGame(data);
        }
        return data;
    }

    /**
     * Only a non-empty key list overwrites the saved keys in SharedPrefs. An empty reply leaves
     * the previous keys in place but is still returned as an empty list.
     */
    private Object fetchHotSearchKeys(BaseParam req) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = HttpPoster2.doPost(gson.toJson(new RequestParam("game.hot_search_key", req)));
        List<HotSearchKeyModel> data = null;
        if (validateMessage(json)) {
            JSONObject jo = new JSONObject(json);
            String child = jo.getString("data");
            JSONObject child_jo = new JSONObject(child);
            JSONArray ja = child_jo.getJSONArray("key_list");
            data =  JsonUtil.parseArray(ja, HotSearchKeyModel.class);
            if (data != null && data.size() >0) {
                SharedPrefs.saveHotSearchKeys(data);
            }
        }
        return data;
    }

}
