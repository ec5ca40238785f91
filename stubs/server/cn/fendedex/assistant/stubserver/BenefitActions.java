/*
 * Stand-in for the marketplace server (tests and the start command only): the benefit actions,
 * red packets (envelope.get_myredenvelope_*, activities.redenvelope), vouchers (coupon.*), gift
 * codes (gift.*) and mobile-data top-up (mobile_data.*).
 *
 * redenvelopes: one red packet per row, the fields of the app's RedPacketItemModel plus uid (the
 * owner) and, once used, order_id. type 1 normal, 2 money-off (needs least_use_money); status 0
 * unused, 1 used; an unused packet whose end_time has passed is expired (answered as status -1).
 * product_type_id 0 and an empty game_id fit any goods.
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.i;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class BenefitActions {

    static void register(StubServer server) {
        // ------------------------------------------------------------ red packets

        server.register("envelope.get_myredenvelope_list", r -> {
            int uid = r.uid();
            int status = r.num("status", 0);
            List<JsonObject> mine = r.store.select("redenvelopes", e -> i(e, "uid", 0) == uid
                    && envelopeStatus(e) == status);
            List<JsonObject> page = r.page(mine, 10);
            JsonArray list = new JsonArray();
            for (JsonObject e : page) {
                list.add(envelope(e));
            }
            return obj("envelope_list", list);
        });

        server.register("envelope.get_myredenvelope_detail", r -> {
            int uid = r.uid();
            JsonObject e = r.store.find("redenvelopes", "id", r.need("envelope_number"));
            if (e == null || i(e, "uid", 0) != uid) {
                throw new StubError(StubError.FAILED, "红包不存在");
            }
            return envelope(e);
        });

        // the new-user red packet: what registering gives now (config register_red_envelope)
        server.register("activities.redenvelope", r -> {
            JsonObject gift = registerEnvelope(r.store);
            return obj("activity", gift != null, "activity_hb_total", gift == null ? 0 : StubStore.d(gift, "amount"));
        });
    }

    /** 0 unused, 1 used, -1 expired (unused after its end_time). */
    static int envelopeStatus(JsonObject e) {
        int status = i(e, "status", 0);
        String end = s(e, "end_time");
        return status == 0 && !end.isEmpty() && end.compareTo(StubStore.now()) < 0 ? -1 : status;
    }

    /** A packet as the app reads it: the row with its current status, without the owner. */
    private static JsonObject envelope(JsonObject e) {
        JsonObject m = e.deepCopy();
        m.remove("uid");
        StubStore.set(m, "status", envelopeStatus(e));
        return m;
    }

    /** config.json register_red_envelope {amount, name, msg}, or null when registering gives none. */
    static JsonObject registerEnvelope(StubStore store) {
        return store.config.has("register_red_envelope") && store.config.get("register_red_envelope").isJsonObject()
                ? store.config.getAsJsonObject("register_red_envelope") : null;
    }

    private BenefitActions() {
    }
}
