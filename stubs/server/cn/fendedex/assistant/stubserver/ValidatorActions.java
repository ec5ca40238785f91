/*
 * Stand-in for the server of the device validator library (cn.fendedex.zeus.validatorsdk), for the
 * tests and the start command only. The library posts plain JSON to the URL given to ZAgent.init;
 * StubServer routes the path /za here. Both requests go to that one URL:
 *
 *   init    {pkg, zaid}                     -> {is_new}: true when the stand-in has not seen zaid
 *                                              before (it is then kept in za_devices)
 *   report  d.Params {zaid, android_id, ...} -> {ok: true}; the report is kept in za_reports
 *
 * A body without zaid is refused with HTTP 500 (the library takes any status but 200 as failure).
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.now;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.string;
import static cn.fendedex.assistant.stubserver.StubStore.set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

final class ValidatorActions {

    static JsonObject answer(StubStore store, byte[] body) throws StubError {
        JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String zaid = string(req, "zaid");
        if (zaid.isEmpty()) {
            throw new StubError(StubError.BAD_PARAM, "缺少设备id");
        }
        if (!req.has("pkg")) {
            set(req, "time", now());
            store.insert("za_reports", req);
            return obj("ok", true);
        }
        synchronized (store.table("za_devices")) {
            boolean seen = store.find("za_devices", "zaid", zaid) != null;
            if (!seen) {
                store.insert("za_devices", obj("zaid", zaid, "pkg", string(req, "pkg"), "first_seen", now()));
            }
            return obj("is_new", !seen);
        }
    }
}
