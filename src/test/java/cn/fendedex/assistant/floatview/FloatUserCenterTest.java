/*
 * Checks that a logged-out user can log in from the panel's user centre and then see their name
 * and balance there. The login button hands over to LoginActivity, which the test builds from the
 * very Intent the panel started. Once the activity finishes, the icon reopens the panel and the
 * same FvPlateUserCenter instance is read again. text reads a TextView's string, and slide fakes
 * the drag that submits the login form.
 */
package cn.fendedex.assistant.floatview;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.floatview.usercenter.FvPlateUserCenter;
import cn.fendedex.assistant.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre tab of the panel (FvPlateUserCenter, account.get_userinfo), logging in through
 * LoginActivity.
 */
public class FloatUserCenterTest extends FloatViewTestBase {

    @Test
    public void loginFromThePanelThenThePanelShowsTheUserAndBalance() {
        // openPanel with no game arguments uses the base class's default game, and no one is
        // logged in yet, so the user centre starts on its logged-out layout.
        FloatViewMainPanel panel = openPanel();
        panel.findViewById(R.id.btn_usercenter).performClick();
        FvPlateUserCenter center = (FvPlateUserCenter) shownPlate(panel);
        assertTrue(center.findViewById(R.id.layout_un_login).isShown());

        // login opens LoginActivity over the game and the panel gives way to the icon
        center.findViewById(R.id.btn_login).performClick();
        // The started Intent is taken from the application's queue, so LoginActivity is built from
        // exactly what the panel sent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(panel.isShown());
        assertTrue(AppContext.floatImg.isShown());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.rd_password_login).performClick();
        type(login, R.id.account_edit, "13800000001");
        type(login, R.id.pwd_edit, "abc123");
        slide(login.findViewById(R.id.slide_to_unlock_bar));
        // isFinishing turns true once the login answer has been handled, so the checks below see
        // the stored user.
        waitUntil("the login", login::isFinishing);

        // back in the game: the icon opens the panel again, the user centre shows the user
        AppContext.floatImg.findViewById(R.id.btn_main).performClick();
        panel.findViewById(R.id.btn_usercenter).performClick();
        // The center reference from before the login is reused, so the test relies on the panel
        // keeping its plate across closing and reopening.
        assertFalse(center.findViewById(R.id.layout_un_login).isShown());
        assertEquals("小明", text(center, R.id.txt_user_name));
        // The name is asserted at once but the balance is polled for, since its text may be set
        // after the name.
        waitUntil("the balance", () -> text(center, R.id.my_balance_text).equals("余额: 120.5元"));
        // Only the prefix is checked, so the amount itself is left open.
        assertTrue(text(center, R.id.not_get_balance_text).startsWith("不可提现: "));
        assertEquals("13800000001", SharedPrefs.getMobile());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Slides the slide-to-unlock bar's thumb to the far end, as a user does. */
    private static void slide(View bar) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // DOWN lands at x 5 near the left edge, then MOVE and UP land at width + 100, past the
        // right edge, all at mid-height and 50 ms apart. The overshoot carries the thumb to the
        // end.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() + 100, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() + 100, y, 0));
    }
}
