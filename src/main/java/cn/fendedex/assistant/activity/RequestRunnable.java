/*
 * Runnable that runs an app update check through ClientApi, passing on the handler, view resource
 * handler and update listener given at construction.
 */
package cn.fendedex.assistant.activity;

import cn.fendedex.assistant.handler.AppHandler;
import cn.fendedex.assistant.handler.UpdateListener;
import cn.fendedex.assistant.handler.ViewResourceHandler;
import cn.fendedex.assistant.http.api.ClientApi;

class RequestRunnable implements Runnable {

    final MainActivity activity;

    final AppHandler handler;
    final ViewResourceHandler firstHandler;
    final UpdateListener secondHandler;

    RequestRunnable(MainActivity activity, AppHandler handler, ViewResourceHandler firstHandler, UpdateListener secondHandler) {
        this.activity = activity;

        this.handler = handler;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
    }

    @Override
    public void run() {
        // The flags false, false, true are fixed here, so every run passes the same values.
        ClientApi.checkAppUpdate(handler, firstHandler, secondHandler, false, false, true);
    }
}
