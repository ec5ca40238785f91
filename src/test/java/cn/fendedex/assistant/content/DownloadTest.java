/*
 * Drives the download flow under Robolectric against the stub server: the store's download button,
 * then item taps in the download list, the file written under DownloadHelper's directory, the
 * report the stub store records, the installer intent and deletion with the file. Before each
 * test, one method clears DownLoadController's static instance by reflection and another marks the
 * active network as connected Wi-Fi. The Wi-Fi test then swaps that network for a mobile one
 * before opening the store. Downloads run asynchronously, so progress is observed by polling with
 * waitUntil and by advancing time with idleFor or Screens.pass.
 */
package cn.fendedex.assistant.content;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.download.DownLoadActivity;
import cn.fendedex.assistant.activity.download.controller.DownLoadController;
import cn.fendedex.assistant.activity.game.Game8868Activity;
import cn.fendedex.assistant.entity.download.DownLoadBean;
import cn.fendedex.assistant.util.download.DownloadHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloading a game from the store and managing it in the download list: progress, pause,
 * resume, install prompt, delete with the file; a finished download reports game.download.
 */
public class DownloadTest extends StubServerTestBase {

    /** The download list is a process-wide singleton: each test starts and leaves with none. */
    @Before
    @After
    public void noDownloads() throws Exception {
        // Writing null into the private static field makes the next getInstance call build an
        // empty controller, so index 0 below is always the entry this test started; the same
        // method also runs after each test so no entry survives into the next one.
        Field f = DownLoadController.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Any network check the download flow makes sees a connected Wi-Fi network, so the download
     * starts without a prompt about the network type.
     */
    @Before
    public void onWifi() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Fetches the bytes the stub server serves at url so the downloaded file can be compared byte
     * for byte; try-with-resources closes the stream even when reading throws.
     */
    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /**
     * Home builds the store entry asynchronously, so the image view is polled for before the
     * click, and follow returns the Game8868Activity that the click started.
     */
    private static Game8868Activity openStore() {
        MainActivity main = Screens.home();
        waitUntil("the store entry", () -> main.findViewById(R.id.img_down_game) != null);
        main.findViewById(R.id.img_down_game).performClick();
        return follow(main, Game8868Activity.class);
    }

    @Test
    public void downloadPauseResumeInstallAndDelete() throws Exception {
        Game8868Activity store = openStore();
        // the first new game, 火影忍者, offers a download
        waitUntil("the download button", () -> Screens.clickText(store, "下载"));
        // the prompt: look at the download list now
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        DownLoadActivity list = follow(store, DownLoadActivity.class);
        // The controller was reset before the test, so the only entry is the one just started.
        DownLoadBean bean = DownLoadController.getInstance().getDownLoads().get(0);
        assertEquals("火影忍者.apk", bean.getTitle());
        File file = new File(DownloadHelper.getDownloadDirectory(), "火影忍者.apk");

        ListView items = list.findViewById(R.id.lv_download);
        // Waiting for state 3 with some bytes already received ensures the transfer is under way,
        // so the next tap acts on a running download rather than a queued one.
        waitUntil("progress", () -> bean.getState() == 3 && bean.getCurSize() > 0);
        shadowOf(items).performItemClick(0);
        assertEquals(2, bean.getState());
        // Letting 100 ms pass settles any write still in flight before the size is read; the size
        // must be above zero and under 200 KB, which the test takes as a partial file.
        Screens.pass(100);
        long partial = file.length();
        assertTrue("paused at " + partial, partial > 0 && partial < 200 * 1024);
        // A further 300 ms with the same state and the same length shows nothing kept writing
        // after the tap.
        idleFor(300);
        assertEquals(2, bean.getState());
        assertEquals(partial, file.length());

        // resume: the rest comes from where it stopped, the whole apk lands on disk
        shadowOf(items).performItemClick(0);
        waitUntil("the finished download", () -> bean.getState() == 4);
        // Comparing against a fresh fetch of the same URL shows the resumed bytes were appended at
        // the right offset, with nothing restarted or written twice.
        assertTrue(Arrays.equals(served(server.baseUrl() + "/files/game_1006.apk"), Files.readAllBytes(file.toPath())));
        // The report reaches the server after completion and asynchronously, so the stub store's
        // downloads table is polled; game 1006's download_count then reads 1.
        waitUntil("the report", () -> store().table("downloads").size() == 1);
        assertEquals(1, store().game("1006").get("download_count").getAsInt());

        // install prompt
        shadowOf(items).performItemClick(0);
        // A one-element array lets the lambda keep the started intent, since a lambda may only
        // capture effectively final locals.
        Intent[] install = new Intent[1];
        waitUntil("the installer", () -> (install[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());

        // delete with the file
        items.getOnItemLongClickListener().onItemLongClick(items, items.getChildAt(0), 0, 0);
        list.findViewById(R.id.btn_delete).performClick();
        // The delete choices sit in a PopupWindow, which Robolectric exposes as the application's
        // latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_del_with_file).performClick();
        // Deleting with the file both empties the controller's list and removes the apk from disk.
        assertTrue(DownLoadController.getInstance().getDownLoads().isEmpty());
        assertFalse(file.exists());
    }

    @Test
    public void withoutWifiTheDownloadCanWaitForWifi() {
        // Replaces the Wi-Fi network set by onWifi with a connected mobile network, so the
        // download button raises the Wi-Fi prompt instead of starting at once.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Game8868Activity store = openStore();
        waitUntil("the download button", () -> Screens.clickText(store, "下载"));
        // the Wi-Fi prompt: wait for Wi-Fi
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        DownLoadBean bean = DownLoadController.getInstance().getDownLoads().get(0);
        // Choosing to wait still adds the entry to the list, in state 7.
        assertEquals(7, bean.getState());
        // After 300 ms no file exists under the entry's title, so in that state nothing has been
        // downloaded.
        idleFor(300);
        assertFalse(new File(DownloadHelper.getDownloadDirectory(), bean.getTitle()).exists());
    }
}
