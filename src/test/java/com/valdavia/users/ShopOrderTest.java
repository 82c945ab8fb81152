/*
 * Robolectric tests of ordering from a delivery shop: the menu, its spec and detail dialogs, the
 * cart bar and list, reviews and shop info, then checkout and paying. Before each test the Backend
 * store is reset, the cart is emptied, the seed user is logged in and the backend clock is set to
 * 11:00 on a fixed day. After each test every screen opened through open is destroyed, newest
 * first, and the clock and PayTask's test answer are cleared. Screens are opened through open,
 * next or nextWhenStarted so that teardown can find them. Results are checked in views, toasts,
 * dialogs and the store's order and collect records.
 */
package com.valdavia.users;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.valdavia.users.activitys.AddressListAct;
import com.valdavia.users.activitys.CommitOrderAct;
import com.valdavia.users.activitys.MainTabAct;
import com.valdavia.users.activitys.PhotoGalleryAct;
import com.valdavia.users.activitys.PhotoSlideAct;
import com.valdavia.users.activitys.WOrderDetailAct;
import com.valdavia.users.activitys.WOrderPayAct;
import com.valdavia.users.activitys.WOrderPaySuccessAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.activitys.WShopEnvironmentAct;
import com.valdavia.users.base.ShopCar;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.ui.SpecDialog;
import com.zt.lib.db.BaseUserInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering food from a delivery shop: the shop screen, its menu and cart, reviews, shop info, checkout and paying. */
@Config(qualifiers = "w360dp-h760dp")
public class ShopOrderTest extends AppTestBase {

    /**
     * Every controller built by open, in the order built; closeScreens destroys them in reverse.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void cleanStoreAndCart() {
        Backend.current().reset();
        // The cart is reached through getInstance rather than through a screen, so goods left by
        // an earlier test would still be in it.
        ShopCar.getInstance().clearShopCar();
        // The saved addresses, checkout and favourites all need a logged-in user.
        loginAsSeedUser();
        // the shops are open at 11:00 and offer today's delivery times
        Backend.setClock(at(11, 0));
    }

    @After
    public void closeScreens() {
        // Clears the pay answer paidAnswerOpensPaySuccessAndTheOrder sets to "9000", so the next
        // test starts without one.
        PayTask.setTestResult(null);
        // screens left open would stay subscribed to the app's EventBus in the next test
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = opened.get(i);
            // Screens the test already finished and destroyed are skipped.
            if (!screen.get().isDestroyed()) {
                // Each screen goes through pause, stop and destroy in lifecycle order, the newest
                // first.
                screen.pause().stop().destroy();
            }
        }
        // null hands the backend back its own clock.
        Backend.setClock(null);
    }

    /**
     * The shop is opened from the portal list rather than through openShop, so the intent the
     * portal builds is the one used.
     */
    @Test
    public void opensShopFromPortalWithMenuAndCartBar() {
        MainTabAct portal = openDeliveryPortal();
        clickListItem(portal.findViewById(R.id.main_rv), R.id.name_tv, "山城小面馆");
        WShopAct shop = menuShown(next(portal, WShopAct.class));

        assertEquals("山城小面馆", text(shop, R.id.shop_name_tv));
        assertEquals("公告：现煮现卖，二两起售，欢迎品尝正宗重庆小面！", text(shop, R.id.shop_announce_tv));
        assertEquals("另需配送费¥3", text(shop, R.id.shopcar_jiesuan_dispatch_fee_tv));
        assertEquals("¥15起送", text(shop, R.id.shopcar_jiesuan_tv));
        assertEquals(Arrays.asList("热销", "折扣", "招牌", "面食", "饮品小吃"), texts(shop.findViewById(R.id.left_rv), R.id.type_name_tv));
        // A dish with specs shows its lowest price as a from-price and a choose-spec button.
        View noodles = goodsRow(shop, "重庆小面");
        assertEquals("¥8起/碗", text(noodles, R.id.goods_price_tv));
        assertTrue(shown(noodles.findViewById(R.id.choose_spec_tv)));
        // A dish without specs shows a plus button instead.
        View fen = goodsRow(shop, "酸辣粉");
        assertTrue(shown(fen.findViewById(R.id.add_iv)));
        assertFalse(shown(fen.findViewById(R.id.choose_spec_tv)));
    }

    @Test
    public void addsDishesWithAndWithoutSpecs() throws ReflectiveOperationException {
        WShopAct shop = openShop("1001");

        // One 酸辣粉 at 10 plus 1 packaging makes 11, which is 4 short of the 15 minimum; the button
        // shows that gap.
        add(shop, "酸辣粉", 1);
        assertEquals("1", text(goodsRow(shop, "酸辣粉"), R.id.goods_number_tv));
        assertEquals("1", text(shop, R.id.shopcar_icon_number_tv));
        assertEquals("￥11.0", text(shop, R.id.shopcar_jiesuan_money_tv));   // with 1 packaging
        assertEquals("差￥4.0起送", text(shop, R.id.shopcar_jiesuan_tv));

        tap(goodsRow(shop, "重庆小面").findViewById(R.id.choose_spec_tv));
        View spec = dialogWith(R.id.dialog_goods_name_tv);
        assertEquals("重庆小面", text(spec, R.id.dialog_goods_name_tv));
        assertEquals("二两+微辣", text(spec, R.id.properties_tv));
        // Each choice is a radio button found by its label; the properties line joins the chosen
        // ones with a plus.
        check(spec, "三两");
        check(spec, "特辣");
        assertEquals("三两+特辣", text(spec, R.id.properties_tv));
        assertEquals("¥10", text(spec, R.id.price_tv));
        tap(spec.findViewById(R.id.add_to_shopcar_tv));
        idle();
        // The dialog keeps its own count of this spec in the cart.
        assertEquals("1", text(spec, R.id.goods_number_tv));
        tap(spec.findViewById(R.id.dialog_spec_close_iv));
        idle();

        // A spec dish's menu row counts its specs in choose_spec_number_tv rather than
        // goods_number_tv.
        assertEquals("1", text(goodsRow(shop, "重庆小面"), R.id.choose_spec_number_tv));
        assertEquals("2", text(shop, R.id.shopcar_icon_number_tv));
        // 22 = 11 for 酸辣粉 plus 10 and 1 packaging for the noodles; past the 15 minimum, the button
        // reads checkout and the tip names the next discount tier.
        assertEquals("￥22.0", text(shop, R.id.shopcar_jiesuan_money_tv));
        assertEquals("去结算", text(shop, R.id.shopcar_jiesuan_tv));
        assertEquals("下单减3元，再买18元可减8元", text(shop, R.id.discountTipTvOne));

        // closed with the back key, the dialog stops listening for cart changes
        tap(goodsRow(shop, "重庆小面").findViewById(R.id.choose_spec_tv));
        dialogWith(R.id.dialog_goods_name_tv);
        // onBackPressed closes the dialog the way the back key does, without the close icon.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        // A SpecDialog still registered on the default EventBus would make this fail.
        assertFalse(specDialogListens());
    }

    private static boolean specDialogListens() throws ReflectiveOperationException {
        // EventBus keeps its subscribers in the private typesBySubscriber map, read here by
        // reflection; if the field were renamed, getDeclaredField would throw
        // NoSuchFieldException.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : ((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet()) {
            // A registered SpecDialog counts, whichever row opened it.
            if (subscriber instanceof SpecDialog) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void goodsDetailAddsPlainDishesAndLeadsToSpecs() {
        WShopAct shop = openShop("1001");

        // Tapping the row itself, not its plus, opens the goods detail dialog, which the sales
        // line tells apart.
        tap(goodsRow(shop, "酸辣粉"));
        View detail = dialogWith(R.id.goods_sales_tv);
        assertEquals("酸辣粉", text(detail, R.id.goods_name_tv));
        assertEquals("¥10", text(detail, R.id.goods_price_tv));
        // The first add puts one in the cart; plus and minus then take the count to 2 and back to
        // 1.
        tap(detail.findViewById(R.id.add_to_shopcar_tv));
        idle();
        tap(detail.findViewById(R.id.add_iv));
        idle();
        assertEquals("2", text(detail, R.id.goods_number_tv));
        tap(detail.findViewById(R.id.minus_iv));
        idle();
        assertEquals("1", text(detail, R.id.goods_number_tv));
        // Tapping the background closes the dialog; the menu row and the cart badge show the one
        // left in the cart.
        tap(detail.findViewById(R.id.background));
        idle();
        assertEquals("1", text(goodsRow(shop, "酸辣粉"), R.id.goods_number_tv));
        assertEquals("1", text(shop, R.id.shopcar_icon_number_tv));

        tap(goodsRow(shop, "重庆小面"));
        View specs = dialogWith(R.id.goods_sales_tv);
        assertEquals("¥8起", text(specs, R.id.goods_price_tv));
        // For a dish with specs, the detail's add button opens the spec dialog instead of adding.
        tap(specs.findViewById(R.id.add_to_shopcar_tv));
        assertEquals("重庆小面", text(dialogWith(R.id.dialog_goods_name_tv), R.id.dialog_goods_name_tv));
    }

    @Test
    public void changesQuantitiesInCart() {
        WShopAct shop = openShop("1001");
        // The cart now holds two 酸辣粉 at 10 and one 红糖冰粉 at 5.
        add(shop, "酸辣粉", 2);
        add(shop, "红糖冰粉", 1);

        tap(shop.findViewById(R.id.shopcar_icon_layout));
        idle();
        assertTrue(shown(shop.findViewById(R.id.shopcar_list_rv)));
        // Packaging is 1 per 酸辣粉 and 0.5 per 冰粉, so 2×1 + 0.5 = 2.5; the packaging row has no
        // count, hence its two spaces.
        assertEquals(Arrays.asList("红糖冰粉 1 ￥5.0", "酸辣粉 2 ￥20.0", "餐盒费  ￥2.5"), cartRows(shop));

        tap(cartRow(shop, "红糖冰粉").findViewById(R.id.shopcar_item_add));
        idle();
        tap(cartRow(shop, "酸辣粉").findViewById(R.id.shopcar_item_minus));
        idle();
        // One more 冰粉 and one fewer 酸辣粉 give 2×0.5 + 1 = 2.0 packaging, and 10 + 10 + 2 = 22 in
        // the bar.
        assertEquals(Arrays.asList("红糖冰粉 2 ￥10.0", "酸辣粉 1 ￥10.0", "餐盒费  ￥2.0"), cartRows(shop));
        assertEquals("￥22.0", text(shop, R.id.shopcar_jiesuan_money_tv));
        assertEquals("2", text(goodsRow(shop, "红糖冰粉"), R.id.goods_number_tv));

        tap(cartRow(shop, "酸辣粉").findViewById(R.id.shopcar_item_minus));
        idle();
        // Removing the last 酸辣粉 drops its row and its packaging, leaving 1.0, and hides its count
        // in the menu.
        assertEquals(Arrays.asList("红糖冰粉 2 ￥10.0", "餐盒费  ￥1.0"), cartRows(shop));
        assertFalse(shown(goodsRow(shop, "酸辣粉").findViewById(R.id.goods_number_tv)));
        tap(shop.findViewById(R.id.shopcar_list_clear_tv));
        // Clearing asks for confirmation; after it the bar shows the minimum again and all counts
        // are hidden.
        tap(dialogWith(R.id.sure_tv).findViewById(R.id.sure_tv));
        idle();
        assertEquals("¥15起送", text(shop, R.id.shopcar_jiesuan_tv));
        assertFalse(shown(shop.findViewById(R.id.shopcar_icon_number_tv)));
        assertFalse(shown(goodsRow(shop, "红糖冰粉").findViewById(R.id.goods_number_tv)));
    }

    @Test
    public void readsReviews() {
        WShopAct shop = openShop("1001");
        clickText(shop, "评价");
        RecyclerView reviews = shop.findViewById(R.id.apprise_list_rv);
        // More than one child means rows beyond the score are laid out.
        waitFor(() -> reviews.getAdapter() != null && reviews.getChildCount() > 1);
        assertEquals(Arrays.asList("4.8"), texts(reviews, R.id.score_tv));
        // content_tv is a layout here, and the review text is its first child.
        assertEquals("面很劲道，辣得过瘾！", ((TextView) ((ViewGroup) reviews.findViewById(R.id.content_tv)).getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("商家回复：谢谢亲的支持~"), texts(reviews, R.id.shop_reply_tv));
        assertEquals(Arrays.asList("重庆小面：赞"), texts(reviews, R.id.reply_tv));
    }

    @Test
    public void showsShopInfoAndItsPhotos() {
        WShopAct shop = openShop("1001");
        clickText(shop, "商家");
        // The shop tab shows the address, hours and delivery service.
        assertEquals("重庆市渝中区中山三路131号", text(shop, R.id.shop_address_tv));
        assertEquals("营业时间：周一至周日;00:00-23:59", text(shop, R.id.shop_time_tv));
        assertEquals("配送服务：平台配送", text(shop, R.id.shop_dispatch_tv));

        clickText(shop, "商家营业资格");
        PhotoGalleryAct gallery = next(shop, PhotoGalleryAct.class);
        assertEquals("商家营业资格", text(gallery, R.id.title_tv));
        RecyclerView photos = gallery.findViewById(R.id.gallery_rv);
        // The licence gallery holds one photo; tapping it opens the slider at 1/1.
        waitFor(() -> photos.getChildCount() == 1);
        tap(photos.getChildAt(0));
        PhotoSlideAct slide = next(gallery, PhotoSlideAct.class);
        assertEquals("1/1", text(slide, R.id.index_tv));
        clickText(shop, "商家实景");
        WShopEnvironmentAct environment = next(shop, WShopEnvironmentAct.class);
        // Each of the three picture lists holds one picture.
        for (int id : new int[]{R.id.storePicsRv, R.id.kitchenPicsRv, R.id.environmentPicsRv}) {
            RecyclerView place = environment.findViewById(id);
            waitFor(() -> place.getChildCount() == 1);
        }
        tap(((RecyclerView) environment.findViewById(R.id.kitchenPicsRv)).getChildAt(0));
        assertEquals("1/1", text(next(environment, PhotoSlideAct.class), R.id.index_tv));

        // a shop that gave no point on the map still opens
        Backend.setShopPoint("1002", "", "");
        // The shop still opens and shows its title.
        WShopAct noPoint = openShop("1002");
        assertEquals("老街鸡公煲", text(noPoint, R.id.shop_title_tv));
    }

    @Test
    public void favouritesAndUnfavouritesShop() {
        WShopAct shop = openShop("1002");
        assertEquals("收藏", text(shop, R.id.collect_tv));

        // The label toggles between its two texts, and the collect record follows it.
        tap(shop.findViewById(R.id.collect_tv));
        waitFor(() -> "已收藏".equals(text(shop, R.id.collect_tv)));
        assertTrue(collected("1002"));
        tap(shop.findViewById(R.id.collect_tv));
        waitFor(() -> "收藏".equals(text(shop, R.id.collect_tv)));
        assertFalse(collected("1002"));
    }

    @Test
    public void checksOutWithAddressTimeAndRemark() {
        WShopAct shop = openShop("1001");
        add(shop, "红烧牛肉面", 1);   // discounted 15 (18), packaging 1
        add(shop, "酸辣粉", 1);       // 10, packaging 1
        tap(shop.findViewById(R.id.shopcar_jiesuan_tv));
        // Checkout starts only after an answer, so nextWhenStarted waits for the intent first.
        CommitOrderAct commit = nextWhenStarted(shop, CommitOrderAct.class);

        // The seed user's first saved address is preset.
        assertEquals("张先生（先生）", text(commit, R.id.name_tv));
        assertEquals("13800000001", text(commit, R.id.tel_tv));
        assertEquals("两路口1号楼101", text(commit, R.id.address_tv));
        // another saved address the shop delivers to, through the address row and the list
        tap(commit.findViewById(R.id.address_main_layout));
        // The address row starts the list for a result; the list is opened from that same intent,
        // and its result is handed back with receiveResult, because Robolectric does not pass
        // results between activities built separately.
        Intent request = shadowOf(commit).getNextStartedActivity();
        AddressListAct list = open(AddressListAct.class, request);
        waitFor(() -> texts(list.findViewById(R.id.address_list_layout), R.id.address_tv).contains("洪崖洞民俗风貌区2号门"));
        clickText(list, "洪崖洞民俗风貌区2号门");
        shadowOf(commit).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("洪崖洞民俗风貌区2号门", text(commit, R.id.address_tv));
        // Packaging is 1 + 1, and the new address costs 3 to deliver to.
        assertEquals("¥2", text(commit, R.id.food_pack_price));
        assertEquals("¥3", text(commit, R.id.freight_price));
        assertEquals("¥27", text(commit, R.id.total_price_tv));   // 25 + 2 + 3 - 3 (满20减3)
        assertEquals("已优惠¥3", text(commit, R.id.youhui_info_tv));
        // The default time arrives with an answer, so the wait comes before the time list is
        // opened.
        waitFor(() -> text(commit, R.id.detail_time_info).startsWith("尽快送达"));
        tap(commit.findViewById(R.id.choose_time_layout));
        View times = dialogWith(R.id.time_list);
        RecyclerView timeList = times.findViewById(R.id.time_list);
        // The second row's time is read before the tap to compare with what the screen then shows.
        String time = text(timeList.getChildAt(1), R.id.time_tv);
        tap(timeList.getChildAt(1));
        // 300 ms on the looper's clock lets the dialog's delayed close and the time update run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(time, text(commit, R.id.detail_time_info));
        tap(commit.findViewById(R.id.remarks_layout));
        View remark = dialogWith(R.id.remark_et);
        ((EditText) remark.findViewById(R.id.remark_et)).setText("少放辣，多加葱");
        // The counter shows 7 of the 50 allowed characters for the seven-character remark.
        assertEquals("7/50", text(remark, R.id.text_length_tip));
        tap(remark.findViewById(R.id.finish_btn));
        idle();
        assertEquals("少放辣，多加葱", text(commit, R.id.remarks_tv));
        // Paying places the order, which is then read back from the store.
        tap(commit.findViewById(R.id.pay_tv));
        WOrderPayAct pay = nextWhenStarted(commit, WOrderPayAct.class);
        JSONObject order = lastOrder();
        // Status "1" is the order as placed, before any payment;
        // paidAnswerOpensPaySuccessAndTheOrder sees it become "2".
        assertEquals("1", order.getString("status"));
        assertEquals("27.00", order.getString("totalAmount"));
        assertEquals("30002", order.getString("addressId"));
        assertEquals("少放辣，多加葱", order.getString("remark"));
        // The chosen time is saved with the word for today in front.
        assertEquals("今天" + time, order.getString("selectTime"));
        assertEquals(2, order.getJSONArray("goods").size());
        waitFor(() -> text(pay, R.id.order_price).equals("¥27.00"));
        // Placing the order empties this shop's cart.
        assertTrue(ShopCar.getInstance().getShopCarListWrapper("1001").getList().isEmpty());
    }

    @Test
    public void newUserOrderingAgainClosesTheUnpaidDiscountedOrder() {
        // 13800000002 never ordered: 山城小面馆 takes 5 off a new user's order
        BaseUserInfoManager.getInstance().setUserKey(Backend.current().store().userRecord("13800000002").getString("userKey"));
        // Swapping the stored userKey makes the app act as that user, and 30003 is one of that
        // user's addresses.
        WShopAct shop = openShop("1001", "30003");
        add(shop, "红烧牛肉面", 1);
        add(shop, "酸辣粉", 1);
        tap(shop.findViewById(R.id.shopcar_jiesuan_tv));
        CommitOrderAct commit = nextWhenStarted(shop, CommitOrderAct.class);
        // 27 as for the seed user, less the 5 new-user discount.
        assertEquals("¥22", text(commit, R.id.total_price_tv));   // 25 + 2 + 3 - 3 - 5
        waitFor(() -> text(commit, R.id.detail_time_info).startsWith("尽快送达"));
        tap(commit.findViewById(R.id.pay_tv));
        nextWhenStarted(commit, WOrderPayAct.class);
        // The unpaid order's id is kept to check its status after the second checkout.
        String unpaid = lastOrder().getString("orderId");

        // The first order emptied the cart, so it now holds only the two 酸辣粉 (20).
        add(shop, "酸辣粉", 2);
        tap(shop.findViewById(R.id.shopcar_jiesuan_tv));
        View notice = dialogWith(R.id.dialog_content_tv);
        assertEquals("只可以享受一次新用户立减优惠", text(notice, R.id.dialog_title_tv));
        // Confirming the notice starts the second checkout, and the first order's status turns
        // "6".
        tap(notice.findViewById(R.id.sure_tv));
        CommitOrderAct again = nextWhenStarted(shop, CommitOrderAct.class);
        assertEquals("6", order(unpaid).getString("status"));
        assertEquals("¥17", text(again, R.id.total_price_tv));   // 20 + 2 + 3 - 3 - 5 once more
    }

    @Test
    public void emptyOrTooSmallCartDoesNotCheckOut() {
        WShopAct shop = openShop("1001");
        // With an empty cart the button starts nothing.
        tap(shop.findViewById(R.id.shopcar_jiesuan_tv));
        idle();
        assertNull(shadowOf(shop).getNextStartedActivity());

        add(shop, "酸辣粉", 1);
        // 11 is still under the 15 minimum, so again nothing starts.
        assertEquals("差￥4.0起送", text(shop, R.id.shopcar_jiesuan_tv));
        tap(shop.findViewById(R.id.shopcar_jiesuan_tv));
        idle();
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void shopClosedSinceLoadingRefusesCheckout() {
        // 21:50 is within the shop's hours, so goods can be added and the button reads checkout.
        Backend.setClock(at(21, 50));
        WShopAct shop = openShop("1003");   // open 10:00-22:00
        add(shop, "杨枝甘露", 2);
        assertEquals("去结算", text(shop, R.id.shopcar_jiesuan_tv));

        // The clock moves past closing after the screen loaded; checkout asks the backend again,
        // which refuses.
        Backend.setClock(at(22, 30));
        tap(shop.findViewById(R.id.shopcar_jiesuan_tv));
        // latestToast reads the text from the app's own toast view.
        waitFor(() -> "商家已休息，明天10:00开始配送".equals(latestToast()));
        waitFor(() -> shown(shop.findViewById(R.id.shopcar_jiesuan_closed_tv)));
        assertEquals("明天10:00开始配送", text(shop, R.id.shopcar_jiesuan_closed_tv));
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void goodsNoLongerOnSaleLeaveTheCartAndItsTotals() {
        // At 20:50 both desserts are on sale.
        Backend.setClock(at(20, 50));
        WShopAct shop = openShop("1003");
        add(shop, "芒果千层", 1);   // on sale 11:00-21:00, 22 with packaging 1
        add(shop, "提拉米苏", 1);   // 24 with packaging 1
        // At 21:30 the first dessert is past its sale hours; checkout shows a notice whose confirm
        // drops it from the cart.
        Backend.setClock(at(21, 30));
        tap(shop.findViewById(R.id.shopcar_jiesuan_tv));
        tap(dialogWith(R.id.sure_tv).findViewById(R.id.sure_tv));
        idle();
        // Only the second dessert is left: 24 + 1 packaging = 25, and both totals read 25.
        assertEquals("￥25.0", text(shop, R.id.shopcar_jiesuan_money_tv));
        assertEquals("￥25.0", text(shop, R.id.shopcar_jiesuan_money_no_discount_tv));
    }

    @Test
    public void billingAnswersUnpaidAndOrderStaysUnpaid() {
        // placeOrder leaves an order of 27.00 waiting for payment.
        WOrderPayAct pay = placeOrder();
        String orderId = lastOrder().getString("orderId");

        // With no PayTask test result set, the answer isn't a success: a toast, no new screen,
        // status still "1", but a prepay record is stored with the order.
        tap(pay.findViewById(R.id.sure_btn));
        waitFor(() -> "支付结果确认中，请稍后查看订单".equals(latestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("1", order(orderId).getString("status"));
        assertNotNull(order(orderId).getJSONObject("prepay"));
        ((RadioButton) pay.findViewById(R.id.weixin_cb)).setChecked(true);
        // The other pay option, with its app absent, ends in a toast and leaves the order as it
        // was.
        tap(pay.findViewById(R.id.sure_btn));
        waitFor(() -> "请先安装微信".equals(latestToast()));
        assertEquals("1", order(orderId).getString("status"));
    }

    @Test
    public void paidAnswerOpensPaySuccessAndTheOrder() {
        WOrderPayAct pay = placeOrder();
        String orderId = lastOrder().getString("orderId");
        // "9000" is the PayTask answer the app takes as paid.
        PayTask.setTestResult("9000");

        tap(pay.findViewById(R.id.sure_btn));
        WOrderPaySuccessAct success = nextWhenStarted(pay, WOrderPaySuccessAct.class);
        assertEquals("2", Backend.pay(orderId));   // the pay service's notice to the platform
        assertEquals("2", order(orderId).getString("status"));
        // The check-order link opens the order detail for the same order id.
        tap(success.findViewById(R.id.checkorder_tv));
        Intent detail = shadowOf(success).getNextStartedActivity();
        assertEquals(WOrderDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("orderId"));
    }

    // ------------------------------------------------------------------ helpers

    /** The shop as the delivery portal opens it: its id and the portal's chosen address (the user's last one). */
    private WShopAct openShop(String shopId) {
        // 30001 is the address the portal picks for the seed user.
        return openShop(shopId, "30001");
    }

    private WShopAct openShop(String shopId, String addressId) {
        AddressItemBean address = null;
        // The record with this id is turned into the bean the shop screen reads; with no match the
        // extra is null.
        for (Object a : Backend.current().store().records("addresses")) {
            if (addressId.equals(((JSONObject) a).getString("addressId"))) {
                address = ((JSONObject) a).toJavaObject(AddressItemBean.class);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WShopAct.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("choosedAddress", address);
        // Returns only once the menu shows rows.
        return menuShown(open(WShopAct.class, intent));
    }

    private static WShopAct menuShown(WShopAct shop) {
        RecyclerView goods = shop.findViewById(R.id.right_rv);
        // The menu comes from an answer; a set adapter with at least one child means rows are laid
        // out.
        waitFor(() -> goods.getAdapter() != null && goods.getChildCount() > 0);
        return shop;
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // The controller is tracked before setup, so a screen that fails while starting is still
        // closed afterwards.
        opened.add(controller);
        return controller.setup().get();
    }

    /** The screen the given one started last (as startNext), closed after the test. */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("expected " + expected.getSimpleName() + " to start", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** A Wednesday (2025-06-18) at the given time in the shops' time zone. */
    private static long at(int hour, int minute) {
        // Building the time in that zone makes 11:00 the shops' local 11:00, whatever the JVM's
        // default zone is.
        return ZonedDateTime.of(2025, 6, 18, hour, minute, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
    }

    /** The screen the given one starts once an answer from the backend arrives. */
    private <T extends Activity> T nextWhenStarted(Activity from, Class<T> expected) {
        // peek leaves the intent on the queue for next to take.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /** An order placed through the screens (two dishes, the default delivery time), waiting for payment. */
    private WOrderPayAct placeOrder() {
        WShopAct shop = openShop("1001");
        add(shop, "红烧牛肉面", 1);
        add(shop, "酸辣粉", 1);
        tap(shop.findViewById(R.id.shopcar_jiesuan_tv));
        CommitOrderAct commit = nextWhenStarted(shop, CommitOrderAct.class);
        waitFor(() -> text(commit, R.id.detail_time_info).startsWith("尽快送达"));
        tap(commit.findViewById(R.id.pay_tv));
        WOrderPayAct pay = nextWhenStarted(commit, WOrderPayAct.class);
        // 25 food + 2 packaging + 3 delivery − 3 = 27.00.
        waitFor(() -> text(pay, R.id.order_price).equals("¥27.00"));
        return pay;
    }

    /** The text of the last toast (the app's toasts show their text in a view of their own). */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast without a custom view falls back to Robolectric's record of the text.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView(), R.id.toast_tv);
    }

    private static JSONObject lastOrder() {
        JSONArray orders = Backend.current().store().records("orders");
        // Orders are appended, so the last record is the newest.
        return orders.getJSONObject(orders.size() - 1);
    }

    private static JSONObject order(String orderId) {
        for (Object o : Backend.current().store().records("orders")) {
            if (orderId.equals(((JSONObject) o).getString("orderId"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    /** The menu row of the goods, scrolling the menu down to it as a user does. */
    private static View goodsRow(WShopAct shop, String name) {
        RecyclerView goods = shop.findViewById(R.id.right_rv);
        // Each search starts at the top, so a row above the current scroll position is not missed.
        goods.scrollToPosition(0);
        idle();
        // Up to 30 steps of half the list's height; only goods_layout rows are matched, so
        // category headers with the same text are skipped.
        for (int page = 0; page < 30; page++) {
            for (int i = 0; i < goods.getChildCount(); i++) {
                View row = goods.getChildAt(i);
                if (row.getId() == R.id.goods_layout && name.equals(text(row, R.id.goods_name_tv))) {
                    return row;
                }
            }
            goods.scrollBy(0, goods.getHeight() / 2);
            idle();
        }
        throw new AssertionError("no goods " + name);
    }

    private static List<String> cartRows(WShopAct shop) {
        List<String> rows = new ArrayList<>();
        RecyclerView cart = shop.findViewById(R.id.shopcar_list_rv);
        for (int i = 0; i < cart.getChildCount(); i++) {
            View row = cart.getChildAt(i);
            // The packaging row hides its count, giving an empty count and two spaces in the
            // joined text.
            String count = shown(row.findViewById(R.id.shopcar_item_number_layout)) ? text(row, R.id.shopcar_item_number) : "";
            rows.add(text(row, R.id.shopcar_item_goods_name) + " " + count + " " + text(row, R.id.shopcar_item_price));
        }
        // Sorted by text so the assertions don't depend on the cart's own order.
        rows.sort(null);
        return rows;
    }

    private static View cartRow(WShopAct shop, String name) {
        RecyclerView cart = shop.findViewById(R.id.shopcar_list_rv);
        // Only the rows currently laid out are searched.
        for (int i = 0; i < cart.getChildCount(); i++) {
            if (name.equals(text(cart.getChildAt(i), R.id.shopcar_item_goods_name))) {
                return cart.getChildAt(i);
            }
        }
        throw new AssertionError("no cart row " + name);
    }

    private static boolean collected(String shopId) {
        for (Object c : Backend.current().store().records("collects")) {
            JSONObject o = (JSONObject) c;
            // shopType "1" here, where GroupTest's copy looks for "2".
            if ("10001".equals(o.getString("userId")) && shopId.equals(o.getString("shopId")) && "1".equals(o.getString("shopType"))) {
                return true;
            }
        }
        return false;
    }

    /** The content of the shown dialog that holds the view, once it shows. */
    private static View dialogWith(int id) {
        // A one-element array lets the lambda hand out the view it found.
        View[] found = new View[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The first dialog that is still showing and holds the view wins; dialogs already
                // closed are passed over.
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d.getWindow().getDecorView();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps + in the goods' menu row. */
    private static void add(WShopAct shop, String goods, int times) {
        for (int i = 0; i < times; i++) {
            // The row is looked up again for each tap, since the menu can rebind its rows after a
            // cart change.
            tap(goodsRow(shop, goods).findViewById(R.id.add_iv));
            // idle after each tap so the cart update has finished before the next one.
            idle();
        }
    }

    private static void check(View root, String choice) {
        for (View v : find(root, RadioButton.class, new ArrayList<>())) {
            // The first radio button with this label is tapped, then idle lets the dialog update.
            if (choice.contentEquals(((RadioButton) v).getText())) {
                tap(v);
                idle();
                return;
            }
        }
        throw new AssertionError("no choice " + choice);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due without moving the clock; delayed ones need
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
