package cn.fendedex.assistant.sell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.activity.product.account.AlbumActivity;
import cn.fendedex.assistant.activity.product.account.ImageGridActivity;
import cn.fendedex.assistant.activity.product.area.SelectServerActivity;
import cn.fendedex.assistant.activity.publish.SelectChannelSubTypeActivity;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.http.api.ProductApi;
import cn.fendedex.assistant.util.GameCache;
import cn.fendedex.assistant.util.PrefsHelper;
import cn.fendedex.assistant.util.SharedPrefs;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the selling tests share: a seller on the Sell tab, the album's photos, dialogs. */
abstract class SellTestBase extends StubServerTestBase {

    /**
     * The seller logged in with what the start leaves behind (the image server from the config,
     * the cached account filters), on the Sell tab of the main screen.
     */
    static MainActivity sellTab(int uid) {
        startedAs(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runFor(200); // the main screen selects its first tab 100 ms after it starts
        main.findViewById(R.id.main_tab_rd_account).performClick();
        return main;
    }

    /** The seller logged in, with what the start leaves behind (see {@link #sellTab}). */
    static void startedAs(int uid) {
        loggedInAs(uid);
        SharedPrefs.setImageServerUrl(StubServerTestBase.server.baseUrl() + "/upload");
        new ProductApi(null).requestProductFilter();
        waitUntil("the account filters", () -> GameCache.getProductFilter() != null);
        // the publish screens' safety notice was ticked away on an earlier visit
        PrefsHelper.getPrefs(RuntimeEnvironment.getApplication(), "notice_flag").putInt("publish_safe_notice", 1);
    }

    /** Sell tab → the game in the grid → the "what to sell" dialog. */
    static Dialog publishTypeDialog(MainActivity main, String gameId) {
        int[] pos = {-1};
        int[] tag = {0};
        // the grid lists one letter tab's games: try the tabs in turn until the game shows
        waitUntil("the game in the sell grid", () -> {
            pos[0] = positionOf(((GridView) main.findViewById(R.id.game_gridview)).getAdapter(), gameId);
            android.widget.RadioGroup tags = (android.widget.RadioGroup) main.findViewById(R.id.rg_tag);
            if (pos[0] < 0 && tags != null && tags.getChildCount() > 0) {
                tags.getChildAt(tag[0]++ % tags.getChildCount()).performClick();
            }
            return pos[0] >= 0;
        });
        click((GridView) main.findViewById(R.id.game_gridview), pos[0]);
        return ShadowDialog.getLatestDialog();
    }

    private static int positionOf(ListAdapter adapter, String gameId) {
        for (int k = 0; adapter != null && k < adapter.getCount(); k++) {
            if (gameId.equals(((SupportPublishGame) adapter.getItem(k)).getGame_id())) {
                return k;
            }
        }
        return -1;
    }

    static void click(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** n photos in the phone's album (external storage files listed by the media store). */
    static void photosInAlbum(int n) throws IOException {
        for (int k = 0; k < n; k++) {
            photoInAlbum("Camera", "DCIM/Camera", "IMG_" + k + ".png", Color.rgb(40 * k, 120, 200));
        }
    }

    /**
     * Taps the form's add-image cell, picks the album's first n photos in the picker and returns
     * to the form (which uploads them on resume).
     */
    static void pickPhotos(ActivityController<? extends Activity> controller, ViewGroup imageGrid, int n) {
        Activity form = controller.get();
        imageGrid.getChildAt(imageGrid.getChildCount() - 1).findViewById(R.id.item_grid_image).performClick();
        AlbumActivity album = follow(form, AlbumActivity.class);
        GridView buckets = (GridView) album.findViewById(R.id.gridview);
        waitUntil("the album's buckets", () -> buckets.getAdapter().getCount() > 0);
        click(buckets, 0);
        ImageGridActivity picker = follow(album, ImageGridActivity.class);
        GridView photos = (GridView) picker.findViewById(R.id.gridview);
        for (int k = 0; k < n; k++) {
            photos.getAdapter().getView(k, null, photos).findViewById(R.id.image).performClick();
        }
        assertEquals(String.valueOf(n), ((TextView) picker.findViewById(R.id.num_icon_view)).getText().toString());
        picker.findViewById(R.id.btn_complete).performClick();
        waitUntil("the photos to be compressed", picker::isFinishing);
        controller.pause().resume();
    }

    /**
     * Taps the form's server row and picks the server in SelectServerActivity (groups and servers
     * from the stand-in); the picker's answer goes back to the form.
     */
    static void chooseServer(Activity form, String serverName) {
        form.findViewById(R.id.rl_game_area).performClick();
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SelectServerActivity.class.getName(), request.getComponent().getClassName());
        SelectServerActivity picker = Robolectric.buildActivity(SelectServerActivity.class, request).setup().get();
        int[] pos = {-1};
        waitUntil("the server " + serverName, () -> {
            GridView servers = (GridView) picker.findViewById(R.id.child_server_gridview);
            for (int k = 0; k < servers.getAdapter().getCount(); k++) {
                if (texts(servers.getAdapter().getView(k, null, servers)).contains(serverName)) {
                    pos[0] = k;
                }
            }
            return pos[0] >= 0;
        });
        click((GridView) picker.findViewById(R.id.child_server_gridview), pos[0]);
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the form's game-client row and picks the client in SelectChannelSubTypeActivity. */
    static void chooseChannel(Activity form, String channelName) {
        form.findViewById(R.id.rl_game_client).performClick();
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SelectChannelSubTypeActivity.class.getName(), request.getComponent().getClassName());
        SelectChannelSubTypeActivity picker = Robolectric.buildActivity(SelectChannelSubTypeActivity.class, request).setup().get();
        ListView channels = (ListView) picker.findViewById(R.id.lvGroup);
        int[] pos = {-1};
        waitUntil("the client " + channelName, () -> {
            for (int k = 0; channels.getAdapter() != null && k < channels.getAdapter().getCount(); k++) {
                if (texts(channels.getAdapter().getView(k, null, channels)).contains(channelName)) {
                    pos[0] = k;
                }
            }
            return pos[0] >= 0;
        });
        click(channels, pos[0]);
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Waits until the form's n images are uploaded (stored by the stand-in, progress at 100). */
    static void waitForUploads(Activity form, int n) {
        waitUntil(n + " uploads", () -> {
            java.lang.reflect.Field f = form.getClass().getDeclaredField("uploadImages");
            f.setAccessible(true);
            List<?> images = (List<?>) f.get(form);
            int done = 0;
            for (Object e : images) {
                done += ((ImageUploadEntity) e).getProgress() == 100 ? 1 : 0;
            }
            return done == n && images.size() == n;
        });
    }

    /** Taps the view and returns the toast it shows (toasts are posted to the main looper). */
    static String tap(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets app time pass (delayed posts run). */
    static void runFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the latest dialog to show the text, and returns it. */
    static Dialog dialogShowing(String text) {
        waitUntil("a dialog showing " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }
}
