/*
 * Sends product, comment, feedback and game requests to the server in the background and turns the
 * replies into model objects. Each public request method builds or takes a parameter object and
 * submits it to the inherited dispatcher under one of the integer ids, keeping the returned task
 * in the inherited tasks store under the same id. The dispatcher later calls dispatch with that
 * id, which picks the matching private method. That method wraps the parameter with a server
 * method name in a RequestParam, posts it as JSON through HttpPoster2, and parses the reply only
 * when validateMessage accepts it. The product filter reply is also written to a file, and while
 * that file exists no further filter request is made.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.base.BaseService;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.base.connection.HttpPoster2;
import cn.fendedex.assistant.http.vo.model.product.GetGameDetailModel;
import cn.fendedex.assistant.http.vo.model.product.HotAccountProductModel;
import cn.fendedex.assistant.http.vo.model.product.MyScModel;
import cn.fendedex.assistant.http.vo.model.product.ProductFilterModel;
import cn.fendedex.assistant.http.vo.model.product.PublishTipModel;
import cn.fendedex.assistant.http.vo.model.product.TagModel;
import cn.fendedex.assistant.http.vo.param.product.GetGameDetailParam;
import cn.fendedex.assistant.http.vo.param.product.HotAccountProductParam;
import cn.fendedex.assistant.http.vo.param.product.MyScParam;
import cn.fendedex.assistant.http.vo.param.product.ProductModifyParam;
import cn.fendedex.assistant.http.vo.param.product.ProductPublishParam;
import cn.fendedex.assistant.http.vo.param.product.ProductVerifyParam;
import cn.fendedex.assistant.http.vo.param.product.PublishTipParam;
import cn.fendedex.assistant.http.vo.param.product.SubmitCommentParam;
import cn.fendedex.assistant.http.vo.param.recharge.ShopFeedParam;
import cn.fendedex.assistant.util.FileUtil;
import cn.fendedex.assistant.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductApi extends BaseService {

    /**
     * The ids used as case labels in dispatch must differ from one another, or the switch will not
     * compile; each id also keys the entry kept in tasks.
     */
    public static final int PRODUCT_FILTER_INFO = 1000; // 游戏帐号上架过滤信息
    public static final int HOT_ACCOUNT_PRODUCTS = 2000; // 热门数据接口
    public static final int PRODUCT_PUBLISH = 3000; // 商品上架
    public static final int PRODUCT_MODIFY = 4000; // 商品修改
    public static final int SHOP_FEEDBACK = 36958; // 店铺反馈
    public static final int PUBLISH_TIP = 365465487; // 上架提示
    public static final int MY_SC_ACCOUNT_LIST = 354456684; // 我的SC帐号列表
    public static final int COMMENT_TAGS = 5000; // 评价标签
    public static final int SUBMIT_COMMENT = 6000; // 提交评价
    public static final int GAME_DETAIL = 889965; // 获取游戏详情

    public ProductApi(HttpCallback callback) {
        super(callback);
    }

    // 获取游戏详情
    public void requestGameDetail(String gameId) {
        GetGameDetailParam param = new GetGameDetailParam();
        param.setGame_id(gameId);
        tasks.put(GAME_DETAIL, dispatcher.submit(GAME_DETAIL, param));
    }

    // 我的SC帐号列表
    public void requestMyScAccounts(MyScParam param) {
        tasks.put(MY_SC_ACCOUNT_LIST, dispatcher.submit(MY_SC_ACCOUNT_LIST, param));
    }

    // 请求商品过滤器，本地已缓存时不再请求
    public void requestProductFilter() {
        // This path must match the one fetchProductFilter writes to; when the file exists nothing
        // is submitted, so dispatch never runs for this call.
        File file = new File(AppContext.context.getFilesDir().getAbsolutePath() + "/json/productfilter.json");
        if (!file.exists()) {
            tasks.put(PRODUCT_FILTER_INFO, dispatcher.submit(PRODUCT_FILTER_INFO, new BaseParam()));
        }
    }

    // 热门商品
    public void requestHotAccountProducts(int quantity) {
        HotAccountProductParam param = new HotAccountProductParam();
        param.setQuantity(quantity);
        tasks.put(HOT_ACCOUNT_PRODUCTS, dispatcher.submit(HOT_ACCOUNT_PRODUCTS, param));
    }

    // 发布商品
    public void requestProductPublish(ProductPublishParam param) {
        tasks.put(PRODUCT_PUBLISH, dispatcher.submit(PRODUCT_PUBLISH, param));
    }

    // 修改商品
    public void requestProductModify(ProductModifyParam param) {
        tasks.put(PRODUCT_MODIFY, dispatcher.submit(PRODUCT_MODIFY, param));
    }

    // 店铺反馈
    public void requestShopFeedback(ShopFeedParam param) {
        tasks.put(SHOP_FEEDBACK, dispatcher.submit(SHOP_FEEDBACK, param));
    }

    // 上架提示
    public void requestPublishTip(PublishTipParam param) {
        tasks.put(PUBLISH_TIP, dispatcher.submit(PUBLISH_TIP, param));
    }

    // 获取评价标签
    public void requestProductVerify(String productId) {
        ProductVerifyParam param = new ProductVerifyParam();
        param.setProduct_id(productId);
        // Although the method name speaks of verifying, the task is submitted under COMMENT_TAGS,
        // so dispatch routes it to fetchCommentTags.
        tasks.put(COMMENT_TAGS, dispatcher.submit(COMMENT_TAGS, param));
    }

    // 提交评价
    public void requestSubmitComment(String productId, List<String> tags) {
        SubmitCommentParam param = new SubmitCommentParam();
        param.setProduct_id(productId);
        // The tag list travels inside the param, and serializeNulls in submitComment sends a null
        // list as JSON null rather than leaving the key out.
        param.setTags(tags);
        tasks.put(SUBMIT_COMMENT, dispatcher.submit(SUBMIT_COMMENT, param));
    }

    /**
     * Receives the id given to dispatcher.submit, with the parameter submitted alongside it in
     * args[0]. Each cast relies on the request method having paired that id with that parameter
     * type, and a mismatch throws ClassCastException. An id with no case label returns null.
     */
    @Override
    public Object dispatch(int threadId, Object... args) throws Exception {

        Object result = null;
        switch (threadId) {
            case GAME_DETAIL:
                result = fetchGameDetail((GetGameDetailParam) args[0]);
                break;

            case MY_SC_ACCOUNT_LIST:
                result = fetchMyScAccounts((MyScParam) args[0]);
                break;

            case PRODUCT_FILTER_INFO:
                result = fetchProductFilter((BaseParam) args[0]);
                break;

            case HOT_ACCOUNT_PRODUCTS:
                result = fetchHotAccountProducts((HotAccountProductParam) args[0]);
                break;

            case SHOP_FEEDBACK:
                result = submitShopFeedback((ShopFeedParam) args[0]);
                break;

            case PUBLISH_TIP:
                result = fetchPublishTip((PublishTipParam) args[0]);
                break;

            case COMMENT_TAGS:
                result = fetchCommentTags((ProductVerifyParam) args[0]);
                break;

            case SUBMIT_COMMENT:
                result = submitComment((SubmitCommentParam) args[0]);
                break;
        }

        return result;
    }

    private GetGameDetailModel fetchGameDetail(GetGameDetailParam param) throws Exception {

        // serializeNulls makes Gson write null fields of the parameter as JSON null instead of
        // omitting them; the same instance then parses the reply.
        Gson gson = new GsonBuilder().serializeNulls().create();
        // RequestParam pairs the server method name with the parameter, and the resulting JSON is
        // the whole body handed to HttpPoster2.
        String reqJson = gson.toJson(new RequestParam("game.detail", param));
        String data = HttpPoster2.doPost(reqJson);

        // Only a reply accepted by validateMessage is parsed; otherwise null is returned here
        // instead of an exception being thrown.
        if (validateMessage(data)) {
            JSONObject j = new JSONObject(data);
            // The data member is read as text and parsed a second time, so the model's fields map
            // to the keys inside data, not to the outer envelope.
            String dataJson = j.getString("data");
            return gson.fromJson(dataJson, GetGameDetailModel.class);
        }
        return null;
    }

    private Object submitComment(SubmitCommentParam param) throws Exception {
        Boolean result = false;
        // Without a valid token nothing is posted and null is returned, which the caller can tell
        // apart from false, meaning the reply failed validateMessage.
        if (AppHelper.isTokenValid() == false)
            return null;
        String reqJson = new GsonBuilder().serializeNulls().create()
                .toJson(new RequestParam("product.submit_comment", param));
        String data = HttpPoster2.doPost(reqJson);

        if (validateMessage(data)) {
            JSONObject j1 = new JSONObject(data);
            String dataJson = j1.getString("data");
            JSONObject j2 = new JSONObject(dataJson);
            result = j2.getBoolean("ok");
            // A server refusal becomes an exception carrying its msg text. For example, data
            // {"ok":false,"msg":"x"} throws with message x, while {"ok":true} returns true.
            if (!result)
                throw new Exception(j2.getString("msg"));
        }

        return result;
    }

    private Object fetchCommentTags(ProductVerifyParam param) throws Exception {
        List<TagModel> result = null;
        // Same token rule as submitComment: null is returned before any request.
        if (AppHelper.isTokenValid() == false)
            return null;
        String reqJson = new GsonBuilder().serializeNulls().create()
                .toJson(new RequestParam("product.get_comment_tags", param));
        String data = HttpPoster2.doPost(reqJson);
        if (validateMessage(data)) {
            JSONObject j = new JSONObject(data);
            JSONObject j1 = new JSONObject(j.getString("data"));
            // The tags sit under data.tags, and JsonUtil.parseList turns that array into the
            // TagModel list.
            JSONArray tags = j1.getJSONArray("tags");
            result = JsonUtil.parseList(tags, TagModel.class);
        }

        return result;
    }

    private List<MyScModel> fetchMyScAccounts(MyScParam param) throws Exception {
        List<MyScModel> result = null;
        // Unlike the two comment calls, this one posts without a token check; the list comes from
        // data.account_list, and the result stays null when validation fails.
        String reqJson = new GsonBuilder().serializeNulls().create()
                .toJson(new RequestParam("product.get_my_sc_account_list", param));
        String data = HttpPoster2.doPost(reqJson);
        if (validateMessage(data)) {
            JSONObject j = new JSONObject(data);
            JSONObject j1 = new JSONObject(j.getString("data"));
            JSONArray account_list = j1.getJSONArray("account_list");
            result = JsonUtil.parseList(account_list, MyScModel.class);
        }

        return result;
    }

    private PublishTipModel fetchPublishTip(PublishTipParam param) throws Exception {

        Gson gson = new GsonBuilder().serializeNulls().create();
        String reqJson = gson.toJson(new RequestParam("product.check_delay_payment", param));
        String data = HttpPoster2.doPost(reqJson);

        if (validateMessage(data)) {
            JSONObject j = new JSONObject(data);
            String dataJson = j.getString("data");
            return gson.fromJson(dataJson, PublishTipModel.class);
        }
        return null;
    }

    private boolean submitShopFeedback(ShopFeedParam param) throws Exception {

        boolean ok = false;

        Gson gson = new GsonBuilder().serializeNulls().create();
        String reqJson = gson.toJson(new RequestParam("other.shop_feedback", param));
        String data = HttpPoster2.doPost(reqJson);

        if (validateMessage(data)) {
            JSONObject j = new JSONObject(data);
            String dataJson = j.getString("data");
            JSONObject j2 = new JSONObject(dataJson);
            // ok stays false when validation fails, and a false ok from the server is returned as
            // is rather than thrown as submitComment does.
            ok = j2.getBoolean("ok");
        }
        return ok;
    }

    private ProductFilterModel fetchProductFilter(BaseParam param) throws Exception {
        ProductFilterModel model = null;
        Gson gson = new GsonBuilder().serializeNulls().create();
        String reqJson = gson
                .toJson(new RequestParam("product.get_account_product_filter_info", param));
        String data = HttpPoster2.doPost(reqJson);

        if (validateMessage(data)) {

            JSONObject j = new JSONObject(data);
            String dataJson = j.getString("data");
            // The model is parsed before the cache is written, so the caller receives it even when
            // writing the file fails.
            model = gson.fromJson(dataJson, ProductFilterModel.class);

            // 缓存到本地文件
            File dir = new File(AppContext.context.getFilesDir().getAbsolutePath() + "/json");
            // Creates the json directory under the app's files directory on first use; the boolean
            // result of mkdirs is not checked.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir.getAbsolutePath() + "/productfilter.json");
            // The write has its own try, so a storage error is only printed and never replaces the
            // returned model. The cached text is the inner data member, which is the same text
            // parsed into the model above.
            try {
                FileUtil.writeBytes(dataJson.getBytes(), file.getAbsolutePath(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    private HotAccountProductModel fetchHotAccountProducts(HotAccountProductParam param)
            throws Exception {

        Gson gson = new GsonBuilder().serializeNulls().create();
        String reqJson = gson.toJson(new RequestParam("product.get_hot_account_product_list", param));
        String data = HttpPoster2.doPost(reqJson);

        if (validateMessage(data)) {
            JSONObject j = new JSONObject(data);
            String dataJson = j.getString("data");
            return gson.fromJson(dataJson,
                    HotAccountProductModel.class);
        }
        return null;
    }

}
