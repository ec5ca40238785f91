/*
 * Sends gift requests (grab, claim, lists, details, subscribe and unsubscribe, claim count) and
 * turns each reply into Gift objects, a GiftCodeModel, a Boolean or an int count. Each request
 * method fills a parameter object and passes it to the inherited dispatcher under one of the ids
 * below. dispatch maps that id to a private load method, which wraps the parameter in a
 * RequestParam named like "gift.get_gift_list", posts it as JSON through HttpPoster2 and reads the
 * reply's "data" field. Several load methods check AppHelper.isTokenValid first and return null
 * without posting when it fails. filterGiftGames works differently: it is static, posts on the
 * caller's thread and returns a raw JSONArray.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.entity.gift.Gift;
import cn.fendedex.assistant.http.base.BaseService;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.base.connection.HttpPoster2;
import cn.fendedex.assistant.http.base.connection.NetworkUtils;
import cn.fendedex.assistant.http.vo.model.gift.GiftCodeModel;
import cn.fendedex.assistant.http.vo.param.gift.FilterGameListParam;
import cn.fendedex.assistant.http.vo.param.gift.GameGiftListParam;
import cn.fendedex.assistant.http.vo.param.gift.GetGiftListParam;
import cn.fendedex.assistant.http.vo.param.gift.GetGiftParam;
import cn.fendedex.assistant.http.vo.param.gift.TaoGiftParam;
import cn.fendedex.assistant.http.vo.param.gift.UserBookGiftListParam;
import cn.fendedex.assistant.http.vo.param.gift.UserGiftListParam;
import cn.fendedex.assistant.http.vo.param.user.UidParam;
import cn.fendedex.assistant.util.JsonUtil;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.log.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gift requests. Each public method builds its parameter object on the calling thread and submits
 * it under its task id. dispatch later receives that same object as param[0] and runs the matching
 * load method.
 */
public class GiftApi extends BaseService{
	/**
	 * Log tag for the error that filterGiftGames reports when its request or parsing fails.
	 */
	private static final String TAG = GiftApi.class.getSimpleName();

    /**
     * These ids must stay distinct within the class, because dispatch switches on them and tasks
     * stores submitted work under them.
     */
    public static final int TAO_GIFT = 100; // 抢一个指定的礼包
    public static final int GET_GIFT = 101; // 领取指定礼包
    public static final int GIFT_LIST = 102;  // 获取礼包列表
    public static final int GIFT_DETAIL = 103;  // 获取礼包详情
    public static final int GAME_GIFT_LIST = 104;  // 获取指定游戏礼包列表
    public static final int USER_GIFT_LIST = 105; // 获取我领过的礼包列表
    public static final int SUBSCRIBE = 106; // 订阅 礼包
    public static final int UNSUBSCRIBE = 107; // 取消订阅礼包
    public static final int CHANCE_COUNT = 108; // 获取领取礼包次数
    public static final int SUBSCRIBED_GIFT_LIST = 109; // 获取我订阅的礼包列表
    public static final int MY_GIFT_DETAIL = 110;  // 获取我的礼包详情

    /**
     * The callback goes to BaseService; dispatcher, tasks and validateMessage, used throughout,
     * are inherited from it.
     */
    public GiftApi(HttpCallback callback) {
        super(callback);
    }

    /**
     * Only gift_id is sent, with no uid. loadTaoGift still checks the token before it posts.
     */
    public void taoGift(int gift_id) {
        TaoGiftParam taoGiftParam = new TaoGiftParam();
        taoGiftParam.gift_id = gift_id;
        tasks.put(TAO_GIFT, dispatcher.submit(TAO_GIFT, taoGiftParam));
    }

    public void getGift(int gift_id) {
        GetGiftParam getGiftParam = new GetGiftParam();
        // The uid is read when the request is queued, not when it runs, so the value sent is the
        // member's uid at call time.
        getGiftParam.uid = SharedPrefs.getMemberInfo().getUid();
        getGiftParam.gift_id = gift_id;
        tasks.put(GET_GIFT, dispatcher.submit(GET_GIFT, getGiftParam));
    }

    /**
     * Arguments are forwarded unchanged. A null package_code is still sent, as an explicit
     * "package_code": null, because loadGifts serializes with serializeNulls.
     */
    public void getGiftList(String package_code, int page_start, int page_limit) {
        GetGiftListParam getGiftListParam = new GetGiftListParam();
        getGiftListParam.package_code = package_code;
        getGiftListParam.page_start = page_start;
        getGiftListParam.page_limit = page_limit;
        tasks.put(GIFT_LIST, dispatcher.submit(GIFT_LIST, getGiftListParam));
    }

    /**
     * Builds the same GetGiftParam as getGift. Only the task id differs, so only the server method
     * chosen in dispatch differs ("gift.get_gift_detail" instead of "gift.get_gift").
     */
    public void getGiftDetail(int gift_id) {
        GetGiftParam getGiftParam = new GetGiftParam();
        getGiftParam.uid = SharedPrefs.getMemberInfo().getUid();
        getGiftParam.gift_id = gift_id;
        tasks.put(GIFT_DETAIL, dispatcher.submit(GIFT_DETAIL, getGiftParam));
    }

    /**
     * Same parameter shape again, routed to "gift.get_my_gift_detail" by the MY_GIFT_DETAIL id.
     */
    public void getMyGiftDetail(int gift_id) {
        GetGiftParam getGiftParam = new GetGiftParam();
        getGiftParam.uid = SharedPrefs.getMemberInfo().getUid();
        getGiftParam.gift_id = gift_id;
        tasks.put(MY_GIFT_DETAIL, dispatcher.submit(MY_GIFT_DETAIL, getGiftParam));
    }

    /**
     * Blocking search for games that have gifts; it does not go through dispatcher. Returns the
     * "content" array of the reply's data, or null when offline or when any step throws, so a
     * caller cannot tell those cases apart. It must not be called on a thread that may not do
     * network I/O.
     */
    public static JSONArray filterGiftGames(String keyword, int page_start, int page_limit) {
        JSONArray games = null;
        // When offline, a toast is shown and nothing is posted; games stays null.
        if (!NetworkUtils.isNetworkAvailable(AppContext.context)) {
            AppHelper.showToast("网络未连接，请检查网络");
        } else {
            // serializeNulls keeps null fields in the body, so a null keyword is sent as
            // "keyword": null rather than dropped.
            Gson gson = new GsonBuilder().serializeNulls().create();
            try {
                FilterGameListParam getGameParam = new FilterGameListParam();
                getGameParam.keyword = keyword;
                getGameParam.page_start = page_start;
                getGameParam.page_limit = page_limit;

                RequestParam request = new RequestParam("gift.filter_gift_game_list", getGameParam);
                // Synchronous post; the method waits here for the whole reply.
                String msg = HttpPoster2.doPost(gson.toJson(request));
                JSONObject reponseObj = new JSONObject(msg);
                // getJSONObject throws JSONException when "data" is missing or is not an object.
                // The catch below turns that into a null result.
                JSONObject data = reponseObj.getJSONObject("data");
                if(data!=null) {
                    games = data.getJSONArray("content");
                }
            } catch (Exception e) {
                // Every failure ends here, whether a network error, a reply that is not JSON or a
                // missing key. It is only logged, and the method returns null.
                Logger.error(TAG, "getFilterGameList", "获取游戏数据出现异常", e);
            }
        }
        return games;
    }

    /**
     * game_id is a String here, while gift ids elsewhere are ints; it is sent as given.
     */
    public void getGameGiftList(String game_id, int page_start, int page_limit) {
        GameGiftListParam gameGiftListParam = new GameGiftListParam();
        gameGiftListParam.game_id = game_id;
        gameGiftListParam.page_start = page_start;
        gameGiftListParam.page_limit = page_limit;
        tasks.put(GAME_GIFT_LIST, dispatcher.submit(GAME_GIFT_LIST, gameGiftListParam));
    }

    /**
     * Paging here uses start_no/page_size rather than page_start/page_limit. The values are passed
     * through unchanged.
     */
    public void getUserGiftList(int start_no, int page_size) {
        UserGiftListParam getUserGiftListParam = new UserGiftListParam();
        getUserGiftListParam.uid = SharedPrefs.getMemberInfo().getUid();
        getUserGiftListParam.start_no = start_no;
        getUserGiftListParam.page_size = page_size;
        tasks.put(USER_GIFT_LIST, dispatcher.submit(USER_GIFT_LIST, getUserGiftListParam));
    }

    public void subscribe(int gift_id) {
        GetGiftParam subscribeGiftParam = new GetGiftParam();
        subscribeGiftParam.uid = SharedPrefs.getMemberInfo().getUid();
        subscribeGiftParam.gift_id = gift_id;
        tasks.put(SUBSCRIBE, dispatcher.submit(SUBSCRIBE, subscribeGiftParam));
    }

    public void unsubscribe(int gift_id) {
        GetGiftParam unsubscribeParam = new GetGiftParam();
        unsubscribeParam.uid = SharedPrefs.getMemberInfo().getUid();
        unsubscribeParam.gift_id = gift_id;
        tasks.put(UNSUBSCRIBE, dispatcher.submit(UNSUBSCRIBE, unsubscribeParam));
    }

    /**
     * Takes the uid from SharedPrefs.getUid() rather than from the member info that the other user
     * requests read.
     */
    public void getChanceCount() {
        UidParam getChanceCountParam = new UidParam();
        getChanceCountParam.setUid(SharedPrefs.getUid());
        tasks.put(CHANCE_COUNT, dispatcher.submit(CHANCE_COUNT, getChanceCountParam));
    }

    public void getSubscribedGiftList(int start_no, int page_size) {
        UserBookGiftListParam getSubscribeGiftListParam =  new UserBookGiftListParam();
        getSubscribeGiftListParam.setUid(SharedPrefs.getUid());
        getSubscribeGiftListParam.setStart_no(start_no);
        getSubscribeGiftListParam.setPage_size(page_size);
        tasks.put(SUBSCRIBED_GIFT_LIST, dispatcher.submit(SUBSCRIBED_GIFT_LIST, getSubscribeGiftListParam));
    }

    /**
     * Runs a queued task: the switch picks the load method for taskId and passes it param[0], the
     * object given to submit. An id not listed returns null. Exceptions from the load methods pass
     * out of dispatch: network and JSON errors, a ClassCastException if param[0] has the wrong
     * type, and the server-message exceptions from loadChanceCount, loadSubscribe and
     * loadUnsubscribe.
     */
    @Override
    public Object dispatch(int taskId, Object... param) throws Exception {
        Object result = null;
        switch (taskId) {
            case TAO_GIFT:
                result = loadTaoGift(param[0]);
                break;
            case GET_GIFT:
                result = loadGiftCode(param[0]);
                break;
            case GIFT_LIST:
                result = loadGifts(param[0]);
                break;
            case GIFT_DETAIL:
                result = loadGiftDetail(param[0]);
                break;
            case GAME_GIFT_LIST:
                result = loadGameGifts(param[0]);
                break;
            case USER_GIFT_LIST:
                result = loadUserGifts(param[0]);
                break;
            case SUBSCRIBE:
                result = loadSubscribe(param[0]);
                break;
            case UNSUBSCRIBE:
                result = loadUnsubscribe(param[0]);
                break;
            case CHANCE_COUNT:
                result = loadChanceCount(param[0]);
                break;
            case SUBSCRIBED_GIFT_LIST:
                result = loadSubscribedGifts(param[0]);
                break;
            case MY_GIFT_DETAIL:
                result = loadMyGiftDetail(param[0]);
                break;
        }
        return result;
    }

    /**
     * Unlike the other list loaders, this one reads "gift_list" from data as text and parses it
     * with JsonUtil.parseList, not a "content" array. It returns null when the token is invalid or
     * validateMessage rejects the reply.
     */
    private Object loadSubscribedGifts(Object param) throws Exception {
        List<Gift> gifts = null;
        if(!AppHelper.isTokenValid()) {
            return null;
        }
        UserBookGiftListParam subscribeGiftListParam = (UserBookGiftListParam) param;
        Gson gson = new GsonBuilder().serializeNulls().create();
        RequestParam<UserBookGiftListParam> request = new RequestParam<UserBookGiftListParam>("gift.get_my_subscribe_gift_list", subscribeGiftListParam);
        String msg = HttpPoster2.doPost(gson.toJson(request));
        if(validateMessage(msg)) {
            JSONObject reponseObj = new JSONObject(msg);
            JSONObject data = reponseObj.getJSONObject("data");
            if(data!=null) {
                // getString throws if "gift_list" is absent, so a reply without the key fails
                // dispatch instead of returning an empty list.
                String giftListStr = data.getString("gift_list");
                gifts = JsonUtil.parseList(giftListStr, Gift.class);
            }
        }
        return gifts;
    }

    /**
     * Returns the number of claims left as an Integer. It makes no token check before posting.
     */
    private Object loadChanceCount(Object param) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();
        UidParam uidParam = (UidParam) param;
        RequestParam<UidParam> requestParam = new RequestParam<UidParam>("gift.get_my_chance_count", uidParam);
        String msg = HttpPoster2.doPost(gson.toJson(requestParam));
        // The reply is parsed before validation, so a body that is not JSON throws JSONException
        // here.
        JSONObject reponseObj = new JSONObject(msg);
        if (!validateMessage(msg)) {
            // A rejected reply becomes an Exception carrying the server's "msg" text, so the
            // caller sees that error instead of a count.
            String errMessage = reponseObj.getString("msg");
            throw new Exception(errMessage);
        } else {
            JSONObject data = reponseObj.getJSONObject("data");
            if(data!=null) {
                // optInt yields 0 when "count" is missing or not numeric: {"count":3} gives 3, {}
                // gives 0.
                return data.optInt("count");
            }
        }
        return 0;
    }

    /**
     * Three outcomes: null when the token is invalid, false when validateMessage rejects the
     * reply, true when data.ok is true. When data.ok is not true it throws.
     */
    private Object loadUnsubscribe(Object param) throws Exception {
        if(!AppHelper.isTokenValid()) {
            return null;
        }
        Gson gson = new GsonBuilder().serializeNulls().create();
        GetGiftParam subscribeGiftParam = (GetGiftParam) param;
        RequestParam<GetGiftParam> requestParam = new RequestParam<>("gift.unsubscribe", subscribeGiftParam);
        String msg = HttpPoster2.doPost(gson.toJson(requestParam));
        JSONObject reponseObj = new JSONObject(msg);
        if(validateMessage(msg)) {
            JSONObject data = reponseObj.getJSONObject("data");
            if (data != null) {
                // optBoolean gives false when "ok" is absent, so a missing flag is treated like
                // {"ok":false} and throws with data's "msg". {"ok":true} returns true.
                if(!data.optBoolean("ok")) {
                    throw new Exception(data.getString("msg"));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Same flow and outcomes as loadUnsubscribe; only the method name "gift.subscribe" differs.
     */
    private Object loadSubscribe(Object param) throws Exception {
        if(!AppHelper.isTokenValid()) {
            return null;
        }
        Gson gson = new GsonBuilder().serializeNulls().create();
        GetGiftParam subscribeGiftParam = (GetGiftParam) param;
        RequestParam<GetGiftParam> requestParam = new RequestParam<>("gift.subscribe", subscribeGiftParam);
        String msg = HttpPoster2.doPost(gson.toJson(requestParam));
        JSONObject reponseObj = new JSONObject(msg);
        if(validateMessage(msg)) {
            JSONObject data = reponseObj.getJSONObject("data");
            if (data != null) {
                if(!data.optBoolean("ok")) {
                    throw new Exception(data.getString("msg"));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a valid token, unlike loadGifts and loadGameGifts, which share the same "content"
     * array parsing. A reply without "content" throws rather than giving an empty list.
     */
    private Object loadUserGifts(Object param) throws Exception {
        List<Gift> gifts = null;
        if(!AppHelper.isTokenValid()) {
            return null;
        }
        Gson gson = new GsonBuilder().serializeNulls().create();
        UserGiftListParam userGiftsParam = (UserGiftListParam) param;
        RequestParam<UserGiftListParam> request = new RequestParam<UserGiftListParam>("gift.get_user_gift_list", userGiftsParam);
        String msg = HttpPoster2.doPost(gson.toJson(request));
        if(validateMessage(msg)) {
            JSONObject reponseObj = new JSONObject(msg);
            JSONObject data = reponseObj.getJSONObject("data");
            if(data!=null) {
                JSONArray giftsJson = data.getJSONArray("content");
                if(giftsJson!=null) {
                    gifts = JsonUtil.parseArray(giftsJson, Gift.class);
                }
            }
        }
        return gifts;
    }

    /**
     * No token check. The gift list for one game is read from data.content, and null is returned
     * when validation fails.
     */
    private Object loadGameGifts(Object param) throws Exception {
        List<Gift> gifts = null;
        Gson gson = new GsonBuilder().serializeNulls().create();
        GameGiftListParam gameGiftListParam = (GameGiftListParam) param;
        RequestParam<GameGiftListParam> request = new RequestParam<GameGiftListParam>("gift.get_game_gift_list", gameGiftListParam);
        String msg = HttpPoster2.doPost(gson.toJson(request));
        if(validateMessage(msg)) {
            JSONObject reponseObj = new JSONObject(msg);
            JSONObject data = reponseObj.getJSONObject("data");
            if(data!=null) {
                JSONArray giftsJson = data.getJSONArray("content");
                if(giftsJson!=null) {
                    gifts = JsonUtil.parseArray(giftsJson, Gift.class);
                }
            }
        }
        return gifts;
    }

    /**
     * No token check, even though the parameter carries a uid. The whole data value is read as
     * text and mapped to a Gift with the same Gson instance.
     */
    private Object loadGiftDetail(Object param) throws Exception {
        Gift gift = null;
        Gson gson = new GsonBuilder().serializeNulls().create();
        GetGiftParam getGiftParam = (GetGiftParam) param;
        RequestParam<GetGiftParam> request = new RequestParam<GetGiftParam>("gift.get_gift_detail", getGiftParam);
        String msg = HttpPoster2.doPost(gson.toJson(request));
        JSONObject reponseObj = new JSONObject(msg);
        if (validateMessage(msg)) {
            // getString throws when "data" is absent, so a reply that passes validation without
            // data fails the task rather than returning null.
            String detailJson = reponseObj.getString("data");
            if(detailJson!=null) {
                gift = gson.fromJson(detailJson, Gift.class);
            }
        }
        return gift;
    }

    /**
     * Mirrors loadGiftDetail with the "gift.get_my_gift_detail" method and likewise makes no token
     * check.
     */
    private Object loadMyGiftDetail(Object param) throws Exception {
        Gift gift = null;
        Gson gson = new GsonBuilder().serializeNulls().create();
        GetGiftParam getGiftParam = (GetGiftParam) param;
        RequestParam<GetGiftParam> request = new RequestParam<GetGiftParam>("gift.get_my_gift_detail", getGiftParam);
        String msg = HttpPoster2.doPost(gson.toJson(request));
        JSONObject reponseObj = new JSONObject(msg);
        if (validateMessage(msg)) {
            String detailJson = reponseObj.getString("data");
            if(detailJson!=null) {
                gift = gson.fromJson(detailJson, Gift.class);
            }
        }
        return gift;
    }

    /**
     * Public gift list with no token check; data.content is mapped element by element to Gift
     * through JsonUtil.parseArray.
     */
    private Object loadGifts(Object param) throws Exception {
        List<Gift> gifts = null;
        Gson gson = new GsonBuilder().serializeNulls().create();
        GetGiftListParam getGiftListParam = (GetGiftListParam) param;
        RequestParam<GetGiftListParam> request = new RequestParam<GetGiftListParam>("gift.get_gift_list", getGiftListParam);
        String msg = HttpPoster2.doPost(gson.toJson(request));
        if(validateMessage(msg)) {
            JSONObject reponseObj = new JSONObject(msg);
            JSONObject data = reponseObj.getJSONObject("data");
            if(data!=null) {
                JSONArray giftsJson = data.getJSONArray("content");
                if(giftsJson!=null) {
                    gifts = JsonUtil.parseArray(giftsJson, Gift.class);
                }
            }
        }
        return gifts;
    }

    /**
     * Claims a gift and maps the whole data value to a GiftCodeModel. It returns null when the
     * token is invalid or the reply is rejected.
     */
    private Object loadGiftCode(Object param) throws Exception {
        GiftCodeModel giftCodeModel = null;
        if(!AppHelper.isTokenValid()) {
            return giftCodeModel;
        }
        Gson gson = new GsonBuilder().serializeNulls().create();
        GetGiftParam getGiftParam = (GetGiftParam) param;
        RequestParam<GetGiftParam> request = new RequestParam<GetGiftParam>("gift.get_gift", getGiftParam);
        String msg = HttpPoster2.doPost(gson.toJson(request));
        JSONObject reponseObj = new JSONObject(msg);
        if (validateMessage(msg)) {
            String codeJson = reponseObj.getString("data");
            if(codeJson!=null) {
                giftCodeModel = gson.fromJson(codeJson, GiftCodeModel.class);
            }
        }
        return giftCodeModel;
    }

    /**
     * Grab request whose code arrives as the first element of data.content rather than as data
     * itself.
     */
    private Object loadTaoGift(Object param) throws Exception {
        GiftCodeModel giftCodeModel = null;
        if(!AppHelper.isTokenValid()) {
            return giftCodeModel;
        }
        Gson gson = new GsonBuilder().serializeNulls().create();
        TaoGiftParam taoGiftParam = (TaoGiftParam) param;
        RequestParam<TaoGiftParam> requestParam = new RequestParam<TaoGiftParam>("gift.tao_gift", taoGiftParam);
        String msg = HttpPoster2.doPost(gson.toJson(requestParam));
        JSONObject reponseObj = new JSONObject(msg);
        if(validateMessage(msg)) {
            JSONObject result = reponseObj.getJSONObject("data");
            if(result!=null) {
                JSONArray data = result.getJSONArray("content");

                // Only element 0 is used. An empty content array leaves the result null, the same
                // as a rejected reply.
                if(data.length()>0) {
                    giftCodeModel = gson.fromJson(data.getString(0), GiftCodeModel.class);
                }
            }
        }
        return giftCodeModel;
    }
}
