/* Part of the backend stand-in (see Backend): group-buy shops: lists, shop page, photos, deals and recommended dishes. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Group {

    /*
     * Deals of a group-buy shop: set meals (type 1), vouchers (type 2) and discount pay (type 3, "优惠买单"),
     * each with its goodsId, which the app calls tgId.
     */

    private Group() {
    }

    static void register(Backend b) {
        b.on("home/queryGroupBuyShopList", Group::queryGroupBuyShopList);
        b.on("rtShop/queryTShopListByType", Group::queryTShopListByType);
        b.on("readShopT/queryTShopDetails", Group::queryTShopDetails);
        b.on("readShopT/queryTShopPicture", Group::queryTShopPicture);
        b.on("rtgoods/queryUserTGoods", Group::queryUserTGoods);
        b.on("rtgoods/queryPicAndText", Group::queryPicAndText);
        b.on("rtgoods/queryRecommendGoodsList", Group::queryRecommendGoodsList);
        b.on("home/isInShopDispatchScope", Group::isInShopDispatchScope);
    }

    // ------------------------------------------------------------------ selection

    /**
     * The city a list is for: areaCode, else the city around the user's point, else null (every served city).
     * An unserved city yields no shops.
     */
    static JSONObject city(Req r) {
        Store s = r.store;
        String code = r.any("areaCode", "areacode", "cityCode");
        if (code != null) {
            JSONObject c = s.cityOf(code);
            return c != null ? c : new JSONObject();
        }
        JSONObject area = Addresses.nearestArea(s, r.number("userLatitude", "latitude"), r.number("userLongitude", "longitude"));
        return area == null ? null : s.cityOf(area.getString("areaCode"));
    }

    static boolean inCity(Store s, JSONObject shop, JSONObject city) {
        if (city == null) {
            JSONObject c = s.cityOf(shop.getString("areaCode"));
            return c != null && c.getBooleanValue("served");
        }
        return city.getBooleanValue("served") && s.cityOf(shop.getString("areaCode")) == city;
    }

    /** The category id for a category name (group-buy categories), or null. */
    static String typeIdByName(Store s, String name) {
        for (JSONObject t : Store.list(s.seed.getJSONArray("groupTypes"))) {
            if (t.getString("typeName").equals(name)) {
                return t.getString("typeId");
            }
        }
        return null;
    }

    /** The group-buy shops of the request's city, filtered by typeName / typeId and isNew. */
    static List<JSONObject> shops(Req r) {
        Store s = r.store;
        JSONObject city = city(r);
        String typeName = r.str("typeName");
        if ("全部分类".equals(typeName)) {
            typeName = null;
        }
        String typeId = typeName != null ? typeIdByName(s, typeName) : r.any("typeId", "typeid");
        boolean onlyNew = "1".equals(r.str("isNew"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject shop : s.groupShops) {
            if (!inCity(s, shop, city)) {
                continue;
            }
            if ((typeName != null || typeId != null) && (typeId == null || !shop.getJSONArray("typeIds").contains(typeId))) {
                continue;
            }
            if (onlyNew && !"1".equals(shop.getString("isNew"))) {
                continue;
            }
            out.add(shop);
        }
        return out;
    }

    /** rankType 1 smart, 2 nearest, 3 best rated, 4 most popular, 5 price per person high-low, 6 low-high. */
    static void sort(Store s, List<JSONObject> shops, String rankType, double lat, double lng) {
        Comparator<JSONObject> byDistance = Comparator.comparingDouble(x -> {
            double d = Shops.distance(x, lat, lng);
            return Double.isNaN(d) ? 0 : d;
        });
        Comparator<JSONObject> c;
        switch (rankType == null ? "1" : rankType) {
            case "2":
                c = byDistance;
                break;
            case "3":
                c = Comparator.comparingDouble((JSONObject x) -> -Shops.score(s, x));
                break;
            case "4":
                c = Comparator.comparingInt((JSONObject x) -> -sellCount(s, x));
                break;
            case "5":
                c = Comparator.comparing((JSONObject x) -> Store.money(x.getString("avgPrice"))).reversed();
                break;
            case "6":
                c = Comparator.comparing((JSONObject x) -> Store.money(x.getString("avgPrice")));
                break;
            default:
                // smart: score and sales weighed against distance (each km costs a tenth of a point)
                c = Comparator.comparingDouble((JSONObject x) -> {
                    double d = Shops.distance(x, lat, lng);
                    return -(Shops.score(s, x) + Math.log10(1 + sellCount(s, x)) / 10 - (Double.isNaN(d) ? 0 : d / 10000));
                });
                break;
        }
        shops.sort(c.thenComparing(byDistance).thenComparing(x -> x.getString("shopId")));
    }

    /** Paid orders of the last 30 days on top of the seeded figure. */
    static int sellCount(Store s, JSONObject shop) {
        long since = Store.now() - 30L * 24 * Store.HOUR;
        int n = shop.getIntValue("baseSellCount");
        for (JSONObject o : s.groupOrders) {
            if (shop.getString("shopId").equals(o.getString("shopId")) && o.getLongValue("addTime") >= since
                    && !"1".equals(o.getString("status"))) {
                n++;
            }
        }
        return n;
    }

    /** Units sold of one deal: the seeded figure plus paid orders. */
    static int saleNum(Store s, JSONObject shop, JSONObject g) {
        int n = g.getIntValue("saleNum");
        for (JSONObject o : s.groupOrders) {
            if (shop.getString("shopId").equals(o.getString("shopId")) && g.getString("goodsId").equals(o.getString("goodsId"))
                    && !"1".equals(o.getString("status"))) {
                n += Math.max(1, o.getIntValue("quantity"));
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ views

    /** A group-buy shop as GroupListBean (deals in goodInfo: discount pay first, then vouchers, then set meals). */
    static JSONObject item(Store s, JSONObject shop, double lat, double lng) {
        JSONObject o = new JSONObject(true);
        o.put("shopId", shop.getString("shopId"));
        o.put("shopName", shop.getString("shopName"));
        o.put("shopLogo", s.img(shop.getString("shopLogo")));
        o.put("avgPrice", shop.getString("avgPrice"));
        o.put("avgScore", Shops.scoreText(s, shop));
        double d = Shops.distance(shop, lat, lng);
        o.put("distince", Double.isNaN(d) ? "" : String.valueOf(Math.round(d)));
        o.put("tradingArea", shop.getString("tradingArea"));
        o.put("specialDesc", shop.getString("specialDesc"));
        o.put("isNew", "1".equals(shop.getString("isNew")) ? "1" : "0");
        o.put("isTakeAway", hasDelivery(s, shop) ? "1" : "0");
        o.put("sellCount", String.valueOf(sellCount(s, shop)));
        JSONArray deals = new JSONArray();
        JSONObject dp = shop.getJSONObject("discountPay");
        if (dp != null) {
            deals.add(deal("3", dp.getString("goodsId"), s.img(shop.getString("shopLogo")), "", "", dp.getString("goodsName")));
        }
        for (JSONObject v : Store.list(shop.getJSONArray("vouchers"))) {
            deals.add(deal("2", v.getString("goodsId"), s.img(v.getString("picture")), v.getString("price"), v.getString("faceValue"), v.getString("goodsName")));
        }
        for (JSONObject m : Store.list(shop.getJSONArray("meals"))) {
            deals.add(deal("1", m.getString("goodsId"), s.img(m.getString("picture")), m.getString("price"), m.getString("originalPrice"), m.getString("goodsName")));
        }
        o.put("goodInfo", deals);
        return o;
    }

    private static JSONObject deal(String type, String tgId, String picture, String price, String faceValue, String desc) {
        JSONObject d = new JSONObject(true);
        d.put("tgId", tgId);
        d.put("type", type);
        d.put("picture", picture);
        d.put("price", price);
        d.put("faceValue", faceValue);
        d.put("desc", desc);
        return d;
    }

    static boolean hasDelivery(Store s, JSONObject shop) {
        String id = shop.getString("deliveryShopId");
        return id != null && !id.isEmpty() && s.deliveryShop(id) != null;
    }

    /** A set meal or voucher as CashMealBean. */
    static JSONObject cashMeal(Store s, JSONObject g, String type) {
        JSONObject o = new JSONObject(true);
        o.put("tgId", g.getString("goodsId"));
        o.put("type", type);
        o.put("goodsName", g.getString("goodsName"));
        o.put("pic", s.img(g.getString("picture")));
        o.put("price", g.getString("price"));
        o.put("oldPrice", "2".equals(type) ? g.getString("faceValue") : g.getString("originalPrice"));
        o.put("specialDesc", "2".equals(type) ? g.getString("desc") : g.getString("specialDesc"));
        return o;
    }

    static JSONObject recommend(Store s, JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("name", g.getString("name"));
        o.put("pic", s.img(g.getString("pic")));
        o.put("price", g.getString("price"));
        o.put("reason", g.getString("reason"));
        return o;
    }

    static JSONObject groupShop(Req r) {
        JSONObject shop = r.store.groupShop(r.need("shopId", "商家不存在"));
        if (shop == null) {
            throw Backend.fail("商家不存在");
        }
        return shop;
    }

    // ------------------------------------------------------------------ lists

    /** GroupShopListResult / TShopTypeListResult: {count, page, list}. */
    static Object queryGroupBuyShopList(Req r) {
        double lat = r.number("userLatitude", "latitude");
        double lng = r.number("userLongitude", "longitude");
        List<JSONObject> shops = shops(r);
        sort(r.store, shops, r.str("rankType", "1"), lat, lng);
        return listResult(r, shops, lat, lng);
    }

    /** The older category list (TShopListAct): typeId, the user's point, page. */
    static Object queryTShopListByType(Req r) {
        double lat = r.number("userLatitude", "latitude");
        double lng = r.number("userLongitude", "longitude");
        List<JSONObject> shops = shops(r);
        sort(r.store, shops, "2", lat, lng);
        return listResult(r, shops, lat, lng);
    }

    static JSONObject listResult(Req r, List<JSONObject> shops, double lat, double lng) {
        int page = r.page();
        JSONArray list = new JSONArray();
        for (JSONObject shop : Orders.page(shops, page, r.rows(Shops.pageSize))) {
            list.add(item(r.store, shop, lat, lng));
        }
        JSONObject result = new JSONObject(true);
        result.put("count", shops.size());
        result.put("page", page);
        result.put("list", list);
        return result;
    }

    // ------------------------------------------------------------------ the shop page

    /** All of a shop's photos as ShopInfoBean {name, price, url}: dishes, set meals, environment, licences. */
    static JSONArray allPics(Store s, JSONObject shop) {
        JSONArray out = new JSONArray();
        for (JSONObject group : Store.list(picGroups(s, shop, null))) {
            out.addAll(group.getJSONArray("picList"));
        }
        return out;
    }

    /** Photo groups {typeName, picList[{name, price, url}]}: type 1 goods, 2 environment, 3 licences (null = all). */
    static JSONArray picGroups(Store s, JSONObject shop, String type) {
        JSONArray groups = new JSONArray();
        JSONObject pics = shop.getJSONObject("pics") == null ? new JSONObject() : shop.getJSONObject("pics");
        if (type == null || "1".equals(type)) {
            JSONArray dishes = new JSONArray();
            for (JSONObject g : Store.list(shop.getJSONArray("recommendGoods"))) {
                dishes.add(pic(g.getString("name"), g.getString("price"), s.img(g.getString("pic"))));
            }
            for (Object p : pics.getJSONArray("goods") == null ? new JSONArray() : pics.getJSONArray("goods")) {
                dishes.add(pic("", "", s.img(String.valueOf(p))));
            }
            addGroup(groups, "菜品", dishes);
            JSONArray deals = new JSONArray();
            for (JSONObject m : Store.list(shop.getJSONArray("meals"))) {
                deals.add(pic(m.getString("goodsName"), m.getString("price"), s.img(m.getString("picture"))));
            }
            addGroup(groups, "套餐", deals);
        }
        if (type == null || "2".equals(type)) {
            JSONArray envir = new JSONArray();
            for (Object p : pics.getJSONArray("envir") == null ? new JSONArray() : pics.getJSONArray("envir")) {
                envir.add(pic("", "", s.img(String.valueOf(p))));
            }
            addGroup(groups, "环境", envir);
        }
        if (type == null || "3".equals(type)) {
            JSONArray quality = new JSONArray();
            for (Object p : pics.getJSONArray("quality") == null ? new JSONArray() : pics.getJSONArray("quality")) {
                quality.add(pic("", "", s.img(String.valueOf(p))));
            }
            addGroup(groups, "资质", quality);
        }
        return groups;
    }

    private static void addGroup(JSONArray groups, String name, JSONArray pics) {
        if (!pics.isEmpty()) {
            JSONObject g = new JSONObject(true);
            g.put("typeName", name);
            g.put("picList", pics);
            groups.add(g);
        }
    }

    private static JSONObject pic(String name, String price, String url) {
        JSONObject p = new JSONObject(true);
        p.put("name", name == null ? "" : name);
        p.put("price", price == null ? "" : price);
        p.put("url", url);
        return p;
    }

    /** TShopDetailResultBean.TShopDetailBean. */
    static Object queryTShopDetails(Req r) {
        Store s = r.store;
        JSONObject shop = groupShop(r);
        JSONObject u = r.user();
        JSONObject o = new JSONObject(true);
        o.put("shopId", shop.getString("shopId"));
        o.put("shopName", shop.getString("shopName"));
        o.put("shopLogo", s.img(shop.getString("shopLogo")));
        o.put("shopAddress", shop.getString("shopAddress"));
        o.put("shopLatitude", shop.getString("latitude"));
        o.put("shopLongitude", shop.getString("longitude"));
        o.put("specialDesc", shop.getString("specialDesc"));
        boolean delivery = hasDelivery(s, shop);
        o.put("isShow", delivery ? "1" : "0");
        o.put("orderCount", delivery ? String.valueOf(Shops.sellCount(s, s.deliveryShop(shop.getString("deliveryShopId")))) : "0");
        o.put("avgPrice", shop.getString("avgPrice"));
        o.put("avgShopScore", Shops.scoreText(s, shop));
        o.put("serviceTel", shop.getString("serviceTel"));
        o.put("businessHourDesc", shop.getString("businessHourDesc"));
        o.put("isCollect", u != null && Collects.find(s, u, shop.getString("shopId"), "2") != null ? "1" : "0");
        o.put("shopPics", allPics(s, shop));
        JSONArray icons = new JSONArray();
        for (Object i : shop.getJSONArray("icons") == null ? new JSONArray() : shop.getJSONArray("icons")) {
            icons.add(s.img(String.valueOf(i)));
        }
        o.put("icons", icons);
        JSONArray services = new JSONArray();
        for (Object name : shop.getJSONArray("services") == null ? new JSONArray() : shop.getJSONArray("services")) {
            JSONObject x = new JSONObject(true);
            x.put("serviceIcon", s.img("/icon/service.png"));
            x.put("serviceName", String.valueOf(name));
            services.add(x);
        }
        o.put("serviceList", services);
        JSONArray vouchers = new JSONArray();
        for (JSONObject v : Store.list(shop.getJSONArray("vouchers"))) {
            vouchers.add(cashMeal(s, v, "2"));
        }
        o.put("cashCouponList", vouchers);
        JSONArray meals = new JSONArray();
        for (JSONObject m : Store.list(shop.getJSONArray("meals"))) {
            meals.add(cashMeal(s, m, "1"));
        }
        o.put("setmalList", meals);
        JSONArray discountPay = new JSONArray();
        JSONObject dp = shop.getJSONObject("discountPay");
        if (dp != null) {
            JSONObject x = new JSONObject(true);
            x.put("tgId", dp.getString("goodsId"));
            x.put("goodsName", dp.getString("goodsName"));
            x.put("gtype", dp.getString("gtype"));
            x.put("gdetail", dp.getString("gdetail"));
            discountPay.add(x);
        }
        o.put("discountCheckList", discountPay);
        JSONArray recommend = new JSONArray();
        for (JSONObject g : Store.list(shop.getJSONArray("recommendGoods"))) {
            recommend.add(recommend(s, g));
        }
        o.put("recommendGoodsList", recommend);
        o.put("linkList", links(shop));
        return o;
    }

    static JSONArray links(JSONObject shop) {
        JSONArray links = new JSONArray();
        JSONObject l = new JSONObject(true);
        l.put("linkmanTel", shop.getString("serviceTel"));
        links.add(l);
        return links;
    }

    /** ShopImgResultBean: photo groups of one kind (type 1 goods, 2 environment, 3 licences). */
    static Object queryTShopPicture(Req r) {
        JSONObject shop = groupShop(r);
        JSONObject result = new JSONObject(true);
        result.put("list", picGroups(r.store, shop, r.str("type", "1")));
        return result;
    }

    /** The shop and the deal a tgId names (searching every shop when no shopId is given). */
    static JSONObject[] deal(Req r) {
        Store s = r.store;
        String tgId = r.need("tgId", "商品不存在");
        String shopId = r.str("shopId");
        for (JSONObject shop : s.groupShops) {
            if (shopId != null && !shopId.equals(shop.getString("shopId"))) {
                continue;
            }
            JSONObject g = s.groupGoods(shop, tgId);
            if (g != null) {
                return new JSONObject[]{shop, g};
            }
        }
        throw Backend.fail("该团购已下架");
    }

    static String typeOf(JSONObject shop, JSONObject g) {
        for (JSONObject m : Store.list(shop.getJSONArray("meals"))) {
            if (m == g) {
                return "1";
            }
        }
        for (JSONObject v : Store.list(shop.getJSONArray("vouchers"))) {
            if (v == g) {
                return "2";
            }
        }
        return "3";
    }

    /** TGoodDetailResultBean.TGoodDetailBean: a set meal (type 1) or voucher (type 2) with the shop's other deals. */
    static Object queryUserTGoods(Req r) {
        Store s = r.store;
        JSONObject[] found = deal(r);
        JSONObject shop = found[0];
        JSONObject g = found[1];
        String type = typeOf(shop, g);
        if ("3".equals(type)) {
            throw Backend.fail("该商品不是套餐或代金券");
        }
        JSONObject u = r.user();
        JSONObject o = new JSONObject(true);
        o.put("tgId", g.getString("goodsId"));
        o.put("type", type);
        o.put("goodsName", g.getString("goodsName"));
        o.put("specialDesc", "2".equals(type) ? g.getString("desc") : g.getString("specialDesc"));
        o.put("introduction", "2".equals(type)
                ? "代金券面值" + g.getString("faceValue") + "元，" + g.getString("desc") + "，购买后" + g.getIntValue("validDays") + "天内有效"
                : g.getString("specialDesc"));
        o.put("pic", s.img(g.getString("picture")));
        StringBuilder gPic = new StringBuilder(s.img(g.getString("picture")));
        JSONObject pics = shop.getJSONObject("pics");
        for (Object p : pics == null || pics.getJSONArray("goods") == null ? new JSONArray() : pics.getJSONArray("goods")) {
            gPic.append(',').append(s.img(String.valueOf(p)));
        }
        o.put("gPic", gPic.toString());
        o.put("price", g.getString("price"));
        o.put("oldPrice", "2".equals(type) ? g.getString("faceValue") : g.getString("originalPrice"));
        o.put("sale", String.valueOf(saleNum(s, shop, g)));
        o.put("score", Shops.scoreText(s, shop));
        o.put("isCollect", u != null && Collects.find(s, u, shop.getString("shopId"), "2") != null ? "1" : "0");
        o.put("phone", shop.getString("serviceTel"));
        o.put("shopId", shop.getString("shopId"));
        o.put("shopName", shop.getString("shopName"));
        o.put("address", shop.getString("shopAddress"));
        o.put("shopLatitude", shop.getString("latitude"));
        o.put("shopLongitude", shop.getString("longitude"));
        JSONArray cList = new JSONArray();
        for (JSONObject v : Store.list(shop.getJSONArray("vouchers"))) {
            if (v != g) {
                cList.add(cashMeal(s, v, "2"));
            }
        }
        o.put("cList", cList);
        JSONArray tList = new JSONArray();
        for (JSONObject m : Store.list(shop.getJSONArray("meals"))) {
            if (m != g) {
                tList.add(cashMeal(s, m, "1"));
            }
        }
        o.put("tList", tList);
        JSONArray bList = new JSONArray();
        JSONObject valid = new JSONObject(true);
        valid.put("title", "有效期");
        valid.put("content", "购买后" + g.getIntValue("validDays") + "天内有效");
        boolean hasValidity = false;
        for (JSONObject n : Store.list(g.getJSONArray("notes"))) {
            hasValidity |= "有效期".equals(n.getString("title"));
        }
        if (!hasValidity && g.getIntValue("validDays") > 0) {
            bList.add(valid);
        }
        for (JSONObject n : Store.list(g.getJSONArray("notes"))) {
            JSONObject x = new JSONObject(true);
            x.put("title", n.getString("title"));
            x.put("content", n.getString("content"));
            bList.add(x);
        }
        o.put("bList", bList);
        JSONArray gList = new JSONArray();
        List<JSONObject> items = Store.list(g.getJSONArray("items"));
        if (!items.isEmpty()) {
            JSONArray goods = new JSONArray();
            int i = 0;
            for (JSONObject it : items) {
                String count = it.getString("count") == null ? "1份" : it.getString("count");
                String num = count.replaceAll("[^0-9.]", "");
                String unit = count.replaceAll("[0-9.]", "");
                BigDecimal all = Store.money(it.getString("price"));
                BigDecimal n = num.isEmpty() ? BigDecimal.ONE : new BigDecimal(num);
                JSONObject x = new JSONObject(true);
                x.put("goodsId", g.getString("goodsId") + "-" + (++i));
                x.put("gName", it.getString("name"));
                x.put("goodsCount", Store.plain(n));
                x.put("gPrice", Store.plain(n.signum() > 0 ? all.divide(n, 2, java.math.RoundingMode.HALF_UP) : all));
                x.put("allPrice", Store.plain(all));
                x.put("unit", unit);
                goods.add(x);
            }
            JSONObject group = new JSONObject(true);
            group.put("optionalNumber", goods.size());
            group.put("tName", "套餐内容");
            group.put("zId", g.getString("goodsId"));
            group.put("goodsList", goods);
            gList.add(group);
        }
        if ("1".equals(type)) {
            o.put("gList", gList); // a voucher has no contents (TCashDetailAct would hide its other set meals)
        }
        JSONArray plist = new JSONArray();
        for (JSONObject p : Store.list(picTexts(s, shop, g))) {
            plist.add(p);
        }
        o.put("plist", plist);
        o.put("linkList", links(shop));
        return o;
    }

    /** The pictures of a deal's "图文详情": its own picture, then the shop's dish photos. */
    static JSONArray picTexts(Store s, JSONObject shop, JSONObject g) {
        JSONArray out = new JSONArray();
        JSONObject own = new JSONObject(true);
        own.put("pic", s.img(g.getString("picture")));
        out.add(own);
        JSONObject pics = shop.getJSONObject("pics");
        for (Object p : pics == null || pics.getJSONArray("goods") == null ? new JSONArray() : pics.getJSONArray("goods")) {
            JSONObject x = new JSONObject(true);
            x.put("pic", s.img(String.valueOf(p)));
            out.add(x);
        }
        return out;
    }

    /** PicTextResultBean: a deal's pictures, paged. */
    static Object queryPicAndText(Req r) {
        JSONObject[] found = deal(r);
        List<JSONObject> all = Store.list(picTexts(r.store, found[0], found[1]));
        JSONObject result = new JSONObject(true);
        result.put("list", Orders.page(all, r.page(), r.rows(Orders.PAGE)));
        return result;
    }

    /** RecommendResultBean: the shop's recommended dishes, paged. */
    static Object queryRecommendGoodsList(Req r) {
        Store s = r.store;
        JSONObject shop = groupShop(r);
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject g : Store.list(shop.getJSONArray("recommendGoods"))) {
            all.add(recommend(s, g));
        }
        JSONObject result = new JSONObject(true);
        result.put("count", all.size());
        result.put("list", Orders.page(all, r.page(), r.rows(Orders.PAGE)));
        return result;
    }

    /** Success when the group-buy shop's delivery shop delivers to the user's point (longitude/latitude). */
    static Object isInShopDispatchScope(Req r) {
        Store s = r.store;
        JSONObject shop = groupShop(r);
        JSONObject delivery = hasDelivery(s, shop) ? s.deliveryShop(shop.getString("deliveryShopId")) : null;
        if (delivery == null) {
            throw Backend.fail("该商家暂未开通外卖");
        }
        double lat = r.number("latitude", "userLatitude");
        double lng = r.number("longitude", "userLongitude");
        if (!Store.validPoint(lat, lng)) {
            throw Backend.fail("无法获取您的位置");
        }
        double d = Shops.distance(delivery, lat, lng);
        if (d > delivery.getDoubleValue("dispatchRange")) {
            throw new Backend.Fail("2", "您的位置超出商家配送范围");
        }
        JSONObject result = new JSONObject(true);
        result.put("shopId", delivery.getString("shopId"));
        result.put("distance", String.valueOf(Math.round(d)));
        return Backend.ok(result, "在配送范围内");
    }
}
