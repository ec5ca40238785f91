package cn.fendedex.assistant.activity.profile;

import cn.fendedex.assistant.handler.AppHandler;
import cn.fendedex.assistant.handler.UpdateListener;
import cn.fendedex.assistant.handler.ViewResourceHandler;
import cn.fendedex.assistant.http.api.ClientApi;

/**
 * The update check the user starts from the about screen, off the UI thread. Being asked by
 * hand, it says so when there is nothing new and always shows the update dialog.
 */
class UpdateThread extends Thread {

    final AboutActivity activity;
    final AppHandler appHandler;
    final ViewResourceHandler viewResourceHandler;
    final UpdateListener updateListener;

    UpdateThread(AboutActivity activity, AppHandler appHandler, ViewResourceHandler viewResourceHandler, UpdateListener updateListener) {
        this.activity = activity;
        this.appHandler = appHandler;
        this.viewResourceHandler = viewResourceHandler;
        this.updateListener = updateListener;
    }

    @Override
    public void run() {
        ClientApi.checkAppUpdate(appHandler, viewResourceHandler, updateListener, true, true, false);
    }
}
