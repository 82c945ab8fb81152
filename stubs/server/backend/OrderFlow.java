/* Part of the backend stand-in (see Backend): how stored orders move. Every state change of an order is recorded in
 * its "events" [{time, title, content}] (the order's track and the order assistant's messages), and what the pay
 * service, the shop, the rider and the coupon check would do are the test hooks Backend exposes (pay, shopAccept,
 * riderStep, deliver, agree/refuseRefund, agree/refuseAfterSale, checkCoupon). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class OrderFlow {

    /*
     * Delivery order (stored status as the lists show it): 1 unpaid -> 2 paid -> 3 accepted by the shop ->
     * shop delivery: 4 delivering -> 5 delivered; platform delivery: 9 rider accepted -> 11 rider at the shop ->
     * 10 picked up -> 5 delivered. 6 closed (unpaid; or cancelled), 7 refund applied, 14 refunded,
     * 15 completed with the refund refused, 8 after-sale applied (order.afterSale).
     * Group-buy order: 1 unpaid -> 2 coupons to use -> 6 used -> 5 reviewed; 3 refunding -> 4 refunded.
     * A discount-pay order (goodsType 3) is used when paid (6).
     */

    private OrderFlow() {
    }

    // ------------------------------------------------------------------ lookup

    static JSONObject delivery(Store s, String orderId) {
        for (JSONObject o : s.orders) {
            if (o.getString("orderId").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    static JSONObject group(Store s, String orderId) {
        for (JSONObject o : s.groupOrders) {
            if (o.getString("orderId").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    /** The signed-in user's delivery order named by param orderId. */
    static JSONObject ownDelivery(Req r) {
        JSONObject u = r.needUser();
        JSONObject o = delivery(r.store, r.need("orderId", "订单不存在"));
        if (o == null || o.getBooleanValue("deleted") || !u.getString("userId").equals(o.getString("userId"))) {
            throw Backend.fail("订单不存在");
        }
        return o;
    }

    /** The signed-in user's group-buy order named by param orderId. */
    static JSONObject ownGroup(Req r) {
        JSONObject u = r.needUser();
        JSONObject o = group(r.store, r.need("orderId", "订单不存在"));
        if (o == null || o.getBooleanValue("deleted") || !u.getString("userId").equals(o.getString("userId"))) {
            throw Backend.fail("订单不存在");
        }
        return o;
    }

    static boolean isGroup(JSONObject o) {
        return o.containsKey("goodsType");
    }

    static boolean in(String status, String... all) {
        for (String a : all) {
            if (a.equals(status)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ events

    /**
     * Moves the order to newStatus (null = keeps it) and records the change. An order that has no events yet first
     * gets one for the state it is in, so its history (and the order assistant) keeps it.
     */
    static void change(Store s, JSONObject o, String newStatus, String title, String content) {
        JSONArray events = events(s, o);
        if (newStatus != null) {
            o.put("status", newStatus);
        }
        long now = Store.now();
        long last = events.isEmpty() ? 0 : events.getJSONObject(events.size() - 1).getLongValue("time");
        long t = Math.max(now, last + 1);
        o.put("updateTime", t);
        JSONObject e = new JSONObject(true);
        e.put("time", t);
        e.put("status", o.getString("status"));
        e.put("title", title);
        e.put("content", content);
        events.add(e);
    }

    /** The order's events, started (with its present state) if it has none. */
    static JSONArray events(Store s, JSONObject o) {
        JSONArray events = o.getJSONArray("events");
        if (events == null) {
            events = new JSONArray();
            o.put("events", events);
            if (o.getLongValue("addTime") > 0 && o.getString("status") != null) {
                JSONObject st = isGroup(o) ? Messages.groupState(s, o) : Messages.deliveryState(s, o);
                st.put("status", o.getString("status"));
                events.add(st);
            }
        }
        return events;
    }

    /**
     * A delivery order's track, oldest first: its events, or, for an order that never changed here, the steps its
     * timestamps and state imply.
     */
    static JSONArray track(Store s, JSONObject o) {
        JSONArray events = o.getJSONArray("events");
        if (events != null && !events.isEmpty()) {
            return events;
        }
        JSONObject shop = s.deliveryShop(o.getString("shopId"));
        String name = shop == null ? "商家" : shop.getString("shopName");
        JSONArray out = new JSONArray();
        long add = o.getLongValue("addTime");
        out.add(step(add, "订单已提交", "请在15分钟内完成支付"));
        String st = o.getString("status");
        if ("6".equals(st) && o.getLongValue("payTime") == 0) {
            out.add(step(Math.max(add, o.getLongValue("cancelTime")), "订单已取消",
                    o.getString("cancelReason") == null ? "订单已取消" : o.getString("cancelReason")));
            return out;
        }
        long pay = o.getLongValue("payTime") > 0 ? o.getLongValue("payTime") : add;
        if (!"1".equals(st)) {
            out.add(step(pay, "订单已支付", "等待" + name + "接单"));
        }
        if (in(st, "3", "4", "9", "10", "11", "5", "7", "8", "14", "15")) {
            out.add(step(o.getLongValue("acceptTime") > 0 ? o.getLongValue("acceptTime") : pay + 3 * Store.MINUTE,
                    "商家已接单", name + "正在为您备餐"));
        }
        if (in(st, "5", "8", "15") || ("14".equals(st) && o.getLongValue("finishTime") > 0)) {
            long finish = o.getLongValue("finishTime") > 0 ? o.getLongValue("finishTime")
                    : pay + (shop == null ? 30 : shop.getIntValue("deliveryMinutes")) * Store.MINUTE;
            out.add(step(finish, "订单已送达", "祝您用餐愉快"));
        }
        return out;
    }

    private static JSONObject step(long time, String title, String content) {
        JSONObject e = new JSONObject(true);
        e.put("time", time);
        e.put("title", title);
        e.put("content", content);
        return e;
    }

    // ------------------------------------------------------------------ what the detail screen calls a state

    /**
     * The delivery order's state as WOrderDetailAct reads orderStatus: 1 unpaid, 9 closed unpaid, 2 waiting for the
     * shop, 3 accepted, 4 the shop delivers, 11 rider on the way to the shop, 13 rider at the shop, 12 rider
     * delivering, 5 completed, 6 cancelled after payment, 7 refund applied, 8 after-sale, 14 refunded,
     * 15 completed (refund refused).
     */
    static String detailStatus(JSONObject o) {
        String st = o.getString("status");
        switch (st) {
            case "6":
                return o.getLongValue("payTime") > 0 ? "6" : "9";
            case "9":
                return "11";
            case "11":
                return "13";
            case "10":
                return "12";
            default:
                return st;
        }
    }

    static boolean platformDelivery(Store s, JSONObject o) {
        JSONObject shop = s.deliveryShop(o.getString("shopId"));
        String mode = o.getString("dispatchMode") != null ? o.getString("dispatchMode")
                : shop == null ? "1" : shop.getString("deliveryType");
        return !"2".equals(mode);
    }

    static JSONObject rider(Store s, String riderId) {
        for (JSONObject x : Store.list(s.seed.getJSONArray("riders"))) {
            if (x.getString("riderId").equals(riderId)) {
                return x;
            }
        }
        return null;
    }

    private static JSONObject assignRider(Store s, JSONObject o) {
        JSONObject r = o.getString("riderId") == null ? null : rider(s, o.getString("riderId"));
        if (r == null) {
            java.util.List<JSONObject> riders = Store.list(s.seed.getJSONArray("riders"));
            if (riders.isEmpty()) {
                return null;
            }
            r = riders.get(Math.abs(o.getString("orderId").hashCode()) % riders.size());
            o.put("riderId", r.getString("riderId"));
        }
        return r;
    }

    // ------------------------------------------------------------------ the pay service's notice

    /** An unpaid order (delivery or group-buy) becomes paid; group-buy deals get their coupon codes. */
    static String pay(Store s, String orderId) {
        JSONObject o = delivery(s, orderId);
        if (o != null) {
            if (!"1".equals(o.getString("status"))) {
                throw new IllegalStateException("order " + orderId + " is not awaiting payment (status " + o.getString("status") + ")");
            }
            o.put("payTime", Store.now());
            o.put("payWay", payWay(o));
            JSONObject shop = s.deliveryShop(o.getString("shopId"));
            change(s, o, "2", "订单已支付", "等待" + (shop == null ? "商家" : shop.getString("shopName")) + "接单");
            return o.getString("status");
        }
        o = group(s, orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (!"1".equals(o.getString("status"))) {
            throw new IllegalStateException("order " + orderId + " is not awaiting payment (status " + o.getString("status") + ")");
        }
        long now = Store.now();
        o.put("payTime", now);
        o.put("payWay", payWay(o));
        if ("3".equals(o.getString("goodsType"))) {
            o.put("useTime", now);
            change(s, o, "6", "买单成功", "您已成功买单¥" + o.getString("totalAmount") + "，快来评价吧");
        } else {
            JSONObject shop = s.groupShop(o.getString("shopId"));
            JSONObject g = shop == null ? null : s.groupGoods(shop, o.getString("goodsId"));
            int days = g == null || g.getIntValue("validDays") <= 0 ? 90 : g.getIntValue("validDays");
            o.put("validUntil", now + days * 24L * Store.HOUR);
            events(s, o);
            o.put("status", "2");
            Orders.issueCodes(s, o);
            change(s, o, "2", "团购券已发放", "您购买的「" + o.getString("goodsName") + "」已支付成功，请凭券码到店消费");
        }
        return o.getString("status");
    }

    private static String payWay(JSONObject o) {
        JSONObject p = o.getJSONObject("prepay");
        String way = p == null ? "1" : p.getString("payWay");
        return "2".equals(way) ? "2" : "1";
    }

    // ------------------------------------------------------------------ what the shop and the rider do

    private static JSONObject deliveryOrder(Store s, String orderId) {
        JSONObject o = delivery(s, orderId);
        if (o == null) {
            throw new IllegalArgumentException("no delivery order " + orderId);
        }
        return o;
    }

    /** The shop accepts a paid order (2 -> 3). */
    static String shopAccept(Store s, String orderId) {
        JSONObject o = deliveryOrder(s, orderId);
        if (!"2".equals(o.getString("status"))) {
            throw new IllegalStateException("order " + orderId + " is not waiting for the shop (status " + o.getString("status") + ")");
        }
        JSONObject shop = s.deliveryShop(o.getString("shopId"));
        o.put("acceptTime", Store.now());
        change(s, o, "3", "商家已接单", (shop == null ? "商家" : shop.getString("shopName")) + "正在为您备餐");
        return o.getString("status");
    }

    /**
     * One step of the delivery: platform delivery 3 -> 9 (a rider takes it) -> 11 (at the shop) -> 10 (picked up)
     * -> 5; shop delivery 3 -> 4 -> 5.
     */
    static String riderStep(Store s, String orderId) {
        JSONObject o = deliveryOrder(s, orderId);
        String st = o.getString("status");
        long now = Store.now();
        if (platformDelivery(s, o)) {
            switch (st) {
                case "3": {
                    JSONObject r = assignRider(s, o);
                    o.put("riderAcceptTime", now);
                    change(s, o, "9", "骑手已接单", "骑手" + (r == null ? "" : r.getString("name")) + "正赶往商家取餐");
                    return "9";
                }
                case "9":
                    o.put("riderArriveTime", now);
                    change(s, o, "11", "骑手已到店", "骑手正在等待取餐");
                    return "11";
                case "11":
                    o.put("pickupTime", now);
                    change(s, o, "10", "骑手已取餐", "骑手正在为您配送，请保持电话畅通");
                    return "10";
                case "10":
                    return finish(s, o);
                default:
                    break;
            }
        } else {
            if ("3".equals(st)) {
                o.put("pickupTime", now);
                change(s, o, "4", "商家配送中", "商家正在为您配送，请保持电话畅通");
                return "4";
            }
            if ("4".equals(st)) {
                return finish(s, o);
            }
        }
        throw new IllegalStateException("order " + orderId + " is not being delivered (status " + st + ")");
    }

    /** The order is delivered: from any state after acceptance (a paid order is accepted first). */
    static String deliver(Store s, String orderId) {
        JSONObject o = deliveryOrder(s, orderId);
        if ("2".equals(o.getString("status"))) {
            shopAccept(s, orderId);
        }
        if (!in(o.getString("status"), "3", "4", "9", "10", "11")) {
            throw new IllegalStateException("order " + orderId + " can't be delivered (status " + o.getString("status") + ")");
        }
        if (platformDelivery(s, o)) {
            assignRider(s, o);
        }
        return finish(s, o);
    }

    private static String finish(Store s, JSONObject o) {
        o.put("finishTime", Store.now());
        change(s, o, "5", "订单已送达", "祝您用餐愉快，欢迎评价");
        return "5";
    }

    // ------------------------------------------------------------------ refunds and after-sale decided by the shop

    /** The shop agrees: a delivery refund (7 -> 14) or a group-buy refund (coupons refunded). */
    static String agreeRefund(Store s, String orderId) {
        long now = Store.now();
        JSONObject o = delivery(s, orderId);
        if (o != null) {
            JSONObject refund = o.getJSONObject("refund");
            if (!"7".equals(o.getString("status")) || refund == null || !"1".equals(refund.getString("status"))) {
                throw new IllegalStateException("order " + orderId + " has no refund to agree to");
            }
            refund.put("status", "3");
            refund.put("agreeTime", now);
            refund.put("cmplTime", now);
            o.put("refundTime", now);
            change(s, o, "14", "退款成功", "商家已同意退款，¥" + refund.getString("refundAmount") + "将原路退回");
            return "14";
        }
        o = group(s, orderId);
        JSONObject refund = o == null ? null : o.getJSONObject("refund");
        if (o == null || refund == null || !"1".equals(refund.getString("status"))) {
            throw new IllegalStateException("order " + orderId + " has no refund to agree to");
        }
        refund.put("status", "3");
        JSONArray stages = refund.getJSONArray("stages");
        stages.add(stage("受理成功", "退款申请已受理，正在退回支付账户", now));
        stages.add(stage("退款成功", "¥" + refund.getString("refundAmount") + "已退回" + ("2".equals(o.getString("payWay")) ? "微信" : "支付宝") + "账户", now));
        refund.put("cmplTime", now);
        boolean used = false;
        boolean unused = false;
        for (JSONObject c : Store.list(o.getJSONArray("codes"))) {
            if ("3".equals(c.getString("status"))) {
                c.put("status", "2");
            }
            used |= "1".equals(c.getString("status"));
            unused |= "0".equals(c.getString("status"));
        }
        o.put("refundTime", now);
        String next = unused ? "2" : used ? "6" : "4";
        change(s, o, next, "退款成功", "您购买的「" + o.getString("goodsName") + "」已退款¥" + refund.getString("refundAmount") + "，款项将原路退回");
        return next;
    }

    static JSONObject stage(String stage, String desc, long time) {
        JSONObject x = new JSONObject(true);
        x.put("refundStage", stage);
        x.put("refundDesc", desc);
        x.put("time", time);
        return x;
    }

    /** The shop refuses a delivery refund: the refund shows the refusal, the user may accept it (affirmRefuse). */
    static String refuseRefund(Store s, String orderId, String reason) {
        JSONObject o = deliveryOrder(s, orderId);
        JSONObject refund = o.getJSONObject("refund");
        if (!"7".equals(o.getString("status")) || refund == null || !"1".equals(refund.getString("status"))) {
            throw new IllegalStateException("order " + orderId + " has no refund to refuse");
        }
        refund.put("status", "4");
        refund.put("refuseTime", Store.now());
        refund.put("refuseReason", reason == null || reason.isEmpty() ? "商品已制作完成，无法退款" : reason);
        change(s, o, null, "商家拒绝退款", refund.getString("refuseReason"));
        return o.getString("status");
    }

    /** The platform agrees to an open after-sale (a refund: 8 -> 14; a quality feedback: back to 5). */
    static String agreeAfterSale(Store s, String orderId) {
        JSONObject o = deliveryOrder(s, orderId);
        JSONObject a = openAfterSale(o, orderId);
        long now = Store.now();
        a.put("decideTime", now);
        if ("refund".equals(a.getString("kind"))) {
            a.put("status", "3");
            a.put("actualAmount", a.getString("refundAmount"));
            o.put("refundTime", now);
            change(s, o, "14", "售后退款成功", "¥" + a.getString("refundAmount") + "将在一个工作日内退回支付账户");
            return "14";
        }
        a.put("status", "4");
        change(s, o, "5", "售后处理完成", "运营管理台已核实情况，同意售后");
        return "5";
    }

    /** The platform refuses an open after-sale: the order is back to completed. */
    static String refuseAfterSale(Store s, String orderId) {
        JSONObject o = deliveryOrder(s, orderId);
        JSONObject a = openAfterSale(o, orderId);
        a.put("decideTime", Store.now());
        a.put("status", "refund".equals(a.getString("kind")) ? "2" : "3");
        a.put("actualAmount", "0.00");
        change(s, o, "5", "售后申请未通过", "您不符合条件，运营管理台拒绝售后");
        return "5";
    }

    private static JSONObject openAfterSale(JSONObject o, String orderId) {
        JSONObject a = o.getJSONObject("afterSale");
        if (!"8".equals(o.getString("status")) || a == null || !"1".equals(a.getString("status"))) {
            throw new IllegalStateException("order " + orderId + " has no open after-sale");
        }
        return a;
    }

    // ------------------------------------------------------------------ the shop checks a coupon

    /** The shop accepts a coupon code (spaces ignored): the code is used; an order with none left is used (6). */
    static String checkCoupon(Store s, String code) {
        String c = code == null ? "" : code.replaceAll("\\s", "");
        for (JSONObject o : s.groupOrders) {
            for (JSONObject x : Store.list(o.getJSONArray("codes"))) {
                if (!c.equals(x.getString("code"))) {
                    continue;
                }
                if (!"0".equals(x.getString("status")) || !"2".equals(o.getString("status"))) {
                    throw new IllegalStateException("coupon " + code + " can't be used (code " + x.getString("status")
                            + ", order " + o.getString("status") + ")");
                }
                long now = Store.now();
                x.put("status", "1");
                x.put("useTime", now);
                boolean left = false;
                for (JSONObject y : Store.list(o.getJSONArray("codes"))) {
                    left |= "0".equals(y.getString("status"));
                }
                JSONObject shop = s.groupShop(o.getString("shopId"));
                if (left) {
                    change(s, o, null, "团购券已使用", "券码" + c + "已在" + (shop == null ? "商家" : shop.getString("shopName")) + "使用");
                } else {
                    o.put("useTime", now);
                    change(s, o, "6", "团购券已使用", "您购买的「" + o.getString("goodsName") + "」已消费，快来评价吧");
                }
                return o.getString("orderId");
            }
        }
        throw new IllegalArgumentException("no coupon " + code);
    }
}
