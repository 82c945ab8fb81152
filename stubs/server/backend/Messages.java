/* Part of the backend stand-in (see Backend): platform messages and the tab bar's message / ongoing-order count. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Messages {

    /** Delivery order states in which an order is under way (paid, accepted, with the rider). */
    static final String[] ONGOING = {"2", "3", "4", "9", "10", "11"};

    private Messages() {
    }

    static void register(Backend b) {
        b.on("message/queryMessageCount", Messages::queryMessageCount);
        b.on("message/messageCenter", Messages::messageCenter);
        b.on("message/queryAppMessageList", Messages::queryAppMessageList);
        b.on("message/qOrderAssistant", Messages::qOrderAssistant);
        b.on("message/queryMessageDetail", Messages::queryMessageDetail);
    }

    /** Messages addressed to everyone (no userId) or to this user. */
    static boolean visible(JSONObject m, JSONObject u) {
        String to = m.getString("userId");
        return to == null || to.equals(u.getString("userId"));
    }

    static boolean read(JSONObject m, JSONObject u) {
        JSONArray readIds = u.getJSONArray("readMessages");
        return readIds != null && readIds.contains(m.getString("messageId"));
    }

    /** MessageBeanResult.MessageCountBean: unread messages and the latest order under way. */
    static Object queryMessageCount(Req r) {
        JSONObject u = r.needUser();
        Store s = r.store;
        int unread = 0;
        for (JSONObject m : s.messages) {
            if (visible(m, u) && !read(m, u)) {
                unread++;
            }
        }
        JSONObject ongoing = null;
        for (JSONObject o : s.orders) {
            if (!u.getString("userId").equals(o.getString("userId")) || o.getBooleanValue("deleted")) {
                continue;
            }
            boolean under = false;
            for (String st : ONGOING) {
                under |= st.equals(o.getString("status"));
            }
            if (under && (ongoing == null || o.getLongValue("addTime") > ongoing.getLongValue("addTime"))) {
                ongoing = o;
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("isNewMessage", unread > 0 ? "1" : "0");
        c.put("messageCount", String.valueOf(unread));
        c.put("hasOrder", ongoing != null ? "1" : "0");
        c.put("orderId", ongoing != null ? ongoing.getString("orderId") : "");
        c.put("orderStatus", ongoing != null ? ongoing.getString("status") : "");
        return c;
    }

    // ------------------------------------------------------------------ message centre

    /*
     * Stored messages: {messageId, messageType (1 activity, 2 notice), userId (none = everyone), title, content,
     * picture, url, time}. The order assistant (type 3 in the centre) is read from the user's orders: the state
     * changes each order recorded (OrderFlow.change), or its present state.
     */

    /** Messages of one stored type the user (or, signed out, everyone) can see, newest first. */
    static List<JSONObject> messagesOf(Store s, JSONObject u, String messageType) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : s.messages) {
            if (messageType.equals(m.getString("messageType")) && (u == null ? m.getString("userId") == null : visible(m, u))) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong((JSONObject m) -> -m.getLongValue("time")));
        return out;
    }

    static void markRead(JSONObject m, JSONObject u) {
        if (u == null) {
            return;
        }
        JSONArray readIds = u.getJSONArray("readMessages");
        if (readIds == null) {
            readIds = new JSONArray();
            u.put("readMessages", readIds);
        }
        if (!readIds.contains(m.getString("messageId"))) {
            readIds.add(m.getString("messageId"));
        }
    }

    /** MessageBean. */
    static JSONObject view(Store s, JSONObject m) {
        JSONObject o = new JSONObject(true);
        o.put("messageId", m.getString("messageId"));
        o.put("messageType", m.getString("messageType"));
        o.put("title", m.getString("title"));
        o.put("content", m.getString("content"));
        o.put("sendTime", Store.time(m.getLongValue("time")));
        o.put("picture", s.img(m.getString("picture")));
        o.put("url", m.getString("url") == null ? "" : m.getString("url"));
        return o;
    }

    private static JSONObject centreEntry(String type, String title, long time, boolean fresh) {
        JSONObject o = new JSONObject(true);
        o.put("messageType", type);
        o.put("title", title);
        o.put("sendTime", time > 0 ? Store.time(time) : "");
        o.put("isNewMessage", fresh ? "1" : "0");
        return o;
    }

    /** MessageCenterResult: the latest of each kind (1 activity, 2 notice, 3 order assistant) and whether any is unread. */
    static Object messageCenter(Req r) {
        Store s = r.store;
        JSONObject u = r.user();
        JSONArray list = new JSONArray();
        for (String type : new String[]{"1", "2"}) {
            List<JSONObject> ms = messagesOf(s, u, type);
            boolean fresh = false;
            for (JSONObject m : ms) {
                fresh |= u != null && !read(m, u);
            }
            list.add(centreEntry(type, ms.isEmpty() ? "暂无消息" : ms.get(0).getString("title"),
                    ms.isEmpty() ? 0 : ms.get(0).getLongValue("time"), fresh));
        }
        List<JSONObject> help = u == null ? new ArrayList<>() : orderAssistant(s, u);
        list.add(centreEntry("3", help.isEmpty() ? "暂无消息" : help.get(0).getString("title"),
                help.isEmpty() ? 0 : help.get(0).getLongValue("time"),
                !help.isEmpty() && help.get(0).getLongValue("time") > u.getLongValue("orderAssistantSeen")));
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        return result;
    }

    /** MessageListResult: type 1 activity messages, 3 (or 2) notices, paged; the listed ones count as read. */
    static Object queryAppMessageList(Req r) {
        Store s = r.store;
        JSONObject u = r.user();
        String type = "1".equals(r.str("type", "1")) ? "1" : "2";
        List<JSONObject> all = messagesOf(s, u, type);
        JSONArray list = new JSONArray();
        for (JSONObject m : Orders.page(all, r.page(), r.rows(Orders.PAGE))) {
            list.add(view(s, m));
            markRead(m, u);
        }
        JSONObject result = new JSONObject(true);
        result.put("count", all.size());
        result.put("list", list);
        return result;
    }

    /** MessageDetailResult: one message by messageId (marked read). */
    static Object queryMessageDetail(Req r) {
        Store s = r.store;
        JSONObject u = r.user();
        String id = r.need("messageId", "消息不存在");
        for (JSONObject m : s.messages) {
            if (id.equals(m.getString("messageId"))) {
                if (m.getString("userId") != null && (u == null || !visible(m, u))) {
                    break;
                }
                markRead(m, u);
                return view(s, m);
            }
        }
        throw Backend.fail("消息不存在");
    }

    /** OrderHelpResultBean: the order assistant, paged; reading the first page marks it seen. */
    static Object qOrderAssistant(Req r) {
        JSONObject u = r.needUser();
        List<JSONObject> all = orderAssistant(r.store, u);
        JSONArray list = new JSONArray();
        for (JSONObject e : Orders.page(all, r.page(), r.rows(Orders.PAGE))) {
            JSONObject o = new JSONObject(true);
            o.put("title", e.getString("title"));
            o.put("content", e.getString("content"));
            o.put("sendTime", Store.time(e.getLongValue("time")));
            o.put("relationId", e.getString("relationId"));
            o.put("shopType", e.getString("shopType"));
            list.add(o);
        }
        if (r.page() == 1) {
            u.put("orderAssistantSeen", Store.now());
        }
        JSONObject result = new JSONObject(true);
        result.put("count", all.size());
        result.put("list", list);
        return result;
    }

    private static long latest(JSONObject o, String... keys) {
        long t = 0;
        for (String k : keys) {
            t = Math.max(t, o.getLongValue(k));
        }
        return t;
    }

    private static JSONObject help(String title, String content, long time, String relationId, String shopType) {
        JSONObject e = new JSONObject(true);
        e.put("title", title);
        e.put("content", content);
        e.put("time", time);
        e.put("relationId", relationId);
        e.put("shopType", shopType);
        return e;
    }

    /**
     * Order assistant entries, newest first: each order's state changes as stored in its "events" (see OrderFlow),
     * or, for an order that never changed here, its current state (shopType 3 delivery, 4 group-buy), and a review
     * reminder for each order waiting for one (5 delivery, 6 group-buy).
     */
    static List<JSONObject> orderAssistant(Store s, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        String userId = u.getString("userId");
        for (JSONObject o : s.orders) {
            if (!userId.equals(o.getString("userId")) || o.getBooleanValue("deleted")) {
                continue;
            }
            long t = addEntries(out, o, deliveryState(s, o), "3");
            if ("5".equals(o.getString("status")) && !o.getBooleanValue("evaluated")) {
                JSONObject shop = s.deliveryShop(o.getString("shopId"));
                String name = shop == null ? "商家" : shop.getString("shopName");
                out.add(help("评价提醒", "您在" + name + "的订单已完成，快来评价吧", t + 1, o.getString("orderId"), "5"));
            }
        }
        for (JSONObject o : s.groupOrders) {
            if (!userId.equals(o.getString("userId")) || o.getBooleanValue("deleted")) {
                continue;
            }
            long t = addEntries(out, o, groupState(s, o), "4");
            if ("6".equals(o.getString("status"))) {
                JSONObject shop = s.groupShop(o.getString("shopId"));
                String name = shop == null ? "商家" : shop.getString("shopName");
                out.add(help("评价提醒", "您在" + name + "的消费已完成，快来评价吧", t + 1, o.getString("orderId"), "6"));
            }
        }
        out.sort(Comparator.comparingLong((JSONObject e) -> -e.getLongValue("time")));
        return out;
    }

    /** The order's stored events, else its current state; answers the time of the latest entry. */
    private static long addEntries(List<JSONObject> out, JSONObject o, JSONObject state, String shopType) {
        JSONArray events = o.getJSONArray("events");
        if (events == null || events.isEmpty()) {
            out.add(help(state.getString("title"), state.getString("content"), state.getLongValue("time"), o.getString("orderId"), shopType));
            return state.getLongValue("time");
        }
        long t = 0;
        for (int i = 0; i < events.size(); i++) {
            JSONObject e = events.getJSONObject(i);
            out.add(help(e.getString("title"), e.getString("content"), e.getLongValue("time"), o.getString("orderId"), shopType));
            t = Math.max(t, e.getLongValue("time"));
        }
        return t;
    }

    /** A delivery order's current state as an assistant entry {title, content, time}. */
    static JSONObject deliveryState(Store s, JSONObject o) {
        JSONObject shop = s.deliveryShop(o.getString("shopId"));
        String name = shop == null ? "商家" : shop.getString("shopName");
        long t = latest(o, "addTime", "payTime", "acceptTime", "finishTime", "cancelTime", "refundTime", "updateTime");
        String title;
        String content;
        switch (o.getString("status")) {
            case "1":
                title = "订单待支付";
                content = "您在" + name + "的订单尚未支付，超时将自动取消";
                break;
            case "2":
                title = "订单已支付";
                content = "您在" + name + "的订单已支付，等待商家接单";
                break;
            case "3":
            case "4":
                title = "商家已接单";
                content = name + "已接单，正在为您备餐";
                break;
            case "9":
            case "10":
            case "11":
                title = "骑手配送中";
                content = "您在" + name + "的订单正在配送，请保持电话畅通";
                break;
            case "5":
            case "15":
                title = "订单已完成";
                content = "您在" + name + "的订单已送达，祝您用餐愉快";
                break;
            case "6":
                title = "订单已取消";
                content = o.getString("cancelReason") != null ? o.getString("cancelReason") : "您在" + name + "的订单已取消";
                break;
            case "7":
            case "8":
                title = "退款处理中";
                content = "您在" + name + "的订单申请已提交，等待商家处理";
                break;
            case "14":
                title = "退款成功";
                content = "您在" + name + "的订单已退款，款项将原路退回";
                break;
            default:
                title = "订单状态更新";
                content = "您在" + name + "的订单状态已更新";
                break;
        }
        return state(title, content, t);
    }

    /** A group-buy order's current state as an assistant entry {title, content, time}. */
    static JSONObject groupState(Store s, JSONObject o) {
        JSONObject shop = s.groupShop(o.getString("shopId"));
        String name = shop == null ? "商家" : shop.getString("shopName");
        String goods = o.getString("goodsName") == null ? "团购" : o.getString("goodsName");
        long t = latest(o, "addTime", "payTime", "useTime", "refundTime", "updateTime");
        String title;
        String content;
        switch (o.getString("status")) {
            case "1":
                title = "团购订单待支付";
                content = "您购买的" + name + "「" + goods + "」尚未支付";
                break;
            case "2":
                title = "团购券已发放";
                content = "您购买的" + name + "「" + goods + "」已支付成功，请凭券码到店消费";
                break;
            case "3":
                title = "退款处理中";
                content = "您购买的" + name + "「" + goods + "」退款申请已提交";
                break;
            case "4":
                title = "退款成功";
                content = "您购买的" + name + "「" + goods + "」已退款，款项将原路退回";
                break;
            default:
                title = "团购券已使用";
                content = "您购买的" + name + "「" + goods + "」已消费";
                break;
        }
        return state(title, content, t);
    }

    private static JSONObject state(String title, String content, long time) {
        JSONObject e = new JSONObject(true);
        e.put("title", title);
        e.put("content", content);
        e.put("time", time);
        return e;
    }
}
