/*
 * Robolectric tests that drive the group-buy screens as a user does. They start at the home
 * screen's entrance and go through the portal list, search, shop detail, deals, photos and
 * reviews, and the older group-buy home reached through a topic link. Each test starts from a
 * reset Backend store, and the page size one test shrinks is put back to 10 afterwards. Private
 * helpers scroll lists so rows get bound before they are read, send raw touches and drags, and
 * wait with the main looper's clock advancing for overlays posted with a delay. Outcomes are read
 * from views, toasts, started intents and the Backend store's collect records.
 */
package com.valdavia.users;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.TMainTabAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.activitys.tuangou.OutRangeAct;
import com.valdavia.users.activitys.TShopListAct;
import com.valdavia.users.activitys.tuangou.TMainAct;
import com.valdavia.users.activitys.LoginAct;
import com.valdavia.users.activitys.TAppriseListAct;
import com.valdavia.users.activitys.tuangou.GroupGoShopAct;
import com.valdavia.users.activitys.ShopPhotoSlideAct;
import com.valdavia.users.activitys.tuangou.ShopPhotoAct;
import com.valdavia.users.activitys.tuangou.RecommendAct;
import com.valdavia.users.activitys.tuangou.GroupPhotoSlideAct;
import com.valdavia.users.activitys.tuangou.GraphicDetailAct;
import com.valdavia.users.activitys.TGoodDetailAct;
import com.valdavia.users.activitys.TCashDetailAct;
import com.valdavia.users.activitys.TShopDetailAct;
import com.valdavia.users.activitys.TSearchAct;
import com.valdavia.users.activitys.TShopTypeListAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.alibaba.fastjson.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Group-buy: the portal, shops, deals and search, and the older group-buy screens still reached. */
public class GroupTest extends AppTestBase {

    /**
     * Runs before every test so that shops, favourites and search data left by an earlier test
     * don't change the counts or orders asserted here.
     */
    @Before
    public void cleanStore() {
        Backend.current().reset();
    }

    @After
    public void defaultPageSize() {
        // Runs after every test because portalPagesShopsAndChangesCategorySortAndFilter sets the
        // page size to 2, and the other tests count on pages of 10.
        Backend.setPageSize(10);
    }

    /** As waitFor, letting the app's clock run (delayed posts: overlays shown after a delay). */
    private static void waitWithClock(BooleanSupplier condition) {
        // At most 300 rounds of 50 ms, so the app's clock may move on by up to 15 seconds before
        // the wait fails.
        for (int i = 0; i < 300; i++) {
            // Advancing the main looper's clock is what lets posts scheduled with a delay run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked after each clock step, so something posted with a 200 ms
            // delay is seen on the fourth round.
            if (condition.getAsBoolean()) {
                return;
            }
            // An always-true waitFor between rounds gives the test base's own waiting one pass
            // before the clock moves on again.
            waitFor(() -> true);
        }
        fail("timed out");
    }

    /** The shop names a list shows, scrolling through it as a user does. */
    private static List<String> shopNames(RecyclerView list) {
        // Only rows that have a name_tv are counted, so the portal's head item and sort bar at
        // positions 0 and 1 are left out.
        List<String> names = new ArrayList<>();
        // The item count is read again on every round, so rows appended while scrolling (a next
        // page) are visited too; with no adapter the result is empty.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView binds only the rows near the shown area, so each position is scrolled
            // into view before its holder is asked for.
            list.scrollToPosition(i);
            waitFor(() -> true);
            // A position that is still not laid out gives a null holder and is skipped rather than
            // failing.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView name = holder == null ? null : holder.itemView.findViewById(R.id.name_tv);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        // Returning to the top leaves positions 0 and 1 bound for the next lookup, such as
        // toSortBar or the head item's search box.
        list.scrollToPosition(0);
        waitFor(() -> true);
        return names;
    }

    /** Scrolls the portal's list to its sort bar (item 1, under the head), as a user does. */
    private static void toSortBar(RecyclerView list) {
        // Position 1 is the sort bar with the category, sort and filter labels; clicking those by
        // text needs it on screen.
        list.scrollToPosition(1);
        waitFor(() -> true);
    }

    /** Scrolls a list to its end and drags it further up, as a user asks for the next page. */
    private static void pullUp(View refreshLayout, RecyclerView list) {
        // Scrolls 500 px at a time until the list can't move further down, capped at 50 steps
        // (25,000 px) so a list that keeps growing still ends.
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 500);
            waitFor(() -> true);
        }
        // All events share one down time, as one real gesture does, and their event times step on
        // from it.
        long t = android.os.SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        // The finger goes down 10 px above the refresh layout's bottom edge so the touch lands
        // inside it.
        float y = refreshLayout.getHeight() - 10;
        refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 30 px, 10 ms apart, carry the finger 300 px up in 100 ms; the lift at 120
        // ms ends at that same 300 px, the drag the refresh layout takes as a pull for the next
        // page.
        for (int i = 1; i <= 10; i++) {
            refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    /** Waits until the list shows just these shops, in this order. */
    private static void waitForShops(RecyclerView list, String... names) {
        try {
            // The whole list must match, order included; an extra or missing shop keeps the wait
            // going.
            waitFor(() -> shopNames(list).equals(Arrays.asList(names)));
        } catch (AssertionError e) {
            // When the wait gives up, this assertion fails again with the expected and actual
            // names in its message.
            assertEquals(Arrays.asList(names), shopNames(list));
        }
    }

    private static TMainTabAct openPortal() {
        // setup() takes the home screen through create, start and resume so its entrance pager
        // starts loading.
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        // The entrance labels arrive with an answer, so the click waits until the group-buy one is
        // bound in the pager.
        waitFor(() -> texts(home.findViewById(R.id.main_home_entrance_vp), R.id.entrance_name).contains("团购"));
        clickText(home, "团购");
        // startNext follows the intent the home screen started and returns the opened portal.
        return startNext(home, TMainTabAct.class);
    }

    private static void pause() {
        try {
            Thread.sleep(510); // Tools.fastClick drops a second click within 500 ms
        } catch (InterruptedException e) {
            // Rethrowing the interrupt unchecked keeps pause callable from tests that declare no
            // exceptions.
            throw new RuntimeException(e);
        }
    }

    /** Clicks the shown view with this text under the given root (as AppTestBase.clickText does for a screen). */
    private static void clickIn(View root, String text) {
        // The first shown TextView with exactly this text, in the order find returns them, is the
        // one used; a hidden copy of the label is passed over.
        for (View view : find(root, TextView.class, new ArrayList<>())) {
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                // A label inside a row usually has no listener of its own, so the walk goes up to
                // the nearest ancestor that handles the click.
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                tap(view);
                return;
            }
        }
        // With no shown match the test fails at once instead of in a later wait that times out.
        throw new AssertionError("no \"" + text + "\" shown");
    }

    /** A finger's tap on the view's middle. */
    private static void touch(View view) {
        // Sends raw down and up events, 50 ms apart, to the view's centre, for a view such as the
        // filter's switch that is toggled by its touch handling.
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Page size 2 makes the first load show two of the three seeded shops, so pulling up has a
     * second page to fetch.
     */
    @Test
    public void portalPagesShopsAndChangesCategorySortAndFilter() {
        Backend.setPageSize(2);
        TMainTabAct portal = openPortal();
        RecyclerView list = portal.findViewById(R.id.main_rv);
        waitForShops(list, "渝味老火锅", "星光自助烤肉");
        // The portal's title shows the district name it opens with.
        assertEquals("渝中区", ((TextView) portal.findViewById(R.id.waimai_title_tv)).getText().toString());
        // After the pull the third shop is appended below the first two.
        pullUp(portal.findViewById(R.id.refresh_sml), list);
        waitForShops(list, "渝味老火锅", "星光自助烤肉", "悦享KTV");

        toSortBar(list);
        clickText(portal, "全部分类");
        // The category panel appears after a delay, hence the wait with the clock running; each
        // label carries its category's shop count.
        waitWithClock(() -> texts(portal.findViewById(R.id.all_type_rv), R.id.typename_tv).contains("火锅(1)"));
        clickText(portal, "火锅(1)");
        // Picking the category with a count of one narrows the list to its single shop, and the
        // dimming overlay behind the panel goes away.
        waitForShops(list, "渝味老火锅");
        assertFalse(shown(portal.findViewById(R.id.trans_ll)));
        toSortBar(list);
        // The sort bar's category title now shows the chosen category.
        assertTrue(texts(list, R.id.title_qbfl_tv).contains("火锅"));
        // The bar's own title, reached through position 1's holder, is tapped to open the category
        // panel again.
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title_qbfl_tv));
        waitWithClock(() -> shown(portal.findViewById(R.id.alltype_include)));
        clickText(portal, "全部分类(3)");
        // With all categories chosen the list reloads from its first page, so with page size 2 it
        // holds two shops again, not three.
        waitFor(() -> shopNames(list).size() == 2);

        toSortBar(list);
        clickText(portal, "智能排序");
        waitWithClock(() -> shown(portal.findViewById(R.id.znpx_include)));
        // Sorting by per-head price from low to high puts the cheaper shop first.
        clickText(portal, "人均价从低到高");
        waitForShops(list, "悦享KTV", "渝味老火锅");
        toSortBar(list);
        // The sort title then shows the chosen order in its short form.
        assertTrue(texts(list, R.id.title_znpx_tv).contains("人均价升序"));

        clickText(portal, "筛选");
        waitWithClock(() -> shown(portal.findViewById(R.id.sx_include)));
        // The switch is toggled by touch, then pause waits past the 500 ms window in which a
        // second click is dropped, so the confirm click counts.
        touch(portal.findViewById(R.id.is_shownew_slb));
        pause();
        clickText(portal, "确定");
        // With the filter applied only the one shop that matches it remains.
        waitForShops(list, "星光自助烤肉");
    }

    /**
     * Opens a category from the portal head's entrance pager and checks that the category screen
     * shows it as its title and in its own sort bar.
     */
    @Test
    public void categoryListFromPortalMenu() {
        TMainTabAct portal = openPortal();
        RecyclerView list = portal.findViewById(R.id.main_rv);
        waitFor(() -> texts(list, R.id.entrance_name).contains("火锅"));
        // The search is kept to the entrance pager so that a matching label elsewhere in the
        // portal list isn't tapped instead.
        clickIn(list.findViewById(R.id.main_home_entrance_vp), "火锅");
        TShopTypeListAct category = startNext(portal, TShopTypeListAct.class);
        assertEquals("火锅", ((TextView) category.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView shops = category.findViewById(R.id.resultRv);
        waitForShops(shops, "渝味老火锅");
        assertEquals("火锅", ((TextView) category.findViewById(R.id.title_qbfl_tv)).getText().toString());
    }

    private static TSearchAct openSearch() {
        TMainTabAct portal = openPortal();
        RecyclerView list = portal.findViewById(R.id.main_rv);
        // More than three items means the head, the sort bar and some shops are in; position 0
        // must be bound, since the search box is inside the head item.
        waitFor(() -> list.getAdapter().getItemCount() > 3 && list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_ll));
        return startNext(portal, TSearchAct.class);
    }

    @Test
    public void searchWithSuggestionsAndHotWord() {
        TSearchAct search = openSearch();
        EditText input = search.findViewById(R.id.search_et);
        waitFor(() -> texts(search.findViewById(R.id.hot_search_flag_fl), R.id.tv).contains("KTV"));
        // With a group-buy hot word set, the search box shows that hot word as its hint.
        assertEquals("火锅", input.getHint().toString());

        // Typing asks for suggestions; the list can hold a shop name and a category alike.
        input.setText("自助");
        RecyclerView hints = search.findViewById(R.id.keyword_rv);
        waitFor(() -> shown(hints) && texts(hints, R.id.goodsname_tv).contains("星光自助烤肉"));
        assertTrue(texts(hints, R.id.goodsname_tv).toString(), texts(hints, R.id.goodsname_tv).contains("自助餐"));
        // Choosing a suggestion searches it at once: the results show the matching shop first and
        // the suggestion list is hidden.
        clickIn(hints, "自助餐");
        RecyclerView results = search.findViewById(R.id.resultRv);
        waitFor(() -> shown(results) && !shopNames(results).isEmpty());
        assertEquals("星光自助烤肉", shopNames(results).get(0));
        assertFalse(shown(hints));

        // The back arrow leaves the results for the search page, whose history now holds the
        // keyword just searched.
        tap(search.findViewById(R.id.back_iv));
        waitFor(() -> texts(search.findViewById(R.id.history_search_flag_fl), R.id.tv).contains("自助餐"));
        // Tapping a hot word puts it into the box and searches it.
        clickIn(search.findViewById(R.id.hot_search_flag_fl), "KTV");
        waitFor(() -> shown(results) && !shopNames(results).isEmpty() && shopNames(results).get(0).equals("悦享KTV"));
        assertEquals("KTV", input.getText().toString());
    }

    @Test
    public void emptyKeywordSearchesNothing() {
        Backend.setHotWords("2"); // no group-buy hot word: the search box keeps its own hint
        TSearchAct search = openSearch();
        // The hot-search section is hidden once the hot-word answer is in, so the wait comes
        // before the hint is read.
        waitFor(() -> !shown(search.findViewById(R.id.hot_search_ll)));
        EditText input = search.findViewById(R.id.search_et);
        assertEquals("搜索宝贝、店铺", input.getHint().toString());

        // Searching with an empty box and the default hint only shows the toast.
        clickText(search, "搜索");
        assertEquals("请输入搜索关键字", lastToast());
        waitFor(() -> true);
        // No results list is shown, and the empty keyword is not written to the history.
        assertFalse(shown(search.findViewById(R.id.resultRv)));
        assertTrue(texts(search.findViewById(R.id.history_search_flag_fl), R.id.tv).isEmpty());
    }

    /** Opens the shop from the group-buy portal's list, as a user taps it. */
    private static TShopDetailAct openShop(String name) {
        TMainTabAct portal = openPortal();
        RecyclerView list = portal.findViewById(R.id.main_rv);
        // Waiting until shopNames holds the shop makes sure a match exists, which the unbounded
        // loop below needs in order to end.
        waitFor(() -> shopNames(list).contains(name));
        for (int i = 0; ; i++) {
            // Each position is scrolled to and bound before its name is read, as in shopNames.
            list.scrollToPosition(i);
            waitFor(() -> true);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView shop = holder.itemView.findViewById(R.id.name_tv);
            // Rows without a name_tv, such as the head and the sort bar, are passed over.
            if (shop != null && name.contentEquals(shop.getText())) {
                // The whole row is tapped, since the row carries the click that opens the shop.
                tap(holder.itemView);
                break;
            }
        }
        TShopDetailAct detail = startNext(portal, TShopDetailAct.class);
        // The detail loads its data after it opens, so the returned screen already shows the
        // shop's name.
        waitFor(() -> name.contentEquals(((TextView) detail.findViewById(R.id.shop_name_tv)).getText()));
        return detail;
    }

    /**
     * Walks from the shop detail to a set meal, that meal's picture detail and a voucher, checking
     * the texts shown at each step.
     */
    @Test
    public void shopWithSetMealVoucherAndPictureDetail() {
        TShopDetailAct shop = openShop("渝味老火锅");
        assertEquals("重庆市渝中区民族路166号", ((TextView) shop.findViewById(R.id.shop_address_tv)).getText().toString());
        assertEquals(Arrays.asList("免费WiFi", "可停车", "有包间"), texts(shop.findViewById(R.id.service_recyclerView), R.id.name_tv));
        assertEquals(Arrays.asList("100元代金券"), texts(shop.findViewById(R.id.cash_RecyclerView), R.id.meal_name_tv));
        assertEquals(Arrays.asList("双人经典套餐", "四人欢聚套餐"), texts(shop.findViewById(R.id.activity_content_ll), R.id.meal_name_tv));
        // The review count comes with a separate answer, hence the wait after the other fields are
        // already checked.
        waitFor(() -> "1人评价".contentEquals(((TextView) shop.findViewById(R.id.apprise_num_tv)).getText()));

        clickText(shop, "双人经典套餐");
        TGoodDetailAct meal = startNext(shop, TGoodDetailAct.class);
        waitFor(() -> "双人经典套餐".contentEquals(((TextView) meal.findViewById(R.id.good_name_tv)).getText()));
        assertEquals("128", ((TextView) meal.findViewById(R.id.price_tv)).getText().toString());
        assertEquals("原价¥178", ((TextView) meal.findViewById(R.id.old_price_tv)).getText().toString());
        assertEquals(Arrays.asList("牛油锅底", "鲜毛肚", "黄喉", "时蔬拼盘", "酸梅汤"), texts(meal.findViewById(R.id.taocan_recyclerView), R.id.goodsname_tv));
        assertTrue(texts(meal.findViewById(R.id.cash_recyclerView), R.id.desc_tv).contains("不可叠加其他优惠，每桌限用一张"));
        // The meal's list of other deals leaves out the meal itself, so only the other set meal is
        // shown.
        assertEquals(Arrays.asList("四人欢聚套餐"), texts(meal.findViewById(R.id.activity_content_ll), R.id.meal_name_tv));
        assertTrue(shown(meal.findViewById(R.id.meal_tv)));
        // meal_tv opens the same meal again in a new TGoodDetailAct.
        tap(meal.findViewById(R.id.meal_tv));
        TGoodDetailAct sameMeal = startNext(meal, TGoodDetailAct.class);
        waitFor(() -> "双人经典套餐".contentEquals(((TextView) sameMeal.findViewById(R.id.good_name_tv)).getText()));
        // The picture detail is started from the first meal screen, which is still open.
        clickText(meal, "图文详情");
        GraphicDetailAct pictures = startNext(meal, GraphicDetailAct.class);
        RecyclerView picList = pictures.findViewById(R.id.message_rv);
        // Three items are the pictures of this meal's picture detail.
        waitFor(() -> picList.getAdapter() != null && picList.getAdapter().getItemCount() == 3);
        assertEquals("图文详情", ((TextView) pictures.findViewById(R.id.title_tv)).getText().toString());

        // The shop screen stays open under the meal screens, so the voucher is opened from it.
        clickText(shop, "100元代金券");
        TCashDetailAct voucher = startNext(shop, TCashDetailAct.class);
        waitFor(() -> "¥88".contentEquals(((TextView) voucher.findViewById(R.id.goodsprice_tv)).getText()));
        assertEquals("原价¥100", ((TextView) voucher.findViewById(R.id.old_price_tv)).getText().toString());
        assertEquals("代金券面值100元，全场通用，酒水除外，购买后60天内有效", ((TextView) voucher.findViewById(R.id.cash_detail_tv)).getText().toString());
        assertEquals(Arrays.asList("有效期", "使用规则"), texts(voucher.findViewById(R.id.cash_recyclerView), R.id.name_tv));
        // Unlike the meal screen, the voucher screen lists both set meals.
        assertEquals(Arrays.asList("双人经典套餐", "四人欢聚套餐"), texts(voucher.findViewById(R.id.activity_content_ll), R.id.meal_name_tv));
        assertTrue(shown(voucher.findViewById(R.id.meal_tv)));
        // The voucher's own link opens the same voucher again.
        tap(voucher.findViewById(R.id.meal_tv));
        TCashDetailAct sameVoucher = startNext(voucher, TCashDetailAct.class);
        waitFor(() -> "¥88".contentEquals(((TextView) sameVoucher.findViewById(R.id.goodsprice_tv)).getText()));
    }

    @Test
    public void shopPhotosOpenOneLarge() {
        TShopDetailAct shop = openShop("渝味老火锅");
        // The count on the detail covers all the shop's photos, more than the five on the dishes
        // tab.
        assertEquals("9张", ((TextView) shop.findViewById(R.id.pic_num_tv)).getText().toString());
        tap(shop.findViewById(R.id.iv_shop_pic_logo));
        ShopPhotoAct photos = startNext(shop, ShopPhotoAct.class);
        waitFor(() -> texts(photos.findViewById(R.id.orders_vp), R.id.name_tv).equals(Arrays.asList("菜品", "套餐")));
        // The first RecyclerView in the pager is the dishes page.
        View dishes = find(photos.findViewById(R.id.orders_vp), RecyclerView.class, new ArrayList<>()).get(0);
        List<View> pictures = find(dishes, android.widget.ImageView.class, new ArrayList<>());
        assertEquals(5, pictures.size()); // three recommended dishes and two dish photos
        tap(pictures.get(1));
        ShopPhotoSlideAct large = startNext(photos, ShopPhotoSlideAct.class);
        // The large view opens at the tapped picture: index 1, the second of five, is shown as
        // 2/5.
        assertEquals("2/5", ((TextView) large.findViewById(R.id.index_tv)).getText().toString());

        // Clicking the environment tab brings its label into the pager.
        clickText(photos, "环境");
        waitFor(() -> texts(photos.findViewById(R.id.orders_vp), R.id.name_tv).contains("环境"));
    }

    @Test
    public void recommendedDishes() {
        TShopDetailAct shop = openShop("渝味老火锅");
        // The detail shows the three recommended dishes in this order.
        assertEquals(Arrays.asList("鲜毛肚", "手工虾滑", "冰粉"), texts(shop.findViewById(R.id.recommend_layout), R.id.name_tv));
        clickText(shop, "全部推荐菜");
        RecommendAct recommend = startNext(shop, RecommendAct.class);
        RecyclerView dishes = recommend.findViewById(R.id.message_rv);
        waitFor(() -> texts(dishes, R.id.name_tv).equals(Arrays.asList("鲜毛肚", "手工虾滑", "冰粉")));
        assertEquals("推荐菜", ((TextView) recommend.findViewById(R.id.title_tv)).getText().toString());
        // Index 1 is the second dish, whose reason line is checked.
        assertEquals("推荐理由：现打虾滑，Q弹鲜甜", texts(dishes, R.id.reason_tv).get(1));
        clickText(recommend, "手工虾滑");
        GroupPhotoSlideAct large = startNext(recommend, GroupPhotoSlideAct.class);
        // Tapping the second dish opens the slider at pager index 1, shown as 2/3.
        assertEquals("2/3", ((TextView) large.findViewById(R.id.index_tv)).getText().toString());
        ViewPager pager = large.findViewById(R.id.photo_vp);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(pager, R.id.name).contains("手工虾滑"));
    }

    private static boolean collected(String shopId) {
        // Reads the collect records straight from the backend store; ShopOrderTest's copy of this
        // check looks for shopType "1" instead of "2".
        for (Object c : Backend.current().store().records("collects")) {
            JSONObject o = (JSONObject) c;
            // User id, shop id and shop type must all match; a record for another user or shop
            // type doesn't count.
            if ("10001".equals(o.getString("userId")) && shopId.equals(o.getString("shopId")) && "2".equals(o.getString("shopType"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void favouriteTheShop() {
        // Logged in, the tap stores a collect record instead of starting the login screen.
        loginAsSeedUser();
        TShopDetailAct shop = openShop("星光自助烤肉");
        assertFalse(collected("2002"));
        tap(shop.findViewById(R.id.collect_iv));
        waitFor(() -> "收藏成功".equals(lastToast()));
        assertTrue(collected("2002"));

        // Without this wait the second tap would fall within 500 ms of the first and be dropped.
        pause();
        tap(shop.findViewById(R.id.collect_iv));
        // The second tap removes the record again.
        waitFor(() -> "已取消收藏".equals(lastToast()));
        assertFalse(collected("2002"));
    }

    @Test
    public void favouriteWhenLoggedOutAsksToLogIn() {
        // No login here, so tapping the favourite icon starts LoginAct and no collect record is
        // written.
        TShopDetailAct shop = openShop("星光自助烤肉");
        tap(shop.findViewById(R.id.collect_iv));
        startNext(shop, LoginAct.class);
        assertFalse(collected("2002"));
    }

    @Test
    public void routeToTheShopInAMapApp() {
        // Registering this package with Robolectric's package manager makes the app find the map
        // app installed.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        TShopDetailAct shop = openShop("渝味老火锅");
        // Tapping the shop's address opens the route screen, which shows the shop's name and
        // address.
        clickText(shop, "重庆市渝中区民族路166号");
        GroupGoShopAct route = startNext(shop, GroupGoShopAct.class);
        assertEquals("渝味老火锅", ((TextView) route.findViewById(R.id.shop_name_tv)).getText().toString());
        assertEquals("重庆市渝中区民族路166号", ((TextView) route.findViewById(R.id.shop_address_tv)).getText().toString());

        pause();
        // Confirming shows a sheet dialog listing the map apps found.
        clickText(route, "确定");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The choice is clicked inside the dialog's decor view, since clickText looks in a screen.
        clickIn(sheet.getWindow().getDecorView(), "高德地图");
        Intent navigation = shadowOf(route).getNextStartedActivity();
        // The route goes to the map app as a VIEW intent aimed at its package, with a
        // route-planning URI that holds the shop's destination coordinates.
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        String uri = navigation.getDataString();
        assertTrue(uri, uri.startsWith("amapuri://route/plan/") && uri.contains("dlat=29.5573&dlon=106.5772"));
    }

    @Test
    public void routeWithoutAMapAppSaysSo() {
        // No map package is registered in this test, so confirming only shows the toast and starts
        // nothing.
        TShopDetailAct shop = openShop("渝味老火锅");
        clickText(shop, "重庆市渝中区民族路166号");
        GroupGoShopAct route = startNext(shop, GroupGoShopAct.class);
        pause();
        clickText(route, "确定");
        assertEquals("抱歉！未找到可用地图APP", lastToast());
        assertEquals(null, shadowOf(route).getNextStartedActivity());
    }

    @Test
    public void allReviewsOfTheShop() {
        TShopDetailAct shop = openShop("星光自助烤肉");
        // The count says ten reviews while the detail lists nine; the full list holds all ten.
        waitFor(() -> "10人评价".contentEquals(((TextView) shop.findViewById(R.id.apprise_num_tv)).getText()));
        assertEquals(9, texts(shop.findViewById(R.id.apprise_recyclerView), R.id.nickname_tv).size());
        clickText(shop, "查看全部评价");
        TAppriseListAct all = startNext(shop, TAppriseListAct.class);
        RecyclerView reviews = all.findViewById(R.id.recyclerView);
        waitFor(() -> reviews.getAdapter() != null && reviews.getAdapter().getItemCount() == 10);
        assertEquals("全部评价", ((TextView) all.findViewById(R.id.title_tv)).getText().toString());
        List<String> names = new ArrayList<>();
        // Each position is scrolled into view before its holder is read, so the names come out in
        // the list's order.
        for (int i = 0; i < 10; i++) {
            reviews.scrollToPosition(i);
            waitFor(() -> true);
            names.add(((TextView) reviews.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.nickname_tv)).getText().toString());
        }
        assertEquals(Arrays.asList("烤肉控", "小李", "阿杰", "糖糖", "大刘", "莉莉", "老张", "小周", "阿May", "胖虎"), names);
    }

    @Test
    public void deliveryLinkOfTheShop() {
        TShopDetailAct shop = openShop("渝味老火锅");
        // The sold count shown on the group-buy shop detail.
        assertEquals("已售870单", ((TextView) shop.findViewById(R.id.sale_num_tv)).getText().toString());
        tap(shop.findViewById(R.id.waimai_ll));
        // The peek waits for the delivery screen's intent without taking it off the queue.
        waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Intent delivery = shadowOf(shop).getNextStartedActivity();
        assertEquals(WShopAct.class.getName(), delivery.getComponent().getClassName());
        // The group-buy shop links to the delivery shop whose id goes in the shopId extra.
        assertEquals("2001", delivery.getStringExtra("shopId"));
    }

    @Test
    public void deliveryLinkOutOfRange() {
        // the device is 20 km north of the shop's kitchen (delivery range 6 km)
        System.setProperty("amap.location.lat", "29.74");
        // The finally block clears the property so later tests get the usual location.
        try {
            TShopDetailAct shop = openShop("渝味老火锅");
            tap(shop.findViewById(R.id.waimai_ll));
            waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
            // Out of range, the link opens OutRangeAct instead of the delivery shop.
            assertEquals(OutRangeAct.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty("amap.location.lat");
        }
    }

    @Test
    public void shopThatIsGone() {
        // The screen is built straight from an intent, with a shop id the store doesn't hold.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), TShopDetailAct.class).putExtra("shopId", "2999");
        TShopDetailAct shop = Robolectric.buildActivity(TShopDetailAct.class, link).setup().get();
        waitForAnswers();   // the shop's detail and its reviews both answer 商家不存在
        assertEquals("商家不存在", lastToast());
        // With no shop found, the content stays hidden and the name stays empty.
        assertFalse(shown(shop.findViewById(R.id.content_all)));
        assertEquals("", ((TextView) shop.findViewById(R.id.shop_name_tv)).getText().toString());
    }

    @Test
    public void backFromPortalToHome() {
        TMainTabAct portal = openPortal();
        // The portal's back arrow finishes it.
        tap(portal.findViewById(R.id.address_back_iv));
        waitFor(portal::isFinishing);
    }

    /** The group-buy portal's "更多团购" topic: a category link without an id, which opens the older group-buy home. */
    private static TMainAct openOlderGroupHome() {
        TMainTabAct portal = openPortal();
        RecyclerView list = portal.findViewById(R.id.main_rv);
        // The head's topic images and entrance names load separately, so both must be bound before
        // topics are collected.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && find(list.findViewHolderForAdapterPosition(0).itemView, android.widget.ImageView.class, new ArrayList<>()).size() > 0
                && !texts(list, R.id.entrance_name).isEmpty());
        View head = list.findViewHolderForAdapterPosition(0).itemView;
        List<View> topics = new ArrayList<>();
        // Only ImageViews with the module_img id are topics; other images in the head are left
        // out.
        for (View v : find(head, android.widget.ImageView.class, new ArrayList<>())) {
            if (v.getId() == R.id.module_img) {
                topics.add(v);
            }
        }
        // The last topic is tapped through its parent, which carries the click.
        tap(((View) topics.get(topics.size() - 1).getParent()));
        return startNext(portal, TMainAct.class);
    }

    @Test
    public void olderGroupHomeFromLinkWithoutId() {
        TMainAct home = openOlderGroupHome();
        waitFor(() -> texts(home.findViewById(R.id.content_ll), R.id.name_tv).size() == 3); // the shops follow the modules
        RecyclerView shops = home.findViewById(R.id.recommend_shoplist_rv);
        // The recommended list shows all three seeded shops, in this order.
        assertEquals(Arrays.asList("渝味老火锅", "星光自助烤肉", "悦享KTV"), texts(shops, R.id.name_tv));
        assertEquals(Arrays.asList("火锅", "自助餐", "小吃快餐", "休闲娱乐", "丽人"), texts(home.findViewById(R.id.content_ll), R.id.entrance_name));

        clickText(home, "星光自助烤肉");
        TShopDetailAct shop = startNext(home, TShopDetailAct.class);
        waitFor(() -> "星光自助烤肉".contentEquals(((TextView) shop.findViewById(R.id.shop_name_tv)).getText()));

        // The older home's back arrow finishes it at once.
        tap(home.findViewById(R.id.back_iv));
        assertTrue(home.isFinishing());
    }

    @Test
    public void olderGroupHomeSearchHint() {
        // The first hot word given becomes the older home's search hint.
        Backend.setHotWords("2", "烤肉", "KTV");
        TMainAct home = openOlderGroupHome();
        TextView hint = home.findViewById(R.id.search_hint_tv);
        waitFor(() -> "烤肉".contentEquals(hint.getText()));
        pause();
        // The pause keeps this tap out of the 500 ms window after the last click.
        tap(home.findViewById(R.id.search_ll));
        TSearchAct search = startNext(home, TSearchAct.class);
        EditText input = search.findViewById(R.id.search_et);
        // The hint is passed on to the search screen's box.
        assertEquals("烤肉", input.getHint().toString());
        pause();
        // Searching with an empty box uses the hint as the keyword, so the matching shop comes
        // first.
        clickText(search, "搜索");
        RecyclerView results = search.findViewById(R.id.resultRv);
        waitFor(() -> shown(results) && !shopNames(results).isEmpty());
        assertEquals("星光自助烤肉", shopNames(results).get(0));
    }

    @Test
    public void olderGroupHomeCategoryList() {
        TMainAct home = openOlderGroupHome();
        waitFor(() -> texts(home.findViewById(R.id.content_ll), R.id.entrance_name).contains("休闲娱乐"));
        // The search is kept to the home's content so the label is found among its categories.
        clickIn(home.findViewById(R.id.content_ll), "休闲娱乐");
        TShopListAct category = startNext(home, TShopListAct.class);
        assertEquals("休闲娱乐", ((TextView) category.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView shops = category.findViewById(R.id.shop_recyclerView);
        // Only the one shop of this category is listed; tapping it opens its detail.
        waitFor(() -> texts(shops, R.id.name_tv).equals(Arrays.asList("悦享KTV")));
        clickText(category, "悦享KTV");
        startNext(category, TShopDetailAct.class);
    }
}
