/* Part of the backend stand-in (see Backend): the account's extras: points, invite code, feedback. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Mine {

    static final int MAX_FEEDBACK = 140;

    private Mine() {
    }

    static void register(Backend b) {
        b.on("useraccount/queryIntegral", Mine::queryIntegral);
        b.on("useraccount/queryIntegralDetail", Mine::queryIntegralDetail);
        b.on("home/queryInviteCode", Mine::queryInviteCode);
        b.on("readFeedback/queryTypeList", Mine::queryTypeList);
        b.on("writeFeedback/addFeedBack", Mine::addFeedBack);
    }

    // ------------------------------------------------------------------ points

    /**
     * The user's points ledger, newest first: the stored entries (user.pointsLog: sign-up gift, points-mall spending)
     * and what orders and reviews earn: one point per yuan of each completed delivery order and each used group-buy
     * order, pointsPerReview for each review. Entries: {description, addTime, sign, value, time}.
     */
    static List<JSONObject> ledger(Store s, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        String userId = u.getString("userId");
        for (JSONObject e : Store.list(u.getJSONArray("pointsLog"))) {
            if (!e.containsKey("time")) {
                e.put("time", Store.now() - e.getLongValue("ageHours") * Store.HOUR);
            }
            out.add(entry(e.getString("description"), e.getString("sign"), e.getIntValue("value"), e.getLongValue("time")));
        }
        for (JSONObject o : s.orders) {
            String st = o.getString("status");
            if (userId.equals(o.getString("userId")) && ("5".equals(st) || "15".equals(st))) {
                JSONObject shop = s.deliveryShop(o.getString("shopId"));
                int v = Store.money(o.getString("totalAmount")).setScale(0, RoundingMode.DOWN).intValue();
                long t = o.getLongValue("finishTime") > 0 ? o.getLongValue("finishTime")
                        : o.getLongValue("payTime") > 0 ? o.getLongValue("payTime") : o.getLongValue("addTime");
                if (v > 0) {
                    out.add(entry("外卖订单完成：" + (shop == null ? "" : shop.getString("shopName")), "+", v, t));
                }
            }
        }
        for (JSONObject o : s.groupOrders) {
            String st = o.getString("status");
            if (userId.equals(o.getString("userId")) && ("5".equals(st) || "6".equals(st))) {
                JSONObject shop = s.groupShop(o.getString("shopId"));
                int v = Store.money(o.getString("totalAmount")).setScale(0, RoundingMode.DOWN).intValue();
                long t = o.getLongValue("useTime") > 0 ? o.getLongValue("useTime") : o.getLongValue("addTime");
                if (v > 0) {
                    out.add(entry("团购消费：" + (shop == null ? "" : shop.getString("shopName")), "+", v, t));
                }
            }
        }
        int perReview = s.seed.getIntValue("pointsPerReview");
        for (JSONObject c : s.comments) {
            if (perReview > 0 && userId.equals(c.getString("userId"))) {
                JSONObject shop = "2".equals(c.getString("kind")) ? s.groupShop(c.getString("shopId")) : s.deliveryShop(c.getString("shopId"));
                out.add(entry("发表评价：" + (shop == null ? "" : shop.getString("shopName")), "+", perReview, c.getLongValue("time")));
            }
        }
        out.sort(Comparator.comparingLong((JSONObject e) -> -e.getLongValue("time")));
        return out;
    }

    private static JSONObject entry(String description, String sign, int value, long time) {
        JSONObject e = new JSONObject(true);
        e.put("description", description);
        e.put("addTime", Store.time(time));
        e.put("sign", "-".equals(sign) ? "-" : "+");
        e.put("value", String.valueOf(value));
        e.put("time", time);
        return e;
    }

    /** The points balance (the ledger's sum), also kept in the user's record as "integral". */
    static int balance(Store s, JSONObject u) {
        int sum = 0;
        for (JSONObject e : ledger(s, u)) {
            sum += ("-".equals(e.getString("sign")) ? -1 : 1) * e.getIntValue("value");
        }
        u.put("integral", sum);
        return sum;
    }

    private static JSONObject ledgerPage(Req r, JSONObject u, String sort) {
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject e : ledger(r.store, u)) {
            if (("1".equals(sort) && !"+".equals(e.getString("sign"))) || ("2".equals(sort) && !"-".equals(e.getString("sign")))) {
                continue;
            }
            shown.add(e);
        }
        JSONArray list = new JSONArray();
        for (JSONObject e : Orders.page(shown, r.page(), r.rows(Orders.PAGE))) {
            JSONObject x = new JSONObject(true);
            x.put("description", e.getString("description"));
            x.put("addTime", e.getString("addTime"));
            x.put("sign", e.getString("sign"));
            x.put("value", e.getString("value"));
            list.add(x);
        }
        JSONObject result = new JSONObject(true);
        result.put("integral", String.valueOf(balance(r.store, u)));
        result.put("count", shown.size());
        result.put("list", list);
        return result;
    }

    /** JifenResultBeans: the balance and the ledger, paged. */
    static Object queryIntegral(Req r) {
        return ledgerPage(r, r.needUser(), "0");
    }

    /** JifenResultBeans: the ledger filtered by sort (0 all, 1 earned, 2 spent), paged. */
    static Object queryIntegralDetail(Req r) {
        return ledgerPage(r, r.needUser(), r.str("sort", "0"));
    }

    // ------------------------------------------------------------------ invite code

    /** ShareResultBean: result is {inviteCode} (RecommendAct reads it as JSON text). */
    static Object queryInviteCode(Req r) {
        JSONObject u = r.needUser();
        String code = u.getString("inviteCode");
        if (code == null || code.isEmpty()) {
            code = "ZT" + u.getString("userId");
            u.put("inviteCode", code);
        }
        JSONObject o = new JSONObject(true);
        o.put("inviteCode", code);
        return o;
    }

    // ------------------------------------------------------------------ feedback

    /** FeedBackResultBean: {list: [{typeId, name}]}. */
    static Object queryTypeList(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject t : Store.list(r.store.seed.getJSONArray("feedbackTypes"))) {
            JSONObject o = new JSONObject(true);
            o.put("typeId", t.getString("typeId"));
            o.put("name", t.getString("typeName"));
            list.add(o);
        }
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        return result;
    }

    /** Stores {feedbackId, userId, typeId, typeName, content, time}. */
    static Object addFeedBack(Req r) {
        JSONObject u = r.user();
        String typeId = r.str("typeId");
        JSONObject type = null;
        for (JSONObject t : Store.list(r.store.seed.getJSONArray("feedbackTypes"))) {
            if (t.getString("typeId").equals(typeId)) {
                type = t;
            }
        }
        if (type == null) {
            throw Backend.fail("请选择反馈类型");
        }
        String content = r.str("content");
        if (content == null) {
            throw Backend.fail("请输入反馈内容");
        }
        if (content.length() > MAX_FEEDBACK) {
            throw Backend.fail("反馈内容不能超过" + MAX_FEEDBACK + "个字");
        }
        JSONObject f = new JSONObject(true);
        f.put("feedbackId", r.store.nextId());
        f.put("userId", u == null ? "" : u.getString("userId"));
        f.put("typeId", typeId);
        f.put("typeName", type.getString("typeName"));
        f.put("content", content);
        f.put("time", Store.now());
        r.store.feedbacks.add(f);
        return Backend.ok(null, "提交成功，感谢您的反馈");
    }
}
