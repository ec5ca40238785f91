/*
 * Stand-in for the marketplace server (tests and the start command only): games and content
 * actions over the games table and the share_codes table (share codes issued by
 * activities.gen_code and resolved by activities.parse_code).
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.existing;
import static cn.fendedex.assistant.stubserver.StubStore.integer;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

final class ContentActions {

    static void register(StubServer server) {
        // hot keys of a search box: rows of the request's position ("" when none is sent)
        server.register("game.hot_search_key", r -> obj("key_list", StubStore.pickAll(
                r.store.select("hot_search_keys", k -> string(k, "position").equals(r.str("position"))),
                "hot_key", "url", "game_id", "game_name")));

        // {tags: {game_id: [{type_name}]}} of a game list page (position)
        server.register("activities.get_all_tags_for_game_list", r -> {
            JsonObject tags = new JsonObject();
            for (JsonObject t : r.store.select("game_list_tags", t -> string(t, "position").equals(r.str("position")))) {
                if (!tags.has(string(t, "game_id"))) {
                    tags.add(string(t, "game_id"), new JsonArray());
                }
                tags.getAsJsonArray(string(t, "game_id")).add(obj("type_name", string(t, "type_name")));
            }
            return obj("tags", tags);
        });

        // games having product subtypes of a product type, with their subtype names
        server.register("game.get_game_list_with_product_type_info", r -> {
            String type = r.need("product_type_id");
            JsonArray list = new JsonArray();
            for (JsonObject g : r.store.select("games", null)) {
                JsonArray subtypes = new JsonArray();
                for (JsonObject st : r.store.select("product_subtypes", x -> StubStore.eq(x, "game_id", string(g, "game_id"))
                        && StubStore.eq(x, "product_type_id", type))) {
                    subtypes.add(obj("name", string(st, "name")));
                }
                if (subtypes.size() > 0) {
                    list.add(obj("game_id", string(g, "game_id"), "game_name", string(g, "game_name"), "game_pic_url", string(g, "game_pic_url"),
                            "pinYinName", string(g, "letters"), "pinYinFirstName", string(g, "first_letters"), "subtypes", subtypes));
                }
            }
            return obj("game_list", list);
        });

        // ---------------------------------------------------------------- game store and rankings

        // letters having games with a download (the store's A-Z row)
        server.register("game.get_game_alphabet", r -> {
            TreeSet<String> letters = new TreeSet<>();
            for (JsonObject g : downloadable(r.store)) {
                letters.add(letter(g));
            }
            return obj("alphabet", letters);
        });

        server.register("game.get_game_list", r -> {
            String alphabet = r.need("alphabet").toUpperCase();
            List<JsonObject> games = new ArrayList<>();
            for (JsonObject g : downloadable(r.store)) {
                if (letter(g).equals(alphabet)) {
                    games.add(g);
                }
            }
            return obj("game_list", rankGames(games));
        });

        server.register("game.get_rank_names", r -> obj("ranks", StubStore.pickAll(r.store.select("ranks", null), "id", "title")));

        server.register("game.rank", r -> {
            JsonObject rank = existing(r.store.find("ranks", "id", r.num("rank_id", 0)), StubError.FAILED, "榜单不存在");
            return obj("rank_list", rankGames(listed(r.store, rank)));
        });

        server.register("game.tag", r -> {
            JsonObject tag = existing(r.store.find("game_tags", "id", r.need("id")), StubError.FAILED, "榜单不存在");
            return obj("tag_list", rankGames(listed(r.store, tag)));
        });

        // games whose name, pinyin or initials contain the key
        server.register("game.search", r -> {
            String key = r.need("key").toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonObject g : r.store.select("games", null)) {
                if (string(g, "game_name").toLowerCase().contains(key) || string(g, "letters").contains(key)
                        || string(g, "first_letters").contains(key)) {
                    list.add(obj("game_id", string(g, "game_id"), "game_name", string(g, "game_name"), "game_pic", string(g, "game_pic_url")));
                }
            }
            return obj("list", list);
        });

        // a finished download: counted per game (games.download_count) and logged (downloads table)
        server.register("game.download", r -> {
            JsonObject g = existing(r.store.game(r.need("game_id")), StubError.FAILED, "游戏不存在");
            StubStore.set(g, "download_count", integer(g, "download_count", 0) + 1);
            r.store.insert("downloads", obj("game_id", string(g, "game_id"), "uid", r.num("uid", 0), "time", StubStore.now()));
            return obj("ok", true, "msg", "");
        });

        // the games the user played with an account here (user_games), last played first
        server.register("account.my_game_list", r -> {
            int uid = r.uid();
            List<JsonObject> played = r.store.select("user_games", x -> integer(x, "uid", 0) == uid);
            played.sort(Comparator.comparing((JsonObject x) -> string(x, "last_login_time")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject x : played) {
                JsonObject g = r.store.game(string(x, "game_id"));
                if (g != null) {
                    list.add(obj("game_id", string(g, "game_id"), "game_name", string(g, "game_name"), "game_pic", string(g, "game_pic_url"),
                            "account", string(x, "account"), "down_url", string(g, "download_url"), "last_login_time", string(x, "last_login_time"),
                            "package_code", string(g, "package_code"), "support_account_publish", StubStore.bool(g, "support_account_publish"),
                            "support_coin_db_publish", StubStore.bool(g, "support_coin_db_publish"),
                            "support_equip_db_publish", StubStore.bool(g, "support_equip_db_publish")));
                }
            }
            return obj("game_list", list);
        });

        // ---------------------------------------------------------------- invites

        // friends the user invited (users registered with the user's invite code), newest first,
        // each with the red packet the invite brought the user (redenvelopes.invitee_uid), if any
        server.register("invite_friend_relationship", r -> {
            int uid = r.uid();
            List<JsonObject> friends = r.store.select("users", u -> integer(u, "inviter_uid", 0) == uid);
            friends.sort(Comparator.comparing((JsonObject u) -> string(u, "reg_time")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject f : r.page(friends, 10)) {
                JsonObject packet = r.store.select("redenvelopes", e -> integer(e, "uid", 0) == uid
                        && StubStore.eq(e, "invitee_uid", string(f, "uid"))).stream().findFirst().orElse(null);
                list.add(obj("envelope_number", packet == null ? "" : string(packet, "id"), "user_nickname", string(f, "nickname"),
                        "create_time", string(f, "reg_time"), "money", packet == null ? 0.0 : StubStore.decimal(packet, "denomination")));
            }
            return obj("list", list);
        });

        // ---------------------------------------------------------------- share codes

        server.register("activities.gen_code", r -> {
            int type = r.num("type", 0);
            if (type == 1 && r.store.find("products", "product_id", r.str("product_id")) == null) {
                throw new StubError(StubError.FAILED, "商品不存在");
            }
            JsonObject u = r.userOrNull();
            String code = StubStore.randomHex(3).toUpperCase();
            r.store.insert("share_codes", obj("code", code, "type", type, "product_id", r.str("product_id"),
                    "title", r.str("title"), "desc", r.str("desc"), "icon", r.str("icon"), "url", r.str("url"),
                    "uid", u == null ? 0 : integer(u, "uid", 0), "time", StubStore.now()));
            return obj("code", code);
        });

        // {ok, type, product_info | activities_info}; an unknown code, or a product no longer on sale, is not ok
        server.register("activities.parse_code", r -> {
            JsonObject c = r.store.find("share_codes", "code", r.need("code"));
            if (c != null && integer(c, "type", 0) == 1) {
                JsonObject p = r.store.find("products", "product_id", string(c, "product_id"));
                if (p != null && integer(p, "product_status", 0) == 7) {
                    String icon = p.getAsJsonArray("imgs_small").size() > 0 ? p.getAsJsonArray("imgs_small").get(0).getAsString() : "";
                    return obj("ok", true, "type", 1, "product_info", obj("product_id", string(p, "product_id"),
                            "product_type_id", integer(p, "product_type_id", 0), "title", string(p, "product_title"),
                            "icon", icon, "price", StubStore.decimal(p, "product_price")));
                }
            } else if (c != null && integer(c, "type", 0) == 2) {
                return obj("ok", true, "type", 2, "activities_info", obj("title", string(c, "title"), "icon", string(c, "icon"),
                        "url", string(c, "url")));
            }
            return obj("ok", false, "type", 0);
        });
    }

    /**
     * A page of the site: titled as the banner or text link that points at it (else by its path),
     * with a link back into the app that the page's script hands to the app's JS bridge.
     */
    static byte[] webPage(StubStore store, String path) {
        String url = store.base() + path;
        String title = path;
        for (JsonObject b : store.select("sliders", b -> string(b, "link").equals(url))) {
            title = string(b, "name");
        }
        for (JsonObject t : store.select("text_links", t -> string(t, "url").equals(url))) {
            title = string(t, "title");
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><a href=\"javascript:FendedexAppJsInterface.jsiOpenActivity('fendedex://game.Game8868Activity')\">"
                + "游戏商店</a></body></html>";
        return html.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Bytes of the apk files the stand-in serves, made once per name. */
    private static final Map<String, byte[]> APKS = new ConcurrentHashMap<>();

    /**
     * The apk a games row's download_url names (/files/<name>.apk): 200 KB of bytes made from
     * the name, the same on every request; null for a name no game offers.
     */
    static byte[] apk(StubStore store, String name) {
        if (store.select("games", g -> string(g, "download_url").endsWith("/files/" + name)).isEmpty()) {
            return null;
        }
        return APKS.computeIfAbsent(name, n -> {
            byte[] b = new byte[200 * 1024];
            new Random(n.hashCode()).nextBytes(b);
            b[0] = 'P';
            b[1] = 'K';
            return b;
        });
    }

    /**
     * Sends an apk as a download server does: a "Range: bytes=N-" request gets the rest from N
     * (206; 416 past the end), and the bytes go out at about 200 KB/s (8 KB every 40 ms), so a
     * download takes a moment and can be paused.
     */
    static void sendApk(HttpExchange ex, byte[] data) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from >= data.length) {
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
        try (OutputStream os = ex.getResponseBody()) {
            for (int k = from; k < data.length; k += 8192) {
                os.write(data, k, Math.min(8192, data.length - k));
                os.flush();
                Thread.sleep(40);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // the app stopped reading (pause, delete)
        }
    }

    /** Games having a download, in table order. */
    private static List<JsonObject> downloadable(StubStore store) {
        return store.select("games", g -> !string(g, "download_url").isEmpty());
    }

    private static String letter(JsonObject g) {
        return string(g, "first_letters").isEmpty() ? "#" : string(g, "first_letters").substring(0, 1).toUpperCase();
    }

    /** The games of a ranks / game_tags row: ranked by its rank_field (1 first), or carrying its tag. */
    private static List<JsonObject> listed(StubStore store, JsonObject list) {
        String field = string(list, "rank_field");
        String tag = string(list, "tag");
        List<JsonObject> games = store.select("games", g -> field.isEmpty()
                ? g.has("tags") && g.getAsJsonArray("tags").contains(new JsonPrimitive(tag))
                : integer(g, field, 0) > 0);
        if (!field.isEmpty()) {
            games.sort(Comparator.comparingInt(g -> integer(g, field, 0)));
        }
        return games;
    }

    /** RankGame rows of games rows. */
    private static JsonArray rankGames(List<JsonObject> games) {
        JsonArray out = new JsonArray();
        for (JsonObject g : games) {
            JsonObject x = StubStore.pick(g, "game_id", "game_name", "rech_highest_discount", "middle_txt", "tags",
                    "user_desc", "bottom_txt", "download_url");
            x.addProperty("game_pic", string(g, "game_pic_url"));
            out.add(x);
        }
        return out;
    }

    private ContentActions() {
    }
}
