/* Part of the backend stand-in (see Backend): delivery addresses, areas and cities. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Addresses {

    static final int MAX_ADDRESSES = 30; // the app's own limit (AddressListAct, address_more_30)

    private Addresses() {
    }

    static void register(Backend b) {
        b.on("address/queryAddressList", Addresses::queryAddressList);
        b.on("address/addAddress", Addresses::addAddress);
        b.on("address/updateAddress", Addresses::updateAddress);
        b.on("address/delAddress", Addresses::delAddress);
        b.on("address/queryLastAddress", Addresses::queryLastAddress);
        b.on("address/queryAreaListApp", Addresses::queryAreaListApp);
        b.on("address/queryAreaListWap", Addresses::queryAreaListWap);
        b.on("address/querySearchCity", Addresses::querySearchCity);
    }

    // ------------------------------------------------------------------ the user's addresses

    static List<JSONObject> addressesOf(Store s, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : s.addresses) {
            if (u.getString("userId").equals(a.getString("userId"))) {
                out.add(a);
            }
        }
        // default address first, then the newest
        out.sort(Comparator.comparingInt((JSONObject a) -> "1".equals(a.getString("isDefault")) ? 0 : 1)
                .thenComparing((JSONObject a) -> -a.getLongValue("addressId")));
        return out;
    }

    static JSONObject own(Req r, JSONObject u) {
        String id = r.need("addressId", "地址不存在");
        for (JSONObject a : r.store.addresses) {
            if (id.equals(a.getString("addressId"))) {
                if (!u.getString("userId").equals(a.getString("userId"))) {
                    throw Backend.fail("地址不存在");
                }
                return a;
            }
        }
        throw Backend.fail("地址不存在");
    }

    /** flag 1 in the shop's delivery range, 2 out of it, 3 all; isOutScope "1" = out of the shop's range. */
    static Object queryAddressList(Req r) {
        JSONObject u = r.needUser();
        Store s = r.store;
        String flag = r.str("flag", "3");
        JSONObject shop = r.has("shopId") ? s.deliveryShop(r.str("shopId")) : null;
        List<JSONObject> all = addressesOf(s, u);
        JSONArray list = new JSONArray();
        for (JSONObject a : all) {
            boolean in = shop == null || inRange(shop, a);
            if (("1".equals(flag) && !in) || ("2".equals(flag) && in)) {
                continue;
            }
            JSONObject item = view(a);
            item.put("isOutScope", in ? "0" : "1");
            if (shop != null) {
                item.put("distance", String.valueOf(Math.round(Shops.distance(shop,
                        a.getDoubleValue("latitude"), a.getDoubleValue("longitude")))));
            }
            list.add(item);
        }
        JSONObject result = new JSONObject(true);
        result.put("count", all.size());
        result.put("list", list);
        return result;
    }

    static boolean inRange(JSONObject shop, JSONObject address) {
        double d = Shops.distance(shop, address.getDoubleValue("latitude"), address.getDoubleValue("longitude"));
        return !Double.isNaN(d) && d <= shop.getDoubleValue("dispatchRange");
    }

    /** An address as AddressItemBean. */
    static JSONObject view(JSONObject a) {
        JSONObject o = new JSONObject(true);
        o.put("addressId", a.getString("addressId"));
        o.put("name", a.getString("name"));
        o.put("sex", a.getString("sex"));
        o.put("phone", a.getString("phone"));
        o.put("areaCode", a.getString("areaCode"));
        o.put("areaName", a.getString("areaName"));
        o.put("lbsName", a.getString("lbsName"));
        o.put("address", a.getString("address"));
        o.put("houseNum", a.getString("houseNum"));
        o.put("latitude", a.getDoubleValue("latitude"));
        o.put("longitude", a.getDoubleValue("longitude"));
        o.put("isDefault", a.getString("isDefault"));
        return o;
    }

    static Object addAddress(Req r) {
        JSONObject u = r.needUser();
        Store s = r.store;
        if (addressesOf(s, u).size() >= MAX_ADDRESSES) {
            throw Backend.fail("最多只能添加" + MAX_ADDRESSES + "个收货地址");
        }
        JSONObject a = new JSONObject(true);
        a.put("addressId", s.nextId());
        a.put("userId", u.getString("userId"));
        fill(r, a);
        a.put("createTime", Store.now());
        if ("1".equals(a.getString("isDefault"))) {
            clearDefault(s, u, a);
        }
        s.addresses.add(a);
        JSONObject result = new JSONObject(true);
        result.put("addressId", a.getString("addressId"));
        result.put("areaCode", a.getString("areaCode"));
        return Backend.ok(result, "添加成功");
    }

    static Object updateAddress(Req r) {
        JSONObject u = r.needUser();
        JSONObject a = own(r, u);
        JSONObject copy = JSONObject.parseObject(a.toJSONString());
        fill(r, copy);
        a.putAll(copy);
        if ("1".equals(a.getString("isDefault"))) {
            clearDefault(r.store, u, a);
        }
        return Backend.ok(null, "修改成功");
    }

    static Object delAddress(Req r) {
        JSONObject u = r.needUser();
        JSONObject a = own(r, u);
        r.store.addresses.remove(a);
        return Backend.ok(null, "删除成功");
    }

    /** Checks and copies the posted fields; the area comes from the point (nearest district). */
    private static void fill(Req r, JSONObject a) {
        String name = r.str("name");
        if (name == null) {
            throw Backend.fail("请填写联系人");
        }
        String phone = r.str("phone");
        if (phone == null || !phone.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
            throw Backend.fail("请填写正确的手机号");
        }
        double lat = r.number("latitude");
        double lng = r.number("longitude");
        if (!Store.validPoint(lat, lng) && !Store.validPoint(a.getDoubleValue("latitude"), a.getDoubleValue("longitude"))) {
            throw Backend.fail("请选择收货地址");
        }
        if (Store.validPoint(lat, lng)) {
            a.put("latitude", lat);
            a.put("longitude", lng);
        }
        a.put("name", name);
        a.put("phone", phone);
        a.put("sex", r.str("sex", ""));
        if (r.has("lbsName")) {
            a.put("lbsName", r.str("lbsName"));
        }
        if (r.has("address")) {
            a.put("address", r.str("address"));
        }
        a.put("houseNum", r.str("houseNum", ""));
        a.put("isDefault", r.str("isDefault", a.containsKey("isDefault") ? a.getString("isDefault") : "0"));
        JSONObject area = nearestArea(r.store, a.getDoubleValue("latitude"), a.getDoubleValue("longitude"));
        String code = r.str("areaCode");
        if (code != null && r.store.area(code) != null) {
            area = r.store.area(code);
        }
        a.put("areaCode", area == null ? "" : area.getString("areaCode"));
        a.put("areaName", area == null ? r.str("areaName", "") : area.getString("areaName"));
        if (a.getString("lbsName") == null) {
            a.put("lbsName", a.getString("address") == null ? "" : a.getString("address"));
        }
        if (a.getString("address") == null) {
            a.put("address", a.getString("lbsName"));
        }
    }

    private static void clearDefault(Store s, JSONObject u, JSONObject keep) {
        for (JSONObject a : s.addresses) {
            if (a != keep && u.getString("userId").equals(a.getString("userId"))) {
                a.put("isDefault", "0");
            }
        }
    }

    /** The district whose centre is nearest to the point (within 60 km), else null. */
    static JSONObject nearestArea(Store s, double lat, double lng) {
        if (!Store.validPoint(lat, lng)) {
            return null;
        }
        JSONObject best = null;
        double bestD = 60000;
        for (JSONObject c : s.cities) {
            for (JSONObject a : Store.list(c.getJSONArray("areas"))) {
                double d = Store.distance(lat, lng, a.getDoubleValue("latitude"), a.getDoubleValue("longitude"));
                if (d < bestD) {
                    bestD = d;
                    best = a;
                }
            }
        }
        return best;
    }

    /** The address of the user's latest delivery order, else the default (or newest) saved address. */
    static Object queryLastAddress(Req r) {
        JSONObject u = r.needUser();
        Store s = r.store;
        JSONObject last = null;
        long lastTime = Long.MIN_VALUE;
        for (JSONObject o : s.orders) {
            if (u.getString("userId").equals(o.getString("userId")) && o.getJSONObject("address") != null
                    && o.getLongValue("addTime") > lastTime) {
                last = o.getJSONObject("address");
                lastTime = o.getLongValue("addTime");
            }
        }
        if (last == null) {
            List<JSONObject> mine = addressesOf(s, u);
            if (!mine.isEmpty()) {
                last = mine.get(0);
            }
        }
        if (last == null) {
            return Backend.ok(null, "暂无地址");
        }
        JSONObject o = new JSONObject(true);
        o.put("addressId", last.getString("addressId"));
        o.put("address", last.getString("address"));
        o.put("lbsName", last.getString("lbsName"));
        o.put("houseNum", last.getString("houseNum"));
        o.put("cneeName", last.getString("name"));
        o.put("cneeTel", last.getString("phone"));
        o.put("sex", last.getString("sex"));
        o.put("areaCode", last.getString("areaCode"));
        o.put("areaName", last.getString("areaName"));
        o.put("latitude", String.valueOf(last.getDoubleValue("latitude")));
        o.put("longitude", String.valueOf(last.getDoubleValue("longitude")));
        return o;
    }

    // ------------------------------------------------------------------ areas and cities

    static JSONObject areaView(JSONObject city, JSONObject a) {
        JSONObject o = new JSONObject(true);
        o.put("areaCode", a.getString("areaCode"));
        o.put("areaName", a.getString("areaName"));
        o.put("firstLetter", a.getString("firstLetter"));
        o.put("cityCode", city.getString("cityCode"));
        o.put("cityName", city.getString("cityName"));
        return o;
    }

    /** A city by city code, district code or telephone code ("023"). */
    static JSONObject city(Store s, String code) {
        if (code == null) {
            return null;
        }
        for (JSONObject c : s.cities) {
            if (code.equals(c.getString("telCode"))) {
                return c;
            }
        }
        return s.cityOf(code);
    }

    /** The city's districts (areaList) and every district the platform serves (allAreaList, by initial). */
    static Object queryAreaListApp(Req r) {
        Store s = r.store;
        JSONObject city = city(s, r.any("cityCode", "areaCode"));
        JSONArray all = new JSONArray();
        List<JSONObject> served = new ArrayList<>();
        for (JSONObject c : s.cities) {
            if (c.getBooleanValue("served")) {
                for (JSONObject a : Store.list(c.getJSONArray("areas"))) {
                    served.add(areaView(c, a));
                }
            }
        }
        served.sort(Comparator.comparing((JSONObject a) -> a.getString("firstLetter")).thenComparing(a -> a.getString("areaCode")));
        all.addAll(served);
        JSONObject result = new JSONObject(true);
        result.put("cityCode", city == null ? "" : city.getString("cityCode"));
        result.put("cityName", city == null ? "" : city.getString("cityName"));
        result.put("areaList", areasOf(city));
        result.put("allAreaList", all);
        return result;
    }

    static Object queryAreaListWap(Req r) {
        JSONObject city = city(r.store, r.any("cityCode", "areaCode"));
        if (city == null) {
            throw new Backend.Fail("0002", "当前城市暂未开通服务");
        }
        JSONObject result = new JSONObject(true);
        result.put("cityCode", city.getString("cityCode"));
        result.put("cityName", city.getString("cityName"));
        result.put("areaList", areasOf(city));
        return result;
    }

    private static JSONArray areasOf(JSONObject city) {
        JSONArray a = new JSONArray();
        if (city != null) {
            for (JSONObject area : Store.list(city.getJSONArray("areas"))) {
                a.add(areaView(city, area));
            }
        }
        return a;
    }

    /** Districts whose own name, or whose city's name / pinyin, contains the search text. */
    static Object querySearchCity(Req r) {
        String q = r.str("searchValue");
        JSONArray list = new JSONArray();
        if (q != null) {
            String lq = q.toLowerCase();
            for (JSONObject c : r.store.cities) {
                boolean cityHit = c.getString("cityName").contains(q) || c.getString("pinyin").startsWith(lq);
                for (JSONObject a : Store.list(c.getJSONArray("areas"))) {
                    if (cityHit || a.getString("areaName").contains(q)) {
                        list.add(areaView(c, a));
                    }
                }
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("count", list.size());
        result.put("list", list);
        return result;
    }
}
