/*
 * Runs a ResponseHandler call on the bolts background executor and delivers the outcome to an
 * HttpCallback on the UI thread. Each submit returns its own TaskCompletionSource. That source
 * mirrors the result or error and serves as the cancel handle for dispatch. Cancelling it
 * suppresses every callback, because the continuation checks it first.
 */
package cn.fendedex.assistant.http.base;

import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

/**
 * 在后台执行ResponseHandler的任务，结果回到UI线程交给HttpCallback
 */
public class TaskDispatcher {
    private ResponseHandler handler;
    private HttpCallback callback;

    public TaskDispatcher(ResponseHandler handler, HttpCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * taskId and params pass unchanged to the handler and to each callback, which lets one
     * callback tell requests apart.
     */
    public Task.TaskCompletionSource submit(final int taskId, final Object... params) {
        final Task.TaskCompletionSource source = Task.create();
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return handler.dispatch(taskId, params);
            }
        }).continueWith(new Continuation<Object, Void>() {
            @Override
            public Void then(Task<Object> task) throws Exception {
                // 已取消的任务不再回调
                if (source.getTask().isCancelled()) {
                    return null;
                }
                if (task.isFaulted()) {
                    source.trySetError(task.getError());
                    if (callback != null) {
                        callback.onError(taskId, task.getError(), params);
                    }
                } else {
                    source.trySetResult(task.getResult());
                    if (callback != null) {
                        // An exception thrown by onSuccess is routed to onError, so one task can
                        // get both onSuccess and onError.
                        try {
                            callback.onSuccess(taskId, task.getResult(), params);
                        } catch (Exception e) {
                            callback.onError(taskId, e, params);
                        }
                    }
                }
                // Runs after either branch, including a failed onSuccess, but never for a
                // cancelled task.
                if (callback != null) {
                    callback.onRequestFinished(taskId, params);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
        return source;
    }

    /**
     * 取消未完成的任务，其结果不再回调；没有该任务或已完成时返回false
     */
    public boolean dispatch(Task.TaskCompletionSource source) {
        return source != null && source.trySetCancelled();
    }
}
