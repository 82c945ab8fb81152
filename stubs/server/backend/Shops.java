/* Part of the backend stand-in (see Backend): delivery shop lists and the shop views other answers reuse. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

final class Shops {

    /** Rows per page when the caller sends none (tests may lower it to page through few shops). */
    static volatile int pageSize = 10;

    private Shops() {
    }

    static void register(Backend b) {
        b.on("home/queryRecommendShopList", Shops::queryRecommendShopList);
        b.on("readShop/queryAppShopList", Shops::queryAppShopList);
    }

    // ------------------------------------------------------------------ commands

    /** Delivery shops of the city, sorted: 0 overall, 1 score, 2 minimum order, 3 freight, 4 sales, 5 distance. */
    static Object queryRecommendShopList(Req r) {
        return shopList(r, null);
    }

    /** The same list limited to one category (param type / typeId). */
    static Object queryAppShopList(Req r) {
        return shopList(r, r.any("type", "typeId", "typeid"));
    }

    private static Object shopList(Req r, String typeId) {
        Store s = r.store;
        String areaCode = r.any("areaCode", "areacode");
        JSONObject city = s.cityOf(areaCode);
        double lat = r.number("userLatitude", "latitude", "lat");
        double lng = r.number("userLongitude", "longitude", "lng");
        List<JSONObject> shops = new ArrayList<>();
        if (city != null && city.getBooleanValue("served")) {
            for (JSONObject shop : s.deliveryShops) {
                if (!s.sameCity(shop, areaCode)) {
                    continue;
                }
                if (typeId != null && !shop.getJSONArray("typeIds").contains(typeId)) {
                    continue;
                }
                shops.add(shop);
            }
        }
        sort(s, shops, r.integer("sort", 0), lat, lng);
        int page = r.page();
        int rows = r.rows(pageSize);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * rows; i < Math.min(shops.size(), page * rows); i++) {
            list.add(item(s, shops.get(i), lat, lng));
        }
        JSONObject result = new JSONObject(true);
        result.put("count", shops.size());
        result.put("page", page);
        result.put("list", list);
        result.put("list1", hotSearch(s));
        return result;
    }

    private static JSONArray hotSearch(Store s) {
        JSONArray a = new JSONArray();
        for (JSONObject w : Home.hotWords(s, "1")) {
            JSONObject o = new JSONObject(true);
            o.put("name", w.getString("name"));
            a.add(o);
        }
        return a;
    }

    static void sort(Store s, List<JSONObject> shops, int sort, double lat, double lng) {
        Comparator<JSONObject> byDistance = Comparator.comparingDouble(x -> distance(x, lat, lng));
        Comparator<JSONObject> c;
        switch (sort) {
            case 1:
                c = Comparator.comparingDouble((JSONObject x) -> -score(s, x));
                break;
            case 2:
                c = Comparator.comparing((JSONObject x) -> Store.money(x.getString("startPrice")));
                break;
            case 3:
                c = Comparator.comparing((JSONObject x) -> Store.money(x.getString("freight")));
                break;
            case 4:
                c = Comparator.comparingInt((JSONObject x) -> -sellCount(s, x));
                break;
            case 5:
                c = byDistance;
                break;
            default:
                // overall: shops that can deliver now first, then score and sales
                c = Comparator.comparingInt((JSONObject x) -> canDeliver(x, lat, lng) ? 0 : 1)
                        .thenComparingDouble(x -> -score(s, x))
                        .thenComparingInt(x -> -sellCount(s, x));
                break;
        }
        shops.sort(c.thenComparing(byDistance).thenComparing(x -> x.getString("shopId")));
    }

    // ------------------------------------------------------------------ views

    /** A delivery shop as ShopListBean. */
    static JSONObject item(Store s, JSONObject shop, double lat, double lng) {
        JSONObject o = new JSONObject(true);
        o.put("shopId", shop.getString("shopId"));
        o.put("shopName", shop.getString("shopName"));
        o.put("logo", s.img(shop.getString("logo")));
        o.put("businessHours", shop.getString("businessHours"));
        o.put("deliveryType", shop.getString("deliveryType"));
        o.put("startPrice", shop.getString("startPrice"));
        o.put("freight", shop.getString("freight"));
        double d = distance(shop, lat, lng);
        o.put("distince", Double.isNaN(d) ? "" : String.valueOf(Math.round(d)));
        o.put("businessStatus", shop.getString("businessStatus"));
        o.put("isInBusiness", isOpenNow(shop) ? "1" : "0");
        o.put("startSend", startSend(shop));
        o.put("sellCount", String.valueOf(sellCount(s, shop)));
        o.put("avgShopScore", scoreText(s, shop));
        o.put("isInArea", Double.isNaN(d) || d <= shop.getDoubleValue("dispatchRange") ? "1" : "0");
        o.put("iconList", icons(s, shop));
        return o;
    }

    static JSONArray icons(Store s, JSONObject shop) {
        JSONArray a = new JSONArray();
        for (JSONObject act : Store.list(shop.getJSONArray("activities"))) {
            JSONObject i = new JSONObject(true);
            i.put("actId", act.getString("actId"));
            i.put("icon", s.img(act.getString("icon")));
            i.put("content", act.getString("content"));
            i.put("activityType", act.getString("activityType"));
            i.put("discountDetail", act.getString("discountDetail"));
            a.add(i);
        }
        return a;
    }

    /** Metres from the given point to the shop; NaN without a point. */
    static double distance(JSONObject shop, double lat, double lng) {
        if (!Store.validPoint(lat, lng)) {
            return Double.NaN;
        }
        return Store.distance(lat, lng, shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude"));
    }

    static boolean canDeliver(JSONObject shop, double lat, double lng) {
        double d = distance(shop, lat, lng);
        return "1".equals(shop.getString("businessStatus")) && isOpenNow(shop)
                && (Double.isNaN(d) || d <= shop.getDoubleValue("dispatchRange"));
    }

    /** Orders of the last 30 days on top of the seeded figure. */
    static int sellCount(Store s, JSONObject shop) {
        long since = Store.now() - 30L * 24 * Store.HOUR;
        int n = shop.getIntValue("baseSellCount");
        for (JSONObject o : s.orders) {
            String st = o.getString("status");
            if (shop.getString("shopId").equals(o.getString("shopId")) && o.getLongValue("addTime") >= since
                    && !"1".equals(st) && !"6".equals(st) && !"14".equals(st)) {
                n++;
            }
        }
        return n;
    }

    /** The seeded score weighted as ten ratings, blended with the stored comments' scores. */
    static double score(Store s, JSONObject shop) {
        boolean group = shop.containsKey("meals");
        double base = Double.parseDouble(shop.getString(group ? "avgScore" : "avgShopScore"));
        double sum = base * 10;
        int n = 10;
        for (JSONObject c : s.comments) {
            if (shop.getString("shopId").equals(c.getString("shopId")) && (group ? "2" : "1").equals(c.getString("kind"))) {
                sum += c.getDoubleValue("score");
                n++;
            }
        }
        return BigDecimal.valueOf(sum / n).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    static String scoreText(Store s, JSONObject shop) {
        return String.valueOf(score(s, shop));
    }

    // ------------------------------------------------------------------ business hours

    /** businessHours "HH:mm-HH:mm[,HH:mm-HH:mm]" (an end before the start runs past midnight). */
    static boolean isOpenNow(JSONObject shop) {
        if (!"1".equals(shop.getString("businessStatus"))) {
            return false;
        }
        int now = minuteOfDay(Store.now());
        for (int[] range : ranges(shop.getString("businessHours"))) {
            if (range[0] <= range[1] ? (now >= range[0] && now <= range[1]) : (now >= range[0] || now <= range[1])) {
                return true;
            }
        }
        return false;
    }

    /** What a resting shop shows instead of taking orders. */
    static String startSend(JSONObject shop) {
        if (!"1".equals(shop.getString("businessStatus"))) {
            return "暂停营业";
        }
        if (isOpenNow(shop)) {
            return "¥" + shop.getString("startPrice") + "起送";
        }
        int now = minuteOfDay(Store.now());
        int best = -1;
        for (int[] range : ranges(shop.getString("businessHours"))) {
            if (range[0] > now && (best < 0 || range[0] < best)) {
                best = range[0];
            }
        }
        if (best >= 0) {
            return String.format("%02d:%02d开始配送", best / 60, best % 60);
        }
        List<int[]> rs = ranges(shop.getString("businessHours"));
        int first = rs.isEmpty() ? 0 : rs.get(0)[0];
        return String.format("明天%02d:%02d开始配送", first / 60, first % 60);
    }

    static List<int[]> ranges(String hours) {
        List<int[]> out = new ArrayList<>();
        if (hours == null) {
            return out;
        }
        for (String part : hours.split("[,;，]")) {
            String[] se = part.trim().split("-");
            if (se.length == 2) {
                out.add(new int[]{hm(se[0]), hm(se[1])});
            }
        }
        return out;
    }

    private static int hm(String t) {
        String[] p = t.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
    }

    static int minuteOfDay(long ms) {
        Calendar c = Calendar.getInstance(Store.ZONE);
        c.setTimeInMillis(ms);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }
}
