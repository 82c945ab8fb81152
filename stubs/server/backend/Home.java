/* Part of the backend stand-in (see Backend): portal/delivery/group-buy home modules, hot words, points-mall login. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Home {

    private Home() {
    }

    static void register(Backend b) {
        b.on("home/queryAppHome", Home::queryAppHome);
        b.on("home/queryTakeAwayHomeApp", r -> homeOf(r, "2"));
        b.on("home/queryGroupBuyHomeApp", Home::queryGroupBuyHomeApp);
        b.on("hotWords/queryHotWordsList", Home::queryHotWordsList);
        b.on("wduiba/userLoginUrl", Home::userLoginUrl);
    }

    /** homeMark 1 = portal, 2 = delivery, 3 = group-buy. Answers HomeDataBean's result. */
    static Object queryAppHome(Req r) {
        return homeOf(r, r.str("homeMark", "1"));
    }

    /**
     * The older group-buy home (GroupFragment) sends no area: the city around the user's point, else the first served
     * city.
     */
    static Object queryGroupBuyHomeApp(Req r) {
        String areaCode = r.any("areaCode", "areacode", "cityCode");
        if (areaCode == null) {
            JSONObject city = Group.city(r);
            for (JSONObject c : r.store.cities) {
                if (city == null && c.getBooleanValue("served")) {
                    city = c;
                }
            }
            areaCode = city == null ? null : city.getString("cityCode");
        }
        return homeOf(r, "3", areaCode);
    }

    static Object homeOf(Req r, String homeMark) {
        return homeOf(r, homeMark, r.any("areaCode", "areacode", "cityCode"));
    }

    static Object homeOf(Req r, String homeMark, String areaCode) {
        Store s = r.store;
        JSONObject city = s.cityOf(areaCode);
        if (city == null || !city.getBooleanValue("served")) {
            throw new Backend.Fail("0002", "当前区域暂未开通服务");
        }
        JSONArray modules = s.seed.getJSONObject("home").getJSONArray(homeMark);
        if (modules == null) {
            throw Backend.fail("homeMark 错误: " + homeMark);
        }
        JSONArray list = new JSONArray();
        for (JSONObject m : Store.list(modules)) {
            List<List<JSONObject>> lines = new ArrayList<>();
            String gen = m.getString("generate");
            if ("portalMenu".equals(gen)) {
                lines.add(columns(s, Store.list(s.seed.getJSONArray("portalMenu")), "1", areaCode));
            } else if ("deliveryMenu".equals(gen)) {
                lines.add(typeColumns(s, s.seed.getJSONArray("deliveryTypes"), "4"));
            } else if ("groupMenu".equals(gen)) {
                lines.add(typeColumns(s, s.seed.getJSONArray("groupTypes"), "6"));
            } else if ("qualityShops".equals(gen)) {
                List<JSONObject> shops = qualityShops(s, areaCode);
                if (shops.size() < 4) {
                    continue; // the module shows exactly four shops
                }
                List<JSONObject> cols = new ArrayList<>();
                for (JSONObject shop : shops.subList(0, 4)) {
                    cols.add(column(shop.getString("shopName"), s.img(shop.getString("logo")), "3",
                            shop.getString("shopId"), "", "1"));
                }
                lines.add(cols);
            } else {
                JSONArray ls = m.getJSONArray("lines");
                for (int i = 0; ls != null && i < ls.size(); i++) {
                    List<JSONObject> cols = columns(s, Store.list(ls.getJSONArray(i)), null, areaCode);
                    if (!cols.isEmpty()) {
                        lines.add(cols);
                    }
                }
            }
            lines.removeIf(List::isEmpty);
            if (lines.isEmpty()) {
                continue;
            }
            JSONObject info = new JSONObject(true);
            info.put("workspaceId", m.getString("workspaceId"));
            info.put("workspaceType", m.getString("workspaceType"));
            info.put("workspaceName", m.getString("workspaceName"));
            JSONArray linelist = new JSONArray();
            for (List<JSONObject> cols : lines) {
                JSONObject line = new JSONObject(true);
                line.put("columnlist", cols);
                linelist.add(line);
            }
            JSONObject item = new JSONObject(true);
            item.put("info", info);
            item.put("linelist", linelist);
            list.add(item);
        }
        JSONObject result = new JSONObject(true);
        result.put("serviceTel", s.seed.getString("serviceTel"));
        List<JSONObject> words = hotWords(s, "1".equals(homeMark) ? "3" : "2".equals(homeMark) ? "1" : "2");
        result.put("info", words.isEmpty() ? "" : words.get(0).getString("name"));
        result.put("list", list);
        return result;
    }

    /** Copies CMS columns; links to shops outside the requested city are left out. */
    private static List<JSONObject> columns(Store s, List<JSONObject> src, String contentType, String areaCode) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : src) {
            String linkType = c.getString("linkType");
            String linkId = c.getString("linkId");
            if ("3".equals(linkType)) {
                JSONObject shop = s.deliveryShop(linkId);
                if (shop == null || !s.sameCity(shop, areaCode)) {
                    continue;
                }
            } else if ("5".equals(linkType)) {
                JSONObject shop = s.groupShop(linkId);
                if (shop == null || !s.sameCity(shop, areaCode)) {
                    continue;
                }
            }
            String linkContent = c.getString("linkContent");
            if ("6".equals(linkType) && (linkContent == null || linkContent.isEmpty())) {
                linkContent = groupTypeName(s, linkId);
            }
            out.add(column(c.getString("title"), s.img(c.getString("picture")), linkType, linkId,
                    linkContent, contentType != null ? contentType : c.getString("contentType")));
        }
        return out;
    }

    private static List<JSONObject> typeColumns(Store s, JSONArray types, String linkType) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : Store.list(types)) {
            out.add(column(t.getString("typeName"), s.img(t.getString("icon")), linkType, t.getString("typeId"),
                    "6".equals(linkType) ? t.getString("typeName") : "", "1"));
        }
        return out;
    }

    /**
     * A group-buy category link (linkType 6) carries the category's name in linkContent: the group-buy portal opens
     * the category list under that name (RecommendTuangouShopListAdapter). Null when the id names no category.
     */
    static String groupTypeName(Store s, String typeId) {
        for (JSONObject t : Store.list(s.seed.getJSONArray("groupTypes"))) {
            if (t.getString("typeId").equals(typeId)) {
                return t.getString("typeName");
            }
        }
        return null;
    }

    static JSONObject column(String title, String picture, String linkType, String linkId, String linkContent, String contentType) {
        JSONObject c = new JSONObject(true);
        c.put("title", title);
        c.put("picture", picture);
        c.put("linkType", linkType);
        c.put("linkId", linkId == null ? "" : linkId);
        c.put("linkContent", linkContent == null ? "" : linkContent);
        c.put("contentType", contentType == null ? "1" : contentType);
        return c;
    }

    /** The city's open delivery shops, best score first (then sales). */
    static List<JSONObject> qualityShops(Store s, String areaCode) {
        List<JSONObject> shops = new ArrayList<>();
        for (JSONObject shop : s.deliveryShops) {
            if (s.sameCity(shop, areaCode) && "1".equals(shop.getString("businessStatus"))) {
                shops.add(shop);
            }
        }
        shops.sort(Comparator.comparingDouble((JSONObject x) -> -Shops.score(s, x))
                .thenComparingInt(x -> -Shops.sellCount(s, x)));
        return shops;
    }

    // ------------------------------------------------------------------ hot words

    /** shopType 1 = delivery, 2 = group-buy, 3 = portal; most searched first. */
    static List<JSONObject> hotWords(Store s, String shopType) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : s.hotWords) {
            if (shopType.equals(w.getString("shopType"))) {
                out.add(w);
            }
        }
        out.sort(Comparator.comparingInt((JSONObject w) -> -w.getIntValue("count")));
        return out;
    }

    /** A search counts towards the hot words of its kind. */
    static void countSearch(Store s, String shopType, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        keyword = keyword.trim();
        for (JSONObject w : s.hotWords) {
            if (shopType.equals(w.getString("shopType")) && keyword.equals(w.getString("name"))) {
                w.put("count", w.getIntValue("count") + 1);
                return;
            }
        }
        JSONObject w = new JSONObject(true);
        w.put("shopType", shopType);
        w.put("name", keyword);
        w.put("count", 1);
        s.hotWords.add(w);
    }

    static void clearHotWords(Store s, String shopType) {
        synchronized (Store.LOCK) {
            s.hotWords.removeIf(w -> shopType.equals(w.getString("shopType")));
        }
    }

    /** Replaces the hot words of one kind, the first most searched. */
    static void setHotWords(Store s, String shopType, String... words) {
        s.hotWords.removeIf(w -> shopType.equals(w.getString("shopType")));
        for (int i = 0; i < words.length; i++) {
            JSONObject w = new JSONObject(true);
            w.put("shopType", shopType);
            w.put("name", words[i]);
            w.put("count", words.length - i);
            s.hotWords.add(w);
        }
    }

    static Object queryHotWordsList(Req r) {
        Store s = r.store;
        String shopType = r.str("shopType", "3");
        JSONObject city = s.cityOf(r.str("areaCode"));
        List<JSONObject> words = city != null && city.getBooleanValue("served") ? hotWords(s, shopType) : new ArrayList<>();
        int rows = r.rows(10);
        JSONArray list = new JSONArray();
        for (JSONObject w : words.subList(0, Math.min(rows, words.size()))) {
            JSONObject o = new JSONObject(true);
            o.put("name", w.getString("name"));
            o.put("shopType", shopType);
            list.add(o);
        }
        JSONObject info = new JSONObject(true);
        info.put("searchHotWords", words.isEmpty() ? "" : words.get(0).getString("name"));
        JSONObject result = new JSONObject(true);
        result.put("info", info);
        result.put("list", list);
        return result;
    }

    // ------------------------------------------------------------------ points mall

    static Object userLoginUrl(Req r) throws java.io.UnsupportedEncodingException {
        JSONObject u = r.needUser();
        String redirect = r.str("otherParams", "");
        JSONObject result = new JSONObject(true);
        result.put("loginUrl", r.store.wapHost + "/duiba/autoLogin?uid=" + u.getString("userId")
                + "&credits=" + Mine.balance(r.store, u)
                + (redirect.isEmpty() ? "" : "&redirect=" + java.net.URLEncoder.encode(redirect, "UTF-8")));
        return result;
    }
}
