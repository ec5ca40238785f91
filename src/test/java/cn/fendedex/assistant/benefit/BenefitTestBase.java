package cn.fendedex.assistant.benefit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.MainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the benefit tests (red packets, vouchers, gift codes, mobile data).
 */
abstract class BenefitTestBase extends StubServerTestBase {

    /** Logged in as the seed user, the main screen on its Me tab. */
    static MainActivity meTab(int uid) {
        loggedInAs(uid);
        return mainOnTab(R.id.main_tab_rd_user);
    }

    /**
     * The main screen on a tab, once its start has selected the first tab (a post delayed by 100 ms,
     * which would otherwise switch back after the click).
     */
    static MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        idleFor(200);
        main.findViewById(tab).performClick();
        idleFor(200);
        return main;
    }

    /** The screen the activity started last (not opened), which must be of the given class. */
    static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " not started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The first shown view under root with the id whose row also shows the text, or null. */
    static View inRowWith(View root, String text, int id) {
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            if (texts(g).contains(text) && g.findViewById(id) != null && g.findViewById(id).isShown()) {
                for (int k = 0; k < g.getChildCount(); k++) {
                    View found = inRowWith(g.getChildAt(k), text, id);
                    if (found != null) {
                        return found;
                    }
                }
                return g.findViewById(id);
            }
        }
        return null;
    }
}
