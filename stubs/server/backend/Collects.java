/* Part of the backend stand-in (see Backend): favourite shops, per user, of both kinds (shopType 1 delivery, 2 group-buy). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Collects {

    /* A stored favourite: {collectId, userId, shopId, shopType, time}. */

    private Collects() {
    }

    static void register(Backend b) {
        b.on("collect/addShopCollect", Collects::addShopCollect);
        b.on("collect/delShopCollect", Collects::delShopCollect);
        b.on("readShop/queryUserCollection", Collects::queryUserCollection);
        b.on("readCollect/queryAppIsCollect", Collects::queryAppIsCollect);
    }

    static JSONObject find(Store s, JSONObject u, String shopId, String shopType) {
        for (JSONObject c : s.collects) {
            if (u.getString("userId").equals(c.getString("userId")) && shopId.equals(c.getString("shopId"))
                    && shopType.equals(c.getString("shopType"))) {
                return c;
            }
        }
        return null;
    }

    /** The shop a favourite names: delivery shops by their own id (or a group-buy shop's, see Store.deliveryShop). */
    private static String shopIdOf(Req r, String shopType) {
        String shopId = r.need("shopId", "商家不存在");
        JSONObject shop = "2".equals(shopType) ? r.store.groupShop(shopId) : r.store.deliveryShop(shopId);
        if (shop == null) {
            throw Backend.fail("商家不存在");
        }
        return shop.getString("shopId");
    }

    static String shopType(Req r) {
        String t = r.any("shopType", "type");
        return "2".equals(t) ? "2" : "1";
    }

    /** CollectShopResult; collecting twice keeps one favourite. */
    static Object addShopCollect(Req r) {
        JSONObject u = r.needUser();
        String shopType = shopType(r);
        String shopId = shopIdOf(r, shopType);
        JSONObject c = find(r.store, u, shopId, shopType);
        if (c == null) {
            c = new JSONObject(true);
            c.put("collectId", r.store.nextId());
            c.put("userId", u.getString("userId"));
            c.put("shopId", shopId);
            c.put("shopType", shopType);
            c.put("time", Store.now());
            r.store.collects.add(c);
        }
        JSONObject result = new JSONObject(true);
        result.put("collectId", c.getString("collectId"));
        result.put("shopId", shopId);
        result.put("shopType", shopType);
        return Backend.ok(result, "收藏成功");
    }

    static Object delShopCollect(Req r) {
        JSONObject u = r.needUser();
        String shopType = shopType(r);
        String shopId = shopIdOf(r, shopType);
        JSONObject c = find(r.store, u, shopId, shopType);
        if (c == null) {
            throw Backend.fail("您还没有收藏该商家");
        }
        r.store.collects.remove(c);
        return Backend.ok(null, "已取消收藏");
    }

    /** IsCollectResult: collect "1" when the signed-in user has the delivery shop (type 2: group-buy shop) as a favourite. */
    static Object queryUserCollection(Req r) {
        JSONObject u = r.user();
        String shopType = shopType(r);
        String shopId = shopIdOf(r, shopType);
        JSONObject result = new JSONObject(true);
        result.put("collect", u != null && find(r.store, u, shopId, shopType) != null ? "1" : "0");
        return result;
    }

    /**
     * The user's favourites of one kind, newest first: shopType 1 as QueryShopListResult (ShopListBean),
     * 2 as MyGroupCollectBean (shop with its deals in cashCouponList).
     */
    static Object queryAppIsCollect(Req r) {
        JSONObject u = r.needUser();
        Store s = r.store;
        String shopType = shopType(r);
        double lat = r.number("userLatitude", "latitude");
        double lng = r.number("userLongitude", "longitude");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject c : s.collects) {
            if (u.getString("userId").equals(c.getString("userId")) && shopType.equals(c.getString("shopType"))) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparingLong((JSONObject c) -> -c.getLongValue("time")));
        JSONArray list = new JSONArray();
        for (JSONObject c : Orders.page(mine, r.page(), r.rows(Orders.PAGE))) {
            if ("2".equals(shopType)) {
                JSONObject shop = s.groupShop(c.getString("shopId"));
                if (shop != null) {
                    list.add(groupItem(s, shop, lat, lng));
                }
            } else {
                JSONObject shop = s.deliveryShop(c.getString("shopId"));
                if (shop != null) {
                    list.add(Shops.item(s, shop, lat, lng));
                }
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("count", mine.size());
        result.put("list", list);
        return result;
    }

    /** MyGroupCollectBean.ResultBean.ListBean. */
    static JSONObject groupItem(Store s, JSONObject shop, double lat, double lng) {
        JSONObject g = Group.item(s, shop, lat, lng);
        JSONObject o = new JSONObject(true);
        o.put("shopId", g.getString("shopId"));
        o.put("shopName", g.getString("shopName"));
        o.put("logo", g.getString("shopLogo"));
        o.put("avgPrice", g.getString("avgPrice"));
        o.put("avgShopScore", g.getString("avgScore"));
        o.put("distince", g.getString("distince"));
        o.put("tradingArea", g.getString("tradingArea"));
        o.put("specialDesc", g.getString("specialDesc"));
        JSONArray deals = new JSONArray();
        for (JSONObject d : Store.list(g.getJSONArray("goodInfo"))) {
            JSONObject x = new JSONObject(true);
            x.put("tgId", d.getString("tgId"));
            x.put("type", d.getString("type"));
            x.put("icon", d.getString("picture"));
            x.put("price", d.getString("price"));
            x.put("oldPrice", d.getString("faceValue"));
            x.put("goodsName", d.getString("desc"));
            x.put("desc", d.getString("desc"));
            deals.add(x);
        }
        o.put("cashCouponList", deals);
        return o;
    }
}
