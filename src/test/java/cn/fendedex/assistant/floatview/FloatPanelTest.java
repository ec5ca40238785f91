/*
 * Checks which tab the main panel opens on and that each tab button shows its own plate. With
 * games cached the panel starts on the coin tab. Switching through account, user centre, top-up
 * and back to coins leaves four plates in all. Without the cache the coin button is gone and
 * top-up is chosen. A tap on the outer layout closes the panel and brings the icon back.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;
import android.widget.RadioButton;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.floatview.recharge.GameAccountPlate;
import cn.fendedex.assistant.floatview.usercenter.FvPlateUserCenter;
import cn.fendedex.assistant.floatview.youxibi.CoinListPlate;
import cn.fendedex.assistant.floatview.zhanghao.ZhanghaoTabPlate;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main panel the icon opens (FloatViewMainPanel) and its tabs.
 */
public class FloatPanelTest extends FloatViewTestBase {

    @Test
    public void iconOpensThePanelAndEachTabSwitches() {
        gamesCached();
        FloatViewMainPanel panel = openPanel();
        // Opening the panel hides the icon.
        assertFalse(AppContext.floatImg.isShown());
        // the game sells coins: the panel opens on the coin tab
        assertTrue(((RadioButton) panel.findViewById(R.id.btn_yxb)).isChecked());
        assertTrue(shownPlate(panel) instanceof CoinListPlate);

        tab(panel, R.id.btn_zh);
        assertTrue(shownPlate(panel) instanceof ZhanghaoTabPlate);
        tab(panel, R.id.btn_usercenter);
        assertTrue(shownPlate(panel) instanceof FvPlateUserCenter);
        tab(panel, R.id.btn_cz);
        assertTrue(shownPlate(panel) instanceof GameAccountPlate);
        tab(panel, R.id.btn_yxb);
        assertTrue(shownPlate(panel) instanceof CoinListPlate);
        // The coin plate plus the account, user-centre and top-up plates make four after five
        // switches, so returning to the coin tab reused its first plate.
        assertEquals(4, find(panel, cn.fendedex.assistant.floatview.base.FvBasePlate.class).size());

        // a tap beside the panel closes it and brings the icon back
        panel.findViewById(R.id.fmainll).performClick();
        // A condition that never holds makes waitFor wait out its full limit of 50, giving the
        // close time to run.
        waitFor(() -> false, 50);
        assertFalse(panel.isShown());
        assertTrue(AppContext.floatImg.isShown());
    }

    @Test
    public void withoutCoinsThePanelOpensOnTopUpAndHasNoCoinTab() {
        FloatViewMainPanel panel = openPanel();
        // Without gamesCached the game has no coins to sell, so the coin button is hidden.
        assertEquals(View.GONE, panel.findViewById(R.id.btn_yxb).getVisibility());
        assertTrue(((RadioButton) panel.findViewById(R.id.btn_cz)).isChecked());
        assertTrue(shownPlate(panel) instanceof GameAccountPlate);
    }

    /**
     * Clicks a tab, then waits out the same fixed pause as the close above.
     */
    private static void tab(FloatViewMainPanel panel, int id) {
        panel.findViewById(id).performClick();
        waitFor(() -> false, 50);
    }
}
