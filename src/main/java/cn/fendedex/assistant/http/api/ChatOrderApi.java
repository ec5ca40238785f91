/*
 * Sends chat, online-staff and order-complaint requests to the backend through the dispatcher
 * inherited from BaseService. Each request method builds or takes a parameter object, submits it
 * under a fixed request id, and stores the returned task in tasks under that same id. dispatch
 * maps an id back to its fetch method. Each fetch method serializes a RequestParam with Gson,
 * posts it through HttpPoster2 and unwraps the response's "data" field into a model. Most fetch
 * methods check the response with validateMessage first and return null or false when it is
 * rejected.
 */
package cn.fendedex.assistant.http.api;

import cn.fendedex.assistant.http.base.BaseModel;
import cn.fendedex.assistant.http.base.BaseService;
import cn.fendedex.assistant.http.base.RequestParam;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.base.connection.HttpPoster2;
import cn.fendedex.assistant.http.vo.model.chat.MsgSendResult;
import cn.fendedex.assistant.http.vo.model.chat.SaleCustomerMsgModel;
import cn.fendedex.assistant.http.vo.model.order.MsgList;
import cn.fendedex.assistant.http.vo.model.order.OrderComplainModel;
import cn.fendedex.assistant.http.vo.param.chat.GetCustomerNumParam;
import cn.fendedex.assistant.http.vo.param.chat.SendMessageParam;
import cn.fendedex.assistant.http.vo.param.chat.UserVoteParam;
import cn.fendedex.assistant.http.vo.param.order.OrderComplainParam;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.JsonUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatOrderApi extends BaseService {

    private static final String TAG = ChatOrderApi.class.getSimpleName();

    /**
     * Request ids serve both as case labels in dispatch and as keys in tasks, so every id in this
     * class must differ from the others.
     */
    public static final int CHAT_LOG_REQUEST = 888555;

    public static final int UNREAD_MSG_REQUEST = 888556;

    public static final int SEND_MESSAGE = 888557;

    public static final int USER_VOTE = 888558;

    public static final int USER_COMPLAIN = 888559;

    public static final int USER_IS_COMPLAINED = 888560;

    public static final int ONLINE_NUM = 4585645;


    public ChatOrderApi(HttpCallback callback) {
        super(callback);
    }


    /**
     * Builds its own parameter with type 5 instead of taking one from the caller;
     * hasOnlineCustomers turns the reply into a boolean.
     */
    public void requestOnlineNum(){
        GetCustomerNumParam param=new GetCustomerNumParam();
        param.setType(5);
        tasks.put(ONLINE_NUM,dispatcher.submit(ONLINE_NUM,param));
    }

    /**
     * 请求聊天记录
     * @param param
     */
    public void requestChatLog(OrderInfoRequestParam param) {
        tasks.put(CHAT_LOG_REQUEST,dispatcher.submit(CHAT_LOG_REQUEST, param));
    }

    /**
     * 请求未读消息
     * @param param
     */
    public void requestUnreadMsgs(OrderInfoRequestParam param) {
        tasks.put(UNREAD_MSG_REQUEST, dispatcher.submit(UNREAD_MSG_REQUEST, param));
    }

    /**
     * The parameter's sign is returned inside MsgSendResult, so the caller can match the outcome
     * to the message it sent.
     */
    public void requestSendMessage(SendMessageParam param) {
        tasks.put(SEND_MESSAGE,dispatcher.submit(SEND_MESSAGE,param));
    }

    public void requestUserVote(UserVoteParam param) {
        tasks.put(USER_VOTE,dispatcher.submit(USER_VOTE,param));
    }

    public void requestComplain(OrderComplainParam param) {
        tasks.put(USER_COMPLAIN,dispatcher.submit(USER_COMPLAIN,param));
    }

    public void requestComplainStatus(OrderComplainParam param) {
        tasks.put(USER_IS_COMPLAINED,dispatcher.submit(USER_IS_COMPLAINED,param));
    }

    /**
     * Casts params[0] to the type that the matching request method submitted. An id that matches
     * no case returns null, and exceptions from posting or parsing propagate out of dispatch.
     */
    @Override
    public Object dispatch(int reqId, Object... params) throws Exception {
        Object ret=null;
        switch (reqId){
            case CHAT_LOG_REQUEST:
                ret=fetchChatLog((OrderInfoRequestParam)params[0]);
                break;
            case UNREAD_MSG_REQUEST:
                ret=fetchUnreadMsgList((OrderInfoRequestParam)params[0]);
                break;
            case SEND_MESSAGE:
                ret=sendMessage((SendMessageParam)params[0]);
                break;
            case USER_VOTE:
                ret=voteUser((UserVoteParam)params[0]);
                break;
            case USER_COMPLAIN:
                ret=fetchComplain((OrderComplainParam)params[0]);
                break;
            case USER_IS_COMPLAINED:
                ret=fetchIsComplained((OrderComplainParam)params[0]);
                break;
            case ONLINE_NUM:
                ret=hasOnlineCustomers((GetCustomerNumParam)params[0]);
                break;
        }
        return ret;
    }

    /**
     * Parses the reply without validateMessage, so a missing data or num key throws JSONException.
     * data arrives as a string and is parsed a second time. Returns true when num is above zero: a
     * num of 3 gives true, and 0 gives false.
     */
    private boolean hasOnlineCustomers(GetCustomerNumParam param) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = HttpPoster2.doPost(gson.toJson(new RequestParam("customer.online_num", param)));
        JSONObject jo = new JSONObject(json);
        String data=jo.getString("data");
        JSONObject jo2= new JSONObject(data);
        return jo2.getInt("num")>0?true:false;
    }

    /**
     * Skips validateMessage as well, and maps data straight onto BaseModel using the same
     * null-serializing Gson that built the request.
     */
    private BaseModel voteUser(UserVoteParam param) throws Exception{
        Gson gson=new GsonBuilder().serializeNulls().create();
        String json=HttpPoster2.doPost(gson.toJson(new RequestParam("sale_customer.user_vote", param)));
        JSONObject jo = new JSONObject(json);
        String data = jo.getString("data");
        return gson.fromJson(data,BaseModel.class);
    }


    /**
     * When validateMessage rejects the reply, datas stays null and bindOrderId returns null rather
     * than an empty list. Otherwise data.msg_list is parsed into MsgList entries.
     */
    private List<SaleCustomerMsgModel> fetchChatLog(OrderInfoRequestParam param) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = HttpPoster2.doPost(gson.toJson(new RequestParam("sale_customer.get_chat_log", param)));
        List<MsgList> datas=null;
        if (validateMessage(json)) {
            JSONObject jo = new JSONObject(json);
            String data = jo.getString("data");
            JSONObject jo2= new JSONObject(data);
            JSONArray msgList = jo2.getJSONArray("msg_list");
            datas = JsonUtil.parseArray(msgList, MsgList.class);
        }
        return bindOrderId(param.getOrder_id(),datas);
    }


    /**
     * Same flow as fetchChatLog with a different server method. Because it is public, it can also
     * be called directly, and then it runs synchronously on the caller's thread.
     */
    public List<SaleCustomerMsgModel> fetchUnreadMsgList(OrderInfoRequestParam param) throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = HttpPoster2.doPost(gson.toJson(new RequestParam("sale_customer.get_unread_msg_list", param)));
        List<MsgList> datas=null;
        if (validateMessage(json)) {
            JSONObject jo = new JSONObject(json);
            String data = jo.getString("data");
            JSONObject jo2= new JSONObject(data);
            JSONArray msgList = jo2.getJSONArray("msg_list");
            datas = JsonUtil.parseArray(msgList, MsgList.class);
        }
        return bindOrderId(param.getOrder_id(),datas);
    }

    /**
     * 和订单进行绑定
     * @param datas
     * @return
     */
    private List<SaleCustomerMsgModel> bindOrderId(String orderId,List<MsgList> datas) {
        List<SaleCustomerMsgModel> data_list=null;
        if (datas != null && datas.size() >0) {
            data_list=new ArrayList<>();
            for (MsgList msgl : datas) {
                String replace = msgl.getMsg().replaceAll("<br>", "\n");
                if (replace.length() == 0) {
                    continue;
                }
                SaleCustomerMsgModel msglistdb = new SaleCustomerMsgModel(msgl.getCustomer_id(),
                        msgl.getCustomer_nickname(),msgl.getUid(),msgl.getUser_nickname(),
                        msgl.getMsg_type(),replace,msgl.getMsg_time(),msgl.getMsg_id());
                msglistdb.setOrderID(orderId);
                msglistdb.setSendStatus(1);
                data_list.add(msglistdb);
            }
        }
        return data_list;
    }

    /**
     * ok is true only when validateMessage accepts the reply and data.ok is true. The sign read
     * before posting is returned in both cases, so a failed send can still be matched to its
     * message.
     */
    public MsgSendResult sendMessage(SendMessageParam param) throws Exception{
        String msg_id=param.getSign();
        Gson gson=new GsonBuilder().serializeNulls().create();
        String json=HttpPoster2.doPost(gson.toJson(new RequestParam("sale_customer.send_msg",param)));
        boolean ok = false;
        if(validateMessage(json)){
            JSONObject jo = new JSONObject(json);
            JSONObject child=jo.getJSONObject("data");
            ok=child.getBoolean("ok");
        }
        return new MsgSendResult(ok,msg_id) ;
    }

    /**
     * Returns null when validateMessage rejects the reply; otherwise data is mapped onto
     * OrderComplainModel.
     */
    private OrderComplainModel fetchComplain(OrderComplainParam param) throws Exception {
        Gson gson=new GsonBuilder().serializeNulls().create();
        String json=HttpPoster2.doPost(gson.toJson(new RequestParam("order.user_complain",param)));
        OrderComplainModel data=null;
        if(validateMessage(json)){
            JSONObject jo = new JSONObject(json);
            String childStr=jo.getString("data");
            data=gson.fromJson(childStr,OrderComplainModel.class);
        }
        return data;
    }
    /**
     * Identical to fetchComplain except that it calls order.user_is_complained; it also returns
     * null on a rejected reply.
     */
    private OrderComplainModel fetchIsComplained(OrderComplainParam param) throws Exception {
        Gson gson=new GsonBuilder().serializeNulls().create();
        String json=HttpPoster2.doPost(gson.toJson(new RequestParam("order.user_is_complained",param)));
        OrderComplainModel data=null;
        if(validateMessage(json)){
            JSONObject jo = new JSONObject(json);
            String childStr=jo.getString("data");
            data=gson.fromJson(childStr,OrderComplainModel.class);
        }
        return data;
    }


}
