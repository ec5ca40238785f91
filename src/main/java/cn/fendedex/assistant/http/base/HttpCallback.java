package cn.fendedex.assistant.http.base;

/**
 * 请求结果回调，由TaskDispatcher在UI线程调用
 */
public interface HttpCallback {

    /**
     * 请求成功
     * @param taskId 任务号
     * @param result 返回的数据
     * @param params 提交任务时的参数
     */
    void onSuccess(int taskId, Object result, Object... params) throws Exception;

    /**
     * 请求失败
     */
    void onError(int taskId, Exception e, Object... params);

    /**
     * 请求结束，成功或失败之后调用
     */
    void onRequestFinished(int taskId, Object... params);
}
