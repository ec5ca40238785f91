/*
 * Publishes a game account as user 10002 through the panel's account tab and checks the stored
 * listing. Before the test, two coloured PNGs are placed in a Camera album, and the image server
 * address is pointed at the test server's /upload path, so picked photos upload there. The test
 * loads the product filters, opens the sell form, adds both album photos, and picks an account
 * type and a server. It fills in the price and title, moves to the second step, fills in the
 * account details, confirms the two pickers and publishes. The newest products row must carry the
 * seller, title, server s3, account, status 4, and two image URLs whose file names are among the
 * uploaded files.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.zhanghao.AlbumListView;
import cn.fendedex.assistant.floatview.zhanghao.GoodsPublishStepOneView;
import cn.fendedex.assistant.floatview.zhanghao.ImagePickerView;
import cn.fendedex.assistant.floatview.zhanghao.ZhanghaoTabPlate;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Publishing a game account from the panel's account tab with images from the album
 * (GoodsPublishStepOneView, AlbumListView, ImagePickerView, GoodsPublishNextView).
 */
public class FloatAccountPublishTest extends FloatViewTestBase {

    @Before
    public void photosInTheAlbum() throws Exception {
        // Both photos go into the same album and folder, so the album list later shows a single
        // bucket that holds two photos.
        photoInAlbum("Camera", "DCIM/Camera", "shot0.png", 0xff3366cc);
        photoInAlbum("Camera", "DCIM/Camera", "shot1.png", 0xffcc6633);
        // the image server the splash's configuration names
        cn.fendedex.assistant.util.SharedPrefs.setImageServerUrl(server.baseUrl() + "/upload");
    }

    /** Confirms the panel's top alert (the online-time and binding pickers). */
    private static void panelAlertConfirm(FloatViewMainPanel panel) {
        // Settling before the click lets the picker alert reach the top of the panel before its
        // positive button is found. Settling after it lets the pick take effect before the test
        // goes on.
        settle();
        topAlert(panel).findViewById(R.id.positiveText).performClick();
        settle();
    }

    private static void type(View v, int id, String s) {
        ((EditText) v.findViewById(id)).setText(s);
    }

    @Test
    public void publishAnAccountWithAlbumImages() {
        loggedInAs(10002);
        // the product filters the splash keeps (online times, account binding)
        final boolean[] filters = new boolean[1];
        // The filters are fetched directly and the callback only flags success. The wait also
        // requires GameCache to hold them, because the later online-time and binding pickers come
        // from those filters.
        new cn.fendedex.assistant.http.api.ProductApi(new cn.fendedex.assistant.http.base.HttpCallback() {
            public void onSuccess(int code, Object data, Object... args) { filters[0] = true; }
            public void onError(int code, Exception e, Object... args) { }
            public void onRequestFinished(int code, Object... args) { }
        }).requestProductFilter();
        waitUntil("the product filters", () -> filters[0] && cn.fendedex.assistant.util.GameCache.getProductFilter() != null);
        FloatViewMainPanel panel = openPanel();
        panel.findViewById(R.id.btn_zh).performClick();
        ZhanghaoTabPlate tab = (ZhanghaoTabPlate) shownPlate(panel);
        tab.findViewById(R.id.zh_option_view).performClick();
        settle();
        tab.findViewById(R.id.to_sell_button).performClick();
        settle();
        GoodsPublishStepOneView form = find(tab, GoodsPublishStepOneView.class).get(0);
        assertTrue(form.isShown());
        // images: the add cell opens the album (no camera here), its one album, two photos
        android.view.ViewGroup images = (android.view.ViewGroup) form.findViewById(R.id.fix_grid_layout);
        // The last cell of the image grid is the add cell; clicking its image opens the album
        // list.
        images.getChildAt(images.getChildCount() - 1).findViewById(R.id.item_grid_image).performClick();
        AlbumListView albums = find(tab, AlbumListView.class).get(0);
        AdapterView<?> buckets = (AdapterView<?>) albums.findViewById(R.id.gridview);
        waitUntil("the albums", () -> buckets.getAdapter().getCount() == 1);
        click(buckets, 0);
        ImagePickerView picker = find(tab, ImagePickerView.class).get(0);
        AdapterView<?> photos = (AdapterView<?>) picker.findViewById(R.id.gridview);
        assertEquals(2, photos.getAdapter().getCount());
        // With a null convertView the adapter builds the cell for position i, and clicking its
        // image selects that photo, once for each of the two.
        for (int i = 0; i < 2; i++) {
            photos.getAdapter().getView(i, null, (android.view.ViewGroup) photos).findViewById(R.id.image).performClick();
        }
        picker.findViewById(R.id.btn_complete).performClick();
        settle();
        // Completing the pick uploads both photos. The wait ends when the store holds two files,
        // and the grid then has three children, matching the two images plus the add cell.
        waitUntil("the uploads", () -> store().files.size() == 2);
        assertEquals(3, images.getChildCount());

        // account type and server, each from its own view
        form.findViewById(R.id.channel_option_layout).performClick();
        settle();
        click((AdapterView<?>) find(tab, cn.fendedex.assistant.floatview.zhanghao.SubtypeView.class).get(0).findViewById(R.id.channel_gridview), 0);
        // This group is added before the server view opens so that the group list includes it. It
        // has no servers, which the click at position 2 relies on.
        store().insert("server_groups", cn.fendedex.assistant.stubserver.StubStore.obj("game_id", GAME_ID, "group_id", "9", "group_name", "新区"));
        form.findViewById(R.id.server_option_layout).performClick();
        settle();
        cn.fendedex.assistant.floatview.zhanghao.GameServerView servers = find(tab, cn.fendedex.assistant.floatview.zhanghao.GameServerView.class).get(0);
        // a group without servers shows none of the first group's
        click((AdapterView<?>) servers.findViewById(R.id.group_listview), 2);
        assertEquals(0, items((AdapterView<?>) servers.findViewById(R.id.child_gridview)));
        click((AdapterView<?>) servers.findViewById(R.id.group_listview), 1);
        click((AdapterView<?>) servers.findViewById(R.id.child_gridview), 0);
        // The first server of the group at position 1 is 洛阳城, which the listing later stores as
        // server_id s3.
        assertEquals("洛阳城", ((android.widget.TextView) form.findViewById(R.id.server_area_view)).getText().toString());
        type(form, R.id.price_edittext, "666");
        type(form, R.id.goods_title_edit, "175级龙宫 全套宝宝");
        form.findViewById(R.id.next_step_button).performClick();
        settle();
        // the second step: the account, contact, trade code, online time and binding
        cn.fendedex.assistant.floatview.zhanghao.GoodsPublishNextView next =
                find(tab, cn.fendedex.assistant.floatview.zhanghao.GoodsPublishNextView.class).get(0);
        type(next, R.id.game_account_edit, "dragon_acc");
        type(next, R.id.game_password_edit, "pw5678");
        type(next, R.id.game_qq_edit, "10002");
        type(next, R.id.game_anhao_edit, "龙宫");
        next.findViewById(R.id.game_time_edit).performClick();
        panelAlertConfirm(panel);
        next.findViewById(R.id.game_bind_edit).performClick();
        panelAlertConfirm(panel);
        // The test never types a mobile; the field already holds 13800000002 for user 10002, so it
        // is only read.
        assertEquals("13800000002", ((EditText) next.findViewById(R.id.game_mobile_edit)).getText().toString());
        next.findViewById(R.id.publish_button).performClick();
        settle();
        // the listing lands in the store with the two uploaded images, in review (accounts are checked)
        assertTrue(topAlert(panel) instanceof cn.fendedex.assistant.floatview.zhanghao.FvAlertPublishSucc);
        com.google.gson.JsonObject p = store().table("products").get(store().table("products").size() - 1);
        assertEquals(10002, p.get("seller_uid").getAsInt());
        assertEquals("175级龙宫 全套宝宝", p.get("product_title").getAsString());
        assertEquals("s3", p.get("server_id").getAsString());
        assertEquals("dragon_acc", p.get("game_account").getAsString());
        assertEquals(4, p.get("product_status").getAsInt());
        assertEquals(2, p.getAsJsonArray("imgs_big").size());
        for (com.google.gson.JsonElement url : p.getAsJsonArray("imgs_big")) {
            // Each image URL's last path segment is taken as the uploaded file's name, for example
            // …/upload/abc.png gives abc.png, which must be a key of store().files.
            String name = url.getAsString().substring(url.getAsString().lastIndexOf('/') + 1);
            assertTrue(store().files.containsKey(name));
        }
        // Closing the success alert must leave the panel with no alert on top.
        topAlert(panel).findViewById(R.id.fv_btn_close).performClick();
        assertEquals(null, topAlert(panel));
    }
}
