/*
 * Stand-in for the marketplace server (tests and the start command only): the actions only the
 * in-game floating window sends. other.get_txt_link_list_by_packagename answers the newest text
 * link of a tag for the game in the foreground whose id is above the one the client last saw
 * (the bubble beside the floating icon, the coin list's guide link); none left answers link null.
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.integer;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.pick;
import static cn.fendedex.assistant.stubserver.StubStore.string;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class FloatActions {

    static void register(StubServer server) {
        // FvTxtLinkModel: {link: {id, title, url}}
        server.register("other.get_txt_link_list_by_packagename", r -> {
            String tag = r.need("tag");
            String gameId = r.str("game_id");
            int seen = r.num("id", 0);
            List<JsonObject> rows = r.store.select("text_links", l -> tag.equals(string(l, "tag"))
                    && (string(l, "game_id").isEmpty() || string(l, "game_id").equals(gameId)) && integer(l, "id", 0) > seen);
            rows.sort(Comparator.comparingInt((JsonObject l) -> integer(l, "id", 0)).reversed());
            return obj("link", rows.isEmpty() ? null : pick(rows.get(0), "id", "title", "url"));
        });
    }
}
