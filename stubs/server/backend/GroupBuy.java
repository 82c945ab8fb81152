/* Part of the backend stand-in (see Backend): buying group-buy deals and discount pay, their orders, coupon codes,
 * refunds and reviews. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class GroupBuy {

    /*
     * A deal may carry "stock" (units left when the seed was written; absent = unlimited) and "limitNumber"
     * (units one account may buy; absent or 0 = no limit). Orders placed here take their quantity from the stock
     * ("stockTaken") until refunded.
     */

    static final int MAX_QUANTITY = 99;

    private GroupBuy() {
    }

    static void register(Backend b) {
        b.on("order/queryGroupOrderInfo", GroupBuy::queryGroupOrderInfo);
        b.on("order/groupNewOrder", GroupBuy::groupNewOrder);
        b.on("grouporder/groupOrderDetail", GroupBuy::groupOrderDetail);
        b.on("grouporder/checkCouponCode", GroupBuy::checkCouponCode);
        b.on("grouporder/groupRefundDetail", GroupBuy::groupRefundDetail);
        b.on("rtgoods/queryDiscountCheck", GroupBuy::queryDiscountCheck);
        b.on("order/discountCheckNewOrder", GroupBuy::discountCheckNewOrder);
        b.on("order/applyGroupRefund", GroupBuy::applyGroupRefund);
        b.on("wcomment/addTComment", GroupBuy::addTComment);
        b.on("order/delGroupOrder", GroupBuy::delGroupOrder);
    }

    // ------------------------------------------------------------------ deals

    /** {shop, deal} of a goodsId in any group-buy shop, or null. */
    static JSONObject[] find(Store s, String goodsId) {
        if (goodsId == null) {
            return null;
        }
        for (JSONObject shop : s.groupShops) {
            JSONObject g = s.groupGoods(shop, goodsId);
            if (g != null) {
                return new JSONObject[]{shop, g};
            }
        }
        return null;
    }

    /** Units left of a deal (Integer.MAX_VALUE = unlimited). */
    static int remaining(Store s, JSONObject g) {
        if (!g.containsKey("stock")) {
            return Integer.MAX_VALUE;
        }
        int left = g.getIntValue("stock");
        for (JSONObject o : s.groupOrders) {
            if (g.getString("goodsId").equals(o.getString("goodsId")) && !"4".equals(o.getString("status"))) {
                left -= o.getIntValue("stockTaken");
            }
        }
        return Math.max(0, left);
    }

    /** Units of the deal the user holds in orders not refunded (leaving out one order). */
    static int bought(Store s, JSONObject u, String goodsId, String exceptOrderId) {
        int n = 0;
        if (u == null) {
            return 0;
        }
        for (JSONObject o : s.groupOrders) {
            if (u.getString("userId").equals(o.getString("userId")) && goodsId.equals(o.getString("goodsId"))
                    && !o.getString("orderId").equals(exceptOrderId) && !"4".equals(o.getString("status"))) {
                n += o.getIntValue("quantity");
            }
        }
        return n;
    }

    /** CommitDetailBean.ResultBean (+ stock, limitNumber, canBuyNumber) for a deal and a quantity. */
    static JSONObject orderInfo(Store s, JSONObject u, JSONObject shop, JSONObject g, int quantity, String exceptOrderId) {
        String type = Group.typeOf(shop, g);
        JSONObject o = new JSONObject(true);
        o.put("goodsId", g.getString("goodsId"));
        o.put("goodsType", type);
        o.put("shopId", shop.getString("shopId"));
        o.put("shopName", shop.getString("shopName"));
        o.put("goodsName", g.getString("goodsName"));
        o.put("picture", s.img(g.getString("picture")));
        o.put("specialDesc", "2".equals(type) ? g.getString("desc") : g.getString("specialDesc"));
        o.put("price", g.getString("price"));
        o.put("originalPrice", "2".equals(type) ? g.getString("faceValue") : g.getString("originalPrice"));
        o.put("quantity", quantity);
        int left = remaining(s, g);
        o.put("stock", left == Integer.MAX_VALUE ? -1 : left);
        int limit = g.getIntValue("limitNumber");
        o.put("limitNumber", limit);
        int can = limit > 0 ? Math.max(0, limit - bought(s, u, g.getString("goodsId"), exceptOrderId)) : MAX_QUANTITY;
        o.put("canBuyNumber", Math.min(can, Math.min(left, MAX_QUANTITY)));
        return o;
    }

    /** By goodsId (+quantity), or by an unpaid orderId: what the order page shows. */
    static Object queryGroupOrderInfo(Req r) {
        Store s = r.store;
        JSONObject u = r.user();
        if (r.has("orderId")) {
            JSONObject o = OrderFlow.ownGroup(r);
            if (!"1".equals(o.getString("status"))) {
                throw Backend.fail("订单已支付");
            }
            JSONObject[] found = find(s, o.getString("goodsId"));
            if (found == null || "3".equals(o.getString("goodsType"))) {
                throw Backend.fail("该团购已下架");
            }
            return orderInfo(s, u, found[0], found[1], o.getIntValue("quantity"), o.getString("orderId"));
        }
        JSONObject[] found = find(s, r.need("goodsId", "该团购已下架"));
        if (found == null || "3".equals(Group.typeOf(found[0], found[1]))) {
            throw Backend.fail("该团购已下架");
        }
        int q = Math.max(1, r.integer("quantity", 1));
        return orderInfo(s, u, found[0], found[1], q, null);
    }

    /**
     * Creates (or, given the unpaid orderId, updates) a set meal / voucher order. Result codes as TCommitOrderAct
     * reads them: 1007 sold out or gone, 1006 the price changed, 1009 not enough stock, 10010 over the account's limit.
     */
    static Object groupNewOrder(Req r) {
        Store s = r.store;
        JSONObject u = r.needUser();
        JSONObject existing = null;
        if (r.has("orderId")) {
            existing = OrderFlow.ownGroup(r);
            if (!"1".equals(existing.getString("status"))) {
                throw Backend.fail("订单已支付");
            }
        }
        String goodsId = r.str("goodsId") != null ? r.str("goodsId") : existing == null ? null : existing.getString("goodsId");
        JSONObject[] found = find(s, goodsId);
        if (found == null || "3".equals(Group.typeOf(found[0], found[1])) || "0".equals(found[1].getString("status"))) {
            throw new Backend.Fail("1007", "商品已售罄");
        }
        JSONObject shop = found[0];
        JSONObject g = found[1];
        int q = r.integer("quantity", 1);
        if (q < 1 || q > MAX_QUANTITY) {
            throw Backend.fail("购买数量有误");
        }
        int left = remaining(s, g) + (existing == null ? 0 : existing.getIntValue("stockTaken"));
        if (left <= 0) {
            throw new Backend.Fail("1007", "商品已售罄");
        }
        BigDecimal price = Store.money(g.getString("price"));
        if (r.has("price") && Store.money(r.str("price")).compareTo(price) != 0) {
            throw new Backend.Fail("1006", "团购价已发生变化");
        }
        if (r.has("totalAmount") && Store.money(r.str("totalAmount")).compareTo(price.multiply(BigDecimal.valueOf(q))) != 0) {
            throw new Backend.Fail("1006", "团购价已发生变化");
        }
        if (q > left) {
            throw new Backend.Fail("1009", "库存不足，仅剩" + left + "份");
        }
        int limit = g.getIntValue("limitNumber");
        if (limit > 0) {
            int can = Math.max(0, limit - bought(s, u, goodsId, existing == null ? null : existing.getString("orderId")));
            if (q > can) {
                throw new Backend.Fail("10010", "每个账号最多购买" + limit + "个，你最多还能购买" + can + "个");
            }
        }
        JSONObject o = existing;
        if (o == null) {
            String code = Store.format(Store.now(), "yyyyMMddHHmmss") + s.nextId();
            o = new JSONObject(true);
            o.put("orderId", "T" + code);
            o.put("orderCode", code);
            o.put("userId", u.getString("userId"));
            o.put("shopId", shop.getString("shopId"));
            o.put("goodsType", Group.typeOf(shop, g));
            o.put("goodsId", goodsId);
            o.put("status", "1");
            o.put("addTime", Store.now());
            o.put("quantity", q);
            o.put("stockTaken", g.containsKey("stock") ? q : 0);
            Orders.settleGroup(s, o);
            s.groupOrders.add(o);
            o.put("events", new JSONArray());
            OrderFlow.change(s, o, null, "团购订单已提交", "您购买的「" + o.getString("goodsName") + "」x" + q + "待支付");
        } else {
            o.put("quantity", q);
            o.put("stockTaken", g.containsKey("stock") ? q : 0);
            Orders.settleGroup(s, o);
        }
        JSONObject result = new JSONObject(true);
        result.put("orderId", o.getString("orderId"));
        result.put("orderCode", orderCode(o));
        return Backend.ok(result, "下单成功");
    }

    static String orderCode(JSONObject o) {
        return o.getString("orderCode") != null ? o.getString("orderCode") : o.getString("orderId").replaceAll("\\D", "");
    }

    // ------------------------------------------------------------------ order detail and coupons

    static long validUntil(Store s, JSONObject o, JSONObject g) {
        if (o.getLongValue("validUntil") > 0) {
            return o.getLongValue("validUntil");
        }
        int days = g == null || g.getIntValue("validDays") <= 0 ? 90 : g.getIntValue("validDays");
        long from = o.getLongValue("payTime") > 0 ? o.getLongValue("payTime") : o.getLongValue("addTime");
        return from + days * 24L * Store.HOUR;
    }

    /** The ticketId of the order's first unused coupon code: the refund screen refunds it at the deal price. */
    static String unusedTicket(JSONObject o) {
        for (JSONObject c : Store.list(o.getJSONArray("codes"))) {
            if ("0".equals(c.getString("status"))) {
                return c.getString("ticketId");
            }
        }
        return "";
    }

    /**
     * A group-buy order: a set meal or voucher as MealOrderDetailResult.MealBean, a discount pay as
     * DiscountCheckOrderDeatilBean.Result / DiscountResultBean.ResultBean (by the order's own goodsType).
     */
    static Object groupOrderDetail(Req r) {
        Store s = r.store;
        JSONObject o = OrderFlow.ownGroup(r);
        JSONObject shop = s.groupShop(o.getString("shopId"));
        if ("3".equals(o.getString("goodsType"))) {
            return discountDetail(s, o, shop);
        }
        JSONObject g = shop == null ? null : s.groupGoods(shop, o.getString("goodsId"));
        String type = o.getString("goodsType");
        JSONObject d = new JSONObject(true);
        d.put("shopId", o.getString("shopId"));
        d.put("shopName", shop == null ? "" : shop.getString("shopName"));
        d.put("shopLogo", shop == null ? "" : s.img(shop.getString("shopLogo")));
        d.put("shopAddress", shop == null ? "" : shop.getString("shopAddress"));
        d.put("shopTel", shop == null ? "" : shop.getString("serviceTel"));
        d.put("goodsId", o.getString("goodsId"));
        d.put("goodsName", o.getString("goodsName"));
        d.put("goodsPic", g == null ? "" : s.img(g.getString("picture")));
        d.put("specialDesc", g == null ? "" : "2".equals(type) ? g.getString("desc") : g.getString("specialDesc"));
        d.put("goodsPrice", o.getString("price"));
        d.put("goodsOriginalPrice", o.getString("originalPrice"));
        d.put("type", type);
        d.put("ticketId", unusedTicket(o));
        JSONArray notes = new JSONArray();
        if (g != null) {
            boolean hasValidity = false;
            for (JSONObject n : Store.list(g.getJSONArray("notes"))) {
                hasValidity |= "有效期".equals(n.getString("title"));
            }
            if (!hasValidity) {
                notes.add(note("有效期", o.getLongValue("payTime") > 0
                        ? "至" + Store.format(validUntil(s, o, g), "yyyy-MM-dd") : "购买后" + g.getIntValue("validDays") + "天内有效"));
            }
            for (JSONObject n : Store.list(g.getJSONArray("notes"))) {
                notes.add(note(n.getString("title"), n.getString("content")));
            }
        }
        d.put("buyNotes", notes);
        JSONArray descs = new JSONArray();
        if (g != null && !Store.list(g.getJSONArray("items")).isEmpty()) {
            JSONArray goods = new JSONArray();
            for (JSONObject it : Store.list(g.getJSONArray("items"))) {
                String count = it.getString("count") == null ? "1份" : it.getString("count");
                String num = count.replaceAll("[^0-9.]", "");
                BigDecimal n = num.isEmpty() ? BigDecimal.ONE : new BigDecimal(num);
                BigDecimal all = Store.money(it.getString("price"));
                JSONObject x = new JSONObject(true);
                x.put("goodName", it.getString("name"));
                x.put("goodPrice", Store.plain(n.signum() > 0 ? all.divide(n, 2, java.math.RoundingMode.HALF_UP) : all));
                x.put("goodNumber", Store.plain(n));
                x.put("goodUnit", count.replaceAll("[0-9.]", ""));
                goods.add(x);
            }
            JSONObject group = new JSONObject(true);
            group.put("listName", "套餐内容");
            group.put("mealGoods", goods);
            descs.add(group);
        }
        d.put("mealDescs", descs);
        d.put("orderId", o.getString("orderId"));
        d.put("orderCode", orderCode(o));
        d.put("addTime", Store.time(o.getLongValue("addTime")));
        d.put("quantity", String.valueOf(o.getIntValue("quantity")));
        d.put("totalAmount", o.getString("totalAmount"));
        d.put("status", o.getString("status"));
        return d;
    }

    private static JSONObject note(String title, String content) {
        JSONObject x = new JSONObject(true);
        x.put("buyNoteTitle", title);
        x.put("buyNoteContent", content);
        return x;
    }

    /** The words of a discount-pay offer ("全单9折", "每满100减10元"). */
    static String discountContent(JSONObject dp) {
        if ("1".equals(dp.getString("gtype"))) {
            BigDecimal rate = Store.money(dp.getString("gdetail")).divide(BigDecimal.TEN, 1, java.math.RoundingMode.HALF_UP);
            return "全单" + Store.plain(rate) + "折";
        }
        String[] p = dp.getString("gdetail").split(",");
        return p.length == 2 ? "每满" + p[0] + "减" + p[1] + "元" : dp.getString("goodsName");
    }

    private static JSONObject discountDetail(Store s, JSONObject o, JSONObject shop) {
        JSONObject dp = shop == null ? null : shop.getJSONObject("discountPay");
        JSONObject d = new JSONObject(true);
        d.put("orderCode", orderCode(o));
        d.put("shopName", shop == null ? "" : shop.getString("shopName"));
        d.put("shopLogo", shop == null ? "" : s.img(shop.getString("shopLogo")));
        d.put("goodsName", o.getString("goodsName"));
        d.put("discountType", o.getString("gtype"));
        d.put("discountContent", dp == null ? "" : discountContent(dp));
        d.put("discountAmount", o.getString("discountAmount"));
        d.put("payAmount", o.getString("totalAmount"));
        d.put("originalPrice", o.getString("originalPrice"));
        d.put("discountLimit", dp == null || dp.getString("discountLimit") == null ? "" : dp.getString("discountLimit"));
        d.put("noDisAmount", Store.fmt(Store.money(o.getString("noDiscountAmount"))));
        d.put("payTime", o.getLongValue("payTime") > 0 ? Store.time(o.getLongValue("payTime")) : "");
        d.put("status", o.getString("status"));
        return d;
    }

    /** CouponListResult: the order's unused coupon codes, paged. */
    static Object checkCouponCode(Req r) {
        Store s = r.store;
        JSONObject o = OrderFlow.ownGroup(r);
        JSONObject shop = s.groupShop(o.getString("shopId"));
        JSONObject g = shop == null ? null : s.groupGoods(shop, o.getString("goodsId"));
        List<JSONObject> all = new ArrayList<>();
        int i = 0;
        for (JSONObject c : Store.list(o.getJSONArray("codes"))) {
            i++;
            if (!"0".equals(c.getString("status")) || !"2".equals(o.getString("status"))) {
                continue;
            }
            JSONObject x = new JSONObject(true);
            x.put("ticketName", "券码" + i);
            x.put("ticketCode", c.getString("code"));
            x.put("goodsName", o.getString("goodsName"));
            x.put("shopName", shop == null ? "" : shop.getString("shopName"));
            x.put("validityTime", Store.format(validUntil(s, o, g), "yyyy-MM-dd"));
            all.add(x);
        }
        JSONObject result = new JSONObject(true);
        result.put("count", all.size());
        result.put("list", Orders.page(all, r.page(), r.rows(Orders.PAGE)));
        return result;
    }

    // ------------------------------------------------------------------ refunds

    /**
     * Refunds the coupon codes named by ticketId (comma list) of a paid order: the codes and the order are refunding
     * (3) until Backend.agreeRefund. The amount is the deal price per code.
     */
    static Object applyGroupRefund(Req r) {
        Store s = r.store;
        JSONObject u = r.needUser();
        String ids = r.need("ticketId", "请选择要退款的券");
        JSONObject order = null;
        List<JSONObject> tickets = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JSONObject hit = null;
            for (JSONObject o : s.groupOrders) {
                for (JSONObject c : Store.list(o.getJSONArray("codes"))) {
                    if (id.trim().equals(c.getString("ticketId"))) {
                        hit = c;
                        if (order != null && order != o) {
                            throw Backend.fail("只能退同一订单的券");
                        }
                        order = o;
                    }
                }
            }
            if (hit == null) {
                throw Backend.fail("券码不存在");
            }
            tickets.add(hit);
        }
        if (order == null || !u.getString("userId").equals(order.getString("userId"))) {
            throw Backend.fail("券码不存在");
        }
        if (!"2".equals(order.getString("status"))) {
            throw Backend.fail("当前订单状态不能申请退款");
        }
        for (JSONObject c : tickets) {
            if (!"0".equals(c.getString("status"))) {
                throw Backend.fail("券码已使用或已退款");
            }
        }
        String cause = WOrders.reasonText(s, "2", r.str("refundReasonId"));
        if (cause == null) {
            throw Backend.fail("请选择退款原因");
        }
        BigDecimal amount = Store.money(order.getString("price")).multiply(BigDecimal.valueOf(tickets.size()));
        long now = Store.now();
        JSONArray ticketIds = new JSONArray();
        for (JSONObject c : tickets) {
            c.put("status", "3");
            ticketIds.add(c.getString("ticketId"));
        }
        JSONObject refund = new JSONObject(true);
        refund.put("ticketIds", ticketIds);
        refund.put("refundAmount", Store.fmt(amount));
        refund.put("reasonIds", r.str("refundReasonId"));
        refund.put("cause", cause);
        refund.put("desc", r.str("description", ""));
        refund.put("time", now);
        refund.put("status", "1");
        JSONArray stages = new JSONArray();
        stages.add(OrderFlow.stage("审核通过", "退款申请已提交，平台审核通过", now));
        refund.put("stages", stages);
        order.put("refund", refund);
        OrderFlow.change(s, order, "3", "退款申请已提交", "申请退款¥" + Store.fmt(amount) + "（" + tickets.size() + "张券），退款原因：" + cause);
        return Backend.ok(null, "退款申请已提交");
    }

    /** GroupRefundDetailResult.GroupRefundDetailBean: refundStatus 1 reviewed, 3 refunded, with the stages so far. */
    static Object groupRefundDetail(Req r) {
        Store s = r.store;
        JSONObject o = OrderFlow.ownGroup(r);
        JSONObject refund = o.getJSONObject("refund");
        if (refund == null) {
            throw Backend.fail("该订单没有退款记录");
        }
        JSONObject d = new JSONObject(true);
        d.put("addTime", Store.time(refund.getLongValue("time")));
        d.put("reqSuccessTime", Store.time(refund.getLongValue("time")));
        d.put("gmtRefundPay", refund.getLongValue("cmplTime") > 0 ? Store.time(refund.getLongValue("cmplTime")) : "");
        d.put("msg", refund.getString("cause"));
        d.put("refundAccount", "2".equals(o.getString("payWay")) ? "2" : "1");
        d.put("refundMoney", refund.getString("refundAmount"));
        d.put("refundStatus", refund.getString("status"));
        d.put("serviceTel", s.seed.getString("serviceTel"));
        JSONArray descs = new JSONArray();
        for (JSONObject st : Store.list(refund.getJSONArray("stages"))) {
            JSONObject x = new JSONObject(true);
            x.put("refundStage", st.getString("refundStage"));
            x.put("refundDesc", st.getString("refundDesc"));
            x.put("refundStageTime", Store.time(st.getLongValue("time")));
            descs.add(x);
        }
        d.put("refundDescs", descs);
        return d;
    }

    // ------------------------------------------------------------------ discount pay

    private static JSONObject[] discountPay(Req r) {
        JSONObject[] found = find(r.store, r.need("tgId", "该商家暂未开通优惠买单"));
        if (found == null || !"3".equals(Group.typeOf(found[0], found[1]))) {
            throw Backend.fail("该商家暂未开通优惠买单");
        }
        return found;
    }

    /** OffPayNeedBean.Result of a shop's discount pay (tgId). */
    static Object queryDiscountCheck(Req r) {
        JSONObject dp = discountPay(r)[1];
        JSONObject d = new JSONObject(true);
        d.put("discountType", dp.getString("gtype"));
        d.put("discountContent", discountContent(dp));
        d.put("discountDetail", dp.getString("gdetail"));
        d.put("useTime", dp.getString("useTime") == null ? "" : dp.getString("useTime"));
        d.put("discountLimit", dp.getString("discountLimit") == null ? "" : dp.getString("discountLimit"));
        d.put("validTime", dp.getString("validTime") == null ? "" : dp.getString("validTime"));
        d.put("rule", dp.getString("rule") == null ? "" : dp.getString("rule"));
        return d;
    }

    /**
     * A discount-pay order {tgId, totalAmount (the bill), noDisAmount, discountAmount, payAmount}: priced by
     * Orders.settleGroup; 1006 when the posted amounts differ from the shop's offer. DiscountCheckNewOrderBean.Result.
     */
    static Object discountCheckNewOrder(Req r) {
        Store s = r.store;
        JSONObject u = r.needUser();
        JSONObject[] found = discountPay(r);
        BigDecimal total = Store.money(r.str("totalAmount"));
        BigDecimal noDis = Store.money(r.str("noDisAmount"));
        if (total.signum() <= 0) {
            throw Backend.fail("请输入消费金额");
        }
        if (noDis.signum() < 0 || noDis.compareTo(total) > 0) {
            throw Backend.fail("不参与优惠金额不能大于消费总额");
        }
        String code = Store.format(Store.now(), "yyyyMMddHHmmss") + s.nextId();
        JSONObject o = new JSONObject(true);
        o.put("orderId", "T" + code);
        o.put("orderCode", code);
        o.put("userId", u.getString("userId"));
        o.put("shopId", found[0].getString("shopId"));
        o.put("goodsType", "3");
        o.put("goodsId", found[1].getString("goodsId"));
        o.put("consumeAmount", Store.fmt(total));
        o.put("noDiscountAmount", Store.fmt(noDis));
        o.put("status", "1");
        o.put("addTime", Store.now());
        Orders.settleGroup(s, o);
        if ((r.has("payAmount") && Store.money(r.str("payAmount")).compareTo(Store.money(o.getString("totalAmount"))) != 0)
                || (r.has("discountAmount") && Store.money(r.str("discountAmount")).compareTo(Store.money(o.getString("discountAmount"))) != 0)) {
            throw new Backend.Fail("1006", "优惠信息已变化，应付¥" + o.getString("totalAmount") + "，请重新确认");
        }
        if (Store.money(o.getString("totalAmount")).signum() <= 0) {
            throw Backend.fail("支付金额有误");
        }
        s.groupOrders.add(o);
        o.put("events", new JSONArray());
        OrderFlow.change(s, o, null, "优惠买单待支付", "您在" + found[0].getString("shopName") + "的优惠买单¥" + o.getString("totalAmount") + "待支付");
        JSONObject result = new JSONObject(true);
        result.put("orderId", o.getString("orderId"));
        result.put("orderCode", code);
        return Backend.ok(result, "下单成功");
    }

    // ------------------------------------------------------------------ review, delete

    /** Reviews a used group-buy order (6 -> 5): words (3 characters or more), stars, photos, price per person. */
    static Object addTComment(Req r) {
        Store s = r.store;
        JSONObject u = r.needUser();
        JSONObject o = OrderFlow.ownGroup(r);
        if (!"6".equals(o.getString("status"))) {
            throw Backend.fail("5".equals(o.getString("status")) ? "该订单已评价" : "消费后才能评价");
        }
        String content = r.str("content");
        if (content == null || content.length() < 3) {
            throw Backend.fail("评价内容不能少于3个字");
        }
        double score = r.number("shopScore");
        if (Double.isNaN(score) || score < 0 || score > 5) {
            throw Backend.fail("请为商家评分");
        }
        JSONObject c = new JSONObject(true);
        c.put("commentId", s.nextId());
        c.put("kind", "2");
        c.put("shopId", o.getString("shopId"));
        c.put("userId", u.getString("userId"));
        c.put("orderId", o.getString("orderId"));
        c.put("goodsId", o.getString("goodsId"));
        c.put("score", Store.plain(BigDecimal.valueOf(score)));
        c.put("content", content);
        JSONArray pics = new JSONArray();
        for (String p : r.str("picture", "").split(",")) {
            if (!p.trim().isEmpty()) {
                pics.add(p.trim());
            }
        }
        c.put("pics", pics);
        c.put("avgPrice", r.str("avgPrice", "0"));
        c.put("reply", "");
        c.put("time", Store.now());
        s.comments.add(c);
        OrderFlow.change(s, o, "5", "评价成功", "感谢您对「" + o.getString("goodsName") + "」的评价");
        JSONObject shop = s.groupShop(o.getString("shopId"));
        return Backend.ok(WOrders.reviewed(s, shop == null ? "" : s.img(shop.getString("shopLogo")), "pic"), "评价成功");
    }

    /** Deletes a group-buy order that is unpaid, refunded or used. */
    static Object delGroupOrder(Req r) {
        JSONObject o = OrderFlow.ownGroup(r);
        if (!OrderFlow.in(o.getString("status"), "1", "4", "5", "6")) {
            throw Backend.fail("该订单有未使用的券或正在退款，暂不能删除");
        }
        o.put("deleted", true);
        return Backend.ok(null, "删除成功");
    }
}
