/*
 * Stand-in for the marketplace server (tests and the start command only): games and content
 * actions over the games table and the share_codes table (share codes issued by
 * activities.gen_code and resolved by activities.parse_code).
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.i;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ContentActions {

    static void register(StubServer server) {
        // hot keys of a search box: rows of the request's position ("" when none is sent)
        server.register("game.hot_search_key", r -> obj("key_list", StubStore.pickAll(
                r.store.select("hot_search_keys", k -> s(k, "position").equals(r.str("position"))),
                "hot_key", "url", "game_id", "game_name")));

        // {tags: {game_id: [{type_name}]}} of a game list page (position)
        server.register("activities.get_all_tags_for_game_list", r -> {
            JsonObject tags = new JsonObject();
            for (JsonObject t : r.store.select("game_list_tags", t -> s(t, "position").equals(r.str("position")))) {
                if (!tags.has(s(t, "game_id"))) {
                    tags.add(s(t, "game_id"), new JsonArray());
                }
                tags.getAsJsonArray(s(t, "game_id")).add(obj("type_name", s(t, "type_name")));
            }
            return obj("tags", tags);
        });

        server.register("activities.gen_code", r -> {
            int type = r.num("type", 0);
            if (type == 1 && r.store.find("products", "product_id", r.str("product_id")) == null) {
                throw new StubError(StubError.FAILED, "商品不存在");
            }
            JsonObject u = r.userOrNull();
            String code = StubStore.randomHex(3).toUpperCase();
            r.store.insert("share_codes", obj("code", code, "type", type, "product_id", r.str("product_id"),
                    "title", r.str("title"), "desc", r.str("desc"), "icon", r.str("icon"), "url", r.str("url"),
                    "uid", u == null ? 0 : i(u, "uid", 0), "time", StubStore.now()));
            return obj("code", code);
        });

        // {ok, type, product_info | activities_info}; an unknown code, or a product no longer on sale, is not ok
        server.register("activities.parse_code", r -> {
            JsonObject c = r.store.find("share_codes", "code", r.need("code"));
            if (c != null && i(c, "type", 0) == 1) {
                JsonObject p = r.store.find("products", "product_id", s(c, "product_id"));
                if (p != null && i(p, "product_status", 0) == 7) {
                    String icon = p.getAsJsonArray("imgs_small").size() > 0 ? p.getAsJsonArray("imgs_small").get(0).getAsString() : "";
                    return obj("ok", true, "type", 1, "product_info", obj("product_id", s(p, "product_id"),
                            "product_type_id", i(p, "product_type_id", 0), "title", s(p, "product_title"),
                            "icon", icon, "price", StubStore.d(p, "product_price")));
                }
            } else if (c != null && i(c, "type", 0) == 2) {
                return obj("ok", true, "type", 2, "activities_info", obj("title", s(c, "title"), "icon", s(c, "icon"),
                        "url", s(c, "url")));
            }
            return obj("ok", false, "type", 0);
        });
    }

    private ContentActions() {
    }
}
