/*
 * Drives SettingsActivity through SharedPrefs: switches are preset, tapped, and read back both
 * from the prefs and from the drawable each ImageView shows. chooseRange opens the no-disturb
 * dialog, sets both wheels and confirms; a valid range is stored and shown, while equal hours are
 * refused. The clear-cache test writes one ACache entry to disk, then checks the reported size and
 * the emptied folder. The float-window test saves a game to LocalDataStore and checks that its
 * switch flips both the stored status and AppContext.whiteListMap.
 */
package cn.fendedex.assistant.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.profile.FloatViewSettingActivity;
import cn.fendedex.assistant.activity.profile.SettingsActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.database.LocalDataStore;
import cn.fendedex.assistant.entity.game.GameInfo;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.widget.WheelView;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: message reminders, do-not-disturb range, Wi-Fi-only download, clear cache, the
 * per-game floating-window switch.
 */
public class SettingsTest extends StubServerTestBase {

    /** The drawable resource a switch shows. */
    private static int imageOf(SettingsActivity settings, int id) {
        // Compares by the resource id the drawable was created from, so switch states can be
        // asserted as R.drawable ids.
        return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the no-disturb range dialog, turns the wheels to the hours and confirms. */
    private static Dialog chooseRange(SettingsActivity settings, int startHour, int endHour) {
        settings.findViewById(R.id.time_period_layout).performClick();
        // The latest dialog is the range dialog just opened; each wheel's position is set to the
        // hour wanted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.time_pv1)).setSelection(startHour);
        ((WheelView) dialog.findViewById(R.id.time_pv2)).setSelection(endHour);
        idleFor(100);
        dialog.findViewById(R.id.positiveText).performClick();
        return dialog;
    }

    @Test
    public void switchesAndNoDisturbRangeAreStored() {
        SharedPrefs.setGiftMsgRemind(true);
        SharedPrefs.setNoDisturb(false);
        SharedPrefs.setWifiDownloadSwitch(true);
        SettingsActivity settings = openSettings();
        View timeRow = settings.findViewById(R.id.time_period_layout);
        // With no-disturb off the time row is hidden; turning it on shows the row.
        assertEquals(View.GONE, timeRow.getVisibility());
        assertEquals(R.drawable.switch_close_btn, imageOf(settings, R.id.no_disturb_switcher));
        assertEquals(R.drawable.switch_open_btn, imageOf(settings, R.id.gift_msg_remind_switcher));

        settings.findViewById(R.id.gift_msg_remind_switcher).performClick();
        settings.findViewById(R.id.layout_wifi_download).performClick();
        // Each tap flips its pref at once and redraws its switch, with no separate save step.
        settings.findViewById(R.id.no_disturb_switcher).performClick();
        assertFalse(SharedPrefs.isGiftMsgRemind());
        assertFalse(SharedPrefs.isWifiDownloadSwitch());
        assertTrue(SharedPrefs.isNoDisturb());
        assertEquals(View.VISIBLE, timeRow.getVisibility());
        assertEquals(R.drawable.switch_open_btn, imageOf(settings, R.id.no_disturb_switcher));
        assertEquals(R.drawable.switch_close_btn, imageOf(settings, R.id.gift_msg_remind_switcher));

        // A range of 22 to 8 wraps past midnight and is still accepted.
        Dialog dialog = chooseRange(settings, 22, 8);
        assertFalse(dialog.isShowing());
        assertEquals(22, SharedPrefs.getNoDisturbStart());
        assertEquals(8, SharedPrefs.getNoDisturbEnd());
        // Hours are shown zero-padded as HH:00, so 8 becomes 08:00.
        assertEquals("22:00 - 08:00", ((TextView) settings.findViewById(R.id.time_period_view)).getText().toString());

        // the next visit shows what was stored
        SettingsActivity again = openSettings();
        assertEquals("22:00 - 08:00", ((TextView) again.findViewById(R.id.time_period_view)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.time_period_layout).getVisibility());
    }

    @Test
    public void sameStartAndEndHourIsRefused() {
        SharedPrefs.setNoDisturb(true);
        SharedPrefs.setNoDisturbStart(0);
        SharedPrefs.setNoDisturbEnd(7);
        // Start and end are both 5: refused with a toast, the dialog stays open, and the stored
        // 0–7 range is untouched.
        Dialog dialog = chooseRange(openSettings(), 5, 5);

        assertEquals("请选择不同时间", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, SharedPrefs.getNoDisturbStart());
        assertEquals(7, SharedPrefs.getNoDisturbEnd());
    }

    @Test
    public void clearCacheEmptiesAppCacheAndShowsItsSize() {
        // a cached response of exactly 2 KB on disk (its 9-byte header included)
        StringBuilder big = new StringBuilder();
        for (int k = 0; k < 2048 - 9; k++) {
            big.append('x');
        }
        FendedexApplication.appSettings.put("cached-response", big.toString(), 600);
        // The entry is written as a single file in the ACache folder under the app's cache dir.
        File dir = new File(FendedexApplication.getContext().getCacheDir(), "ACache");
        assertEquals(1, dir.listFiles().length);
        assertEquals(2048, dir.listFiles()[0].length());

        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.clearCache_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idleFor(100);

        // 2048 bytes are reported as 2KB.
        assertEquals("成功清除了2KB缓存", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dir.listFiles().length);
        // getCache for the cleared key returns null afterwards.
        assertNull(FendedexApplication.appSettings.getCache("cached-response"));
    }

    @Test
    public void floatWindowSwitchUpdatesGameWhiteList() {
        GameInfo game = new GameInfo();
        game.setPackageName("com.example.mhxy");
        game.setGameId("1001");
        game.setAppName("梦幻西游");
        game.setStatus(1);
        // One saved game with status 1, which the float-window list shows as its first row.
        LocalDataStore.saveGameInfoList(Collections.singletonList(game));
        AppContext.gameMatchDataList = null;

        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.floatview_setting_layout).performClick();
        // The settings screen starts the float-window screen with a plain intent, and the activity
        // is built here from that intent.
        FloatViewSettingActivity floatSettings = Robolectric.buildActivity(FloatViewSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = (ListView) floatSettings.findViewById(R.id.my_game_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("梦幻西游", ((TextView) row.findViewById(R.id.item_name)).getText().toString());

        // The first tap turns the switch off: status 0 in LocalDataStore and the package leaves
        // whiteListMap; the second tap restores status 1 and the entry.
        row.findViewById(R.id.item_switcher).performClick();
        assertEquals(0, LocalDataStore.getGameMatchDataMap().get("com.example.mhxy").getStatus());
        assertFalse(AppContext.whiteListMap.containsKey("com.example.mhxy"));

        row.findViewById(R.id.item_switcher).performClick();
        assertEquals(1, LocalDataStore.getGameMatchDataMap().get("com.example.mhxy").getStatus());
        assertTrue(AppContext.whiteListMap.containsKey("com.example.mhxy"));
    }
}
