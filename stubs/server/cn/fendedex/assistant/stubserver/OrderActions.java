/*
 * Stand-in for the marketplace server (tests and the start command only): paying orders and
 * following them, buyer and seller side (order.*, pay.*, sale_customer.*, and the red packets at
 * checkout) over the orders, products, users and redenvelopes tables.
 *
 * order_status: 0 waiting for payment, 1 cancelled, 2 paid / in trade, 4 delivered, 5 arbitration,
 * 6 finished, 8 refunded (see TradeActions). Paying by balance and red packets moves 0 -> 2 at
 * once; Alipay, WeChat (ipaynow) and phone cards are answered as not paid, and the order stays 0.
 * Pay ways and their fee ratios come from the pay_ratios table.
 */
package cn.fendedex.assistant.stubserver;

import static cn.fendedex.assistant.stubserver.StubStore.d;
import static cn.fendedex.assistant.stubserver.StubStore.eq;
import static cn.fendedex.assistant.stubserver.StubStore.i;
import static cn.fendedex.assistant.stubserver.StubStore.obj;
import static cn.fendedex.assistant.stubserver.StubStore.s;
import static cn.fendedex.assistant.stubserver.StubStore.set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

final class OrderActions {

    static void register(StubServer server) {
        server.register("order.get_order_info", r -> {
            int uid = r.uid();
            JsonObject order = r.store.find("orders", "order_id", r.need("order_id"));
            if (order == null || (!eq(order, "buyer_uid", uid) && !eq(order, "seller_uid", uid))) {
                throw new StubError(StubError.FAILED, "订单不存在");
            }
            return orderInfo(r.store, order, r.user());
        });

        server.register("pay.get_charge_ratio", r -> obj("data", StubStore.array(r.store.select("pay_ratios", null))));

        server.register("pay.all_pay", r -> {
            JsonObject user = r.user();
            JsonObject order = myOrder(r, "buyer_uid");
            if (i(order, "order_status", -1) != 0) {
                throw new StubError(StubError.FAILED, "订单状态已改变，无需支付");
            }
            int payType = r.num("pay_type", 0);
            double due = due(order);
            // red packets first (checked against the order, used only when the payment goes through)
            List<JsonObject> packets = new ArrayList<>();
            double red = 0;
            if (r.num("use_redenvelop", -1) == 1) {
                for (String id : r.list("redenvelop")) {
                    JsonObject p = usablePacket(r.store, user, order, id);
                    packets.add(p);
                    red += d(p, "denomination");
                }
            }
            double rest = round(Math.max(0, due - red));
            double balance = d(user, "balance");
            boolean useBalance = r.num("use_balance", -1) == 1;
            if (useBalance && rest > 0) {
                if (s(user, "pay_passwd").isEmpty()) {
                    throw new StubError(StubError.FAILED, "请先设置支付密码");
                }
                if (!s(user, "pay_passwd").equals(r.str("pay_passwd"))) {
                    throw new StubError(StubError.FAILED, "支付密码错误");
                }
            }
            double fromBalance = useBalance ? Math.min(balance, rest) : 0;
            double third = round(rest - fromBalance);
            if (third > 0 && payType == 0) {
                throw new StubError(StubError.FAILED, "余额不足，请选择其他支付方式");
            }
            if (third > 0) {
                // the rest goes to Alipay / WeChat / the card; none of them confirms here
                return thirdPartyPay(r, order, payType, third);
            }
            // paid in full from red packets and balance
            set(user, "balance", round(balance - fromBalance));
            set(user, "cash_balance", round(Math.max(0, d(user, "cash_balance") - fromBalance)));
            for (JsonObject p : packets) {
                set(p, "status", 2);
                set(p, "use_time", StubStore.now());
                set(p, "order_id", s(order, "order_id"));
            }
            markPaid(r.store, order, due, red);
            return obj("pay_status", 20, "pay_type", payType, "second_charge", false, "can_kefu_chat", false);
        });
    }

    // ---------------------------------------------------------------- paying

    /** Answer for the part left to a third party: the app hands it to the Alipay / ipaynow stand-in. */
    private static JsonObject thirdPartyPay(StubRequest r, JsonObject order, int payType, double amount) throws StubError {
        if (payType == 1) {
            // phone card: the card channel does not accept the card; the order stays unpaid
            r.need("card_no");
            throw new StubError(StubError.FAILED, "充值卡支付未成功，订单未支付");
        }
        String tradeNo = s(order, "order_id") + "-" + StubStore.randomHex(4);
        JsonObject answer = obj("pay_status", 10, "pay_type", payType, "second_charge", false, "can_kefu_chat", false,
                "alipay_order_no", tradeNo, "alipay_order_amount", amount, "alipay_order_fee", 0,
                "alipay_order_title", s(order, "product_name"), "alipay_order_desc", s(order, "product_name"));
        if (payType == 2) {
            set(answer, "alipay_pay_request", "out_trade_no=\"" + tradeNo + "\"&total_fee=\"" + amount + "\"&subject=\""
                    + s(order, "product_name") + "\"");
        } else if (payType == 3) {
            set(answer, "nowpay_pay_request", obj("mhtOrderNo", tradeNo, "mhtOrderAmt", String.valueOf(Math.round(amount * 100)),
                    "mhtOrderName", s(order, "product_name"), "payChannelType", "13"));
        }
        return answer;
    }

    /** The order moves to paid; the product's stock goes down by the count bought. */
    static void markPaid(StubStore store, JsonObject order, double due, double red) {
        set(order, "order_status", 2);
        set(order, "pay_amount", due);
        set(order, "redenvelope_amount", red);
        set(order, "payment_time", StubStore.now());
        JsonObject product = store.find("products", "product_id", s(order, "product_id"));
        if (product != null && product.has("product_stock")) {
            int left = Math.max(0, i(product, "product_stock", 0) - i(order, "product_count", 1));
            set(product, "product_stock", left);
            set(product, "stock", String.valueOf(left));
        }
    }

    /** What an unpaid order still costs (its order amount); a paid one shows what was paid. */
    static double due(JsonObject order) {
        return i(order, "order_status", -1) == 0 ? d(order, "order_amount") : d(order, "pay_amount");
    }

    /** A red packet of the user that may pay for the order, or an error naming why not. */
    static JsonObject usablePacket(StubStore store, JsonObject user, JsonObject order, String id) throws StubError {
        JsonObject p = store.find("redenvelopes", "id", id);
        if (p == null || !eq(p, "uid", s(user, "uid"))) {
            throw new StubError(StubError.FAILED, "红包不存在");
        }
        if (i(p, "status", 1) != 1 || !StubStore.active(p)) {
            throw new StubError(StubError.FAILED, "红包已使用或已过期");
        }
        if (d(p, "least_use_money") > d(order, "order_amount")) {
            throw new StubError(StubError.FAILED, "订单金额未达到红包使用条件");
        }
        return p;
    }

    // ---------------------------------------------------------------- orders

    /** The request's order_id, which must be an order of the logged-in user on the given side. */
    static JsonObject myOrder(StubRequest r, String side) throws StubError {
        int uid = r.uid();
        JsonObject order = r.store.find("orders", "order_id", r.need("order_id"));
        if (order == null || !eq(order, side, uid)) {
            throw new StubError(StubError.FAILED, "订单不存在");
        }
        return order;
    }

    /** An order row with what the order screens show: product, game, the reader's balance, pay ways. */
    static JsonObject orderInfo(StubStore store, JsonObject order, JsonObject reader) {
        JsonObject o = order.deepCopy();
        JsonObject product = store.find("products", "product_id", s(order, "product_id"));
        JsonObject game = store.game(s(order, "game_id"));
        int status = i(order, "order_status", -1);
        fill(o, "product_name", s(product, "product_title"));
        fill(o, "product_type_id", s(product, "product_type_id"));
        fill(o, "product_subtype_name", s(product, "product_subtype_name"));
        fill(o, "product_info", s(product, "product_info"));
        fill(o, "channel_id", s(product, "channel_id"));
        fill(o, "channel_name", s(product, "channel_name"));
        fill(o, "game_server_id", s(product, "server_id"));
        fill(o, "game_server_name", s(product, "server_name"));
        set(o, "product_original_price", d(product, "product_original_price"));
        set(o, "goods_price", d(product, "product_price"));
        set(o, "product_status", i(product, "product_status", 0));
        set(o, "product_stock", i(product, "product_stock", 0));
        set(o, "game_name", s(game, "game_name"));
        set(o, "game_pic", s(game, "game_pic_url"));
        set(o, "download_url", s(game, "download_url"));
        set(o, "pay_amount", due(order));
        set(o, "order_create_time", s(order, "create_time"));
        set(o, "user_balance", d(reader, "balance"));
        set(o, "pay_strategy", StubStore.array(store.select("pay_ratios", null)));
        set(o, "envelope_count", store.count("redenvelopes", p -> eq(p, "uid", s(reader, "uid"))
                && i(p, "status", 1) == 1 && StubStore.active(p) && d(p, "least_use_money") <= d(order, "order_amount")));
        set(o, "can_cancel_order", status == 0);
        set(o, "can_reminder", status == 2);
        set(o, "complain_flag", status >= 2);
        set(o, "can_kefu_chat", false);
        set(o, "second_charge", false);
        return o;
    }

    /** Sets a field from the product/game only where the order row has none. */
    private static void fill(JsonObject o, String k, String v) {
        if (s(o, k).isEmpty()) {
            set(o, k, v);
        }
    }

    static double round(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private OrderActions() {
    }
}
