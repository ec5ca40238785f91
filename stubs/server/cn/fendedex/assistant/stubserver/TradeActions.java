/*
 * Stand-in for the marketplace server (tests and the start command only): product.* and order.*
 * actions over the products and orders tables.
 *
 * product_type_id: 1 coin, 2 equipment, 3 account, 4 first charge (sc), 5 sd, 6 dc, 7 leveling.
 * product_status: 1 draft, 3/4 in review, 5 review failed, 7 on sale, 8 taken off, 9 sold out,
 * 10 game removed, 11 expired, 12 removed by admin, 13 take-off failed, 15 buyer paid, -1 deleted.
 * order_status: 0 waiting for payment, 2 paid / in trade, 4 delivered, 5 arbitration, 6 finished, 8 refunded.
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.eq;
import static cn.fendedex.assistant.stubserver.StubStore.integer;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.string;
import static cn.fendedex.assistant.stubserver.StubStore.set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class TradeActions {

    static void register(StubServer server) {
        server.register("product.get_account_product_filter_info", r ->
                obj("filter_list", StubStore.array(r.store.select("product_filters", null))));

        server.register("product.get_my_product_count", r -> {
            int uid = r.uid();
            return obj("onsale_product_count", myProducts(r.store, uid, 7, 15),
                    "soldout_product_count", myProducts(r.store, uid, 9),
                    "unshelves_product_count", myProducts(r.store, uid, 8, 10, 11, 12, 13),
                    "audit_product_count", myProducts(r.store, uid, 3, 4));
        });

        server.register("product.get_my_product_at_sell_page", r -> {
            int uid = r.uid();
            // one entry per game and state (in review / on sale), with counts per kind of goods
            List<JsonObject> mine = r.store.select("products", p -> eq(p, "seller_uid", uid)
                    && Arrays.asList(3, 4, 7, 15).contains(integer(p, "product_status", 0)));
            Map<String, List<JsonObject>> groups = StubStore.group(mine,
                    p -> string(p, "game_id") + "|" + (integer(p, "product_status", 0) <= 4 ? 4 : 7));
            JsonArray infos = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
                JsonObject game = r.store.game(e.getKey().split("\\|")[0]);
                List<JsonObject> ps = e.getValue();
                infos.add(obj("game_id", string(game, "game_id"), "game_name", string(game, "game_name"),
                        "game_icon", string(game, "game_pic_url"), "status", Integer.parseInt(e.getKey().split("\\|")[1]),
                        "account_num", ps.stream().filter(p -> "3".equals(string(p, "product_type_id"))).count(),
                        "coin_num", ps.stream().filter(p -> "1".equals(string(p, "product_type_id"))).count(),
                        "equip_num", ps.stream().filter(p -> "2".equals(string(p, "product_type_id"))).count()));
            }
            return obj("sell_infos", infos);
        });

        server.register("order.get_order_count", r -> {
            int uid = r.uid();
            JsonObject m = obj("wait_for_pay_order_count", orders(r.store, "buyer_uid", uid, 0),
                    "wait_for_delivery_order_count", orders(r.store, "buyer_uid", uid, 2),
                    "finish_order_count", orders(r.store, "buyer_uid", uid, 6),
                    "refund_order_count", orders(r.store, "buyer_uid", uid, 8),
                    "seller_trade_count", orders(r.store, "seller_uid", uid, 2, 4),
                    "sell_arbitration_count", orders(r.store, "seller_uid", uid, 5),
                    "sell_success_count", orders(r.store, "seller_uid", uid, 6));
            set(m, "can_share_order", integer(m, "finish_order_count", 0) > 0);
            return m;
        });
    }

    /** Number of products of a game and type on sale. */
    static int onSale(StubStore store, String gameId, String typeId) {
        return store.count("products", p -> gameId.equals(string(p, "game_id")) && typeId.equals(string(p, "product_type_id"))
                && integer(p, "product_status", 0) == 7);
    }

    private static int myProducts(StubStore store, int uid, Integer... statuses) {
        List<Integer> st = Arrays.asList(statuses);
        return store.count("products", p -> eq(p, "seller_uid", uid) && st.contains(integer(p, "product_status", 0)));
    }

    private static int orders(StubStore store, String side, int uid, Integer... statuses) {
        List<Integer> st = Arrays.asList(statuses);
        return store.count("orders", o -> eq(o, side, uid) && st.contains(integer(o, "order_status", -1)));
    }

    private TradeActions() {
    }
}
