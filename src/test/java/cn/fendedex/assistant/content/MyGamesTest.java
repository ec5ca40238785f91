package cn.fendedex.assistant.content;

import android.content.Intent;

import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.FendedexWebHuodongActivity;
import cn.fendedex.assistant.activity.game.MyAccountGameListActivity;
import cn.fendedex.assistant.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * My games (account.my_game_list): nothing in the app opens the screen; a web page can, through
 * the JS bridge.
 */
public class MyGamesTest extends StubServerTestBase {

    @Test
    public void webPageOpensMyGames() {
        Screens.cacheAllGames();
        loggedInAs(10001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FendedexWebHuodongActivity.class)
                .putExtra("url", server.baseUrl() + "/web/act/uc").putExtra("title", "个人中心活动");
        FendedexWebHuodongActivity web = Robolectric.buildActivity(FendedexWebHuodongActivity.class, intent).setup().get();
        // The page start uses SharedPrefs.getAppWebUrl(), not the server URL, because the bridge
        // opens no screens for pages off the app's web address, as WebPageTest shows for a foreign
        // page.
        Screens.pageStarted(web, SharedPrefs.getAppWebUrl() + "web/act/uc");
        web.jsiOpenActivity("fendedex://game.MyAccountGameListActivity");
        MyAccountGameListActivity mine = follow(web, MyAccountGameListActivity.class);
        waitUntil("my games", () -> Screens.findText(mine, "游戏：火影忍者") != null);
        assertNotNull(Screens.findText(mine, "游戏：梦幻西游"));
        assertNotNull(Screens.findText(mine, "最近登录：2016-05-12 20:00:00"));
        assertNull(Screens.findText(mine, "游戏：王者荣耀"));
    }
}
