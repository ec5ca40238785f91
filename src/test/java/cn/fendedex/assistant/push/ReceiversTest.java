package cn.fendedex.assistant.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.download.DialogActivity;
import cn.fendedex.assistant.activity.download.controller.DownLoadController;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.activity.login.RegisterActivity;
import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's manifest receivers: token expired, register again, network change. */
public class ReceiversTest extends StubServerTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen the app started last (from a receiver: with a new task), which must be of this class. */
    private static Intent started(Class<?> screen) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next;
    }

    @Test
    public void expiredTokenOnTheServerLogsOutAndOpensLogin() {
        // the saved token has run out on the server
        loggedInAs(10001);
        store().expireToken(SharedPrefs.getToken());
        inForeground(MainActivity.class);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the login screen", () -> shadowOf(app()).peekNextStartedActivity() != null
                && LoginActivity.class.getName().equals(shadowOf(app()).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(app().getPackageName(), started(LoginActivity.class).getStringExtra("running_package"));
        assertTrue(SharedPrefs.getToken().isEmpty());
    }

    @Test
    public void registerBroadcastLogsOutAndOpensRegistration() {
        loggedInAs(10001);
        inForeground(MainActivity.class);
        AppHelper.sendRegisterBroadcast();
        ShadowLooper.idleMainLooper();
        assertEquals(app().getPackageName(), started(RegisterActivity.class).getStringExtra("running_package"));
        assertTrue(SharedPrefs.getToken().isEmpty());
    }

    /** Sends the system's connectivity broadcast for the network; wifi's own state is set first. */
    private static void network(int type, NetworkInfo.State state, NetworkInfo.State wifi) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        Intent i = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        i.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
        app().sendBroadcast(i);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void networkChangePausesAndResumesDownloadsAndAsksOnMobileData() {
        inForeground(MainActivity.class);
        DownLoadController downloads = DownLoadController.getInstance();
        DownLoadBean bean = new DownLoadBean();
        bean.setTitle("game.apk");
        bean.setFileUrl("http://dl.example/files/game.apk");
        downloads.enqueueWaitForWifi(bean);
        bean.setState(3);
        try {
            // wifi lost: the running download waits for wifi
            network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
            assertEquals(7, bean.getState());
            // mobile data with a download waiting: the app asks whether to go on
            network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED);
            assertEquals(app().getPackageName(), started(DialogActivity.class).getStringExtra("running_package"));
            // unless the user chose to wait for wifi
            SharedPrefs.setWifiDownloadWait(true);
            network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED);
            assertNull(shadowOf(app()).getNextStartedActivity());
            // wifi back: the waiting download starts again (and runs on or ends; the stand-in has no such file)
            network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTED);
            assertNotEquals(7, bean.getState());
        } finally {
            downloads.deleteDownLoad(bean);
        }
    }
}
