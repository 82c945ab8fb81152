/*
 * Drives the app's delivery-order screens end to end under Robolectric against an in-process
 * Backend whose order store the tests read back. Each test resets the store and logs in, places
 * orders through the same order/newOrder request the checkout sends, then moves them forward with
 * Backend calls (pay, shopAccept, riderStep, deliver, agreeAfterSale) before opening screens.
 * Assertions check both what the screens show and the stored order record, such as its status code
 * or deleted and evaluated flags. The helpers share the detail screen's controller so a test can
 * leave the detail and come back to a reloaded order.
 */
package com.valdavia.users;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.valdavia.users.activitys.DispatchLocationActivity;
import com.valdavia.users.activitys.DistributorInfoAct;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.NewWriteAppriceAct;
import com.valdavia.users.activitys.ShouhouDetailAct;
import com.valdavia.users.activitys.WAppriseSuccessAct;
import com.valdavia.users.activitys.WApplyRefundAct;
import com.valdavia.users.activitys.WCustomerServiceAct;
import com.valdavia.users.activitys.WOrderDetailAct;
import com.valdavia.users.activitys.WOrderTrackAct;
import com.valdavia.users.activitys.WRefundDetailAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.activitys.WZXTKRefundAct;
import com.valdavia.users.activitys.WZlfkDetailAct;
import com.valdavia.users.activitys.XuanZeShouhouAct;
import com.valdavia.users.activitys.ZxsqshtkAct;
import com.valdavia.users.beans.CommitGoodsBean;
import com.valdavia.users.beans.TCommitResultBean;
import com.valdavia.users.net.GeneralOnSubscribe;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import backend.Backend;
import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery orders after purchase: the lists, the detail, tracking, refunds, after-sale, reviews. */
public class WOrdersTest extends AppTestBase {

    /**
     * Default time zone saved before the test changes it, put back in restore so later tests see
     * the JVM's own zone.
     */
    private TimeZone zone;

    @Before
    public void freshStoreAndLogin() {
        // a device in Chongqing: the app reads the server's order times (Asia/Shanghai) in the device's zone
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // The store is reset before the login so the seed user signs in against freshly seeded
        // data, with no orders left over from an earlier test.
        Backend.current().reset();
        loginAsSeedUser();
    }

    @After
    public void restore() {
        // A clock set by a test is cleared here even when the test fails midway, so a shifted
        // clock can't leak into the next test.
        Backend.setClock(null);
        TimeZone.setDefault(zone);
    }

    /** Taps the view of the dialog shown last that holds the text. */
    private static void clickInDialog(String text) {
        // Only the newest dialog is searched; a dialog left open behind it is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        // Matches the whole text exactly with contentEquals, so "确定" won't hit a longer label; the
        // first visible match wins, and AssertionError is thrown when none matches.
        for (View v : find(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (v.isShown() && text.contentEquals(((TextView) v).getText())) {
                // on screen first (ButterKnife's click filter re-arms through the attached view's queue)
                waitFor(v::isAttachedToWindow);
                tap(v);
                // Running the main looper's queue lets the click's posted work, such as dismissing
                // the dialog or starting a request, happen before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the dialog");
    }

    /**
     * Kept so backToDetail can pause and resume the same detail instance that openDetail built.
     */
    private ActivityController<WOrderDetailAct> detailController;

    /** The order's detail screen as the list opens it, its status head shown. */
    private WOrderDetailAct openDetail(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WOrderDetailAct.class).putExtra("orderId", orderId);
        // setup() takes the activity through create, start and resume, which starts the order load
        // for the orderId extra.
        detailController = Robolectric.buildActivity(WOrderDetailAct.class, intent).setup();
        WOrderDetailAct detail = detailController.get();
        // The status head only gets children once the order has been loaded, so this wait marks
        // the answer as arrived.
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.wstaus_ll)).getChildCount() > 0);
        return detail;
    }

    /** Back on the detail screen from the screens it opened: it reloads the order. */
    private WOrderDetailAct backToDetail(int headViewId) {
        ((ViewGroup) detailController.get().findViewById(R.id.wstaus_ll)).removeAllViews();
        // Pause then resume is what returning from an opened screen looks like to the activity,
        // which triggers its reload.
        detailController.pause().resume();
        WOrderDetailAct detail = detailController.get();
        waitFor(() -> shown(detail.findViewById(headViewId)));
        return detail;
    }

    /** The order detail's 退款详情, opened and answered. */
    private WRefundDetailAct refundDetail() {
        WOrderDetailAct detail = backToDetail(R.id.refund_detail_tv);
        tap(detail.findViewById(R.id.refund_detail_tv));
        WRefundDetailAct refund = startNext(detail, WRefundDetailAct.class);
        // The reason text stays empty until the refund answer is shown, so a non-empty value means
        // the screen is loaded.
        waitFor(() -> !text(refund, R.id.refund_liyou_tv).isEmpty());
        return refund;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Places a delivery order at 山城小面馆 (2 bowls of 重庆小面 三两 中辣) the way CommitOrderAct posts order/newOrder. */
    private static String placeOrder() {
        ArrayList<CommitGoodsBean> goods = new ArrayList<>();
        CommitGoodsBean noodles = new CommitGoodsBean();
        noodles.setGoodId("100101");
        noodles.setGoodsName("重庆小面");
        noodles.setGoodNumber("2");
        noodles.setSkuId("1001012");
        noodles.setSkuAttributes("中辣");
        noodles.setIsDiscount("0");
        noodles.setGoodPrice("20");
        goods.add(noodles);
        HashMap<String, Object> params = new HashMap<>();
        params.put("shopId", "1001");
        params.put("userId", BaseUserInfoManager.getInstance().getUserKey());
        params.put("goods", goods);
        params.put("addressId", "30001");
        params.put("isFullActivity", "0");
        // Asks for the fastest delivery, which is why selectTime and sendDate are sent empty.
        params.put("isFastest", "1");
        params.put("selectTime", "");
        params.put("sendDate", "");
        params.put("remark", "");
        return Observable.create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getWriteInterfaceUrl(),
                "order", "newOrder", params, TCommitResultBean.TCommitBean.class)).blockingFirst().getResult().getOrderId();
    }

    /**
     * Linear scan of the backend's "orders" records by orderId; a missing order throws
     * AssertionError rather than returning null.
     */
    private static JSONObject stored(String orderId) {
        for (Object o : Backend.current().store().records("orders")) {
            if (orderId.equals(((JSONObject) o).getString("orderId"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** The orders tab of the home screen, its delivery list loaded. */
    private static RecyclerView ordersTab(HomeMainTabAct home) {
        // Waits for the tab content and for the "订单" tab title before clicking it, since clicking
        // earlier finds no such tab.
        waitFor(() -> ((ViewGroup) home.findViewById(R.id.content_ll)).getChildCount() > 0);
        waitFor(() -> texts(home.findViewById(R.id.bottom_navigation_bar), R.id.fixed_bottom_navigation_title).contains("订单"));
        // the orders tab has settled on its delivery (外卖) page: the group-buy page is hidden
        waitFor(() -> ((View) home.findViewById(R.id.order_pager).getParent()).getVisibility() == View.GONE);
        clickText(home, "订单");
        List<View> lists = new ArrayList<>();
        // Collects only visible order lists that have rows, because other order lists can sit in
        // the view tree hidden or still empty; the first one found is returned.
        waitFor(() -> {
            lists.clear();
            for (View v : find(home.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>())) {
                if (v.getId() == R.id.order_list && v.isShown() && ((RecyclerView) v).getChildCount() > 0) {
                    lists.add(v);
                }
            }
            return !lists.isEmpty();
        });
        return (RecyclerView) lists.get(0);
    }

    @Test
    public void placedOrderShowsInListAndOpensDetail() {
        String orderId = placeOrder();
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        RecyclerView list = ordersTab(home);
        // The fresh unpaid order is the first row, ahead of the seeded finished order.
        View first = list.getChildAt(0);
        assertEquals("山城小面馆", texts(first, R.id.shopname_tv).get(0));
        assertEquals("等待支付", texts(first, R.id.orderstatus_tv).get(0));
        // "等2个商品" follows the goodNumber of 2 that placeOrder sends for the noodles.
        assertTrue(texts(first, R.id.ordercontent_tv).get(0), texts(first, R.id.ordercontent_tv).get(0).startsWith("重庆小面 等2个商品"));

        tap(first);
        WOrderDetailAct detail = startNext(home, WOrderDetailAct.class);
        waitFor(() -> texts(detail.getWindow().getDecorView(), R.id.shopname_tv).contains("山城小面馆"));
        // The order code shown must equal the one the backend stored for the order.
        assertEquals(stored(orderId).getString("orderCode"), texts(detail.getWindow().getDecorView(), R.id.order_code_tv).get(0));
    }

    @Test
    public void cancelUnpaidOrder() {
        String orderId = placeOrder();
        WOrderDetailAct detail = openDetail(orderId);
        // The pay button proves the order is still unpaid before the cancel is tried.
        assertTrue(shown(detail.findViewById(R.id.topay_tv)));

        tap(detail.findViewById(R.id.cancel_order_tv));
        clickInDialog("确定");
        waitFor(() -> shown(detail.findViewById(R.id.cancel_desc_tv)));
        assertEquals("您已取消订单", text(detail, R.id.cancel_desc_tv));
        // A cancelled order is stored with status "6".
        assertEquals("6", stored(orderId).getString("status"));
    }

    @Test
    public void remindPaidOrderCallsTheShop() {
        // Orders placed while the clock runs 31 minutes behind look 31 minutes old once the clock
        // is cleared, past the 30-minute limit on reminders.
        Backend.setClock(System.currentTimeMillis() - 31 * 60_000L);
        String orderId = placeOrder();
        Backend.pay(orderId);
        Backend.shopAccept(orderId);
        Backend.setClock(null);
        WOrderDetailAct detail = openDetail(orderId);

        tap(detail.findViewById(R.id.cd_tv));
        // The reminder dialog offers the shop's phone number; tapping it starts a dial intent
        // instead of a call.
        clickInDialog("02363001001");
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:02363001001", call.getDataString());
    }

    @Test
    public void remindWithinHalfAnHourIsRefused() {
        String orderId = placeOrder();
        Backend.pay(orderId);
        Backend.shopAccept(orderId);
        WOrderDetailAct detail = openDetail(orderId);

        tap(detail.findViewById(R.id.cd_tv));
        assertEquals("下单30分钟后才能催单哦", lastToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void followTrackRiderPositionAndRider() {
        String orderId = placeOrder();
        Backend.pay(orderId);
        Backend.shopAccept(orderId);
        // After one rider step the detail shows the map and the rider's row, which the asserts
        // below rely on.
        Backend.riderStep(orderId);
        WOrderDetailAct detail = openDetail(orderId);
        assertTrue(shown(detail.findViewById(R.id.map_container)));
        assertTrue(shown(detail.findViewById(R.id.distributor_ll)));
        String riderName = text(detail, R.id.distributor_tv);

        // the first load is refused (signed out meanwhile); after signing in again, retry shows the track
        String userKey = BaseUserInfoManager.getInstance().getUserKey();
        // A user key of "0" makes the track request fail, so the screen shows its reload button
        // instead of the steps.
        BaseUserInfoManager.getInstance().setUserKey("0");
        tap(detail.findViewById(R.id.status_tv));
        WOrderTrackAct track = startNext(detail, WOrderTrackAct.class);
        waitFor(() -> shown(track.findViewById(R.id.reload_btn)));
        BaseUserInfoManager.getInstance().setUserKey(userKey);
        tap(track.findViewById(R.id.reload_btn));
        waitFor(() -> ((RecyclerView) track.findViewById(R.id.track_rv)).getChildCount() > 0);
        assertTrue(shown(track.findViewById(R.id.track_rv)));
        List<String> steps = texts(track.findViewById(R.id.track_rv), R.id.track_name_tv);
        // The rider's step comes first in the list, with the submission step further down.
        assertEquals("骑手已接单", steps.get(0));
        assertTrue(steps.toString(), steps.contains("订单已提交"));
        // The detail screen is still alive under the track screen, so its rider row can be tapped
        // directly.
        tap(detail.findViewById(R.id.distributor_ll));
        DistributorInfoAct info = startNext(detail, DistributorInfoAct.class);
        waitFor(() -> !text(info, R.id.name_tv).isEmpty());
        assertEquals(riderName, text(info, R.id.name_tv));

        // The map view is hit with a raw touch sequence rather than tap.
        touch(detail.findViewById(R.id.psy_mv));
        DispatchLocationActivity map = startNext(detail, DispatchLocationActivity.class);
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // The rider marker only appears once the map screen has loaded the positions, so the wait
        // comes before reading its snippet.
        waitFor(() -> riderMarker(aMap) != null);
        assertTrue(riderMarker(aMap).getSnippet(), riderMarker(aMap).getSnippet().contains("距离商家"));
    }

    /**
     * Returns the first on-screen marker that has a non-empty snippet, or null while none has one
     * yet.
     */
    private static Marker riderMarker(AMap aMap) {
        for (Marker m : aMap.getMapScreenMarkers()) {
            if (m.getSnippet() != null && !m.getSnippet().isEmpty()) {
                return m;
            }
        }
        return null;
    }

    /** A finger's tap on the view's centre. */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        // Both events carry the same centre point; the up event's time is set 50 ms after the down
        // event's.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the main looper 400 ms runs callbacks posted with a delay by the touch
        // handling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void applyForRefundWithReasonAndReadIt() {
        String orderId = placeOrder();
        Backend.pay(orderId);
        WOrderDetailAct detail = openDetail(orderId);
        // On a paid order the cancel button opens the refund application screen, not a confirm
        // dialog.
        tap(detail.findViewById(R.id.cancel_order_tv));
        WApplyRefundAct apply = startNext(detail, WApplyRefundAct.class);
        tap(apply.findViewById(R.id.sqtk_ll));
        WZXTKRefundAct form = startNext(apply, WZXTKRefundAct.class);
        // The form shows ¥22.00, the same amount the next test passes as refundAmount "22.00".
        assertEquals("¥22.00", text(form, R.id.refund_monery_tv));
        tap(form.findViewById(R.id.refund_reason_et));
        // The reason field opens a picker dialog; the reason is chosen there, then confirmed with
        // "确定".
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickInDialog("商家缺货");
        clickInDialog("确定");
        assertEquals("商家缺货", text(form, R.id.refund_reason_et));
        ((EditText) form.findViewById(R.id.refund_reason_detail_et)).setText("等了一个小时还没做");
        tap(form.findViewById(R.id.commit_btn));
        waitFor(form::isFinishing);
        // Submitting closes both the form and the screen that opened it.
        assertTrue(apply.isFinishing());
        // A pending refund is stored with status "7".
        assertEquals("7", stored(orderId).getString("status"));

        WRefundDetailAct refund = refundDetail();
        assertEquals("商家缺货", text(refund, R.id.refund_liyou_tv));
        assertEquals("等了一个小时还没做", text(refund, R.id.refund_shuoming_tv));
        assertEquals("¥22.00", text(refund, R.id.refund_money_tv));
    }

    @Test
    public void refundWithoutReasonIsStoppedByTheForm() {
        String orderId = placeOrder();
        Backend.pay(orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WZXTKRefundAct.class)
                .putExtra("orderId", orderId).putExtra("refundAmount", "22.00");
        WZXTKRefundAct form = Robolectric.buildActivity(WZXTKRefundAct.class, intent).setup().get();
        // The commit button starts disabled while no reason is set.
        assertFalse(form.findViewById(R.id.commit_btn).isEnabled());

        tap(form.findViewById(R.id.refund_reason_et));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickInDialog("确定");
        // Confirming the picker with nothing chosen gives a toast and leaves the reason empty.
        assertEquals("请至少选择一项理由", lastToast());
        tap(form.findViewById(R.id.commit_btn));
        assertEquals(form.getString(R.string.commit_refund_error_str), lastToast());
        assertFalse(form.isFinishing());
        // The order keeps status "2", the paid state it had after Backend.pay.
        assertEquals("2", stored(orderId).getString("status"));
    }

    @Test
    public void applyForAfterSaleRefundAndReadIt() {
        String orderId = placeOrder();
        Backend.pay(orderId);
        Backend.deliver(orderId);
        WOrderDetailAct detail = openDetail(orderId);
        tap(detail.findViewById(R.id.customer_service_tv));
        XuanZeShouhouAct choose = startNext(detail, XuanZeShouhouAct.class);
        tap(choose.findViewById(R.id.shouhou_sqtk_ll));
        ZxsqshtkAct form = startNext(choose, ZxsqshtkAct.class);
        waitFor(() -> ((RecyclerView) form.findViewById(R.id.goods_rv)).getChildCount() > 0);
        ((CheckBox) find(form.findViewById(R.id.goods_rv), CheckBox.class, new ArrayList<>()).get(0)).setChecked(true);
        ((EditText) form.findViewById(R.id.shouhou_reason_et)).setText("面坨了");
        ((EditText) form.findViewById(R.id.tkje_et)).setText("10");
        tap(form.findViewById(R.id.submit_tv));
        waitFor(form::isFinishing);
        // An after-sale refund application is stored with status "8".
        assertEquals("8", stored(orderId).getString("status"));

        detail = backToDetail(R.id.shouhou_detail_tv);
        tap(detail.findViewById(R.id.shouhou_detail_tv));
        ShouhouDetailAct read = startNext(detail, ShouhouDetailAct.class);
        waitFor(() -> !text(read, R.id.shopname_tv).isEmpty());
        // The entered "10" comes back formatted with two decimals.
        assertEquals("10.00", text(read, R.id.tkje_et));
        assertEquals(Arrays.asList("面坨了"), texts(read.findViewById(R.id.goods_rv), R.id.shouhou_reason_tv));

        // The backend agrees to the after-sale, which turns it into a refund that the refund
        // detail then shows as successful.
        Backend.agreeAfterSale(orderId);
        WRefundDetailAct refund = refundDetail();
        assertEquals("¥10.00", text(refund, R.id.refund_money_tv));
        assertEquals("售后退款", text(refund, R.id.refund_liyou_tv));
        assertTrue(text(refund, R.id.refund_shuoming_tv).endsWith("面坨了"));
        assertTrue(shown(refund.findViewById(R.id.refund_success_ll)));
    }

    @Test
    public void sendQualityFeedbackAndReadIt() {
        String orderId = placeOrder();
        Backend.pay(orderId);
        Backend.deliver(orderId);
        WOrderDetailAct detail = openDetail(orderId);
        tap(detail.findViewById(R.id.customer_service_tv));
        XuanZeShouhouAct choose = startNext(detail, XuanZeShouhouAct.class);
        tap(choose.findViewById(R.id.shouhou_spzl_ll));
        WCustomerServiceAct form = startNext(choose, WCustomerServiceAct.class);
        assertFalse(form.findViewById(R.id.commit_btn).isEnabled());
        RadioButton cause = form.findViewById(R.id.czyw_rb);
        tap(cause);
        // Choosing a cause radio is what enables the commit button.
        assertTrue(form.findViewById(R.id.commit_btn).isEnabled());
        tap(form.findViewById(R.id.commit_btn));
        clickInDialog("确定");
        waitFor(form::isFinishing);
        // The stored cause is the radio button's own label text.
        assertEquals(cause.getText().toString(), stored(orderId).getJSONObject("afterSale").getString("cause"));

        detail = backToDetail(R.id.shouhou_detail_tv);
        tap(detail.findViewById(R.id.shouhou_detail_tv));
        WZlfkDetailAct read = startNext(detail, WZlfkDetailAct.class);
        waitFor(() -> ((RadioButton) read.findViewById(R.id.czyw_rb)).isChecked());
        assertTrue(shown(read.findViewById(R.id.cancel_btn)));
    }

    @Test
    public void reviewDeliveredOrderWithStarsTextAndPhoto() throws IOException {
        String orderId = placeOrder();
        Backend.pay(orderId);
        Backend.deliver(orderId);
        WOrderDetailAct detail = openDetail(orderId);
        tap(detail.findViewById(R.id.apprise_tv));
        NewWriteAppriceAct review = startNext(detail, NewWriteAppriceAct.class);
        LinearLayout goods = review.findViewById(R.id.goods_layout);
        waitFor(() -> goods.getChildCount() > 0);
        // The goods name shows the dish name joined with the spec and attribute sent in the order.
        assertEquals("重庆小面-三两,中辣", texts(goods, R.id.good_name).get(0));
        ((RatingBar) goods.findViewById(R.id.good_rb)).setRating(5);
        ((EditText) goods.findViewById(R.id.good_apprise)).setText("面条劲道，辣得过瘾");
        ((RatingBar) review.findViewById(R.id.dispatch_pf_rb)).setRating(4);

        // the photo: the add tile opens the system picker, which hands back the picked image
        RecyclerView photos = review.findViewById(R.id.apprise_img_rv);
        // The add tile in the photo grid starts the picker activity for a result.
        tap(photos.findViewById(R.id.grid_img_iv));
        Intent picker = shadowOf(review).getNextStartedActivityForResult().intent;
        // An 8x8 PNG in the app's cache stands as the picked image, so the result carries a real
        // file Uri.
        File photo = new File(review.getCacheDir(), "noodles.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(review).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A count of 2 marks the picked photo as added to the grid.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        tap(review.findViewById(R.id.commit_tv));
        // The success screen starts on a later callback, so this waits for it rather than taking
        // the next intent at once.
        WAppriseSuccessAct done = startNextWhenStarted(review, WAppriseSuccessAct.class);
        assertTrue(text(done, R.id.score_tv), text(done, R.id.score_tv).contains("10积分"));
        JSONObject comment = lastComment();
        assertEquals(orderId, comment.getString("orderId"));
        // The dispatch rating of 4 is stored as the comment's score, the goods rating of 5 per
        // item.
        assertEquals("4", comment.getString("score"));
        assertEquals(5, comment.getJSONArray("goods").getJSONObject(0).getIntValue("score"));
        assertEquals("面条劲道，辣得过瘾", comment.getString("content"));
        assertEquals(1, comment.getJSONArray("pics").size());
        assertTrue(stored(orderId).getBooleanValue("evaluated"));

        // The shop's review tab is loaded afresh to check that the new comment is listed there.
        Intent shopIntent = new Intent(RuntimeEnvironment.getApplication(), WShopAct.class).putExtra("shopId", "1001");
        WShopAct shop = Robolectric.buildActivity(WShopAct.class, shopIntent).setup().get();
        clickText(shop, "评价");
        waitFor(() -> {
            List<String> shown = new ArrayList<>();
            for (View v : find(shop.findViewById(R.id.apprise_list_rv), TextView.class, new ArrayList<>())) {
                shown.add(((TextView) v).getText().toString());
            }
            return shown.contains("面条劲道，辣得过瘾");
        });
    }

    private static JSONObject lastComment() {
        // Takes the newest record by index; an empty comments array would throw here.
        JSONArray all = Backend.current().store().records("comments");
        return all.getJSONObject(all.size() - 1);
    }

    /** startNext, once the activity has been started (answers arrive on OkHttp threads). */
    private static <T extends Activity> T startNextWhenStarted(Activity from, Class<T> expected) {
        // Intents without a component, such as the picker's, are drained so only an explicit
        // screen start ends the wait.
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(from).getNextStartedActivity(); // the system picker's intent, answered above
                return false;
            }
            return next != null;
        });
        return startNext(from, expected);
    }

    @Test
    public void deleteFinishedOrderFromTheList() {
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        RecyclerView list = ordersTab(home);
        // The count before deleting lets the assert check that exactly one row went away.
        int before = list.getAdapter().getItemCount();
        View seed = list.getChildAt(0);
        // The store's seeded order is finished, which is what makes it deletable.
        assertEquals("订单已完成", texts(seed, R.id.orderstatus_tv).get(0));

        seed.performLongClick();
        clickInDialog("确定");
        waitFor(() -> list.getAdapter().getItemCount() == before - 1);
        // The seeded order id; deletion sets a deleted flag on the stored record rather than
        // removing it.
        assertTrue(stored("W20240001").getBooleanValue("deleted"));
    }

    @Test
    public void deletingAnOrderUnderWayIsRefused() {
        String orderId = placeOrder();
        Backend.pay(orderId);
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        RecyclerView list = ordersTab(home);
        int before = list.getAdapter().getItemCount();
        // The freshly paid order heads the list.
        View paid = list.getChildAt(0);
        assertEquals("订单已支付", texts(paid, R.id.orderstatus_tv).get(0));

        paid.performLongClick();
        clickInDialog("确定");
        // The refusal arrives as a toast after the request, so it is waited for, and the row count
        // and deleted flag stay as they were.
        waitFor(() -> "订单正在进行中，暂不能删除".equals(lastToast()));
        assertEquals(before, list.getAdapter().getItemCount());
        assertFalse(stored(orderId).getBooleanValue("deleted"));
    }
}
