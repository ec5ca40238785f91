/*
 * Stand-in for the marketplace server (tests and the start command only): app.*, other.* and
 * msg.* actions (client init, push binding, upgrade, home and discover pages, sliders, text
 * links, message counts).
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.bool;
import static cn.fendedex.assistant.stubserver.StubStore.byWeight;
import static cn.fendedex.assistant.stubserver.StubStore.eq;
import static cn.fendedex.assistant.stubserver.StubStore.integer;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.pick;
import static cn.fendedex.assistant.stubserver.StubStore.pickAll;
import static cn.fendedex.assistant.stubserver.StubStore.string;
import static cn.fendedex.assistant.stubserver.StubStore.set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class AppActions {

    /** BannerByTagModel fields of a slider row */
    static final String[] SLIDER_FIELDS = {"name", "image_url", "link", "bubble", "share_desc", "share_logo",
            "start_time", "end_time", "weight"};
    /** TextLinkByTagModel.TextLink fields of a text link row */
    static final String[] TEXT_LINK_FIELDS = {"title", "url", "type", "share_desc", "share_logo"};

    static void register(StubServer server) {
        server.register("app.init", r -> {
            String si = StubStore.randomHex(16);
            JsonObject c = r.client.deepCopy();
            set(c, "si", si);
            set(c, "init_time", StubStore.now());
            r.store.clients.add(c);
            return obj("si", si);
        });

        server.register("app.bind_jpush", r -> {
            String regId = r.str("reg_id");
            if (regId.isEmpty()) {
                return obj("ok", false, "msg", "reg_id为空");
            }
            JsonObject u = r.userOrNull();
            r.store.jpushBindings.add(obj("reg_id", regId, "uid", u == null ? 0 : integer(u, "uid", 0),
                    "si", string(r.client, "si"), "time", StubStore.now()));
            return obj("ok", true, "msg", "");
        });

        server.register("app.upgrade", r -> {
            int clientVersion = r.num("client_vecode", 0) > 0 ? r.num("client_vecode", 0) : integer(r.client, "ve_code", 0);
            int dataVersion = r.num("app_data_version", 0);
            JsonArray content = new JsonArray();
            for (String type : new String[]{"app", "app_content", "splash"}) {
                int current = "app".equals(type) ? clientVersion : "app_content".equals(type)
                        ? dataVersion : r.num("splash_version", 0);
                List<JsonObject> newer = r.store.select("app_versions",
                        v -> type.equals(string(v, "type")) && integer(v, "vesion_code", 0) > current);
                newer.sort(Comparator.comparingInt((JsonObject v) -> integer(v, "vesion_code", 0)).reversed());
                if (!newer.isEmpty()) {
                    content.add(newer.get(0));
                }
            }
            return obj("need_update", content.size() > 0, "content", content);
        });

        server.register("other.get_slider_list", r -> obj("slider_list", sliders(r.store, r.need("tag"))));

        server.register("other.get_text_link_list", r -> obj("links", textLinks(r.store, r.need("tag"))));

        server.register("app.discover_page", r -> obj(
                "head_banner", sliders(r.store, "discover_head"),
                "middle_nav", sliders(r.store, "discover_middle_nav"),
                "bottom_nav", sliders(r.store, "discover_bottom_nav")));

        server.register("app.home_page", r -> {
            JsonObject home = r.store.config.getAsJsonObject("homepage");
            JsonArray headAd = sliders(r.store, "app_index_head_ad");
            List<String> ids = r.list("game_ids");
            List<String> pkgs = r.list("pkg_code");
            List<JsonObject> local = r.store.select("games",
                    g -> ids.contains(string(g, "game_id")) || pkgs.contains(string(g, "package_code")));
            JsonArray localInfo = new JsonArray();
            for (JsonObject g : local) {
                JsonObject lg = pick(g, "coupon_num", "game_id", "game_name", "middle_txt", "rech_highest_discount",
                        "sd_highest_discount", "activitie_type_name", "activitie_icon", "download_url");
                set(lg, "game_pic", string(g, "game_pic_url"));
                set(lg, "gift_total_count", r.store.count("gifts", t -> eq(t, "game_id", string(g, "game_id"))));
                set(lg, "account_total_count", TradeActions.onSale(r.store, string(g, "game_id"), "3"));
                set(lg, "sd_total_count", TradeActions.onSale(r.store, string(g, "game_id"), "5"));
                localInfo.add(lg);
            }
            return obj("app_index_head_ad", headAd.size() > 0 ? headAd.get(0) : null,
                    "app_index_topic", sliders(r.store, "app_index_topic"),
                    "app_index_nav", sliders(r.store, "app_index_nav"),
                    "app_index_text_nav", sliders(r.store, "app_index_text_nav"),
                    "head_slider_list", sliders(r.store, r.str("head_slider_tag")),
                    "middle_slider_list", sliders(r.store, r.str("middle_slider_tag")),
                    "local_game_info", localInfo,
                    "hot_game_rank_list", rankList(r.store, "hot_rank"),
                    "new_game_rank_list", rankList(r.store, "new_rank"),
                    "text_link_list", textLinks(r.store, r.str("text_link_tag")),
                    "discount_info", null,
                    "local_game_link_txt", string(home, "local_game_link_txt"),
                    "is_show_download", bool(home, "is_show_download"));
        });

        server.register("msg.get_msg_count", r -> {
            int uid = r.uid();
            return obj("count", r.store.count("messages", m -> eq(m, "uid", uid) && integer(m, "status", 0) == 0));
        });
    }

    /** Active sliders of a tag, highest weight first. */
    static JsonArray sliders(StubStore store, String tag) {
        return pickAll(byWeight(store.select("sliders", x -> tag.equals(string(x, "tag")) && StubStore.active(x)),
                "weight"), SLIDER_FIELDS);
    }

    static JsonArray textLinks(StubStore store, String tag) {
        return pickAll(byWeight(store.select("text_links", x -> tag.equals(string(x, "tag"))), "weight"),
                TEXT_LINK_FIELDS);
    }

    /** HomepageModel.NewAndHotGame list of the games ranked by a field (1 = first; 0 = not ranked). */
    private static JsonArray rankList(StubStore store, String rankField) {
        List<JsonObject> games = new ArrayList<>(store.select("games", g -> integer(g, rankField, 0) > 0));
        games.sort(Comparator.comparingInt((JsonObject g) -> integer(g, rankField, 0)));
        JsonArray out = new JsonArray();
        for (JsonObject g : games) {
            JsonObject x = pick(g, "game_id", "game_name", "activitie_type_name", "activitie_icon", "middle_txt",
                    "bottom_txt", "user_desc", "tags", "download_url", "rech_highest_discount");
            set(x, "game_pic", string(g, "game_pic_url"));
            set(x, "pos", integer(g, rankField, 0));
            out.add(x);
        }
        return out;
    }

    private AppActions() {
    }
}
