/* Part of the backend stand-in (see Backend): delivery and group-buy orders (pricing, lists, counts). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Serves the order list and count endpoints that register binds on Backend, and prices the
 * delivery and group-buy orders held in Store. settleDelivery sums goods and per-unit packaging,
 * adds the shop's freight, subtracts the best full-less tier reached and any new-user amount, and
 * keeps the total at no less than 0.01. settleGroup prices a group-buy order as price times
 * quantity, or a discount-pay order as the consumed amount less a rate-based or per-threshold
 * offer on the discountable part, capped by discountLimit. issueCodes gives each unit bought a
 * random 12-digit code whose status follows the order's. The list handlers keep the signed-in
 * user's non-deleted orders of the requested type, sort them newest first and return the count
 * with one page of item views; page clamps to the list size, so a page past the end is empty. The
 * account figures count the user's reviewable orders and unused coupon codes.
 */
final class Orders {

    /*
     * Delivery order status (WOrderRecyclerListAdapter): 1 awaiting payment, 2 paid, 3/4 accepted by the shop,
     * 9 rider accepted, 10 picked up, 11 rider at the shop, 5 completed, 6 cancelled, 7 refunding, 8 after-sale,
     * 14 refunded, 15 completed (refund refused).
     * Group-buy order status (TOrderListAdapter1): 1 awaiting payment, 2 to use, 3 refunding, 4 refunded,
     * 5 used and reviewed, 6 used, not reviewed.  goodsType 1 set meal, 2 voucher, 3 discount pay.
     */

    static final int PAGE = 10;

    private Orders() {
    }

    static void register(Backend b) {
        b.on("apporder/appOrderList", Orders::appOrderList);
        b.on("grouporder/groupOrderList", Orders::groupOrderList);
        b.on("grouporder/groupOrderCount", Orders::groupOrderCount);
    }

    // ------------------------------------------------------------------ pricing

    /** Prices a delivery order from its goods lines and its shop: goods, packaging, freight, full-less discount. */
    static void settleDelivery(Store s, JSONObject o) {
        JSONObject shop = s.deliveryShop(o.getString("shopId"));
        BigDecimal goods = BigDecimal.ZERO;
        BigDecimal box = BigDecimal.ZERO;
        int count = 0;
        for (JSONObject g : Store.list(o.getJSONArray("goods"))) {
            int n = g.getIntValue("count");
            goods = goods.add(Store.money(g.getString("price")).multiply(BigDecimal.valueOf(n)));
            box = box.add(Store.money(g.getString("boxPrice")).multiply(BigDecimal.valueOf(n)));
            count += n;
        }
        BigDecimal freight = shop == null ? BigDecimal.ZERO : Store.money(shop.getString("freight"));
        JSONArray applied = new JSONArray();
        BigDecimal discount = BigDecimal.ZERO;
        if (shop != null) {
            for (JSONObject act : Store.list(shop.getJSONArray("activities"))) {
                String type = act.getString("activityType");
                BigDecimal off = BigDecimal.ZERO;
                if ("1".equals(type)) {
                    off = fullLess(act.getString("discountDetail"), goods);
                } else if ("2".equals(type) && o.getBooleanValue("newUser")) {
                    off = Store.money(act.getString("discountDetail"));
                } else if ("4".equals(type) && goods.compareTo(Store.money(act.getString("discountDetail"))) >= 0) {
                    JSONObject a = new JSONObject(true);
                    a.put("activityType", type);
                    a.put("discountDetails", act.getString("content"));
                    a.put("discountAmount", "0.00");
                    a.put("icon", s.img(act.getString("icon")));
                    applied.add(a);
                }
                if (off.signum() > 0) {
                    discount = discount.add(off);
                    JSONObject a = new JSONObject(true);
                    a.put("activityType", type);
                    a.put("discountDetails", act.getString("content"));
                    a.put("discountAmount", Store.fmt(off));
                    a.put("icon", s.img(act.getString("icon")));
                    applied.add(a);
                }
            }
        }
        BigDecimal total = goods.add(box).add(freight).subtract(discount);
        if (total.compareTo(new BigDecimal("0.01")) < 0) {
            total = new BigDecimal("0.01");
        }
        o.put("goodsCount", count);
        o.put("goodsAmount", Store.fmt(goods));
        o.put("boxAmount", Store.fmt(box));
        o.put("freightAmount", Store.fmt(freight));
        o.put("discountAmount", Store.fmt(discount));
        o.put("activities", applied);
        o.put("totalAmount", Store.fmt(total));
    }

    /** The best "threshold,off;threshold,off" tier the amount reaches. */
    static BigDecimal fullLess(String detail, BigDecimal amount) {
        BigDecimal best = BigDecimal.ZERO;
        if (detail == null) {
            return best;
        }
        for (String tier : detail.split(";")) {
            String[] p = tier.split(",");
            if (p.length == 2 && amount.compareTo(Store.money(p[0])) >= 0 && Store.money(p[1]).compareTo(best) > 0) {
                best = Store.money(p[1]);
            }
        }
        return best;
    }

    /** Prices a group-buy order: product price x quantity, or for discount pay the consumed amount less the shop's offer. */
    static void settleGroup(Store s, JSONObject o) {
        JSONObject shop = s.groupShop(o.getString("shopId"));
        JSONObject goods = shop == null ? null : s.groupGoods(shop, o.getString("goodsId"));
        String type = o.getString("goodsType");
        if ("3".equals(type)) {
            JSONObject dp = shop == null ? null : shop.getJSONObject("discountPay");
            BigDecimal amount = Store.money(o.getString("consumeAmount"));
            BigDecimal noDiscount = Store.money(o.getString("noDiscountAmount"));
            BigDecimal base = amount.subtract(noDiscount).max(BigDecimal.ZERO);
            BigDecimal off = BigDecimal.ZERO;
            if (dp != null) {
                o.put("gtype", dp.getString("gtype"));
                o.put("gdetail", dp.getString("gdetail"));
                o.put("goodsName", dp.getString("goodsName"));
                // as the discount-pay screen computes it: the discount on the discountable part, capped by discountLimit
                if ("1".equals(dp.getString("gtype"))) {
                    off = base.multiply(BigDecimal.valueOf(100).subtract(Store.money(dp.getString("gdetail"))))
                            .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                } else if ("2".equals(dp.getString("gtype"))) {
                    String[] p = dp.getString("gdetail").split(",");
                    BigDecimal full = Store.money(p[0]);
                    BigDecimal less = Store.money(p[1]);
                    if (full.signum() > 0) {
                        off = less.multiply(base.divide(full, 0, RoundingMode.DOWN));
                    }
                }
                BigDecimal limit = Store.money(dp.getString("discountLimit"));
                if (limit.signum() > 0 && off.compareTo(limit) > 0) {
                    off = limit;
                }
            }
            off = off.max(BigDecimal.ZERO);
            BigDecimal pay = amount.subtract(off);
            o.put("discountAmount", Store.fmt(off));
            o.put("originalPrice", Store.fmt(amount));
            o.put("totalAmount", Store.fmt(pay));
            o.put("quantity", 1);
        } else {
            int q = Math.max(1, o.getIntValue("quantity"));
            BigDecimal price = goods == null ? BigDecimal.ZERO : Store.money(goods.getString("price"));
            o.put("quantity", q);
            o.put("goodsName", goods == null ? "" : goods.getString("goodsName"));
            o.put("price", Store.fmt(price));
            o.put("originalPrice", goods == null ? "" : Store.fmt(Store.money(
                    goods.containsKey("originalPrice") ? goods.getString("originalPrice") : goods.getString("faceValue"))));
            o.put("totalAmount", Store.fmt(price.multiply(BigDecimal.valueOf(q))));
        }
    }

    /** One 12-digit coupon code {ticketId, code, status 0 unused / 1 used / 2 refunded / 3 refunding} per unit bought. */
    static void issueCodes(Store s, JSONObject o) {
        if ("3".equals(o.getString("goodsType")) || o.getJSONArray("codes") != null) {
            return;
        }
        String st = o.getString("status");
        String codeStatus = "5".equals(st) || "6".equals(st) ? "1" : "4".equals(st) ? "2" : "0";
        JSONArray codes = new JSONArray();
        for (int i = 0; i < o.getIntValue("quantity"); i++) {
            JSONObject c = new JSONObject(true);
            c.put("ticketId", o.getString("orderId") + "-" + (i + 1));
            c.put("code", String.format("%04d%04d%04d", s.random.nextInt(10000), s.random.nextInt(10000), s.random.nextInt(10000)));
            c.put("status", codeStatus);
            codes.add(c);
        }
        o.put("codes", codes);
    }

    // ------------------------------------------------------------------ lists

    /** type 0 all, 1 to review, 2 refunds/after-sale. */
    static Object appOrderList(Req r) {
        JSONObject u = r.needUser();
        String type = r.str("type", "0");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : r.store.orders) {
            if (!u.getString("userId").equals(o.getString("userId")) || o.getBooleanValue("deleted")) {
                continue;
            }
            String st = o.getString("status");
            boolean keep;
            switch (type) {
                case "1":
                    keep = "5".equals(st) && !o.getBooleanValue("evaluated");
                    break;
                case "2":
                    keep = "7".equals(st) || "8".equals(st) || "14".equals(st) || "15".equals(st) || o.containsKey("refund");
                    break;
                default:
                    keep = true;
            }
            if (keep) {
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparingLong((JSONObject o) -> -o.getLongValue("addTime")));
        JSONArray list = new JSONArray();
        for (JSONObject o : page(mine, r.page(), r.rows(PAGE))) {
            list.add(deliveryItem(r.store, o));
        }
        JSONObject result = new JSONObject(true);
        result.put("count", mine.size());
        result.put("list", list);
        return result;
    }

    /** A delivery order as WOrderListResult.ResultBean.OrderListBean. */
    static JSONObject deliveryItem(Store s, JSONObject o) {
        JSONObject shop = s.deliveryShop(o.getString("shopId"));
        JSONObject i = new JSONObject(true);
        i.put("orderId", o.getString("orderId"));
        i.put("shopId", o.getString("shopId"));
        i.put("shopName", shop == null ? "" : shop.getString("shopName"));
        i.put("shopLogo", shop == null ? "" : s.img(shop.getString("logo")));
        i.put("addTime", Store.time(o.getLongValue("addTime")));
        JSONArray goods = o.getJSONArray("goods");
        i.put("firstGoodsName", goods == null || goods.isEmpty() ? "" : goods.getJSONObject(0).getString("name"));
        i.put("goodsCount", String.valueOf(o.getIntValue("goodsCount")));
        i.put("totalAmount", o.getString("totalAmount"));
        i.put("status", o.getString("status"));
        i.put("isEvaluate", "5".equals(o.getString("status")) && !o.getBooleanValue("evaluated") ? "1" : "0");
        long remain = "1".equals(o.getString("status"))
                ? Math.max(0, (o.getLongValue("addTime") + Store.PAY_WINDOW - Store.now()) / 1000) : 0;
        i.put("payRemainTime", String.valueOf(remain));
        return i;
    }

    /** type 0 all, 1 awaiting payment, 2 to use, 3 refunds, 4 to review. */
    static Object groupOrderList(Req r) {
        JSONObject u = r.needUser();
        String type = r.str("type", "0");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : r.store.groupOrders) {
            if (!u.getString("userId").equals(o.getString("userId")) || o.getBooleanValue("deleted")) {
                continue;
            }
            if (matchesGroupType(o.getString("status"), type)) {
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparingLong((JSONObject o) -> -o.getLongValue("addTime")));
        JSONArray list = new JSONArray();
        for (JSONObject o : page(mine, r.page(), r.rows(PAGE))) {
            list.add(groupItem(r.store, o));
        }
        JSONObject result = new JSONObject(true);
        result.put("count", mine.size());
        result.put("list", list);
        return result;
    }

    static boolean matchesGroupType(String st, String type) {
        switch (type) {
            case "1":
                return "1".equals(st);
            case "2":
                return "2".equals(st);
            case "3":
                return "3".equals(st) || "4".equals(st);
            case "4":
                return "6".equals(st);
            default:
                return true;
        }
    }

    /** A group-buy order as TOrderListResult.ResultBean.TOrderItemBean. */
    static JSONObject groupItem(Store s, JSONObject o) {
        JSONObject shop = s.groupShop(o.getString("shopId"));
        JSONObject i = new JSONObject(true);
        i.put("orderId", o.getString("orderId"));
        i.put("shopId", o.getString("shopId"));
        i.put("shopName", shop == null ? "" : shop.getString("shopName"));
        i.put("shopLogo", shop == null ? "" : s.img(shop.getString("shopLogo")));
        i.put("goodsId", o.getString("goodsId"));
        i.put("goodsType", o.getString("goodsType"));
        i.put("goodsName", o.getString("goodsName"));
        i.put("quantity", String.valueOf(o.getIntValue("quantity")));
        i.put("price", o.getString("price"));
        i.put("originalPrice", o.getString("originalPrice"));
        i.put("totalAmount", o.getString("totalAmount"));
        i.put("gtype", o.getString("gtype"));
        i.put("gdetail", o.getString("gdetail"));
        i.put("status", o.getString("status"));
        i.put("addTime", Store.time(o.getLongValue("addTime")));
        return i;
    }

    static Object groupOrderCount(Req r) {
        JSONObject u = r.needUser();
        int pay = 0, use = 0, refunding = 0, review = 0;
        for (JSONObject o : r.store.groupOrders) {
            if (!u.getString("userId").equals(o.getString("userId")) || o.getBooleanValue("deleted")) {
                continue;
            }
            switch (o.getString("status")) {
                case "1":
                    pay++;
                    break;
                case "2":
                    use++;
                    break;
                case "3":
                    refunding++;
                    break;
                case "6":
                    review++;
                    break;
                default:
                    break;
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("waitPayCount", String.valueOf(pay));
        result.put("waitUseCount", String.valueOf(use));
        result.put("refundingCount", String.valueOf(refunding));
        result.put("waitEvaluateCount", String.valueOf(review));
        return result;
    }

    static <T> List<T> page(List<T> all, int page, int rows) {
        int from = Math.min(all.size(), (page - 1) * rows);
        int to = Math.min(all.size(), from + rows);
        return all.subList(from, to);
    }

    // ------------------------------------------------------------------ per-user figures (account tab)

    /** Orders the user can still review: completed delivery orders not reviewed, used group-buy orders not reviewed. */
    static int toReview(Store s, String userId) {
        int n = 0;
        for (JSONObject o : s.orders) {
            if (userId.equals(o.getString("userId")) && !o.getBooleanValue("deleted")
                    && "5".equals(o.getString("status")) && !o.getBooleanValue("evaluated")) {
                n++;
            }
        }
        for (JSONObject o : s.groupOrders) {
            if (userId.equals(o.getString("userId")) && !o.getBooleanValue("deleted") && "6".equals(o.getString("status"))) {
                n++;
            }
        }
        return n;
    }

    /** Unused coupon codes of paid group-buy orders. */
    static int unusedCoupons(Store s, String userId) {
        int n = 0;
        for (JSONObject o : s.groupOrders) {
            if (userId.equals(o.getString("userId")) && "2".equals(o.getString("status"))) {
                JSONArray codes = o.getJSONArray("codes");
                if (codes == null) {
                    n += o.getIntValue("quantity");
                } else {
                    for (int i = 0; i < codes.size(); i++) {
                        if ("0".equals(codes.getJSONObject(i).getString("status"))) {
                            n++;
                        }
                    }
                }
            }
        }
        return n;
    }
}
