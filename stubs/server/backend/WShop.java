/* Part of the backend stand-in (see Backend): one delivery shop (WShopAct): its info, goods, reviews, and the cart check. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WShop {

    private WShop() {
    }

    static void register(Backend b) {
        b.on("readShop/queryShopInfo", WShop::queryShopInfo);
        b.on("goods/us_queryGoodsList", WShop::queryGoodsList);
        b.on("goods/queryGoodsDetail", WShop::queryGoodsDetail);
        b.on("rComment/queryShopComment", WShop::queryShopComment);
        b.on("apporder/checkOrder", WShop::checkOrder);
        b.on("order/closePreNewUserOrder", WShop::closePreNewUserOrder);
    }

    static JSONObject shop(Req r) {
        JSONObject shop = r.store.deliveryShop(r.need("shopId", "商家不存在"));
        if (shop == null) {
            throw Backend.fail("商家不存在");
        }
        return shop;
    }

    // ------------------------------------------------------------------ shop info

    /** WaimaiShopInfoResult.WaimaiShopInfoBean; the user's point is the addressId's, else userLatitude/userLongitude. */
    static Object queryShopInfo(Req r) {
        Store s = r.store;
        JSONObject shop = shop(r);
        JSONObject u = r.user();
        double lat = r.number("userLatitude", "latitude");
        double lng = r.number("userLongitude", "longitude");
        if (r.has("addressId") && u != null) {
            for (JSONObject a : Addresses.addressesOf(s, u)) {
                if (a.getString("addressId").equals(r.str("addressId"))) {
                    lat = a.getDoubleValue("latitude");
                    lng = a.getDoubleValue("longitude");
                }
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("shopId", shop.getString("shopId"));
        o.put("shopName", shop.getString("shopName"));
        o.put("logo", s.img(shop.getString("logo")));
        o.put("notice", shop.getString("notice"));
        o.put("shopAddress", shop.getString("shopAddress"));
        o.put("latitude", shop.getString("latitude"));
        o.put("longitude", shop.getString("longitude"));
        o.put("isCollection", u != null && Collects.find(s, u, shop.getString("shopId"), "1") != null ? 1 : 0);
        JSONArray icons = new JSONArray();
        String fullLess = "";
        for (JSONObject act : Store.list(shop.getJSONArray("activities"))) {
            JSONObject i = new JSONObject(true);
            i.put("icon", s.img(act.getString("icon")));
            i.put("content", act.getString("content"));
            i.put("activityType", act.getString("activityType"));
            icons.add(i);
            if ("1".equals(act.getString("activityType"))) {
                fullLess = act.getString("discountDetail");
            }
        }
        o.put("icons", icons);
        o.put("freight", shop.getString("freight"));
        o.put("startPrice", shop.getString("startPrice"));
        o.put("deliveryType", shop.getString("deliveryType"));
        o.put("platformStatus", shop.containsKey("platformStatus") ? shop.getString("platformStatus") : "1");
        o.put("businessStatus", shop.getString("businessStatus"));
        o.put("isInBusiness", Shops.isOpenNow(shop) ? "1" : "0");
        o.put("busTime", Shops.startSend(shop));
        o.put("businessWeek", shop.getString("businessWeek"));
        o.put("businessHours", shop.getString("businessHours"));
        o.put("actiDiscountDetail", fullLess);
        JSONArray buss = new JSONArray();
        for (Object p : shop.getJSONArray("bussPics") == null ? new JSONArray() : shop.getJSONArray("bussPics")) {
            buss.add(s.img(String.valueOf(p)));
        }
        o.put("bussPics", buss);
        o.put("storePics", s.img(shop.getString("storePics")));
        o.put("kitchenPics", s.img(shop.getString("kitchenPics")));
        o.put("hallPics", s.img(shop.getString("hallPics")));
        o.put("linkmanTel", shop.getString("linkmanTel"));
        o.put("linkmanTel2", shop.getString("linkmanTel2"));
        o.put("linkmanTel3", shop.getString("linkmanTel3"));
        double d = Shops.distance(shop, lat, lng);
        o.put("distance", Double.isNaN(d) ? "" : String.valueOf(Math.round(d)));
        o.put("isInArea", Double.isNaN(d) || d <= shop.getDoubleValue("dispatchRange") ? "1" : "0");
        return o;
    }

    // ------------------------------------------------------------------ goods

    /** QueryGoodsListResult: "热销" (typeId 0: recommended goods), "折扣" (typeId -1: discounted goods), then the shop's own categories. */
    static Object queryGoodsList(Req r) {
        Store s = r.store;
        JSONObject shop = shop(r);
        JSONArray hot = new JSONArray();
        JSONArray discount = new JSONArray();
        JSONArray types = new JSONArray();
        for (JSONObject t : Store.list(shop.getJSONArray("goodsTypes"))) {
            JSONArray goods = new JSONArray();
            for (JSONObject g : Store.list(t.getJSONArray("goods"))) {
                if ("0".equals(g.getString("status"))) {
                    continue; // off the shelf
                }
                goods.add(goodsItem(s, shop, g));
                if ("1".equals(g.getString("isRecommend"))) {
                    hot.add(goodsItem(s, shop, g));
                }
                if (g.containsKey("discountPrice")) {
                    discount.add(goodsItem(s, shop, g));
                }
            }
            if (!goods.isEmpty()) {
                types.add(type(t.getString("typeId"), t.getString("name"), goods));
            }
        }
        if (!discount.isEmpty()) {
            types.add(0, type("-1", "折扣", discount));
        }
        if (!hot.isEmpty()) {
            types.add(0, type("0", "热销", hot));
        }
        JSONObject result = new JSONObject(true);
        result.put("list", types);
        return result;
    }

    private static JSONObject type(String id, String name, JSONArray goods) {
        JSONObject o = new JSONObject(true);
        o.put("typeId", id);
        o.put("name", name);
        o.put("goodsList", goods);
        o.put("count", 0);
        return o;
    }

    /** QueryGoodsListResult.GoodsBean. Goods with specs differing in price show the lowest with "起". */
    static JSONObject goodsItem(Store s, JSONObject shop, JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("shopId", shop.getString("shopId"));
        o.put("goodsId", g.getString("goodsId"));
        o.put("name", g.getString("name"));
        o.put("picture", s.img(g.getString("picture")));
        o.put("description", g.getString("description"));
        o.put("saleNum", String.valueOf(saleNum(s, shop, g)));
        o.put("rate", rate(s, shop, g.getString("goodsId")));
        JSONArray skus = g.getJSONArray("skus");
        String price = g.getString("price");
        if (skus != null && !skus.isEmpty()) {
            BigDecimal min = null;
            BigDecimal max = null;
            for (JSONObject k : Store.list(skus)) {
                BigDecimal p = Store.money(k.getString("skuPrice"));
                min = min == null || p.compareTo(min) < 0 ? p : min;
                max = max == null || p.compareTo(max) > 0 ? p : max;
            }
            price = Store.plain(min) + (min.compareTo(max) != 0 ? "起" : "");
        }
        o.put("price", price);
        if (g.containsKey("discountPrice")) {
            o.put("discountPrice", g.getString("discountPrice"));
            o.put("discountAmount", Store.plain(Store.money(g.getString("price")).subtract(Store.money(g.getString("discountPrice")))));
        }
        o.put("limitedNumber", g.getIntValue("limitedNumber"));
        o.put("unit", g.getString("unit"));
        o.put("boxPrice", g.containsKey("boxPrice") ? g.getString("boxPrice") : "0");
        o.put("isSaleTime", isSaleTime(shop, g) ? 1 : 0);
        o.put("isShow", hasSpecs(g) ? 1 : 0);
        o.put("isRecommend", "1".equals(g.getString("isRecommend")) ? 1 : 0);
        o.put("saleTime", saleTime(shop, g));
        o.put("saleWeek", saleWeek(g));
        o.put("count", 0);
        return o;
    }

    /** QueryGoodsDetailResult.GoodsDetailBean: specs in "list", properties as "组名:值1,值2;组名:值1". */
    static Object queryGoodsDetail(Req r) {
        Store s = r.store;
        JSONObject shop = shop(r);
        JSONObject g = s.goods(shop, r.need("goodsId", "商品不存在"));
        if (g == null || "0".equals(g.getString("status"))) {
            throw Backend.fail("该商品已下架");
        }
        JSONObject o = new JSONObject(true);
        o.put("shopId", shop.getString("shopId"));
        o.put("goodsId", g.getString("goodsId"));
        o.put("name", g.getString("name"));
        o.put("picture", s.img(g.getString("picture")));
        o.put("description", g.getString("description"));
        o.put("price", g.getString("price"));
        o.put("discountPrice", g.getString("discountPrice"));
        o.put("boxPrice", g.containsKey("boxPrice") ? g.getString("boxPrice") : "0");
        o.put("limitedNumber", g.getIntValue("limitedNumber"));
        o.put("isSaleTime", isSaleTime(shop, g) ? 1 : 0);
        o.put("saleNumber", String.valueOf(saleNum(s, shop, g)));
        o.put("saleTime", saleTime(shop, g));
        o.put("saleWeek", saleWeek(g));
        StringBuilder props = new StringBuilder();
        for (JSONObject p : Store.list(g.getJSONArray("propertys"))) {
            if (props.length() > 0) {
                props.append(';');
            }
            props.append(p.getString("groupName")).append(':').append(String.join(",", p.getJSONArray("pNames").toJavaList(String.class)));
        }
        o.put("propertys", props.toString());
        JSONArray list = new JSONArray();
        for (JSONObject k : Store.list(g.getJSONArray("skus"))) {
            JSONObject sku = new JSONObject(true);
            sku.put("skuId", k.getString("skuId"));
            sku.put("skuName", k.getString("skuName"));
            sku.put("skuPrice", k.getString("skuPrice"));
            list.add(sku);
        }
        o.put("list", list);
        return o;
    }

    static boolean hasSpecs(JSONObject g) {
        JSONArray skus = g.getJSONArray("skus");
        JSONArray props = g.getJSONArray("propertys");
        return (skus != null && !skus.isEmpty()) || (props != null && !props.isEmpty());
    }

    /** Sold in the last 30 days on top of the seeded figure. */
    static int saleNum(Store s, JSONObject shop, JSONObject g) {
        long since = Store.now() - 30L * 24 * Store.HOUR;
        int n = g.getIntValue("saleNum");
        for (JSONObject o : s.orders) {
            String st = o.getString("status");
            if (!shop.getString("shopId").equals(o.getString("shopId")) || o.getLongValue("addTime") < since
                    || "1".equals(st) || "6".equals(st) || "14".equals(st)) {
                continue;
            }
            for (JSONObject line : Store.list(o.getJSONArray("goods"))) {
                if (g.getString("goodsId").equals(line.getString("goodsId"))) {
                    n += line.getIntValue("count");
                }
            }
        }
        return n;
    }

    /** Share of liked ratings ("赞", or 4-5 stars) among the goods' ratings in the shop's reviews ("" when never rated). */
    static String rate(Store s, JSONObject shop, String goodsId) {
        int up = 0;
        int all = 0;
        for (JSONObject c : s.comments) {
            if (!"1".equals(c.getString("kind")) || !shop.getString("shopId").equals(c.getString("shopId"))) {
                continue;
            }
            for (JSONObject g : Store.list(c.getJSONArray("goods"))) {
                if (!goodsId.equals(g.getString("goodsId"))) {
                    continue;
                }
                // a verdict: "赞"/"踩", or stars (4 and up count as liked); goods left unrated don't count
                if (g.getIntValue("score") > 0) {
                    all++;
                    up += g.getIntValue("score") >= 4 ? 1 : 0;
                } else if ("赞".equals(g.getString("descr")) || "踩".equals(g.getString("descr"))) {
                    all++;
                    up += "赞".equals(g.getString("descr")) ? 1 : 0;
                }
            }
        }
        return all == 0 ? "" : Math.round(up * 100.0 / all) + "%";
    }

    static String saleTime(JSONObject shop, JSONObject g) {
        String t = g.getString("saleTime");
        return t == null ? shop.getString("businessHours") : t;
    }

    /** Days of the week the goods is sold, 1 = Sunday ... 7 = Saturday (as the app reads them). */
    static String saleWeek(JSONObject g) {
        String w = g.getString("saleWeek");
        return w == null ? "1,2,3,4,5,6,7" : w;
    }

    static boolean isSaleTime(JSONObject shop, JSONObject g) {
        Calendar c = Calendar.getInstance(Store.ZONE);
        c.setTimeInMillis(Store.now());
        if (!("," + saleWeek(g) + ",").contains("," + c.get(Calendar.DAY_OF_WEEK) + ",")) {
            return false;
        }
        String t = g.getString("saleTime");
        if (t == null) {
            return true;
        }
        int now = Shops.minuteOfDay(Store.now());
        for (int[] range : Shops.ranges(t)) {
            if (range[0] <= range[1] ? (now >= range[0] && now <= range[1]) : (now >= range[0] || now <= range[1])) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ reviews

    /** AppriseReturnBean for a delivery shop; type 1 all, 2 with pictures, 3 poor (score below 3). */
    static Object queryShopComment(Req r) {
        Store s = r.store;
        JSONObject shop = shop(r);
        String type = r.str("type", "1");
        List<JSONObject> all = Comments.ofShop(s, "1", shop.getString("shopId"), null);
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject c : all) {
            JSONArray pics = c.getJSONArray("pics");
            if ("2".equals(type) && (pics == null || pics.isEmpty())) {
                continue;
            }
            if ("3".equals(type) && c.getDoubleValue("score") >= 3) {
                continue;
            }
            shown.add(c);
        }
        return Comments.page(s, shop, all, shown, r.page(), r.rows(Orders.PAGE));
    }

    // ------------------------------------------------------------------ cart check

    /**
     * Prices the cart the shop screen posts (goods: CommitGoodsBean list, isFullActivity "1" = without discounts)
     * from the stored goods, specs, packaging, freight and the shop's activities. Answers CheckOrderResult with
     * resultdesc "success", or "fail" with changeInfo and goodsChange (goods to drop from the cart) when the cart no
     * longer matches the shop; refuses an empty cart (1), a cart below the minimum or a closed shop (0002, the app
     * reloads the shop), a second order with the new-user discount while one is unpaid (1002) and more discounted
     * orders than the daily limit (1003).
     */
    static Object checkOrder(Req r) {
        Store s = r.store;
        JSONObject u = r.needUser();
        JSONObject shop = shop(r);
        JSONArray lines = cart(r, shop);
        boolean original = "1".equals(r.str("isFullActivity"));
        JSONObject priced = price(s, shop, u, lines, original, r.str("phoneImei"));
        JSONArray changed = priced.getJSONArray("goodsChange");
        if (!changed.isEmpty()) {
            StringBuilder info = new StringBuilder("以下商品信息有变动，将从购物车中移除：");
            for (int i = 0; i < changed.size(); i++) {
                JSONObject c = changed.getJSONObject(i);
                info.append(i == 0 ? "" : "、").append(c.getString("goodsName")).append('（').append(c.getString("reason")).append('）');
            }
            priced.put("changeInfo", info.toString());
            priced.put("isAddressFailure", addressFailure(r, s, u, shop));
            return Backend.ok(priced, "fail");
        }
        refusePriced(s, u, shop, priced, original);
        priced.put("isAddressFailure", addressFailure(r, s, u, shop));
        priced.put("changeInfo", "");
        return Backend.ok(priced, "success");
    }

    /** The posted cart (goods), refused when empty (1) or when the shop is frozen or closed (0002). */
    static JSONArray cart(Req r, JSONObject shop) {
        JSONArray lines = r.array("goods");
        if (lines == null || lines.isEmpty()) {
            throw Backend.fail("购物车是空的，请先选择商品");
        }
        if ("2".equals(shop.getString("platformStatus"))) {
            throw new Backend.Fail("0002", "商家已冻结，暂不接单");
        }
        if (!Shops.isOpenNow(shop)) {
            throw new Backend.Fail("0002", "商家已休息，" + Shops.startSend(shop));
        }
        return lines;
    }

    /**
     * Refuses a priced cart below the shop's minimum (0002), a second order with the new-user discount while one is
     * unpaid (1002) and, with discounts, more discounted orders today than the daily limit (1003).
     */
    static void refusePriced(Store s, JSONObject u, JSONObject shop, JSONObject priced, boolean original) {
        BigDecimal start = Store.money(shop.getString("startPrice"));
        BigDecimal reached = Store.money(priced.getString("originalAmount")).add(Store.money(priced.getString("boxFee")));
        if (reached.compareTo(start) < 0) {
            throw new Backend.Fail("0002", "未达到起送价¥" + shop.getString("startPrice") + "，还差" + Store.fmt(start.subtract(reached)) + "元");
        }
        boolean discounted = Store.money(priced.getString("discountAmount")).signum() > 0
                || Store.money(priced.getString("originalAmount")).compareTo(Store.money(priced.getString("goodsAmount"))) > 0;
        if (!original && priced.getBooleanValue("newUser") && pendingNewUserOrder(s, u) != null) {
            throw new Backend.Fail("1002", "只可以享受一次新用户立减优惠");
        }
        int limit = s.seed.getIntValue("activityDailyLimit");
        if (!original && discounted && limit > 0 && discountedToday(s, u) >= limit) {
            throw new Backend.Fail("1003", "今日参加活动次数已达上限");
        }
    }

    /** "0" when the posted addressId is the user's and lies in the shop's delivery range, else "1". */
    private static String addressFailure(Req r, Store s, JSONObject u, JSONObject shop) {
        String id = r.str("addressId");
        if (id == null) {
            return "1";
        }
        for (JSONObject a : Addresses.addressesOf(s, u)) {
            if (a.getString("addressId").equals(id)) {
                return Addresses.inRange(shop, a) ? "0" : "1";
            }
        }
        return "1";
    }

    /**
     * Prices cart lines (goodId, goodNumber, skuId, skuAttributes, isDiscount, goodPrice) against the shop.
     * original = no discount prices and no activities. Lines that no longer match end up in goodsChange.
     */
    static JSONObject price(Store s, JSONObject shop, JSONObject u, JSONArray lines, boolean original, String imei) {
        JSONArray changes = new JSONArray();
        JSONArray goodsOut = new JSONArray();
        Map<String, List<JSONObject>> byGoods = new LinkedHashMap<>();
        BigDecimal box = BigDecimal.ZERO;
        int count = 0;
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            String goodsId = line.getString("goodId") != null ? line.getString("goodId") : line.getString("goodsId");
            String name = line.getString("goodsName");
            int n = line.getIntValue("goodNumber") > 0 ? line.getIntValue("goodNumber") : line.getIntValue("count");
            JSONObject g = goodsId == null ? null : s.goods(shop, goodsId);
            String reason = null;
            JSONObject sku = null;
            if (g == null || "0".equals(g.getString("status"))) {
                reason = "已下架";
            } else if (n <= 0) {
                reason = "数量有误";
            } else if (!isSaleTime(shop, g)) {
                reason = "不在可售时间";
            } else {
                JSONArray skus = g.getJSONArray("skus");
                String skuId = line.getString("skuId");
                if (skus != null && !skus.isEmpty()) {
                    for (JSONObject k : Store.list(skus)) {
                        if (k.getString("skuId").equals(skuId)) {
                            sku = k;
                        }
                    }
                    if (sku == null) {
                        reason = "规格已变更";
                    }
                } else if (skuId != null && !skuId.isEmpty()) {
                    reason = "规格已变更";
                }
                if (reason == null && !propertiesMatch(g, sku, line.getString("skuAttributes"))) {
                    reason = "规格已变更";
                }
            }
            if (reason != null) {
                addChange(changes, goodsId, name != null ? name : g == null ? "商品" : g.getString("name"), reason);
                continue;
            }
            line.put("_goods", g);
            line.put("_sku", sku);
            line.put("_count", n);
            byGoods.computeIfAbsent(goodsId, k -> new ArrayList<>()).add(line);
            box = box.add(Store.money(g.getString("boxPrice")).multiply(BigDecimal.valueOf(n)));
            count += n;
        }
        BigDecimal goodsAmount = BigDecimal.ZERO;
        BigDecimal originalAmount = BigDecimal.ZERO;
        for (Map.Entry<String, List<JSONObject>> e : byGoods.entrySet()) {
            JSONObject g = e.getValue().get(0).getJSONObject("_goods");
            boolean hasDiscount = !original && g.containsKey("discountPrice");
            int limit = g.getIntValue("limitedNumber");
            int left = limit > 0 ? limit : Integer.MAX_VALUE;
            BigDecimal expected = BigDecimal.ZERO;
            BigDecimal posted = BigDecimal.ZERO;
            boolean postedMissing = false;
            List<JSONObject> outLines = new ArrayList<>();
            for (JSONObject line : e.getValue()) {
                JSONObject sku = line.getJSONObject("_sku");
                int n = line.getIntValue("_count");
                BigDecimal unit = Store.money(sku != null ? sku.getString("skuPrice") : g.getString("price"));
                int atDiscount = hasDiscount ? Math.min(left, n) : 0;
                left -= atDiscount;
                BigDecimal lineTotal = unit.multiply(BigDecimal.valueOf(n - atDiscount))
                        .add(Store.money(g.getString("discountPrice")).multiply(BigDecimal.valueOf(atDiscount)));
                expected = expected.add(lineTotal);
                originalAmount = originalAmount.add(unit.multiply(BigDecimal.valueOf(n)));
                if (line.getString("goodPrice") == null) {
                    postedMissing = true;
                } else {
                    posted = posted.add(Store.money(line.getString("goodPrice")));
                }
                JSONObject o = new JSONObject(true);
                o.put("goodsId", g.getString("goodsId"));
                o.put("name", g.getString("name"));
                o.put("skuId", sku == null ? "" : sku.getString("skuId"));
                o.put("skuName", sku == null ? "" : sku.getString("skuName"));
                o.put("property", properties(sku, line.getString("skuAttributes")));
                o.put("count", n);
                o.put("discountCount", atDiscount);
                o.put("price", Store.plain(unit));
                o.put("boxPrice", Store.plain(Store.money(g.getString("boxPrice"))));
                o.put("totalPrice", Store.fmt(lineTotal));
                outLines.add(o);
            }
            if (!postedMissing && posted.compareTo(expected) != 0) {
                addChange(changes, g.getString("goodsId"), g.getString("name"), "价格已变动");
                continue;
            }
            goodsAmount = goodsAmount.add(expected);
            goodsOut.addAll(outLines);
        }
        BigDecimal freight = Store.money(shop.getString("freight"));
        BigDecimal discount = BigDecimal.ZERO;
        JSONArray activities = new JSONArray();
        boolean newUser = false;
        if (!original) {
            boolean isNew = isNewUser(s, u, imei);
            for (JSONObject act : Store.list(shop.getJSONArray("activities"))) {
                String type = act.getString("activityType");
                BigDecimal off = BigDecimal.ZERO;
                boolean applies = false;
                if ("1".equals(type)) {
                    off = Orders.fullLess(act.getString("discountDetail"), goodsAmount);
                    applies = off.signum() > 0;
                } else if ("2".equals(type) && isNew) {
                    off = Store.money(act.getString("discountDetail"));
                    applies = off.signum() > 0;
                    newUser = applies;
                } else if ("4".equals(type)) {
                    applies = goodsAmount.compareTo(Store.money(act.getString("discountDetail"))) >= 0;
                }
                if (applies) {
                    discount = discount.add(off);
                    JSONObject a = new JSONObject(true);
                    a.put("type", type);
                    a.put("icon", s.img(act.getString("icon")));
                    a.put("content", act.getString("content"));
                    a.put("discountDetails", Store.fmt(off));
                    activities.add(a);
                }
            }
        }
        BigDecimal total = goodsAmount.add(box).add(freight).subtract(discount);
        if (total.compareTo(new BigDecimal("0.01")) < 0) {
            total = new BigDecimal("0.01");
        }
        JSONObject o = new JSONObject(true);
        o.put("isAddressFailure", "1");
        o.put("changeInfo", "");
        o.put("goodsChange", changes);
        o.put("activities", activities);
        o.put("shopId", shop.getString("shopId"));
        o.put("goods", goodsOut);
        o.put("goodsCount", count);
        o.put("originalAmount", Store.fmt(originalAmount));
        o.put("goodsAmount", Store.fmt(goodsAmount));
        o.put("boxFee", Store.fmt(box));
        o.put("freight", Store.fmt(freight));
        o.put("discountAmount", Store.fmt(discount));
        o.put("totalAmount", Store.fmt(total));
        o.put("newUser", newUser);
        return o;
    }

    private static void addChange(JSONArray changes, String goodsId, String name, String reason) {
        JSONObject c = new JSONObject(true);
        c.put("goodsId", goodsId == null ? "" : goodsId);
        c.put("goodsName", name);
        c.put("reason", reason);
        changes.add(c);
    }

    /** skuAttributes is "skuName,property,..." (the cart's "+"-joined text with commas): each property must be offered. */
    static boolean propertiesMatch(JSONObject g, JSONObject sku, String attributes) {
        List<JSONObject> groups = Store.list(g.getJSONArray("propertys"));
        List<String> chosen = chosenProperties(sku, attributes);
        if (chosen.size() != groups.size()) {
            return false;
        }
        for (int i = 0; i < chosen.size(); i++) {
            if (!groups.get(i).getJSONArray("pNames").contains(chosen.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static List<String> chosenProperties(JSONObject sku, String attributes) {
        List<String> out = new ArrayList<>();
        if (attributes != null) {
            for (String a : attributes.split("[,+]")) {
                if (!a.trim().isEmpty()) {
                    out.add(a.trim());
                }
            }
        }
        if (sku != null && !out.isEmpty() && out.get(0).equals(sku.getString("skuName"))) {
            out.remove(0);
        }
        return out;
    }

    static String properties(JSONObject sku, String attributes) {
        return String.join(",", chosenProperties(sku, attributes));
    }

    // ------------------------------------------------------------------ new-user discount

    /** No delivery order of the user (nor, given a device id, of that device) was ever paid. */
    static boolean isNewUser(Store s, JSONObject u, String imei) {
        for (JSONObject o : s.orders) {
            String st = o.getString("status");
            if ("1".equals(st) || "6".equals(st)) {
                continue;
            }
            if (u.getString("userId").equals(o.getString("userId"))
                    || (imei != null && !imei.isEmpty() && imei.equals(o.getString("phoneImei")))) {
                return false;
            }
        }
        return true;
    }

    /** The user's unpaid order that took the new-user discount, or null. */
    static JSONObject pendingNewUserOrder(Store s, JSONObject u) {
        for (JSONObject o : s.orders) {
            if (u.getString("userId").equals(o.getString("userId")) && "1".equals(o.getString("status"))
                    && o.getBooleanValue("newUser")) {
                return o;
            }
        }
        return null;
    }

    /** The user's orders placed today (not cancelled) that took a discount. */
    static int discountedToday(Store s, JSONObject u) {
        String today = Store.format(Store.now(), "yyyyMMdd");
        int n = 0;
        for (JSONObject o : s.orders) {
            if (u.getString("userId").equals(o.getString("userId")) && !"6".equals(o.getString("status"))
                    && today.equals(Store.format(o.getLongValue("addTime"), "yyyyMMdd"))
                    && Store.money(o.getString("discountAmount")).signum() > 0) {
                n++;
            }
        }
        return n;
    }

    /** Closes the user's unpaid new-user-discount orders so the discount can go to the new one. */
    static Object closePreNewUserOrder(Req r) {
        JSONObject u = r.needUser();
        int closed = 0;
        for (JSONObject o : r.store.orders) {
            if (u.getString("userId").equals(o.getString("userId")) && "1".equals(o.getString("status"))
                    && o.getBooleanValue("newUser")) {
                o.put("status", "6");
                o.put("cancelReason", "用户重新下单，已取消待支付的新用户优惠订单");
                o.put("cancelTime", Store.now());
                closed++;
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("closed", closed);
        return Backend.ok(result, closed > 0 ? "已取消上笔待支付订单" : "没有待支付的新用户优惠订单");
    }
}
