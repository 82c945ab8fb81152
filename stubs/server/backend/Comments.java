/* Part of the backend stand-in (see Backend): reviews as shops and their authors see them. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Comments {

    /*
     * A stored review: {commentId, kind (1 delivery, 2 group-buy), shopId, userId (or userName for seeded
     * strangers), orderId, goodsId (group-buy product), score, content, pics[], reply, time, anonymous,
     * goods[{goodsId, goodsName, spec, descr, score}] (delivery: per-goods verdict "赞"/"踩" or stars and words),
     * riderEvaluation / dispatchScore (delivery), avgPrice (group-buy)}.
     */

    /** How many reviews a group-buy shop page shows before "view all" (listType 1). */
    static final int PREVIEW = 9;

    private Comments() {
    }

    static void register(Backend b) {
        b.on("readShopT/queryAppCommectsList", Comments::queryAppCommectsList);
        b.on("rComment/appMyComments", Comments::appMyComments);
        b.on("rComment/queryMyComment", Comments::queryMyComment);
    }

    /** A shop's reviews of one kind, newest first; goodsId narrows group-buy reviews to one product. */
    static List<JSONObject> ofShop(Store s, String kind, String shopId, String goodsId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.comments) {
            if (kind.equals(c.getString("kind")) && shopId.equals(c.getString("shopId"))
                    && (goodsId == null || goodsId.equals(c.getString("goodsId")))) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong((JSONObject c) -> -c.getLongValue("time")));
        return out;
    }

    /** AppriseReturnBean.AppriseBean: score over all of `all`, one page of `shown`. */
    static JSONObject page(Store s, JSONObject shop, List<JSONObject> all, List<JSONObject> shown, int page, int rows) {
        JSONObject result = new JSONObject(true);
        double sum = 0;
        int noReply = 0;
        for (JSONObject c : all) {
            sum += c.getDoubleValue("score");
            if (c.getString("reply") == null || c.getString("reply").isEmpty()) {
                noReply++;
            }
        }
        result.put("score", all.isEmpty() ? Shops.scoreText(s, shop)
                : BigDecimal.valueOf(sum / all.size()).setScale(1, RoundingMode.HALF_UP).toPlainString());
        result.put("shopAvgScore", Shops.scoreText(s, shop));
        result.put("count", all.size());
        result.put("noReplyCount", noReply);
        JSONArray list = new JSONArray();
        for (JSONObject c : Orders.page(shown, page, rows)) {
            list.add(view(s, c));
        }
        result.put("list", list);
        return result;
    }

    /** One review as UserAppriseBean / TAppriseBean (both picture forms, the shop it is about). */
    static JSONObject view(Store s, JSONObject c) {
        boolean group = "2".equals(c.getString("kind"));
        JSONObject shop = group ? s.groupShop(c.getString("shopId")) : s.deliveryShop(c.getString("shopId"));
        JSONObject u = c.getString("userId") == null ? null : s.userById(c.getString("userId"));
        JSONObject o = new JSONObject(true);
        o.put("commentId", c.getString("commentId"));
        o.put("userId", c.getString("userId") == null ? "" : c.getString("userId"));
        boolean anonymous = c.getBooleanValue("anonymous");
        o.put("nickName", anonymous ? "匿名用户" : u != null ? u.getString("name") : c.getString("userName"));
        o.put("headPortrait", u != null && !anonymous ? s.img(u.getString("headPortrait")) : "");
        o.put("content", c.getString("content"));
        o.put("addTime", Store.time(c.getLongValue("time")));
        o.put("shopScore", Store.plain(Store.money(c.getString("score"))));
        String reply = c.getString("reply");
        o.put("replyContent", reply == null ? "" : reply);
        o.put("shopStatus", reply == null || reply.isEmpty() ? 0 : 1);
        JSONArray pictureList = new JSONArray();
        JSONArray listPic = new JSONArray();
        for (Object p : c.getJSONArray("pics") == null ? new JSONArray() : c.getJSONArray("pics")) {
            JSONObject pic = new JSONObject(true);
            pic.put("picture", s.img(String.valueOf(p)));
            pictureList.add(pic);
            listPic.add(s.img(String.valueOf(p)));
        }
        o.put("pictureList", pictureList);
        o.put("listPic", listPic);
        o.put("shopId", c.getString("shopId"));
        o.put("orderId", c.getString("orderId"));
        if (shop != null) {
            o.put("shopName", shop.getString("shopName"));
            o.put("shopLogo", s.img(shop.getString(group ? "shopLogo" : "logo")));
            o.put("specialDesc", group ? shop.getString("specialDesc") : shop.getString("notice"));
            if (!group) {
                o.put("secondClass", typeNames(s.seed.getJSONArray("deliveryTypes"), shop.getJSONArray("typeIds")));
                o.put("deliveryType", shop.getString("deliveryType"));
                o.put("startPrice", shop.getString("startPrice"));
            }
        }
        if (group && shop != null && c.getString("goodsId") != null) {
            JSONObject g = s.groupGoods(shop, c.getString("goodsId"));
            o.put("tgId", c.getString("goodsId"));
            o.put("goodsName", g == null ? "" : g.getString("goodsName"));
        }
        JSONArray goods = new JSONArray();
        for (JSONObject g : Store.list(c.getJSONArray("goods"))) {
            JSONObject x = new JSONObject(true);
            x.put("goodsName", g.getString("goodsName"));
            x.put("descr", g.getString("descr"));
            goods.add(x);
        }
        o.put("list", goods);
        return o;
    }

    /** The names of the categories a shop is in, "、"-joined. */
    static String typeNames(JSONArray types, JSONArray ids) {
        StringBuilder sb = new StringBuilder();
        for (JSONObject t : Store.list(types)) {
            if (ids != null && ids.contains(t.getString("typeId"))) {
                sb.append(sb.length() == 0 ? "" : "、").append(t.getString("typeName"));
            }
        }
        return sb.toString();
    }

    /** Group-buy shop reviews: listType 1 = the shop page's preview, 2 = the paged list; tgId = one product's. */
    static Object queryAppCommectsList(Req r) {
        Store s = r.store;
        JSONObject shop = s.groupShop(r.need("shopId", "商家不存在"));
        if (shop == null) {
            throw Backend.fail("商家不存在");
        }
        List<JSONObject> all = ofShop(s, "2", shop.getString("shopId"), r.str("tgId"));
        if ("2".equals(r.str("listType", "2"))) {
            return page(s, shop, all, all, r.page(), r.rows(Orders.PAGE));
        }
        return page(s, shop, all, all, 1, PREVIEW);
    }

    private static List<JSONObject> mine(Store s, JSONObject u, String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.comments) {
            if (kind.equals(c.getString("kind")) && u.getString("userId").equals(c.getString("userId"))) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong((JSONObject c) -> -c.getLongValue("time")));
        return out;
    }

    /** The user's group-buy reviews (TAppriseReturnBean). */
    static Object appMyComments(Req r) {
        JSONObject u = r.needUser();
        List<JSONObject> all = mine(r.store, u, "2");
        JSONArray list = new JSONArray();
        for (JSONObject c : Orders.page(all, r.page(), r.rows(Orders.PAGE))) {
            list.add(view(r.store, c));
        }
        JSONObject result = new JSONObject(true);
        result.put("count", all.size());
        result.put("list", list);
        return result;
    }

    /** The user's delivery reviews (MyAppriseReturnBean: listcomment). */
    static Object queryMyComment(Req r) {
        JSONObject u = r.needUser();
        List<JSONObject> all = mine(r.store, u, "1");
        JSONArray list = new JSONArray();
        for (JSONObject c : Orders.page(all, r.page(), r.rows(Orders.PAGE))) {
            list.add(view(r.store, c));
        }
        JSONObject result = new JSONObject(true);
        result.put("count", all.size());
        result.put("listcomment", list);
        return result;
    }
}
