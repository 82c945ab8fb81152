/*
 * Drives the group-buy screens end to end. Each test builds an activity with Robolectric, taps
 * through it as a user would, and follows each started activity with startNext. It then checks
 * both the screen texts and the backend store's groupOrders and comments records. A @Before resets
 * the store and logs in, so every test starts from the four seed orders and newestOrder reads the
 * order the test itself placed. Paying is done in a fixed order: Backend.pay first, then
 * WxPayEvent(0) posted on EventBus, and only then is the success page followed.
 */
package com.valdavia.users;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.valdavia.users.activitys.CouponOrderDetailAct;
import com.valdavia.users.activitys.DiscountCheckAct;
import com.valdavia.users.activitys.DiscountCheckOrderDetailAct;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.TCommitOrderAct;
import com.valdavia.users.activitys.TGoodDetailAct;
import com.valdavia.users.activitys.TOrderDetailAct;
import com.valdavia.users.activitys.TPayOrderAct;
import com.valdavia.users.activitys.TPaySuccessAct;
import com.valdavia.users.activitys.TShopDetailAct;
import com.valdavia.users.activitys.tuangou.CouponListAct;
import com.valdavia.users.activitys.tuangou.TAppriseSuccessAct;
import com.valdavia.users.activitys.tuangou.TWriteAppriseAct;
import com.valdavia.users.activitys.tuangou.TuanGouRefundAct;
import com.valdavia.users.beans.WxPayEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group-buy purchase, discount check, orders, coupons, refunds and reviews, through the app's screens against the
 * backend stand-in. The seed user 13800000001 holds T20240001 (set meal 200101 x1, to use), T20240002 (voucher,
 * used, not reviewed), T20240003 (reviewed) and T20240004 (discount check, used).
 */
public class GroupOrderTest extends AppTestBase {


    @Before
    public void cleanStoreAndLogin() {
        // Resetting first drops orders, refunds and comments left by earlier tests, so record
        // counts and newestOrder start from the seed data. The login then reads the user key from
        // the reset store.
        Backend.current().reset();
        loginAsSeedUser();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void buySetMeal() {
        // Starts at quantity 1, with the deal price ¥128 already loaded (openCommitOrder waits for
        // it).
        TCommitOrderAct commit = openCommitOrder();
        // One tap on the plus icon takes the quantity from 1 to 2, so the pay price is 2 × 128 =
        // ¥256. This screen shows it without decimals; the pay page below shows ¥256.00.
        tap(commit.findViewById(R.id.add_iv));
        assertEquals("2", text(commit, R.id.buy_num_tv));
        assertEquals("¥256", text(commit, R.id.pay_price_tv));
        tap(commit.findViewById(R.id.commit_btn));
        // The commit screen finishes once the order request is answered; only then has it started
        // the pay page that startNext reads.
        waitFor(commit::isFinishing);
        TPayOrderAct pay = startNext(commit, TPayOrderAct.class);

        assertEquals("双人经典套餐", text(pay, R.id.meal_name_tv));
        assertEquals("¥256.00", text(pay, R.id.order_price));
        // The new order holds quantity 2, total "256.00" and status "1", the status the later
        // tests treat as placed but unpaid.
        JSONObject order = newestOrder();
        assertEquals("200101", order.getString("goodsId"));
        assertEquals(2, order.getIntValue("quantity"));
        assertEquals("256.00", order.getString("totalAmount"));
        assertEquals("1", order.getString("status"));
    }

    @Test
    public void payShowsCouponCodes() {
        // Leaves a quantity-1 order with status "1".
        TPayOrderAct pay = placeOrder();
        String orderId = newestOrder().getString("orderId");
        // Choosing the weixin option and confirming ends in the missing-client toast; the status
        // check that follows shows nothing was paid.
        tap(pay.findViewById(R.id.weixin_cb));
        tap(pay.findViewById(R.id.sure_btn));
        waitFor(() -> "抱歉，你的手机上未安装微信客户端".equals(lastToast()));
        assertEquals("1", newestOrder().getString("status"));

        // the pay service's notice, then WeChat's answer as WXPayEntryActivity hands it on
        assertEquals("2", Backend.pay(orderId));
        EventBus.getDefault().post(new WxPayEvent(0));
        TPaySuccessAct success = startNext(pay, TPaySuccessAct.class);
        RecyclerView coupons = success.findViewById(R.id.recyclerView);
        // Quantity 1 gives one coupon row, which appears only after the success page's request is
        // answered, hence the wait.
        waitFor(() -> coupons.getChildCount() == 1);

        List<String> codes = texts(coupons, R.id.coupon_code_tv);
        // The shown code must match the first code the store issued for this order.
        assertEquals(newestOrder().getJSONArray("codes").getJSONObject(0).getString("code"), codes.get(0));
        ImageView qr = coupons.getChildAt(0).findViewById(R.id.coupon_ewm_iv);
        // The QR image is set later than the row text, so it needs its own wait.
        waitFor(() -> qr.getDrawable() != null);
        // For a set meal the coupon block cash_ll shows and the bill block pay_info_ll stays
        // hidden; payDiscountCheck checks the opposite case.
        assertTrue(shown(success.findViewById(R.id.cash_ll)));
        assertFalse(shown(success.findViewById(R.id.pay_info_ll)));
    }

    @Test
    public void payDiscountCheck() {
        // Opens with the 9折 offer loaded, as openDiscountCheck waits for it.
        DiscountCheckAct check = openDiscountCheck();
        ((EditText) check.findViewById(R.id.consume_et)).setText("200");
        ((CheckBox) check.findViewById(R.id.no_discount_cb)).setChecked(true);
        ((EditText) check.findViewById(R.id.no_discount_et)).setText("50");
        // Worked example: a bill of 200 with 50 excluded leaves 150 discountable. At 90% the
        // discount is 150 × 0.1 = 15, so the pay amount is 200 − 15 = 185.
        assertEquals("-¥15.00", text(check, R.id.discount_money_tv));
        assertEquals("¥185.00", text(check, R.id.pay_money_tv));
        tap(check.findViewById(R.id.commit_btn));
        waitFor(check::isFinishing);
        TPayOrderAct pay = startNext(check, TPayOrderAct.class);

        assertEquals("优惠买单", text(pay, R.id.meal_name_tv));
        assertEquals("¥185.00", text(pay, R.id.order_price));
        JSONObject order = newestOrder();
        // goodsType "3" marks a discount-check order; no goodsId or quantity is checked for it.
        assertEquals("3", order.getString("goodsType"));
        assertEquals("185.00", order.getString("totalAmount"));
        assertEquals("1", order.getString("status"));

        // Same pay sequence as in payShowsCouponCodes: the store's notice first, then the event.
        Backend.pay(order.getString("orderId"));
        EventBus.getDefault().post(new WxPayEvent(0));
        TPaySuccessAct success = startNext(pay, TPaySuccessAct.class);
        // The success page fills its bill fields from a request, so the wait is on the paid
        // amount. The total then shows the full bill of 200 before the discount.
        waitFor(() -> "185.00".equals(text(success, R.id.pay_money_tv)));
        assertEquals("渝味老火锅", text(success, R.id.shop_name_tv));
        assertEquals("200.00", text(success, R.id.total_money_tv));
        assertEquals(order.getString("orderCode"), text(success, R.id.order_code_tv));
        assertTrue(shown(success.findViewById(R.id.pay_info_ll)));
    }

    @Test
    public void ordersWithCountsAndEachDetail() {
        // Home is built directly; the titles in its bottom bar load asynchronously, so the test
        // waits for "订单".
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        waitFor(() -> texts(home.findViewById(R.id.bottom_navigation_bar), R.id.fixed_bottom_navigation_title).contains("订单"));
        clickText(home, "订单");
        // The radioTuangou switch is shown only after the order tab opens.
        waitFor(() -> shown(home.findViewById(R.id.radioTuangou)));
        tap(home.findViewById(R.id.radioTuangou));
        CommonTabLayout tabs = home.findViewById(R.id.order_tab);
        // The pager keeps several order lists; the wait lasts until the one on screen holds all
        // four seed orders.
        waitFor(() -> shown(tabs) && shownOrderList(home) != null && shownOrderList(home).getAdapter().getItemCount() == 4);
        RecyclerView list = shownOrderList(home);

        // Badge visibility by tab index: 2 and 3 show a count, 1 and 4 show none.
        assertFalse(tabs.getMsgView(1).isShown());
        assertTrue(tabs.getMsgView(2).isShown());
        assertTrue(tabs.getMsgView(3).isShown());
        assertFalse(tabs.getMsgView(4).isShown());
        // Rows are found by their goods name, so the checks do not depend on the order of the
        // list.
        assertEquals("待使用", text(orderRow(list, "套餐：双人经典套餐"), R.id.status_tv));
        assertTrue(shown(orderRow(list, "套餐：双人经典套餐").findViewById(R.id.checkcode_tv)));
        assertEquals("总价：¥90.00", text(orderRow(list, "代金券：50元代金券"), R.id.total_money_tv));
        assertTrue(shown(orderRow(list, "代金券：50元代金券").findViewById(R.id.apprise_tv)));
        assertEquals("实付：¥185.00", text(orderRow(list, "优惠买单：9折"), R.id.total_money_tv));

        // Each tap below starts an activity from home, and startNext consumes that started intent.
        // Every tap must therefore be paired with its own startNext before the next tap.
        tap(orderRow(list, "套餐：双人经典套餐").findViewById(R.id.checkcode_tv));
        CouponListAct coupons = startNext(home, CouponListAct.class);
        RecyclerView codes = coupons.findViewById(R.id.coupon_rv);
        waitFor(() -> codes.getChildCount() == 1);
        // T20240001 is the quantity-1 set meal, so exactly one code row is expected.
        assertEquals(order("T20240001").getJSONArray("codes").getJSONObject(0).getString("code"),
                texts(codes, R.id.coupon_code_tv).get(0));

        tap(orderRow(list, "套餐：双人经典套餐"));
        TOrderDetailAct meal = startNext(home, TOrderDetailAct.class);
        // The detail's own request fills the button text, so the test waits for it before reading
        // the quantity.
        waitFor(() -> "申请退款".equals(text(meal, R.id.to_pay_btn)));
        assertEquals("1", text(meal, R.id.buy_num_tv));
        waitFor(() -> ((RecyclerView) meal.findViewById(R.id.ticket_rv)).getChildCount() == 1);
        waitFor(() -> texts(meal.findViewById(R.id.goods_detail_rv), R.id.goodsname_tv).contains("牛油锅底"));
        assertTrue(texts(meal.findViewById(R.id.buynote_rv), R.id.name_tv).contains("使用规则"));

        // The voucher order T20240002 has quantity 2 and, being used but not reviewed, shows the
        // review link.
        tap(orderRow(list, "代金券：50元代金券"));
        CouponOrderDetailAct voucher = startNext(home, CouponOrderDetailAct.class);
        waitFor(() -> "50元代金券".equals(text(voucher, R.id.goodsname_tv)));
        assertTrue(shown(voucher.findViewById(R.id.apprise_tv)));
        assertEquals("2", text(voucher, R.id.buy_num_tv));

        tap(orderRow(list, "优惠买单：9折"));
        // The detail repeats the numbers worked in payDiscountCheck: a 200 bill, 15 off, 185 paid.
        DiscountCheckOrderDetailAct discount = startNext(home, DiscountCheckOrderDetailAct.class);
        waitFor(() -> "¥185.00".equals(text(discount, R.id.tv_payamount)));
        assertEquals("¥200.00", text(discount, R.id.tv_consumption_price));
        assertEquals("全单9折  -¥15.00", text(discount, R.id.tv_discountcontent));
    }

    @Test
    public void refundUnusedCouponWithReason() {
        TCommitOrderAct commit = openCommitOrder();
        tap(commit.findViewById(R.id.add_iv));   // two coupons
        tap(commit.findViewById(R.id.commit_btn));
        waitFor(commit::isFinishing);
        // Paying in the store first lets the detail open as a paid order, with Status "2".
        String orderId = newestOrder().getString("orderId");
        Backend.pay(orderId);
        TOrderDetailAct detail = openOrderDetail(TOrderDetailAct.class, orderId, "2");
        waitFor(() -> "申请退款".equals(text(detail, R.id.to_pay_btn)));
        tap(detail.findViewById(R.id.to_pay_btn));
        TuanGouRefundAct refund = startNext(detail, TuanGouRefundAct.class);
        assertEquals("¥128.00", text(refund, R.id.refund_monery_tv));   // one coupon at the deal price
        RecyclerView reasons = refund.findViewById(R.id.refund_reason_rv);
        // The reasons arrive by request; the first row must exist before it is ticked.
        waitFor(() -> reasons.getChildCount() > 0);
        CheckBox reason = reasons.getChildAt(0).findViewById(R.id.reason_cb);
        // Ticking the first reason and later reading its label lets the stored cause be compared
        // without hard-coding the text.
        tap(reason);
        ((EditText) refund.findViewById(R.id.more_reason_et)).setText("临时有事去不了");
        tap(refund.findViewById(R.id.tuangourefund_btn_commit));
        // Success is shown in a dialog, not a toast, so dialogShowing checks the latest dialog.
        waitFor(() -> dialogShowing("退款申请已提交，请耐心等待商家处理"));

        JSONObject order = order(orderId);
        // Only one of the two codes is refunded: code 0 moves to "3" and code 1 stays "0", while
        // the order itself moves to "3".
        assertEquals("3", order.getString("status"));
        assertEquals(reason.getText().toString(), order.getJSONObject("refund").getString("cause"));
        assertEquals("临时有事去不了", order.getJSONObject("refund").getString("desc"));
        assertEquals("128.00", order.getJSONObject("refund").getString("refundAmount"));
        assertEquals("3", order.getJSONArray("codes").getJSONObject(0).getString("status"));
        assertEquals("0", order.getJSONArray("codes").getJSONObject(1).getString("status"));
    }

    @Test
    public void reviewUsedOrderWithPhoto() throws IOException {
        // T20240002 opened with Status "6" is the seed's used, not-yet-reviewed voucher.
        CouponOrderDetailAct detail = openOrderDetail(CouponOrderDetailAct.class, "T20240002", "6");
        waitFor(() -> shown(detail.findViewById(R.id.apprise_tv)));
        tap(detail.findViewById(R.id.apprise_tv));
        TWriteAppriseAct write = startNext(detail, TWriteAppriseAct.class);
        ((RatingBar) write.findViewById(R.id.pf_rb)).setRating(4);
        ((EditText) write.findViewById(R.id.apprise_content_et)).setText("肉很新鲜，服务周到");
        ((EditText) write.findViewById(R.id.rj_et)).setText("60");
        // Adds exactly one image, so the stored comment carries one picture.
        pickPhoto(write);

        // right_tv submits the review; the screen finishes after the answer arrives.
        tap(write.findViewById(R.id.right_tv));
        waitFor(write::isFinishing);
        TAppriseSuccessAct success = startNext(write, TAppriseSuccessAct.class);
        assertEquals("感谢您的评价，已为您发放10积分", text(success, R.id.apprise_success_str));
        JSONObject comment = lastComment();
        assertEquals("T20240002", comment.getString("orderId"));
        assertEquals("4", comment.getString("score"));
        assertEquals("肉很新鲜，服务周到", comment.getString("content"));
        assertEquals(1, comment.getJSONArray("pics").size());
        // Reviewing moves the order from "6" to "5".
        assertEquals("5", order("T20240002").getString("status"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void overThePurchaseLimitShowsTheLimitMessage() {
        // 200101 allows 4 per account and the seed user already holds 1: 4 more is one too many
        TCommitOrderAct commit = openCommitOrder();
        // Three taps take the quantity from 1 to 4; each tap waits out the 510 ms spacing in tap.
        for (int i = 0; i < 3; i++) {
            tap(commit.findViewById(R.id.add_iv));
        }
        assertEquals("4", text(commit, R.id.buy_num_tv));
        // Counting before and after proves that the refused commit created no order.
        int before = Backend.current().store().records("groupOrders").size();
        tap(commit.findViewById(R.id.commit_btn));
        // The dialog content is compared exactly as the screen shows it.
        waitFor(() -> dialogShowing("每个账号最多购买x个，你最多还能购买y个"));
        assertEquals(before, Backend.current().store().records("groupOrders").size());
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        TPayOrderAct pay = placeOrder();
        // The alipay_cb option is preselected, so confirming pays that way without a tap.
        assertTrue(((CompoundButton) pay.findViewById(R.id.alipay_cb)).isChecked());
        tap(pay.findViewById(R.id.sure_btn));
        waitFor(pay::isFinishing);
        // The pay screen finishes with the pay_success_fail string as its toast, and the order
        // stays "1".
        assertEquals(pay.getString(R.string.pay_success_fail), lastToast());
        assertEquals("1", newestOrder().getString("status"));
    }

    @Test
    public void huabeiPaysThroughAlipay() {
        TPayOrderAct pay = placeOrder();
        tap(pay.findViewById(R.id.huabei_cb));
        tap(pay.findViewById(R.id.sure_btn));
        waitFor(pay::isFinishing);
        assertEquals(pay.getString(R.string.pay_success_fail), lastToast());
        // Choosing huabei_cb leaves payWay "3" in the order's prepay record.
        assertEquals("3", newestOrder().getJSONObject("prepay").getString("payWay"));
    }

    @Test
    public void discountCheckRefusesAnExcludedPartOverTheBill() {
        // A bill of 50 with 80 excluded: the excluded part exceeds the bill.
        DiscountCheckAct check = openDiscountCheck();
        ((EditText) check.findViewById(R.id.consume_et)).setText("50");
        ((CheckBox) check.findViewById(R.id.no_discount_cb)).setChecked(true);
        ((EditText) check.findViewById(R.id.no_discount_et)).setText("80");
        int before = Backend.current().store().records("groupOrders").size();
        // The toast is read without waitFor, so it must appear during the tap itself. The screen
        // stays open and the order count is unchanged.
        tap(check.findViewById(R.id.commit_btn));
        assertEquals("不参与优惠金额不能大于消费总额", lastToast());
        assertFalse(check.isFinishing());
        assertEquals(before, Backend.current().store().records("groupOrders").size());
    }

    @Test
    public void refundWithoutReasonAndShortReviewAreStopped() {
        // T20240001 is the paid set meal, opened as the list opens it.
        TOrderDetailAct detail = openOrderDetail(TOrderDetailAct.class, "T20240001", "2");
        waitFor(() -> "申请退款".equals(text(detail, R.id.to_pay_btn)));
        tap(detail.findViewById(R.id.to_pay_btn));
        TuanGouRefundAct refund = startNext(detail, TuanGouRefundAct.class);
        waitFor(() -> ((RecyclerView) refund.findViewById(R.id.refund_reason_rv)).getChildCount() > 0);
        // Submitting with no reason ticked is stopped by a toast, and the status stays "2".
        tap(refund.findViewById(R.id.tuangourefund_btn_commit));
        assertEquals("请选择退款原因", lastToast());
        assertEquals("2", order("T20240001").getString("status"));

        // The review screen is built straight from an intent carrying orderId and shopName,
        // without going through a detail page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TWriteAppriseAct.class)
                .putExtra("orderId", "T20240002").putExtra("shopName", "星光自助烤肉");
        TWriteAppriseAct write = Robolectric.buildActivity(TWriteAppriseAct.class, intent).setup().get();
        ((EditText) write.findViewById(R.id.apprise_content_et)).setText("好");
        // One character is under the three-character minimum named in the toast; the status stays
        // "6".
        tap(write.findViewById(R.id.right_tv));
        assertEquals("评价内容不能少于3个字", lastToast());
        assertEquals("6", order("T20240002").getString("status"));
    }

    // ------------------------------------------------------------------ helpers

    /** The deal page of set meal 200101 (渝味老火锅), then 立即购买: the order page with its price loaded. */
    private TCommitOrderAct openCommitOrder() {
        // The extras tgId, type "1" and shopId select set meal 200101 of shop 2001; the page is
        // ready once its name loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TGoodDetailAct.class)
                .putExtra("tgId", "200101").putExtra("type", "1").putExtra("shopId", "2001");
        TGoodDetailAct deal = Robolectric.buildActivity(TGoodDetailAct.class, intent).setup().get();
        waitFor(() -> "双人经典套餐".equals(text(deal, R.id.good_name_tv)));
        tap(deal.findViewById(R.id.buy_btn));
        TCommitOrderAct commit = startNext(deal, TCommitOrderAct.class);
        // Waits for the unit price, so callers start at quantity 1 and ¥128.
        waitFor(() -> "¥128".equals(text(commit, R.id.pay_price_tv)));
        return commit;
    }

    /** One set meal 200101 ordered: the pay page. */
    private TPayOrderAct placeOrder() {
        TCommitOrderAct commit = openCommitOrder();
        // Commits at quantity 1, the single set meal the name promises.
        tap(commit.findViewById(R.id.commit_btn));
        waitFor(commit::isFinishing);
        return startNext(commit, TPayOrderAct.class);
    }

    /** The shop page of 渝味老火锅, then its 优惠买单 entry with the offer loaded. */
    private DiscountCheckAct openDiscountCheck() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TShopDetailAct.class).putExtra("shopId", "2001");
        TShopDetailAct shop = Robolectric.buildActivity(TShopDetailAct.class, intent).setup().get();
        // The shop's offer label must load before its entry is tapped.
        waitFor(() -> "优惠买单9折".equals(text(shop, R.id.buy_discount_tv)));
        tap(shop.findViewById(R.id.youhui_ll));
        DiscountCheckAct check = startNext(shop, DiscountCheckAct.class);
        waitFor(() -> "全单9折".equals(text(check, R.id.discount_content_tv)));
        return check;
    }

    /** An order detail as the order list opens it (orderId and Status). */
    private static <T extends Activity> T openOrderDetail(Class<T> type, String orderId, String status) {
        // The keys are "orderId" and "Status", with a capital S.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("orderId", orderId).putExtra("Status", status);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the add-photo cell and answers the system picker with one image file. */
    private static void pickPhoto(TWriteAppriseAct write) throws IOException {
        // The grid starts with only the add cell; after one picked image it has two.
        RecyclerView grid = write.findViewById(R.id.apprise_img_rv);
        waitFor(() -> grid.getChildCount() == 1);
        tap(grid.getChildAt(0).findViewById(R.id.grid_img_iv));
        // The tap starts a picker for a result; its intent is taken from the shadow so the result
        // can be delivered back to it.
        Intent picker = shadowOf(write).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A real 8×8 PNG in the app's cache gives the screen a file URI it can open.
        File photo = new File(write.getCacheDir(), "dish.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands RESULT_OK and the file URI to the activity, as a picker would.
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> grid.getChildCount() == 2);
    }

    /**
     * Throws if the id is absent (null) or the view is not a TextView; the View overload below
     * behaves the same.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Checks only the latest dialog. It is true just while that dialog is showing and one of its
     * dialog_content_tv texts matches exactly.
     */
    private static boolean dialogShowing(String content) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && texts(dialog.getWindow().getDecorView(), R.id.dialog_content_tv).contains(content);
    }

    /** The order list of the tab on screen, once it has its adapter. */
    private static RecyclerView shownOrderList(HomeMainTabAct home) {
        // Searches every list in the pager; the visible-rect check picks the page on screen,
        // because off-screen pages keep their lists.
        for (View v : find(home.findViewById(R.id.order_pager), RecyclerView.class, new ArrayList<>())) {
            if (v.getId() == R.id.order_list && ((RecyclerView) v).getAdapter() != null && v.getGlobalVisibleRect(new Rect())) {
                return (RecyclerView) v;
            }
        }
        // Returns null until a list is laid out; callers retry through waitFor.
        return null;
    }

    /** The row of the order whose name is shown as given, scrolled into view. */
    private static View orderRow(RecyclerView list, String name) {
        // Needs the adapter set, which shownOrderList guarantees.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int position = i;
            list.scrollToPosition(position);
            // Scrolling lays out on the main looper, so waitFor idles it until the holder exists.
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (texts(row, R.id.goodsname_tv).contains(name)) {
                return row;
            }
        }
        throw new AssertionError("no order " + name);
    }

    /**
     * Takes the last groupOrders record as the newest; callers read it right after placing an
     * order. An empty list would throw.
     */
    private static JSONObject newestOrder() {
        JSONArray all = Backend.current().store().records("groupOrders");
        return all.getJSONObject(all.size() - 1);
    }

    /**
     * Linear search by orderId; callers read status, refund and codes from the returned record.
     */
    private static JSONObject order(String orderId) {
        for (Object o : Backend.current().store().records("groupOrders")) {
            if (orderId.equals(((JSONObject) o).getString("orderId"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    private static JSONObject lastComment() {
        // The last comments record is the one the test just submitted, since the reset cleared
        // earlier ones.
        JSONArray all = Backend.current().store().records("comments");
        return all.getJSONObject(all.size() - 1);
    }
}
