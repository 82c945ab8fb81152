/* Part of the backend stand-in (see Backend): keyword search over delivery shops and goods and group-buy shops and deals. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Search {

    /** Rows per search page (the app's PAGE_SIZE). */
    static final int PAGE = 20;
    /** Delivery shops the portal search shows before "see all". */
    static final int PORTAL_DELIVERY = 3;
    /** Recommended shops shown under few or no results. */
    static final int RECOMMEND = 5;
    static final int HINTS = 10;

    private Search() {
    }

    static void register(Backend b) {
        b.on("home/homeWQuery", Search::homeWQuery);
        b.on("home/mainHomeSearch", Search::mainHomeSearch);
        b.on("home/groupBuySearch", Search::groupBuySearch);
        b.on("home/getTypeCountMap", Search::getTypeCountMap);
        b.on("home/groupBuyInputSearch", Search::groupBuyInputSearch);
        b.on("home/mainHomeInputSearch", Search::mainHomeInputSearch);
        b.on("rtShop/tSearchList", Search::tSearchList);
    }

    static boolean has(String text, String keyword) {
        return text != null && keyword != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    static String keyword(Req r) {
        String k = r.any("searchValue", "search", "searchName", "keyword");
        return k == null ? null : k.trim();
    }

    // ------------------------------------------------------------------ matching

    /** A delivery shop matches by its name or one of its categories' names. */
    static boolean deliveryShopMatches(Store s, JSONObject shop, String k) {
        return has(shop.getString("shopName"), k)
                || has(Comments.typeNames(s.seed.getJSONArray("deliveryTypes"), shop.getJSONArray("typeIds")), k);
    }

    /** The shop's goods whose name (or category) holds the keyword. */
    static List<JSONObject> matchingGoods(JSONObject shop, String k) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : Store.list(shop.getJSONArray("goodsTypes"))) {
            for (JSONObject g : Store.list(t.getJSONArray("goods"))) {
                if (!"0".equals(g.getString("status")) && has(g.getString("name"), k)) {
                    out.add(g);
                }
            }
        }
        return out;
    }

    /**
     * A group-buy shop matches by name, category, trading area or one of its deals; type "1" (a category picked
     * from the hints) matches the category name only.
     */
    static boolean groupShopMatches(Store s, JSONObject shop, String k, String type) {
        String categories = Comments.typeNames(s.seed.getJSONArray("groupTypes"), shop.getJSONArray("typeIds"));
        if ("1".equals(type)) {
            for (String c : categories.split("、")) {
                if (c.equals(k)) {
                    return true;
                }
            }
            return false;
        }
        if (has(shop.getString("shopName"), k) || has(categories, k) || has(shop.getString("tradingArea"), k)
                || has(shop.getString("specialDesc"), k)) {
            return true;
        }
        for (JSONObject g : Store.list(shop.getJSONArray("meals"))) {
            if (has(g.getString("goodsName"), k)) {
                return true;
            }
        }
        for (JSONObject g : Store.list(shop.getJSONArray("vouchers"))) {
            if (has(g.getString("goodsName"), k)) {
                return true;
            }
        }
        return false;
    }

    /** The delivery shops of the request's city. */
    static List<JSONObject> cityDeliveryShops(Req r) {
        JSONObject city = Group.city(r);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject shop : r.store.deliveryShops) {
            if (Group.inCity(r.store, shop, city)) {
                out.add(shop);
            }
        }
        return out;
    }

    static boolean inRange(JSONObject shop, double lat, double lng) {
        double d = Shops.distance(shop, lat, lng);
        return Double.isNaN(d) || d <= shop.getDoubleValue("dispatchRange");
    }

    // ------------------------------------------------------------------ delivery search

    /**
     * WaimaiSearchResult / WSearchResult: oneList = shops matched by name or category, twoList = other shops with
     * matching goods (goodList), both sorted by `sort` (as the shop lists) and paged; shops beyond delivery range
     * are only counted (outCount, outLogo); threeList recommends shops when nothing matched.
     */
    static Object homeWQuery(Req r) {
        Store s = r.store;
        String k = keyword(r);
        double lat = r.number("userLatitude", "latitude");
        double lng = r.number("userLongitude", "longitude");
        int page = r.page();
        int rows = r.rows(PAGE);
        List<JSONObject> byName = new ArrayList<>();
        List<JSONObject> byGoods = new ArrayList<>();
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> city = cityDeliveryShops(r);
        if (k != null && !k.isEmpty()) {
            for (JSONObject shop : city) {
                boolean name = deliveryShopMatches(s, shop, k);
                boolean goods = !name && !matchingGoods(shop, k).isEmpty();
                if (!name && !goods) {
                    continue;
                }
                if (!inRange(shop, lat, lng)) {
                    out.add(shop);
                } else if (name) {
                    byName.add(shop);
                } else {
                    byGoods.add(shop);
                }
            }
            if (page == 1) {
                Home.countSearch(s, "1", k);
            }
        }
        int sort = r.integer("sort", 0);
        Shops.sort(s, byName, sort, lat, lng);
        Shops.sort(s, byGoods, sort, lat, lng);
        JSONArray one = new JSONArray();
        for (JSONObject shop : Orders.page(byName, page, rows)) {
            one.add(Shops.item(s, shop, lat, lng));
        }
        JSONArray two = new JSONArray();
        for (JSONObject shop : Orders.page(byGoods, page, rows)) {
            JSONObject item = Shops.item(s, shop, lat, lng);
            JSONArray goods = new JSONArray();
            for (JSONObject g : matchingGoods(shop, k)) {
                JSONObject x = new JSONObject(true);
                x.put("goodsId", g.getString("goodsId"));
                x.put("goodName", g.getString("name"));
                x.put("goodPicture", s.img(g.getString("picture")));
                x.put("goodPrice", WShop.goodsItem(s, shop, g).getString("price"));
                x.put("goodSaleNumber", String.valueOf(WShop.saleNum(s, shop, g)));
                goods.add(x);
            }
            item.put("goodList", goods);
            two.add(item);
        }
        JSONArray three = new JSONArray();
        if (page == 1 && byName.isEmpty() && byGoods.isEmpty()) {
            List<JSONObject> rec = new ArrayList<>();
            for (JSONObject shop : city) {
                if (inRange(shop, lat, lng)) {
                    rec.add(shop);
                }
            }
            Shops.sort(s, rec, 0, lat, lng);
            for (JSONObject shop : rec.subList(0, Math.min(RECOMMEND, rec.size()))) {
                three.add(Shops.item(s, shop, lat, lng));
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("count", byName.size() + byGoods.size());
        result.put("oneList", one);
        result.put("twoList", two);
        result.put("threeList", three);
        result.put("outCount", out.size());
        result.put("outLogo", out.isEmpty() ? "" : s.img(out.get(0).getString("logo")));
        return result;
    }

    // ------------------------------------------------------------------ group-buy search

    /** The matching group-buy shops, filtered (typeName, isNew) and sorted (rankType). */
    static List<JSONObject> groupMatches(Req r, String k) {
        Store s = r.store;
        List<JSONObject> out = new ArrayList<>();
        if (k == null || k.isEmpty()) {
            return out;
        }
        String type = r.str("type");
        for (JSONObject shop : Group.shops(r)) {
            if (groupShopMatches(s, shop, k, type)) {
                out.add(shop);
            }
        }
        Group.sort(s, out, r.str("rankType", "1"), r.number("userLatitude", "latitude"), r.number("userLongitude", "longitude"));
        return out;
    }

    /** Best-rated shops of the city not among the results (page 1 only). */
    static JSONArray groupRecommend(Req r, List<JSONObject> exclude) {
        Store s = r.store;
        double lat = r.number("userLatitude", "latitude");
        double lng = r.number("userLongitude", "longitude");
        JSONArray out = new JSONArray();
        if (r.page() != 1) {
            return out;
        }
        JSONObject city = Group.city(r);
        List<JSONObject> rec = new ArrayList<>();
        for (JSONObject shop : s.groupShops) {
            if (Group.inCity(s, shop, city) && !exclude.contains(shop)) {
                rec.add(shop);
            }
        }
        Group.sort(s, rec, "3", lat, lng);
        for (JSONObject shop : rec.subList(0, Math.min(RECOMMEND, rec.size()))) {
            out.add(Group.item(s, shop, lat, lng));
        }
        return out;
    }

    /** TSearchResult: oneList = matching group-buy shops (paged), twoList = recommended ("优选") shops. */
    static Object groupBuySearch(Req r) {
        String k = keyword(r);
        List<JSONObject> found = groupMatches(r, k);
        if (r.page() == 1) {
            Home.countSearch(r.store, "2", k);
        }
        JSONObject result = new JSONObject(true);
        result.put("count", found.size());
        result.put("oneList", groupPage(r, found));
        result.put("twoList", groupRecommend(r, found));
        return result;
    }

    private static JSONArray groupPage(Req r, List<JSONObject> shops) {
        double lat = r.number("userLatitude", "latitude");
        double lng = r.number("userLongitude", "longitude");
        JSONArray list = new JSONArray();
        for (JSONObject shop : Orders.page(shops, r.page(), r.rows(PAGE))) {
            list.add(Group.item(r.store, shop, lat, lng));
        }
        return list;
    }

    /**
     * HomeSearchResult: listW = up to three matching delivery shops in range (page 1; "see all" opens the delivery
     * search), listT = matching group-buy shops (paged), listYX = recommended group-buy shops.
     */
    static Object mainHomeSearch(Req r) {
        Store s = r.store;
        String k = keyword(r);
        double lat = r.number("userLatitude", "latitude");
        double lng = r.number("userLongitude", "longitude");
        JSONArray listW = new JSONArray();
        if (r.page() == 1 && k != null && !k.isEmpty()) {
            List<JSONObject> delivery = new ArrayList<>();
            boolean category = "1".equals(r.str("type"));
            for (JSONObject shop : cityDeliveryShops(r)) {
                boolean match = category
                        ? ("、" + Comments.typeNames(s.seed.getJSONArray("deliveryTypes"), shop.getJSONArray("typeIds")) + "、").contains("、" + k + "、")
                        : deliveryShopMatches(s, shop, k) || !matchingGoods(shop, k).isEmpty();
                if (match && inRange(shop, lat, lng)) {
                    delivery.add(shop);
                }
            }
            Shops.sort(s, delivery, 0, lat, lng);
            for (JSONObject shop : delivery.subList(0, Math.min(PORTAL_DELIVERY, delivery.size()))) {
                listW.add(Shops.item(s, shop, lat, lng));
            }
        }
        List<JSONObject> found = groupMatches(r, k);
        if (r.page() == 1) {
            Home.countSearch(s, "3", k);
        }
        JSONObject result = new JSONObject(true);
        result.put("count", found.size());
        result.put("listW", listW);
        result.put("listT", groupPage(r, found));
        result.put("listYX", groupRecommend(r, found));
        return result;
    }

    // ------------------------------------------------------------------ categories and hints

    /** ShopTypeListResult: "全部分类" with the city's group-buy shop count, then each category and its count. */
    static Object getTypeCountMap(Req r) {
        Store s = r.store;
        JSONObject city = Group.city(r);
        List<JSONObject> shops = new ArrayList<>();
        for (JSONObject shop : s.groupShops) {
            if (Group.inCity(s, shop, city)) {
                shops.add(shop);
            }
        }
        JSONArray list = new JSONArray();
        list.add(typeCount("全部分类", shops.size(), ""));
        for (JSONObject t : Store.list(s.seed.getJSONArray("groupTypes"))) {
            int n = 0;
            for (JSONObject shop : shops) {
                if (shop.getJSONArray("typeIds").contains(t.getString("typeId"))) {
                    n++;
                }
            }
            list.add(typeCount(t.getString("typeName"), n, t.getString("typeId")));
        }
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        return result;
    }

    private static JSONObject typeCount(String name, int count, String typeId) {
        JSONObject o = new JSONObject(true);
        o.put("typeId", typeId);
        o.put("name", name);
        o.put("count", String.valueOf(count));
        return o;
    }

    /** HomeSearchingHint rows: type 1 = a category (count = its shops), type 2 = a name (count = shops it finds). */
    private static JSONObject hint(String type, String name, int count) {
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        o.put("name", name);
        o.put("count", String.valueOf(count));
        return o;
    }

    /** Group-buy names (shops, deals) and categories holding the typed text. */
    private static void groupHints(Req r, String k, Map<String, JSONObject> categories, Map<String, JSONObject> names) {
        Store s = r.store;
        JSONObject city = Group.city(r);
        for (JSONObject t : Store.list(s.seed.getJSONArray("groupTypes"))) {
            if (has(t.getString("typeName"), k)) {
                int n = 0;
                for (JSONObject shop : s.groupShops) {
                    if (Group.inCity(s, shop, city) && shop.getJSONArray("typeIds").contains(t.getString("typeId"))) {
                        n++;
                    }
                }
                if (n > 0) {
                    categories.put(t.getString("typeName"), hint("1", t.getString("typeName"), n));
                }
            }
        }
        for (JSONObject shop : s.groupShops) {
            if (!Group.inCity(s, shop, city)) {
                continue;
            }
            List<String> candidates = new ArrayList<>();
            candidates.add(shop.getString("shopName"));
            for (JSONObject g : Store.list(shop.getJSONArray("meals"))) {
                candidates.add(g.getString("goodsName"));
            }
            for (JSONObject g : Store.list(shop.getJSONArray("vouchers"))) {
                candidates.add(g.getString("goodsName"));
            }
            for (String c : candidates) {
                if (has(c, k) && !names.containsKey(c)) {
                    int n = 0;
                    for (JSONObject other : s.groupShops) {
                        if (Group.inCity(s, other, city) && groupShopMatches(s, other, c, "2")) {
                            n++;
                        }
                    }
                    names.put(c, hint("2", c, n));
                }
            }
        }
    }

    private static JSONObject hints(Map<String, JSONObject> categories, Map<String, JSONObject> names) {
        JSONArray list = new JSONArray();
        list.addAll(categories.values());
        list.addAll(names.values());
        JSONObject result = new JSONObject(true);
        result.put("list", list.size() > HINTS ? new JSONArray(list.subList(0, HINTS)) : list);
        return result;
    }

    /** HomeSearchingHintResult for the group-buy search box. */
    static Object groupBuyInputSearch(Req r) {
        String k = keyword(r);
        Map<String, JSONObject> categories = new LinkedHashMap<>();
        Map<String, JSONObject> names = new LinkedHashMap<>();
        if (k != null && !k.isEmpty()) {
            groupHints(r, k, categories, names);
        }
        return hints(categories, names);
    }

    /** HomeSearchingHintResult for the portal search box: categories and names of both kinds. */
    static Object mainHomeInputSearch(Req r) {
        Store s = r.store;
        String k = keyword(r);
        Map<String, JSONObject> categories = new LinkedHashMap<>();
        Map<String, JSONObject> names = new LinkedHashMap<>();
        if (k != null && !k.isEmpty()) {
            groupHints(r, k, categories, names);
            List<JSONObject> city = cityDeliveryShops(r);
            for (JSONObject t : Store.list(s.seed.getJSONArray("deliveryTypes"))) {
                if (!has(t.getString("typeName"), k)) {
                    continue;
                }
                int n = 0;
                for (JSONObject shop : city) {
                    if (shop.getJSONArray("typeIds").contains(t.getString("typeId"))) {
                        n++;
                    }
                }
                JSONObject known = categories.get(t.getString("typeName"));
                if (n > 0 || known != null) {
                    int total = n + (known == null ? 0 : known.getIntValue("count"));
                    categories.put(t.getString("typeName"), hint("1", t.getString("typeName"), total));
                }
            }
            for (JSONObject shop : city) {
                List<String> candidates = new ArrayList<>();
                candidates.add(shop.getString("shopName"));
                for (JSONObject g : matchingGoods(shop, k)) {
                    candidates.add(g.getString("name"));
                }
                for (String c : candidates) {
                    if (!has(c, k)) {
                        continue;
                    }
                    int n = 0;
                    for (JSONObject other : city) {
                        if (deliveryShopMatches(s, other, c) || !matchingGoods(other, c).isEmpty()) {
                            n++;
                        }
                    }
                    JSONObject known = names.get(c);
                    names.put(c, hint("2", c, n + (known == null ? 0 : known.getIntValue("count"))));
                }
            }
        }
        return hints(categories, names);
    }

    /**
     * InputTipBean (older group-buy screens): without searchName the group-buy hot words; with it, categories
     * (type 2) and shop names (type 1) holding the text.
     */
    static Object tSearchList(Req r) {
        Store s = r.store;
        String k = keyword(r);
        JSONArray list = new JSONArray();
        if (k == null || k.isEmpty()) {
            for (JSONObject w : Home.hotWords(s, "2")) {
                JSONObject o = new JSONObject(true);
                o.put("type", "1");
                o.put("name", w.getString("name"));
                list.add(o);
            }
        } else {
            JSONObject city = Group.city(r);
            for (JSONObject t : Store.list(s.seed.getJSONArray("groupTypes"))) {
                if (has(t.getString("typeName"), k)) {
                    JSONObject o = new JSONObject(true);
                    o.put("type", "2");
                    o.put("name", t.getString("typeName"));
                    o.put("typeId", t.getString("typeId"));
                    list.add(o);
                }
            }
            for (JSONObject shop : s.groupShops) {
                if (Group.inCity(s, shop, city) && has(shop.getString("shopName"), k)) {
                    JSONObject o = new JSONObject(true);
                    o.put("type", "1");
                    o.put("name", shop.getString("shopName"));
                    o.put("shopId", shop.getString("shopId"));
                    list.add(o);
                }
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("list", list.size() > HINTS ? new JSONArray(list.subList(0, HINTS)) : list);
        return result;
    }
}
