/* Part of the backend stand-in (see Backend): a placed delivery order: detail, track, rider, closing, reminding,
 * deleting, refunds, after-sale and reviews. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class WOrders {

    /** A rider needs this long from taking the order to the shop. */
    static final long RIDER_TO_SHOP = 10 * Store.MINUTE;
    /** Reminding again within this time is refused. */
    static final long REMIND_GAP = 5 * Store.MINUTE;
    static final String DEFAULT_GOODS_REVIEW = "商品很棒哦，推荐大家购买！";

    private WOrders() {
    }

    static void register(Backend b) {
        b.on("apporder/appOrderDetail", WOrders::appOrderDetail);
        b.on("apporder/appOrderTrack", WOrders::appOrderTrack);
        b.on("apporder/getOrderDetailCoordinate", WOrders::getOrderDetailCoordinate);
        b.on("apporder/orderDetailRiderInfo", WOrders::orderDetailRiderInfo);
        b.on("order/delOrder", WOrders::delOrder);
        b.on("order/closeOrder", WOrders::closeOrder);
        b.on("order/reminderOredr", WOrders::reminderOredr);
        b.on("readFeedback/queryReasonList", WOrders::queryReasonList);
        b.on("order/applyRefund", WOrders::applyRefund);
        b.on("apporder/queryRefundDetail", WOrders::queryRefundDetail);
        b.on("order/cancelOrder", WOrders::cancelOrder);
        b.on("order/affirmRefuse", WOrders::affirmRefuse);
        b.on("apporder/queryAftersale", WOrders::queryAftersale);
        b.on("order/applyAfterSale", WOrders::applyAfterSale);
        b.on("orderafter/addOrderAfter", WOrders::addOrderAfter);
        b.on("apporder/queryAftersaleDetail", WOrders::queryAftersaleDetail);
        b.on("rorderafter/queryUserOrderAfter", WOrders::queryUserOrderAfter);
        b.on("orderafter/updateOrderAfterStatus", WOrders::updateOrderAfterStatus);
        b.on("rComment/queryComment", WOrders::queryComment);
        b.on("wcomment/addWComment", WOrders::addWComment);
        b.on("rComment/addWComment", WOrders::addWCommentOld);
        b.on("apporder/getFirstTwoEvaluateOrder", WOrders::getFirstTwoEvaluateOrder);
    }

    // ------------------------------------------------------------------ detail

    /** The shop's phone numbers, comma-joined. */
    static String shopTel(JSONObject shop) {
        if (shop == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"linkmanTel", "linkmanTel2", "linkmanTel3"}) {
            String t = shop.getString(k);
            if (t != null && !t.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : ",").append(t);
            }
        }
        return sb.toString();
    }

    /** "1" the user may open an after-sale, "-1" an after-sale refund is open, "0" otherwise. */
    static String isAfterSale(JSONObject o) {
        JSONObject a = o.getJSONObject("afterSale");
        boolean open = a != null && "1".equals(a.getString("status"));
        if (open) {
            return "refund".equals(a.getString("kind")) ? "-1" : "0";
        }
        boolean none = a == null || "0".equals(a.getString("status"));
        return "5".equals(o.getString("status")) && none ? "1" : "0";
    }

    /** A goods line's spec as the app shows it: size and properties. */
    static String spec(JSONObject line) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"skuName", "property"}) {
            String v = line.getString(k);
            if (v != null && !v.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : ",").append(v);
            }
        }
        return sb.toString();
    }

    static BigDecimal lineTotal(JSONObject line) {
        if (line.containsKey("totalPrice")) {
            return Store.money(line.getString("totalPrice"));
        }
        return Store.money(line.getString("price")).multiply(BigDecimal.valueOf(line.getIntValue("count")));
    }

    /** WOrderDetailResult.WOrderDetailBean. */
    static Object appOrderDetail(Req r) {
        Store s = r.store;
        JSONObject u = r.needUser();
        JSONObject o = OrderFlow.delivery(s, r.need("orderId", "订单不存在"));
        if (o == null || !u.getString("userId").equals(o.getString("userId"))) {
            throw Backend.fail("订单不存在");
        }
        if (o.getBooleanValue("deleted")) {
            throw new Backend.Fail("0002", "订单已删除");
        }
        JSONObject shop = s.deliveryShop(o.getString("shopId"));
        JSONObject a = o.getJSONObject("address");
        JSONObject d = new JSONObject(true);
        d.put("orderId", o.getString("orderId"));
        d.put("orderCode", o.getString("orderCode") != null ? o.getString("orderCode") : o.getString("orderId").replaceAll("\\D", ""));
        d.put("orderStatus", OrderFlow.detailStatus(o));
        d.put("addTime", Store.time(o.getLongValue("addTime")));
        d.put("payWay", o.getLongValue("payTime") > 0 ? (o.getString("payWay") != null ? o.getString("payWay") : "1") : "");
        d.put("payRemainTime", "1".equals(o.getString("status"))
                ? String.valueOf(Math.max(0, (o.getLongValue("addTime") + Store.PAY_WINDOW - Store.now()) / 1000)) : "0");
        d.put("totalAmount", o.getString("totalAmount"));
        d.put("freight", o.getString("freightAmount"));
        d.put("boxPrice", o.getString("boxAmount"));
        d.put("shopId", o.getString("shopId"));
        d.put("shopName", shop == null ? "" : shop.getString("shopName"));
        d.put("shopLogo", shop == null ? "" : s.img(shop.getString("logo")));
        d.put("shopTel", shopTel(shop));
        d.put("serviceTel", s.seed.getString("serviceTel"));
        d.put("cneeName", a == null ? "" : a.getString("name"));
        d.put("cneeTel", a == null ? "" : a.getString("phone"));
        d.put("cneeAddress", a == null ? "" : (a.getString("lbsName") != null && !a.getString("lbsName").isEmpty()
                ? a.getString("lbsName") : a.getString("address")) + (a.getString("houseNum") == null ? "" : a.getString("houseNum")));
        String selectTime = o.getString("selectTime");
        if (selectTime == null) {
            long eta = o.getLongValue("addTime") + (shop == null ? 30 : shop.getIntValue("deliveryMinutes")) * Store.MINUTE;
            selectTime = "今天" + Store.format(eta, "HH:mm");
        }
        d.put("selectTime", selectTime);
        d.put("isFastest", o.getString("isFastest") != null ? o.getString("isFastest") : "1");
        String sendDate = o.getString("sendDate");
        d.put("isToday", sendDate == null || sendDate.equals(Store.format(o.getLongValue("addTime"), "yyyy-MM-dd")) ? "1" : "0");
        d.put("dispatchMode", OrderFlow.platformDelivery(s, o) ? "1" : "2");
        JSONObject rider = o.getString("riderId") == null ? null : OrderFlow.rider(s, o.getString("riderId"));
        d.put("riderId", rider == null ? "" : rider.getString("riderId"));
        d.put("riderName", rider == null ? "" : rider.getString("name"));
        d.put("riderTel", rider == null ? "" : rider.getString("phone"));
        d.put("refundReason", o.getString("cancelReason") != null ? o.getString("cancelReason") : "");
        d.put("isEvaluate", "5".equals(o.getString("status")) && !o.getBooleanValue("evaluated") ? "1" : "0");
        d.put("isAfterSale", isAfterSale(o));
        JSONArray goods = new JSONArray();
        for (JSONObject line : Store.list(o.getJSONArray("goods"))) {
            JSONObject g = new JSONObject(true);
            int n = line.getIntValue("count");
            g.put("goodsName", line.getString("name"));
            g.put("quantity", String.valueOf(n));
            g.put("price", Store.fmt(lineTotal(line)));
            g.put("originalPrice", Store.fmt(Store.money(line.getString("price")).multiply(BigDecimal.valueOf(n))));
            g.put("spec", spec(line));
            goods.add(g);
        }
        d.put("goods", goods);
        JSONArray acts = new JSONArray();
        for (JSONObject x : Store.list(o.getJSONArray("activities"))) {
            JSONObject y = new JSONObject(true);
            y.put("activityType", x.getString("activityType"));
            y.put("icon", x.getString("icon"));
            y.put("discountDetails", x.getString("discountDetails"));
            y.put("discountAmount", x.getString("discountAmount"));
            acts.add(y);
        }
        d.put("activities", acts);
        return d;
    }

    /** TrackResult: the order's state changes, newest first. */
    static Object appOrderTrack(Req r) {
        JSONObject o = OrderFlow.ownDelivery(r);
        JSONArray track = OrderFlow.track(r.store, o);
        JSONArray list = new JSONArray();
        for (int i = track.size() - 1; i >= 0; i--) {
            JSONObject e = track.getJSONObject(i);
            JSONObject x = new JSONObject(true);
            x.put("statusTime", Store.time(e.getLongValue("time")));
            x.put("statusDescribe", e.getString("title"));
            x.put("describeDetail", e.getString("content"));
            list.add(x);
        }
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        return result;
    }

    private static String point(double lat, double lng) {
        return String.format("%.6f,%.6f", lng, lat);
    }

    /**
     * RunnerLocationResult.RunnerLocationBean: shop, customer and rider as "longitude,latitude". The rider comes
     * from 1.5 km north-east of the shop (RIDER_TO_SHOP), waits at the shop, then rides to the customer in the
     * shop's delivery time; distance = metres to the shop before pick-up, to the customer after.
     */
    static Object getOrderDetailCoordinate(Req r) {
        Store s = r.store;
        JSONObject o = OrderFlow.ownDelivery(r);
        JSONObject shop = s.deliveryShop(o.getString("shopId"));
        JSONObject a = o.getJSONObject("address");
        double sLat = shop.getDoubleValue("latitude");
        double sLng = shop.getDoubleValue("longitude");
        double uLat = a == null ? sLat : a.getDoubleValue("latitude");
        double uLng = a == null ? sLng : a.getDoubleValue("longitude");
        JSONObject result = new JSONObject(true);
        result.put("shopCoordinate", point(sLat, sLng));
        result.put("userCoordinate", point(uLat, uLng));
        long now = Store.now();
        String st = o.getString("status");
        double rLat;
        double rLng;
        double distance;
        if ("9".equals(st)) {
            double f = Math.min(1.0, (now - o.getLongValue("riderAcceptTime")) / (double) RIDER_TO_SHOP);
            double fromLat = sLat + 0.0095;
            double fromLng = sLng + 0.0110;
            rLat = fromLat + (sLat - fromLat) * f;
            rLng = fromLng + (sLng - fromLng) * f;
            distance = Store.distance(rLat, rLng, sLat, sLng);
        } else if ("11".equals(st)) {
            rLat = sLat;
            rLng = sLng;
            distance = 0;
        } else if ("10".equals(st)) {
            long ride = Math.max(5, shop.getIntValue("deliveryMinutes") / 2) * Store.MINUTE;
            double f = Math.min(1.0, (now - o.getLongValue("pickupTime")) / (double) ride);
            rLat = sLat + (uLat - sLat) * f;
            rLng = sLng + (uLng - sLng) * f;
            distance = Store.distance(rLat, rLng, uLat, uLng);
        } else {
            result.put("riderCoordinate", "");
            result.put("distance", "");
            return result;
        }
        result.put("riderCoordinate", point(rLat, rLng));
        result.put("distance", String.valueOf(Math.round(distance)));
        return result;
    }

    /** RiderResultBean.RiderBean: {name, phone, healthPicsList}. */
    static Object orderDetailRiderInfo(Req r) {
        JSONObject rider = OrderFlow.rider(r.store, r.need("riderId", "配送员不存在"));
        if (rider == null) {
            throw Backend.fail("配送员不存在");
        }
        JSONObject result = new JSONObject(true);
        result.put("name", rider.getString("name"));
        result.put("phone", rider.getString("phone"));
        JSONArray pics = new JSONArray();
        for (Object p : rider.getJSONArray("healthPics") == null ? new JSONArray() : rider.getJSONArray("healthPics")) {
            pics.add(r.store.img(String.valueOf(p)));
        }
        result.put("healthPicsList", pics);
        return result;
    }

    // ------------------------------------------------------------------ closing, reminding, deleting

    /** Deletes a finished order (completed, cancelled, refunded) from the user's lists. */
    static Object delOrder(Req r) {
        JSONObject o = OrderFlow.ownDelivery(r);
        if (!OrderFlow.in(o.getString("status"), "5", "6", "14", "15")) {
            throw Backend.fail("订单正在进行中，暂不能删除");
        }
        o.put("deleted", true);
        return Backend.ok(null, "删除成功");
    }

    /** Closes an unpaid order (the user cancels it, or its pay countdown ran out). */
    static Object closeOrder(Req r) {
        JSONObject o = OrderFlow.ownDelivery(r);
        String st = o.getString("status");
        if ("6".equals(st)) {
            return Backend.ok(null, "订单已关闭");
        }
        if (!"1".equals(st)) {
            throw Backend.fail("订单已支付，不能关闭");
        }
        long now = Store.now();
        boolean timeout = now >= o.getLongValue("addTime") + Store.PAY_WINDOW - 1000;
        String reason = timeout ? "超时未支付，订单已取消" : "您已取消订单";
        o.put("cancelReason", reason);
        o.put("cancelTime", now);
        OrderFlow.change(r.store, o, "6", "订单已取消", reason);
        return Backend.ok(null, "订单已关闭");
    }

    /** Reminds the shop (or the rider) of a paid order under way; once per REMIND_GAP. */
    static Object reminderOredr(Req r) {
        JSONObject o = OrderFlow.ownDelivery(r);
        String st = o.getString("status");
        if (!OrderFlow.in(st, "2", "3", "4", "9", "10", "11")) {
            throw Backend.fail("当前订单状态无需催单");
        }
        long now = Store.now();
        if (o.getLongValue("remindTime") > 0 && now - o.getLongValue("remindTime") < REMIND_GAP) {
            throw Backend.fail("您已催过单了，请稍后再试");
        }
        o.put("remindTime", now);
        o.put("remindCount", o.getIntValue("remindCount") + 1);
        boolean rider = OrderFlow.in(st, "9", "10", "11");
        return Backend.ok(null, rider ? "已提醒骑手尽快为您送达" : "已提醒商家尽快处理您的订单");
    }

    // ------------------------------------------------------------------ refunds

    /** RefundReasonResult: the stored reasons for orderType 1 (delivery) or 2 (group-buy), and those for both. */
    static Object queryReasonList(Req r) {
        String scope = r.str("orderType", "1");
        JSONArray list = new JSONArray();
        for (JSONObject x : reasons(r.store, scope)) {
            JSONObject y = new JSONObject(true);
            y.put("reasonId", x.getString("reasonId"));
            y.put("content", x.getString("reason"));
            list.add(y);
        }
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        return result;
    }

    static List<JSONObject> reasons(Store s, String scope) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : Store.list(s.seed.getJSONArray("refundReasons"))) {
            if ("0".equals(x.getString("scope")) || scope.equals(x.getString("scope"))) {
                out.add(x);
            }
        }
        return out;
    }

    /** The reasons named by a comma list of ids (unknown ids refused), "、"-joined; null when none. */
    static String reasonText(Store s, String scope, String ids) {
        if (ids == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            String found = null;
            for (JSONObject x : reasons(s, scope)) {
                if (x.getString("reasonId").equals(id.trim())) {
                    found = x.getString("reason");
                }
            }
            if (found == null) {
                throw Backend.fail("退款原因不存在");
            }
            sb.append(sb.length() == 0 ? "" : "、").append(found);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /** Applies for the refund of a paid order not yet delivered (7); the shop decides (Backend.agree/refuseRefund). */
    static Object applyRefund(Req r) {
        Store s = r.store;
        JSONObject o = OrderFlow.ownDelivery(r);
        String st = o.getString("status");
        if ("7".equals(st)) {
            throw Backend.fail("退款申请已提交，请勿重复申请");
        }
        if (!OrderFlow.in(st, "2", "3", "4", "9", "10", "11")) {
            throw Backend.fail("当前订单状态不能申请退款");
        }
        String cause = reasonText(s, "1", r.str("refundReasonId"));
        if (cause == null) {
            throw Backend.fail("请选择退款原因");
        }
        BigDecimal amount = Store.money(o.getString("totalAmount"));
        if (r.has("refundAmount") && Store.money(r.str("refundAmount")).compareTo(amount) != 0) {
            throw Backend.fail("退款金额有误");
        }
        JSONObject refund = new JSONObject(true);
        refund.put("refundType", r.str("refundType", "1"));
        refund.put("refundAmount", Store.fmt(amount));
        refund.put("reasonIds", r.str("refundReasonId"));
        refund.put("cause", cause);
        refund.put("desc", r.str("description", ""));
        refund.put("time", Store.now());
        refund.put("status", "1");
        refund.put("prevStatus", st);
        o.put("refund", refund);
        OrderFlow.change(s, o, "7", "退款申请已提交", "退款原因：" + cause + "，等待商家处理");
        return Backend.ok(null, "退款申请已提交，商家会在24小时内处理");
    }

    /** RefundDetailResult.RefundDetailBean: 1 under review, 3 agreed (refunding), 4 refused; an after-sale refund too. */
    static Object queryRefundDetail(Req r) {
        JSONObject o = OrderFlow.ownDelivery(r);
        JSONObject refund = o.containsKey("refund") ? o.getJSONObject("refund") : afterSaleRefund(o.getJSONObject("afterSale"));
        if (refund == null) {
            throw Backend.fail("该订单没有退款记录");
        }
        JSONObject d = new JSONObject(true);
        d.put("refundAmount", refund.getString("refundAmount"));
        d.put("refundCause", refund.getString("cause"));
        d.put("refundDesc", refund.getString("desc"));
        d.put("refundTime", Store.time(refund.getLongValue("time")));
        d.put("refuseTime", refund.getLongValue("refuseTime") > 0 ? Store.time(refund.getLongValue("refuseTime")) : "");
        d.put("refuseReason", refund.getString("refuseReason") == null ? "" : refund.getString("refuseReason"));
        d.put("refundCmplTime", refund.getLongValue("cmplTime") > 0 ? Store.time(refund.getLongValue("cmplTime")) : "");
        d.put("refundStatus", refund.getString("status"));
        d.put("serviceTel", r.store.seed.getString("serviceTel"));
        return d;
    }

    /** An after-sale refund as a refund record: its goods' descriptions as the reason, the platform's decision as the shop's. */
    private static JSONObject afterSaleRefund(JSONObject a) {
        if (a == null || !"refund".equals(a.getString("kind"))) {
            return null;
        }
        StringBuilder desc = new StringBuilder();
        for (JSONObject g : Store.list(a.getJSONArray("goods"))) {
            desc.append(desc.length() == 0 ? "" : "；").append(g.getString("goodName")).append("：").append(g.getString("description"));
        }
        String st = a.getString("status");
        JSONObject refund = new JSONObject(true);
        refund.put("refundAmount", a.getString("refundAmount"));
        refund.put("cause", "售后退款");
        refund.put("desc", desc.toString());
        refund.put("time", a.getLongValue("time"));
        refund.put("3".equals(st) ? "cmplTime" : "refuseTime", a.getLongValue("decideTime"));
        refund.put("status", "2".equals(st) ? "4" : st);
        return refund;
    }

    /** Withdraws the open refund (refundType 1: back to the order's state) or after-sale refund (2: back to 5). */
    static Object cancelOrder(Req r) {
        Store s = r.store;
        JSONObject o = OrderFlow.ownDelivery(r);
        if ("2".equals(r.str("refundType"))) {
            JSONObject a = o.getJSONObject("afterSale");
            if (!"8".equals(o.getString("status")) || a == null || !"refund".equals(a.getString("kind")) || !"1".equals(a.getString("status"))) {
                throw Backend.fail("没有可撤销的售后申请");
            }
            a.put("status", "0");
            a.put("cancelTime", Store.now());
            OrderFlow.change(s, o, "5", "已撤销售后申请", "您已撤销售后退款申请");
            return Backend.ok(null, "已撤销售后申请");
        }
        JSONObject refund = o.getJSONObject("refund");
        if (!"7".equals(o.getString("status")) || refund == null || !"1".equals(refund.getString("status"))) {
            throw Backend.fail("没有可取消的退款申请");
        }
        JSONArray history = o.getJSONArray("withdrawnRefunds");
        if (history == null) {
            history = new JSONArray();
            o.put("withdrawnRefunds", history);
        }
        refund.put("status", "0");
        refund.put("cancelTime", Store.now());
        history.add(refund);
        o.remove("refund");
        OrderFlow.change(s, o, refund.getString("prevStatus"), "已取消退款申请", "您已取消退款申请，订单继续进行");
        return Backend.ok(null, "已取消退款申请");
    }

    /** The user accepts the shop's refusal of the refund: the order is completed (15). */
    static Object affirmRefuse(Req r) {
        JSONObject o = OrderFlow.ownDelivery(r);
        JSONObject refund = o.getJSONObject("refund");
        if (!"7".equals(o.getString("status")) || refund == null || !"4".equals(refund.getString("status"))) {
            throw Backend.fail("商家尚未拒绝退款");
        }
        refund.put("affirmTime", Store.now());
        if (o.getLongValue("finishTime") == 0) {
            o.put("finishTime", Store.now());
        }
        OrderFlow.change(r.store, o, "15", "订单已完成", "您已确认商家拒绝退款");
        return Backend.ok(null, "已确认");
    }

    // ------------------------------------------------------------------ after-sale

    private static JSONObject afterSaleAllowed(JSONObject o) {
        if (!"1".equals(isAfterSale(o))) {
            throw Backend.fail("5".equals(o.getString("status")) || "8".equals(o.getString("status"))
                    ? "该订单已申请过售后" : "订单完成后才能申请售后");
        }
        return o;
    }

    /** ShouHouResult.ShouhouBean: the order's goods for an after-sale refund. */
    static Object queryAftersale(Req r) {
        Store s = r.store;
        JSONObject o = afterSaleAllowed(OrderFlow.ownDelivery(r));
        JSONObject shop = s.deliveryShop(o.getString("shopId"));
        JSONObject d = new JSONObject(true);
        d.put("shopLogo", shop == null ? "" : s.img(shop.getString("logo")));
        d.put("shopName", shop == null ? "" : shop.getString("shopName"));
        d.put("orderAmount", o.getString("totalAmount"));
        d.put("freight", o.getString("freightAmount"));
        JSONArray goods = new JSONArray();
        for (JSONObject line : Store.list(o.getJSONArray("goods"))) {
            JSONObject g = new JSONObject(true);
            g.put("goodId", line.getString("goodsId"));
            g.put("goodName", line.getString("name"));
            g.put("skuId", line.getString("skuId") == null ? "" : line.getString("skuId"));
            g.put("spec", spec(line));
            goods.add(g);
        }
        d.put("goods", goods);
        return d;
    }

    /** Applies for an after-sale refund of chosen goods of a completed order (8; Backend.agree/refuseAfterSale). */
    static Object applyAfterSale(Req r) {
        Store s = r.store;
        JSONObject o = afterSaleAllowed(OrderFlow.ownDelivery(r));
        JSONArray chosen = r.array("list");
        if (chosen == null || chosen.isEmpty()) {
            throw Backend.fail("请选择需要售后的商品");
        }
        JSONArray goods = new JSONArray();
        for (JSONObject c : Store.list(chosen)) {
            JSONObject line = null;
            for (JSONObject l : Store.list(o.getJSONArray("goods"))) {
                if (l.getString("goodsId").equals(c.getString("goodId"))
                        && (c.getString("skuId") == null || c.getString("skuId").isEmpty()
                        || c.getString("skuId").equals(l.getString("skuId")))) {
                    line = l;
                }
            }
            if (line == null) {
                throw Backend.fail("售后商品不在该订单中");
            }
            JSONObject g = new JSONObject(true);
            g.put("goodId", line.getString("goodsId"));
            g.put("goodName", line.getString("name"));
            g.put("skuId", line.getString("skuId") == null ? "" : line.getString("skuId"));
            g.put("spec", spec(line));
            g.put("description", c.getString("description") == null ? "" : c.getString("description"));
            goods.add(g);
        }
        BigDecimal amount = Store.money(r.str("refundAmount"));
        boolean freight = "1".equals(r.str("isRefundFreight"));
        BigDecimal max = Store.money(o.getString("totalAmount"));
        if (!freight) {
            max = max.subtract(Store.money(o.getString("freightAmount"))).max(BigDecimal.ZERO);
        }
        if (amount.signum() <= 0) {
            throw Backend.fail("请输入退款金额");
        }
        if (amount.compareTo(max) > 0) {
            throw Backend.fail("退款金额不能大于¥" + Store.fmt(max));
        }
        JSONObject a = new JSONObject(true);
        a.put("oaId", s.nextId());
        a.put("kind", "refund");
        a.put("goods", goods);
        a.put("refundAmount", Store.fmt(amount));
        a.put("isRefundFreight", freight ? "1" : "0");
        a.put("status", "1");
        a.put("time", Store.now());
        o.put("afterSale", a);
        OrderFlow.change(s, o, "8", "售后申请已提交", "申请退款¥" + Store.fmt(amount) + "，等待运营管理台审核");
        return Backend.ok(null, "售后申请已提交");
    }

    /** A quality feedback on a completed order (cause: one of the screen's three reasons). */
    static Object addOrderAfter(Req r) {
        Store s = r.store;
        JSONObject o = afterSaleAllowed(OrderFlow.ownDelivery(r));
        String cause = r.str("cause");
        if (cause == null) {
            throw Backend.fail("请选择反馈原因");
        }
        JSONObject a = new JSONObject(true);
        a.put("oaId", s.nextId());
        a.put("kind", "feedback");
        a.put("cause", cause);
        a.put("status", "1");
        a.put("time", Store.now());
        o.put("afterSale", a);
        OrderFlow.change(s, o, "8", "售后申请已提交", "质量反馈：" + cause + "，等待运营管理台核实");
        return Backend.ok(null, "提交成功，我们会尽快核实处理");
    }

    private static JSONObject lastAfterSale(JSONObject o, String kind) {
        JSONObject a = o.getJSONObject("afterSale");
        if (a == null || !kind.equals(a.getString("kind"))) {
            throw Backend.fail("该订单没有售后记录");
        }
        return a;
    }

    /** ShouhouDetailResult.ShouhouDetailBean: refundStatus 1 under review, 2 refused, 3 agreed. */
    static Object queryAftersaleDetail(Req r) {
        Store s = r.store;
        JSONObject o = OrderFlow.ownDelivery(r);
        JSONObject a = lastAfterSale(o, "refund");
        JSONObject shop = s.deliveryShop(o.getString("shopId"));
        JSONObject d = new JSONObject(true);
        d.put("shopLogo", shop == null ? "" : s.img(shop.getString("logo")));
        d.put("shopName", shop == null ? "" : shop.getString("shopName"));
        d.put("orderAmount", o.getString("totalAmount"));
        d.put("refundAmount", a.getString("refundAmount"));
        d.put("actualAmount", a.getString("actualAmount") == null ? "0.00" : a.getString("actualAmount"));
        d.put("freight", "1".equals(a.getString("isRefundFreight")) ? o.getString("freightAmount") : "0");
        d.put("refundStatus", "0".equals(a.getString("status")) ? "1" : a.getString("status"));
        JSONArray goods = new JSONArray();
        for (JSONObject g : Store.list(a.getJSONArray("goods"))) {
            JSONObject x = new JSONObject(true);
            x.put("goodName", g.getString("goodName"));
            x.put("spec", g.getString("spec"));
            x.put("aftersaleDescription", g.getString("description"));
            goods.add(x);
        }
        d.put("goods", goods);
        return d;
    }

    /** ZlfkResultBean.ZlfkBean of the quality feedback: status 1 under review, 2 withdrawn, 3 refused, 4 agreed. */
    static Object queryUserOrderAfter(Req r) {
        JSONObject o = OrderFlow.ownDelivery(r);
        JSONObject a = lastAfterSale(o, "feedback");
        JSONObject d = new JSONObject(true);
        d.put("oaId", a.getString("oaId"));
        d.put("cause", a.getString("cause"));
        d.put("status", "0".equals(a.getString("status")) ? "2" : a.getString("status"));
        return d;
    }

    /** Withdraws the open quality feedback named by oaId: the order is back to completed. */
    static Object updateOrderAfterStatus(Req r) {
        Store s = r.store;
        JSONObject u = r.needUser();
        String oaId = r.need("oaId", "售后记录不存在");
        for (JSONObject o : s.orders) {
            JSONObject a = o.getJSONObject("afterSale");
            if (a == null || !oaId.equals(a.getString("oaId")) || !u.getString("userId").equals(o.getString("userId"))) {
                continue;
            }
            if (!"1".equals(a.getString("status"))) {
                throw Backend.fail("该售后申请已处理，不能撤销");
            }
            a.put("status", "0");
            a.put("cancelTime", Store.now());
            OrderFlow.change(s, o, "5", "已撤销售后申请", "您已撤销质量反馈");
            return Backend.ok(null, "已撤销");
        }
        throw Backend.fail("售后记录不存在");
    }

    // ------------------------------------------------------------------ reviews

    private static JSONObject reviewable(Req r) {
        JSONObject o = OrderFlow.ownDelivery(r);
        if (o.getBooleanValue("evaluated")) {
            throw Backend.fail("该订单已评价");
        }
        if (!"5".equals(o.getString("status"))) {
            throw Backend.fail("订单完成后才能评价");
        }
        return o;
    }

    /** CommentDetailResultBean: the order's goods to rate, as GoodListBean {goodsName, spec, descr, score}. */
    static Object queryComment(Req r) {
        JSONObject o = reviewable(r);
        JSONArray list = new JSONArray();
        for (JSONObject line : Store.list(o.getJSONArray("goods"))) {
            JSONObject g = new JSONObject(true);
            g.put("goodsName", line.getString("name"));
            g.put("spec", spec(line));
            g.put("descr", "");
            g.put("score", 0);
            list.add(g);
        }
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        return result;
    }

    private static JSONArray pics(String joined) {
        JSONArray out = new JSONArray();
        if (joined != null) {
            for (String p : joined.split(",")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    private static JSONObject newComment(Store s, JSONObject u, JSONObject o, String kind) {
        JSONObject c = new JSONObject(true);
        c.put("commentId", s.nextId());
        c.put("kind", kind);
        c.put("shopId", o.getString("shopId"));
        c.put("userId", u.getString("userId"));
        c.put("orderId", o.getString("orderId"));
        c.put("time", Store.now());
        c.put("reply", "");
        return c;
    }

    /** AppriseResult.ResultBean: the shop's logo, the points the review earned, a line to show. */
    static JSONObject reviewed(Store s, String shopLogo, String picKey) {
        int points = s.seed.getIntValue("pointsPerReview");
        JSONObject result = new JSONObject(true);
        result.put(picKey, shopLogo);
        result.put("integral", String.valueOf(points));
        JSONObject ping = new JSONObject(true);
        ping.put("content", points > 0 ? "感谢您的评价，已为您发放" + points + "积分" : "感谢您的评价");
        result.put("ping", ping);
        return result;
    }

    /**
     * Stores the review of a delivered order: per-goods stars and words (list of GoodListBean), the overall stars
     * (dispatchScore), photos (pic, comma-joined uploaded URLs), anonymity and words for the rider.
     */
    static Object addWComment(Req r) {
        Store s = r.store;
        JSONObject u = r.needUser();
        JSONObject o = reviewable(r);
        double score = r.number("dispatchScore");
        if (Double.isNaN(score) || score < 1 || score > 5) {
            throw Backend.fail("请为本次服务评分");
        }
        JSONArray rated = r.array("list");
        JSONArray goods = new JSONArray();
        List<String> words = new ArrayList<>();
        for (JSONObject line : Store.list(o.getJSONArray("goods"))) {
            JSONObject g = new JSONObject(true);
            g.put("goodsId", line.getString("goodsId"));
            g.put("goodsName", line.getString("name"));
            g.put("spec", spec(line));
            JSONObject match = null;
            for (JSONObject x : Store.list(rated)) {
                if (line.getString("name").equals(x.getString("goodsName"))
                        && spec(line).equals(x.getString("spec") == null ? "" : x.getString("spec"))) {
                    match = x;
                }
            }
            if (match != null) {
                int sc = Math.max(1, Math.min(5, match.getIntValue("score")));
                String descr = match.getString("descr") == null || match.getString("descr").trim().isEmpty()
                        ? DEFAULT_GOODS_REVIEW : match.getString("descr").trim();
                g.put("score", sc);
                g.put("descr", descr);
                if (!words.contains(descr)) {
                    words.add(descr);
                }
            }
            goods.add(g);
        }
        JSONObject c = newComment(s, u, o, "1");
        c.put("score", Store.plain(java.math.BigDecimal.valueOf(score)));
        c.put("content", words.isEmpty() ? DEFAULT_GOODS_REVIEW : String.join("；", words));
        c.put("pics", pics(r.str("pic")));
        c.put("goods", goods);
        c.put("anonymous", "1".equals(r.str("isAnonymous")));
        c.put("riderEvaluation", r.str("riderEvaluation", ""));
        s.comments.add(c);
        o.put("evaluated", true);
        JSONObject shop = s.deliveryShop(o.getString("shopId"));
        return Backend.ok(reviewed(s, shop == null ? "" : s.img(shop.getString("logo")), "shopPic"), "评价成功");
    }

    /** The older review form: words (at least 3 characters), shop and delivery stars, photos (picture). */
    static Object addWCommentOld(Req r) {
        Store s = r.store;
        JSONObject u = r.needUser();
        JSONObject o = reviewable(r);
        String content = r.str("content");
        if (content == null || content.length() < 3) {
            throw Backend.fail("评价内容不能少于3个字");
        }
        double score = r.number("shopScore");
        if (Double.isNaN(score) || score < 1 || score > 5) {
            throw Backend.fail("请为商家评分");
        }
        JSONObject c = newComment(s, u, o, "1");
        c.put("score", Store.plain(java.math.BigDecimal.valueOf(score)));
        c.put("dispatchScore", r.str("dispatchScore", ""));
        c.put("content", content);
        c.put("pics", pics(r.str("picture")));
        JSONArray goods = new JSONArray();
        for (JSONObject line : Store.list(o.getJSONArray("goods"))) {
            JSONObject g = new JSONObject(true);
            g.put("goodsId", line.getString("goodsId"));
            g.put("goodsName", line.getString("name"));
            g.put("spec", spec(line));
            goods.add(g);
        }
        c.put("goods", goods);
        s.comments.add(c);
        o.put("evaluated", true);
        JSONObject shop = s.deliveryShop(o.getString("shopId"));
        return Backend.ok(reviewed(s, shop == null ? "" : s.img(shop.getString("logo")), "shopPic"), "评价成功");
    }

    /** type 1: WOrderListResult of the two newest delivery orders to review; type 2: TOrderListResult of group-buy ones. */
    static Object getFirstTwoEvaluateOrder(Req r) {
        Store s = r.store;
        JSONObject u = r.needUser();
        boolean group = "2".equals(r.str("type", "1"));
        List<JSONObject> waiting = new ArrayList<>();
        for (JSONObject o : group ? s.groupOrders : s.orders) {
            if (!u.getString("userId").equals(o.getString("userId")) || o.getBooleanValue("deleted")) {
                continue;
            }
            if (group ? "6".equals(o.getString("status")) : "5".equals(o.getString("status")) && !o.getBooleanValue("evaluated")) {
                waiting.add(o);
            }
        }
        waiting.sort(Comparator.comparingLong((JSONObject o) -> -o.getLongValue("addTime")));
        JSONArray list = new JSONArray();
        for (JSONObject o : waiting.subList(0, Math.min(2, waiting.size()))) {
            list.add(group ? Orders.groupItem(s, o) : Orders.deliveryItem(s, o));
        }
        JSONObject result = new JSONObject(true);
        result.put("count", waiting.size());
        result.put("list", list);
        return result;
    }
}
