package cn.fendedex.assistant.content;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.http.api.GameApi;
import cn.fendedex.assistant.util.PrefsHelper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Steps the content tests share: the start's game cache, Home, clicks on shown text. */
final class Screens {

    /** Lets app time pass on the main looper (delayed posts run). */
    static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** What SplashActivity does at the start: caches every game (game.get_hot_game_and_all_game_by_alphabet). */
    static void cacheAllGames() {
        new GameApi(null).requestAllGames(20);
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            if (PrefsHelper.getDefaultPrefs(RuntimeEnvironment.getApplication()).getLong("allgame_last_update_time", 0L) != 0) {
                return;
            }
            pass(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** MainActivity with its Home tab (checked 100 ms after the start). */
    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pass(200);
        return main;
    }

    /** Creates and shows an activity (for screens whose start another test already walks). */
    static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** What the WebView tells its client as a page starts loading. */
    static void pageStarted(Activity web, String url) {
        WebView view = web.findViewById(R.id.activity_browser_webview);
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
    }

    /** The first shown view whose text equals the given one, or null. */
    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                TextView t = findText(((ViewGroup) v).getChildAt(k), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static TextView findText(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text);
    }

    /** Clicks the text's nearest clickable view (itself or a parent); false when no view shows it. */
    static boolean clickText(Activity a, String text) {
        View v = findText(a, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v != null && v.performClick();
    }

    private Screens() {
    }
}
