/*
 * Opens About from Settings and checks the info it fills in from the server, then its update
 * check. AppContext.hasNewVersion is set directly before the screen opens and decides what the
 * check does. When true, a dialog is built from the app_versions row inserted into the store; when
 * false, a toast appears and no dialog.
 */
package cn.fendedex.assistant.settings;

import android.app.Dialog;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.profile.AboutActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.stubserver.StubStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * About from Settings (other.about_8868) and its update check (app.upgrade).
 */
public class AboutTest extends StubServerTestBase {

    @Test
    public void aboutShowsServerInfoAndNewVersionUpdates() {
        // The newest version row: its name 3.3.0 and its description are what the update dialog
        // must show.
        store().insert("app_versions", StubStore.obj("type", "app", "vesion_code", 67, "vesion_name", "3.3.0",
                "download_url", server.baseUrl() + "/files/app-67.apk", "force_update", false,
                "need_alert", true, "update_desc", "修复若干问题"));
        // the start-up update check found the newer version
        AppContext.hasNewVersion = true;
        AboutActivity about = openFromSettings(R.id.about_layout, AboutActivity.class);
        // The fields fill in after the server answers, so the test waits for the email before
        // reading the rest.
        waitUntil("the about info", () -> text(about, R.id.about_email).length() > 0);

        assertEquals("service@example.com", text(about, R.id.about_email));
        assertEquals("4000-000-000", text(about, R.id.about_phone));
        assertEquals(server.baseUrl() + "/", text(about, R.id.about_site_url));
        // The current-version text uses the installed app's own version name, not the server's.
        assertEquals("当前版本 V" + AppHelper.getVersionName(), text(about, R.id.version_text_2));

        about.findViewById(R.id.check_update_layout).performClick();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title joins a fixed prefix with the version name from the inserted row.
        assertEquals("版本升级3.3.0", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("修复若干问题"));
    }

    @Test
    public void noNewVersionSaysSoWithoutDialog() {
        AppContext.hasNewVersion = false;
        AboutActivity about = openFromSettings(R.id.about_layout, AboutActivity.class);
        about.findViewById(R.id.check_update_layout).performClick();
        // Lets posted work run for 100 ms so the toast is there to read.
        idleFor(100);

        assertEquals("程序已经是最新版本", ShadowToast.getTextOfLatestToast());
        // No dialog was shown at any point in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
