/*
 * Stand-in for the marketplace server (tests and the start command only): the settings area's
 * other.* and msg.* actions (feedback, the about page, the message centre: list by page, mark
 * read, delete) over the feedback and messages tables.
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.eq;
import static cn.fendedex.assistant.stubserver.StubStore.integer;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.pick;
import static cn.fendedex.assistant.stubserver.StubStore.string;
import static cn.fendedex.assistant.stubserver.StubStore.set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class SettingsActions {

    static void register(StubServer server) {
        // feedback rows: uid (0 when not logged in), mobile, qq, content, time
        server.register("other.feedback", r -> {
            String content = r.need("content").trim();
            String mobile = r.need("mobile");
            int uid = r.num("uid", 0);
            if (content.length() < 15) {
                return obj("ok", false, "msg", "反馈内容不能少于15个字");
            }
            boolean repeated = r.store.count("feedback",
                    f -> eq(f, "mobile", mobile) && content.equals(string(f, "content"))) > 0;
            if (repeated) {
                return obj("ok", false, "msg", "您已提交过相同的反馈，请勿重复提交");
            }
            r.store.insert("feedback", obj("uid", uid, "mobile", mobile, "qq", r.str("qq"),
                    "content", content, "time", StubStore.now()));
            return obj("ok", true, "msg", "");
        });

        server.register("other.about_8868", r -> pick(r.store.config.getAsJsonObject("about"),
                "site_url", "email", "phone"));

        // MessageCenterModel: id, type, title, content, brief, create_time, is_readed; newest first
        server.register("msg.get_msg_by_page", r -> {
            int uid = r.uid();
            List<JsonObject> rows = r.store.select("messages", m -> eq(m, "uid", uid));
            rows.sort(Comparator.comparing((JsonObject m) -> string(m, "create_time")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject m : r.page(rows, 20)) {
                JsonObject x = pick(m, "type", "title", "content", "brief", "create_time");
                set(x, "id", integer(m, "msg_id", 0));
                set(x, "is_readed", integer(m, "status", 0) == 0 ? 0 : 1);
                list.add(x);
            }
            return obj("msg_list", list);
        });

        server.register("msg.set_msg_status", r -> {
            int uid = r.uid();
            List<String> ids = r.list("readed_list");
            for (JsonObject m : r.store.select("messages", m -> eq(m, "uid", uid) && ids.contains(string(m, "msg_id")))) {
                set(m, "status", 1);
            }
            return obj("ok", true);
        });

        server.register("msg.del_msg", r -> {
            int uid = r.uid();
            List<String> ids = r.list("id_list");
            if (ids.isEmpty()) {
                throw new StubError(StubError.BAD_PARAM, "请选择要删除的消息");
            }
            List<JsonObject> mine = r.store.select("messages", m -> eq(m, "uid", uid) && ids.contains(string(m, "msg_id")));
            if (mine.size() < ids.size()) {
                throw new StubError(StubError.FAILED, "消息不存在或已删除");
            }
            r.store.table("messages").removeAll(mine);
            return obj("ok", true);
        });
    }

    private SettingsActions() {
    }
}
