/*
 * Wraps a TaskDispatcher built from the subclass itself and the given callback, keeps task
 * completion sources by integer id for completeTask to hand over, and checks server replies in
 * validateMessage, which broadcasts a token-expired intent for codes 500 to 599 and turns any
 * non-zero code into an exception.
 */
package cn.fendedex.assistant.http.base;

import android.content.Intent;

import bolts.Task;

import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.http.base.HttpCallback;
import cn.fendedex.assistant.http.base.ResponseHandler;
import cn.fendedex.assistant.http.base.TaskDispatcher;
import cn.fendedex.assistant.util.log.Logger;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseService implements ResponseHandler {
    public TaskDispatcher dispatcher;
    public HashMap<Integer,Task.TaskCompletionSource> tasks = new HashMap<Integer,Task.TaskCompletionSource>();

    public BaseService(HttpCallback callback){
        this.dispatcher = new TaskDispatcher(this,callback);
    }

    public boolean completeTask(int id) {
        // An id with no entry gives null, and that null is passed to dispatch as is.
        Task.TaskCompletionSource task = tasks.get(id);
        return this.dispatcher.dispatch(task);
    }

    public final static int SERVER_ERROR_MIN = 500;
    public final static int SERVER_ERROR_MAX = 599;

    /**
     * 校验服务端返回的消息：内容为空返回false，code为0返回true，否则直接抛出异常
     */
    public static boolean validateMessage(String response) throws Exception {
        // Only the exact empty string is tested untrimmed; whitespace-only text is not caught here
        // and fails in the JSONObject parse, which throws.
        if (response == null || "".equals(response) || response.trim().equals("{}")
                || response.trim().equals("[]")) {
            return false;
        }
        JSONObject root = new JSONObject(response);
        int status = root.getInt("code");
        // The broadcast comes before the status check, so code 503 both sends the intent and then
        // throws with msg.
        if(status>=SERVER_ERROR_MIN&&status<=SERVER_ERROR_MAX){
            // token已经过期
            Intent intent=new Intent("cn.fendedex.assistant.action.TOKEN_EXPIRED");
            if(AppContext.context!=null)
                 AppContext.context.sendBroadcast(intent);
        }

        String msg = root.getString("msg");
        String data = root.optString("data", "");

        if (status != 0) {
            Logger.error("BaseService","validateMessage",msg);
            throw new Exception(msg);
        }

        return true;
    }

}
