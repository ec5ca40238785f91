/*
 * TaskDispatcher runs dispatch off the UI thread, and a thrown exception reaches onError.
 */
package cn.fendedex.assistant.http.base;

/**
 * 在后台线程执行任务
 */
public interface ResponseHandler {

    Object dispatch(int taskId, Object... params) throws Exception;
}
