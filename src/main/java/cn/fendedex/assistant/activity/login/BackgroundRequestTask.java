/*
 * Runnable that POSTs an empty body to a URL and settles a Bolts TaskCompletionSource. The source
 * gets either the reply as text or the exception that was thrown, so callers waiting on its task
 * see one of the two.
 */
package cn.fendedex.assistant.activity.login;

import bolts.Task;

import cn.fendedex.assistant.http.base.connection.HttpConnection;

class BackgroundRequestTask implements Runnable {

    final LoginActivity activity;

    final String url;

    final Task.TaskCompletionSource completionSource;

    BackgroundRequestTask(LoginActivity activity, String url, Task.TaskCompletionSource completionSource) {
        this.activity = activity;
        this.url = url;
        this.completionSource = completionSource;
    }

    @Override
    public void run() {
        try {
            HttpConnection httpConnection = new HttpConnection();
            byte[] bytes = httpConnection.post(url, "".getBytes());
            // Bytes are decoded with the platform default charset; a null reply would throw here
            // and be reported through setError.
            completionSource.setResult(new String(bytes));
        } catch (Exception e) {
            completionSource.setError(e);
        }
    }
}
