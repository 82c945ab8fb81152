/* Part of the backend stand-in (see Backend): delivery checkout (send times, order creation) and paying orders. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Checkout {

    /** Minutes between two delivery times offered after "尽快送达". */
    static final int SLOT = 30;
    static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /** The pay service's (stand-in) merchant identities. */
    static final String ALIPAY_APP_ID = "2021000000000001";
    static final String WX_PARTNER_ID = "1900000109";
    static final String NOTIFY_URL = "http://comm.delivery-hub.example/xtwlztdj_universal_interface/pay/notify";

    private Checkout() {
    }

    static void register(Backend b) {
        b.on("apporder/querySendTimeList", Checkout::querySendTimeList);
        b.on("order/newOrder", Checkout::newOrder);
        b.on("apporder/gotoPay", Checkout::gotoPay);
        b.on("pay/prePay", Checkout::prePay);
    }

    // ------------------------------------------------------------------ delivery times

    /** Minutes from now to the door: the shop's own time plus a minute per 500 m (the address's, when given). */
    static int eta(JSONObject shop, JSONObject address) {
        int minutes = shop.getIntValue("deliveryMinutes") > 0 ? shop.getIntValue("deliveryMinutes") : 30;
        if (address != null) {
            double d = Shops.distance(shop, address.getDoubleValue("latitude"), address.getDoubleValue("longitude"));
            if (!Double.isNaN(d)) {
                minutes += (int) (d / 500);
            }
        }
        return minutes;
    }

    private static boolean openAt(JSONObject shop, int minuteOfDay) {
        for (int[] range : Shops.ranges(shop.getString("businessHours"))) {
            if (range[0] <= range[1] ? (minuteOfDay >= range[0] && minuteOfDay <= range[1])
                    : (minuteOfDay >= range[0] || minuteOfDay <= range[1])) {
                return true;
            }
        }
        return false;
    }

    private static String clock(int minuteOfDay) {
        return String.format("%02d:%02d", minuteOfDay / 60, minuteOfDay % 60);
    }

    /**
     * SendTimeListResult.list: today (if the shop still cooks today) and tomorrow, each {date, day, week, list};
     * today starts with "尽快送达(预计HH:mm)" when the shop is open now; the other times are every SLOT minutes at
     * which an order started within the business hours arrives.
     */
    static JSONArray sendDays(Store s, JSONObject shop, JSONObject address) {
        JSONArray days = new JSONArray();
        if (!"1".equals(shop.getString("businessStatus")) || "2".equals(shop.getString("platformStatus"))) {
            return days;
        }
        int eta = eta(shop, address);
        long now = Store.now();
        int nowMin = Shops.minuteOfDay(now);
        for (int d = 0; d < 2; d++) {
            long dayMs = now + d * 24L * Store.HOUR;
            List<String> times = new ArrayList<>();
            int from = 0;
            if (d == 0) {
                if (Shops.isOpenNow(shop) && nowMin + eta < 24 * 60) {
                    times.add("尽快送达(预计" + clock(nowMin + eta) + ")");
                }
                from = nowMin + eta + 10;
            }
            for (int t = ((from + SLOT - 1) / SLOT) * SLOT; t < 24 * 60; t += SLOT) {
                if (t - eta >= 0 && openAt(shop, t - eta)) {
                    times.add(clock(t));
                }
            }
            if (times.isEmpty()) {
                continue;
            }
            Calendar c = Calendar.getInstance(Store.ZONE);
            c.setTimeInMillis(dayMs);
            JSONObject day = new JSONObject(true);
            day.put("date", Store.format(dayMs, "yyyy-MM-dd"));
            day.put("day", d == 0 ? "今天" : "明天");
            day.put("week", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
            day.put("list", times);
            day.put("selected", days.isEmpty());
            days.add(day);
        }
        return days;
    }

    private static JSONObject ownAddress(Store s, JSONObject u, String addressId) {
        if (u == null || addressId == null) {
            return null;
        }
        for (JSONObject a : Addresses.addressesOf(s, u)) {
            if (a.getString("addressId").equals(addressId)) {
                return a;
            }
        }
        return null;
    }

    /** SendTimeListResult for shopId (and addressId, which lengthens the way). */
    static Object querySendTimeList(Req r) {
        JSONObject shop = WShop.shop(r);
        JSONObject address = ownAddress(r.store, r.user(), r.str("addressId"));
        JSONObject result = new JSONObject(true);
        result.put("list", sendDays(r.store, shop, address));
        return result;
    }

    // ------------------------------------------------------------------ the new order

    /**
     * Creates a delivery order from the posted cart priced by WShop.price: the same refusals as apporder/checkOrder
     * (0002 the goods changed, the shop closed or the minimum not reached, 1002 / 1003 for the discounts), an address
     * of the user's inside the delivery range, a send time still offered, and the total the checkout showed.
     * Answers TCommitResultBean.TCommitBean {orderId, orderCode}; the order waits for payment (status 1).
     */
    static Object newOrder(Req r) {
        Store s = r.store;
        JSONObject u = r.needUser();
        JSONObject shop = WShop.shop(r);
        JSONArray lines = WShop.cart(r, shop);
        JSONObject address = ownAddress(s, u, r.str("addressId"));
        if (address == null) {
            throw Backend.fail("请选择收货地址");
        }
        if (!Addresses.inRange(shop, address)) {
            throw Backend.fail("该地址超出配送范围，请重新选择");
        }
        boolean original = "1".equals(r.str("isFullActivity"));
        String imei = r.str("phoneImei");
        JSONObject priced = WShop.price(s, shop, u, lines, original, imei);
        JSONArray changed = priced.getJSONArray("goodsChange");
        if (!changed.isEmpty()) {
            StringBuilder info = new StringBuilder("以下商品信息有变动，请返回重新选择：");
            for (int i = 0; i < changed.size(); i++) {
                JSONObject c = changed.getJSONObject(i);
                info.append(i == 0 ? "" : "、").append(c.getString("goodsName")).append('（').append(c.getString("reason")).append('）');
            }
            throw new Backend.Fail("0002", info.toString());
        }
        WShop.refusePriced(s, u, shop, priced, original);
        if (r.has("totalAmount") && Store.money(r.str("totalAmount")).compareTo(Store.money(priced.getString("totalAmount"))) != 0) {
            throw new Backend.Fail("0002", "订单金额已变化（应付¥" + priced.getString("totalAmount") + "），请返回重新提交");
        }
        // the send time: "尽快" or one of the offered times of its day
        boolean fastest = "1".equals(r.str("isFastest"));
        String selectTime = r.str("selectTime", "");
        String sendDate = r.str("sendDate");
        JSONArray days = sendDays(s, shop, address);
        String eta = null;
        boolean offered = false;
        for (JSONObject d : Store.list(days)) {
            for (Object t : d.getJSONArray("list")) {
                String text = String.valueOf(t);
                if (text.startsWith("尽快")) {
                    eta = text.replaceAll(".*(\\d{2}:\\d{2}).*", "$1");
                } else if (d.getString("date").equals(sendDate) && selectTime.endsWith(text)) {
                    offered = true;
                }
            }
        }
        if (fastest) {
            if (eta == null) {
                throw Backend.fail("商家当前无法尽快送达，请选择其他送达时间");
            }
            selectTime = "今天" + eta;
            sendDate = Store.format(Store.now(), "yyyy-MM-dd");
        } else if (!offered) {
            throw Backend.fail("所选送达时间已不可用，请重新选择");
        }

        long now = Store.now();
        String code = Store.format(now, "yyyyMMddHHmmss") + s.nextId();
        JSONObject o = new JSONObject(true);
        o.put("orderId", "W" + code);
        o.put("orderCode", code);
        o.put("userId", u.getString("userId"));
        o.put("shopId", shop.getString("shopId"));
        o.put("status", "1");
        o.put("addTime", now);
        o.put("addressId", address.getString("addressId"));
        o.put("address", JSON.parseObject(address.toJSONString()));
        o.put("remark", r.str("remark", ""));
        JSONArray goods = new JSONArray();
        for (JSONObject g : Store.list(priced.getJSONArray("goods"))) {
            goods.add(g);
        }
        o.put("goods", goods);
        o.put("goodsCount", priced.getIntValue("goodsCount"));
        o.put("originalAmount", priced.getString("originalAmount"));
        o.put("goodsAmount", priced.getString("goodsAmount"));
        o.put("boxAmount", priced.getString("boxFee"));
        o.put("freightAmount", priced.getString("freight"));
        o.put("discountAmount", priced.getString("discountAmount"));
        o.put("totalAmount", priced.getString("totalAmount"));
        JSONArray acts = new JSONArray();
        for (JSONObject a : Store.list(priced.getJSONArray("activities"))) {
            JSONObject x = new JSONObject(true);
            x.put("activityType", a.getString("type"));
            x.put("discountDetails", a.getString("content"));
            x.put("discountAmount", a.getString("discountDetails"));
            x.put("icon", a.getString("icon"));
            acts.add(x);
        }
        o.put("activities", acts);
        o.put("newUser", priced.getBooleanValue("newUser"));
        o.put("phoneImei", imei == null ? "" : imei);
        o.put("isFullActivity", original ? "1" : "0");
        o.put("selectTime", selectTime);
        o.put("sendDate", sendDate);
        o.put("isFastest", fastest ? "1" : "0");
        o.put("dispatchMode", shop.getString("deliveryType"));
        double d = Shops.distance(shop, address.getDoubleValue("latitude"), address.getDoubleValue("longitude"));
        o.put("dispatchDistance", Double.isNaN(d) ? "" : String.valueOf(Math.round(d)));
        s.orders.add(o);
        o.put("events", new JSONArray());
        OrderFlow.change(s, o, null, "订单已提交", "请在" + (Store.PAY_WINDOW / Store.MINUTE) + "分钟内完成支付，超时订单将自动取消");
        JSONObject result = new JSONObject(true);
        result.put("orderId", o.getString("orderId"));
        result.put("orderCode", code);
        return Backend.ok(result, "下单成功");
    }

    // ------------------------------------------------------------------ paying

    /** RemainTimeResult.RemainTimeBean of an unpaid delivery order: shop, seconds left to pay, total. */
    static Object gotoPay(Req r) {
        JSONObject o = OrderFlow.ownDelivery(r);
        String st = o.getString("status");
        if ("6".equals(st)) {
            throw Backend.fail(o.getString("cancelReason") != null ? o.getString("cancelReason") : "订单已取消");
        }
        if (!"1".equals(st)) {
            throw Backend.fail("订单已支付");
        }
        JSONObject shop = r.store.deliveryShop(o.getString("shopId"));
        JSONObject result = new JSONObject(true);
        result.put("shopName", shop == null ? "" : shop.getString("shopName"));
        result.put("remainPayTime", String.valueOf(Math.max(0, (o.getLongValue("addTime") + Store.PAY_WINDOW - Store.now()) / 1000)));
        result.put("totalAmount", o.getString("totalAmount"));
        return result;
    }

    /**
     * SignResult.ResultBean for orderType 1 (delivery) or 2 (group-buy) and payWay 1 Alipay, 3 Alipay instalments
     * (sign = the order string PayTask.payV2 takes), 2 WeChat (partnerId, prepayId, nonceStr, timeStamp, wxPackage,
     * sign for PayReq). The order stays unpaid: only the pay service's notice (Backend.pay) pays it.
     * 1003 = the shop has stopped taking orders.
     */
    static Object prePay(Req r) {
        Store s = r.store;
        String type = r.str("orderType", "1");
        JSONObject o = "2".equals(type) ? OrderFlow.ownGroup(r) : OrderFlow.ownDelivery(r);
        if (!"1".equals(o.getString("status"))) {
            throw Backend.fail("6".equals(o.getString("status")) && !"2".equals(type) ? "订单已关闭" : "订单已支付");
        }
        String subject;
        if ("2".equals(type)) {
            JSONObject shop = s.groupShop(o.getString("shopId"));
            subject = (shop == null ? "" : shop.getString("shopName") + "-") + o.getString("goodsName");
        } else {
            JSONObject shop = s.deliveryShop(o.getString("shopId"));
            if (shop == null || !"1".equals(shop.getString("businessStatus")) || "2".equals(shop.getString("platformStatus"))) {
                throw new Backend.Fail("1003", "商家已经暂停接单");
            }
            subject = shop.getString("shopName") + "外卖订单";
        }
        String payWay = r.str("payWay", "1");
        String tradeNo = o.getString("orderId");
        String amount = o.getString("totalAmount");
        long now = Store.now();
        JSONObject result = new JSONObject(true);
        if ("2".equals(payWay)) {
            // In the WeChat Pay app flow the prepay id is returned by WeChat's unified-order call;
            // this stub makes no such call and builds the id locally from the current time and an
            // MD5 of the order id and time.
            String prepayId = "wx" + Store.format(now, "yyyyMMddHHmmss") + Store.md5(tradeNo + now).substring(0, 16);
            String nonce = Store.md5("nonce:" + tradeNo + ":" + now + ":" + s.random.nextInt());
            String timeStamp = String.valueOf(now / 1000);
            Map<String, String> signed = new TreeMap<>();
            signed.put("appid", "YOUR_WECHAT_APP_ID");
            signed.put("noncestr", nonce);
            signed.put("package", "Sign=WXPay");
            signed.put("partnerid", WX_PARTNER_ID);
            signed.put("prepayid", prepayId);
            signed.put("timestamp", timeStamp);
            result.put("partnerId", WX_PARTNER_ID);
            result.put("prepayId", prepayId);
            result.put("nonceStr", nonce);
            result.put("timeStamp", timeStamp);
            result.put("wxPackage", "Sign=WXPay");
            // WeChat Pay signs the sorted fields with the merchant's own API key; this stub
            // appends a fixed key string in its place, so the MD5 sign depends on nothing
            // configured for the merchant.
            result.put("sign", Store.md5(join(signed, false) + "&key=stand-in-merchant-key").toUpperCase());
        } else {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", tradeNo);
            biz.put("total_amount", amount);
            biz.put("subject", subject);
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            biz.put("timeout_express", ("2".equals(type) ? 30 : Math.max(1, (o.getLongValue("addTime") + Store.PAY_WINDOW - now) / Store.MINUTE)) + "m");
            if ("3".equals(payWay)) {
                JSONObject ext = new JSONObject(true);
                ext.put("hb_fq_num", "3");
                ext.put("hb_fq_seller_percent", "0");
                biz.put("extend_params", ext);
            }
            Map<String, String> params = new TreeMap<>();
            params.put("app_id", ALIPAY_APP_ID);
            params.put("biz_content", biz.toJSONString());
            params.put("charset", "utf-8");
            params.put("format", "json");
            params.put("method", "alipay.trade.app.pay");
            params.put("notify_url", NOTIFY_URL);
            params.put("sign_type", "RSA2");
            params.put("timestamp", Store.time(now));
            params.put("version", "1.0");
            // Alipay's RSA2 sign type calls for an SHA256withRSA signature made with the
            // merchant's private key, but this stub signs with only the Base64 of a plain SHA-256
            // digest of the sorted, unencoded parameters joined to a fixed text, so no RSA key is
            // involved.
            String sign = Base64.getEncoder().encodeToString(sha256(join(params, false) + "|stand-in-private-key"));
            result.put("sign", join(params, true) + "&sign=" + encode(sign));
        }
        JSONObject prepay = new JSONObject(true);
        prepay.put("payWay", payWay);
        prepay.put("amount", amount);
        prepay.put("time", now);
        o.put("prepay", prepay);
        return result;
    }

    private static String join(Map<String, String> params, boolean encoded) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(encoded ? encode(e.getValue()) : e.getValue());
        }
        return sb.toString();
    }

    private static String encode(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
