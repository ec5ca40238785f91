/*
 * Stand-in for the marketplace server (tests and the start command only): game.* actions over
 * the games table (A-Z game lists with live product counts, publishable games, the package
 * white list and fuzzy matching rules).
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.integer;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.pick;
import static cn.fendedex.assistant.stubserver.StubStore.string;
import static cn.fendedex.assistant.stubserver.StubStore.set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

final class GameActions {

    /** Game count fields and the product_type_id each counts (1 coin, 2 equip, 3 account, 4 sc, 5 sd, 6 dc, 7 dl). */
    static final String[][] COUNT_FIELDS = {{"coin_product_count", "1"}, {"equip_product_count", "2"},
            {"account_product_count", "3"}, {"sc_product_count", "4"}, {"dc_product_count", "6"},
            {"sd_product_count", "5"}, {"dl_product_count", "7"}};

    static final String[] PUBLISH_FLAGS = {"support_account_publish", "support_coin_publish", "support_equip_publish",
            "support_coin_db_publish", "support_equip_db_publish"};

    static void register(StubServer server) {
        server.register("game.get_hot_game_and_all_game_by_alphabet", r ->
                alphabet(r.store, null, r.num("hot_game_quantity", 0), g -> game(r.store, g)));

        server.register("game.get_support_publish_gamelist", r -> hotAsFirstTag(alphabet(r.store, g -> {
            for (String f : PUBLISH_FLAGS) {
                if (StubStore.bool(g, f)) {
                    return true;
                }
            }
            return false;
        }, 0, g -> {
            JsonObject x = pick(g, "game_id", "game_name", "game_pic_url", "letters", "first_letters");
            for (String f : PUBLISH_FLAGS) {
                set(x, f, StubStore.bool(g, f));
            }
            return x;
        })));

        server.register("game.update_game_white_list", r -> versioned(r, pickGames(r.store, "package_code",
                "game_id", "game_name", "package_code", "channel_id", "game_pic_url")));

        server.register("game.update_game_fuzzy_matching_list", r -> versioned(r, pickGames(r.store, "match_content",
                "game_id", "game_name", "match_content")));
    }

    /** The Game entity of a games row, with product counts taken from the products on sale. */
    static JsonObject game(StubStore store, JsonObject g) {
        JsonObject x = pick(g, "game_id", "game_name", "game_pic_url", "discount", "letters", "first_letters");
        for (String[] c : COUNT_FIELDS) {
            set(x, c[0], TradeActions.onSale(store, string(g, "game_id"), c[1]));
        }
        set(x, "gift_count", store.count("gifts", t -> StubStore.eq(t, "game_id", string(g, "game_id"))));
        return x;
    }

    /**
     * {game_list: {"HOT": hot games, "A": [...], ...}, ok_alphabet: ["A", ...]} of the games
     * passing the filter; letters come from first_letters, "HOT" (not a letter) holds the hot-ranked ones.
     */
    private static JsonObject alphabet(StubStore store, Predicate<JsonObject> filter, int hotQuantity,
                                       Function<JsonObject, JsonObject> view) {
        List<JsonObject> games = store.select("games", filter);
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject g : games) {
            if (integer(g, "hot_rank", 0) > 0) {
                hot.add(g);
            }
        }
        hot.sort(Comparator.comparingInt((JsonObject g) -> integer(g, "hot_rank", 0)));
        if (hotQuantity > 0 && hot.size() > hotQuantity) {
            hot = hot.subList(0, hotQuantity);
        }
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonObject g : games) {
            String letters = string(g, "first_letters").isEmpty() ? string(g, "letters") : string(g, "first_letters");
            String key = letters.isEmpty() ? "#" : letters.substring(0, 1).toUpperCase();
            byLetter.computeIfAbsent(key, k -> new JsonArray()).add(view.apply(g));
        }
        JsonObject list = new JsonObject();
        JsonArray alphabet = new JsonArray();
        if (!hot.isEmpty()) {
            JsonArray h = new JsonArray();
            for (JsonObject g : hot) {
                h.add(view.apply(g));
            }
            list.add("HOT", h);
        }
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
            list.add(e.getKey(), e.getValue());
            alphabet.add(e.getKey());
        }
        return obj("game_list", list, "ok_alphabet", alphabet);
    }

    /**
     * The Sell tab's tags start with "#" (shown as 热) and show game_list["#"]; the sell search
     * reads the same answer's "HOT": the hot games go under both.
     */
    private static JsonObject hotAsFirstTag(JsonObject answer) {
        JsonObject list = answer.getAsJsonObject("game_list");
        if (list.has("HOT")) {
            list.add("#", list.get("HOT"));
            JsonArray tags = new JsonArray();
            tags.add("#");
            tags.addAll(answer.getAsJsonArray("ok_alphabet"));
            answer.add("ok_alphabet", tags);
        }
        return answer;
    }

    /** Rows of the games having the field set, reduced to the given fields (game_pic_url is sent as game_pic). */
    private static JsonArray pickGames(StubStore store, String needField, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject g : store.select("games", g -> !string(g, needField).isEmpty())) {
            JsonObject x = pick(g, fields);
            if (x.has("game_pic_url")) {
                x.add("game_pic", x.remove("game_pic_url"));
            }
            out.add(x);
        }
        return out;
    }

    /** {need_update, hash, content}: the content's hash is its version; equal hashes need no update. */
    private static JsonObject versioned(StubRequest r, JsonArray content) {
        int hash = content.toString().hashCode() & 0x7fffffff;
        boolean need = r.num("hash", 0) != hash;
        return obj("need_update", need, "hash", hash, "content", need ? content : new JsonArray());
    }

    private GameActions() {
    }
}
