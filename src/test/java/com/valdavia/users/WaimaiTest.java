/*
 * Drives the delivery portal (MainTabAct), a category's shop list and both searches against the
 * Backend, its clock fixed at eight in the morning so opening hours give a fixed order of shops.
 * Lists are read by scrolling and pulling up like a user: scrollShops collects each shop once and
 * follows the ClassicsFooter's text to know when a page is loading and when all have loaded. The
 * position comes from amap.location.* system properties. restore clears them along with the page
 * size, the event bus and the clock, then resets the store so the seed's times follow the real
 * clock again.
 */
package com.valdavia.users;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.HomeSearchAct;
import com.valdavia.users.activitys.MainTabAct;
import com.valdavia.users.activitys.SeeAllSearchWaimaiAct;
import com.valdavia.users.activitys.WSearchAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.activitys.WShopListAct;
import com.valdavia.users.beans.AddressItemBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The delivery portal, a category's shop list, the delivery search and the portal search. */
public class WaimaiTest extends AppTestBase {

    /** 08:00 in Chongqing: the dessert shop (10:00-22:00) is still closed, the others deliver. */
    private static final long EIGHT_AM = 1767225600000L;

    @Before
    public void cleanStoreAtEight() throws Exception {
        // The clock is set before the reset, so the seed's times are laid out relative to eight
        // o'clock.
        Backend.setClock(EIGHT_AM);
        Backend.current().reset();
    }

    @After
    public void restore() throws Exception {
        freshEventBus();
        Backend.setClock(null);
        Backend.current().reset(); // the seed's times again relative to the real clock
        // Back to 10 per page; portalPagesThroughShopsSortedBySalesAndDistance lowers it to 2.
        Backend.setPageSize(10);
        // Every location property is cleared whether or not the test set it.
        for (String p : new String[]{"lat", "lng", "province", "city", "district", "adCode", "cityCode"}) {
            System.clearProperty("amap.location." + p);
        }
    }

    @Test
    public void portalPagesThroughShopsSortedBySalesAndDistance() throws Exception {
        // Two per page spreads the five shops over three pages, so the scroll must pull up at
        // least twice.
        Backend.setPageSize(2);
        MainTabAct portal = openDeliveryPortal();
        RecyclerView rv = portal.findViewById(R.id.main_rv);
        // overall: the shops delivering now, best score first; then the closed dessert shop and the far fruit shop
        assertEquals(Arrays.asList("山城小面馆", "老街鸡公煲", "巴渝家常菜", "甜蜜时光甜品站", "鲜果园水果店"), scrollShops(rv));
        // Sorting by sales puts the highest 30-day count first, 2311 down to 400, with the closed
        // dessert shop now leading.
        clickInList(rv, R.id.xlzg_tv);
        // The re-sorted rows are bound after the answer; scrolling before this would read the old
        // order.
        waitFor(() -> "甜蜜时光甜品站".equals(firstShop(rv)));
        assertEquals(Arrays.asList("甜蜜时光甜品站 30天售2311单", "山城小面馆 30天售1521单", "老街鸡公煲 30天售870单",
                "鲜果园水果店 30天售640单", "巴渝家常菜 30天售400单"), scrollShops(rv, R.id.sale_num_tv));
        clickInList(rv, R.id.zlzj_tv);
        waitFor(() -> "山城小面馆".equals(firstShop(rv)));
        // Nearest first: under 1 km the distance is in metres (395m), above it in km with one
        // decimal (1.9km to 9.5km).
        assertEquals(Arrays.asList("山城小面馆 395m", "甜蜜时光甜品站 1.9km", "老街鸡公煲 2.5km", "巴渝家常菜 2.8km",
                "鲜果园水果店 9.5km"), scrollShops(rv, R.id.distance_tv));
    }

    @Test
    public void portalShowsDistancesUnderACommaLocale() {
        Locale locale = Locale.getDefault();
        // Under Locale.GERMANY the 1.9km of the dessert shop must show as 1,9km, so the distance
        // takes the default locale's decimal sign.
        Locale.setDefault(Locale.GERMANY);
        try {
            RecyclerView rv = openDeliveryPortal().findViewById(R.id.main_rv);
            assertTrue(scrollShops(rv, R.id.distance_tv).contains("甜蜜时光甜品站 1,9km"));
        } finally {
            // The locale is restored even when the check fails, so other tests keep theirs.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void categoryShopListSortedFromItsMenu() {
        // the user stands by 老街鸡公煲 at 解放碑
        System.setProperty("amap.location.lat", "29.5575");
        // The category list uses this position for its 距离最近 sort.
        System.setProperty("amap.location.lng", "106.5760");
        MainTabAct portal = openDeliveryPortal();
        clickText(portal, "美食");
        WShopListAct list = startNext(portal, WShopListAct.class);
        RecyclerView rv = list.findViewById(R.id.shoplist_rv);
        assertEquals("美食", ((TextView) list.findViewById(R.id.title_tv)).getText().toString());
        waitFor(() -> rv.getAdapter() != null);
        // The default order of the three food shops.
        assertEquals(Arrays.asList("山城小面馆", "老街鸡公煲", "巴渝家常菜"), listTexts(rv, R.id.name_tv));

        clickText(list, "距离最近");
        waitFor(() -> "老街鸡公煲".equals(listTexts(rv, R.id.name_tv).get(0)));
        // From 解放碑 the shop the user stands by comes first and 山城小面馆 last.
        assertEquals(Arrays.asList("老街鸡公煲", "巴渝家常菜", "山城小面馆"), listTexts(rv, R.id.name_tv));

        clickText(list, "综合排序");
        // 综合排序 opens the drop-down that holds qsjzd_tv; choosing 起送价最低 closes it and re-sorts.
        assertTrue(shown(list.findViewById(R.id.qsjzd_tv)));
        clickText(list, "起送价最低");
        assertFalse(shown(list.findViewById(R.id.qsjzd_tv)));
        waitFor(() -> "山城小面馆".equals(listTexts(rv, R.id.name_tv).get(0)));
        assertEquals(Arrays.asList("山城小面馆", "巴渝家常菜", "老街鸡公煲"), listTexts(rv, R.id.name_tv));
        // The drop-down's caption now names the chosen sort.
        assertTrue(texts(list.findViewById(R.id.dropDownMenu), View.NO_ID).contains("起送价最低"));
    }

    @Test
    public void deliverySearchFindsShopsAndDishesByKeywordAndHotWord() throws Exception {
        MainTabAct portal = openDeliveryPortal();
        RecyclerView rv = portal.findViewById(R.id.main_rv);
        tap(rv.findViewById(R.id.search_ll));
        WSearchAct search = startNext(portal, WSearchAct.class);
        // The hot words are shown and the hint is the suggested word 小面 before any typing.
        waitFor(() -> shown(search.findViewById(R.id.hot_search_flag_fl)) && "小面".contentEquals(((EditText) search.findViewById(R.id.search_et)).getHint()));

        // a keyword: shops by their name
        ((EditText) search.findViewById(R.id.search_et)).setText("面");
        // The keyword 面 matches shops by their name.
        tap(search.findViewById(R.id.search_tv));
        RecyclerView results = search.findViewById(R.id.search_rv);
        waitFor(() -> shown(results) && texts(results, R.id.name_tv).contains("山城小面馆"));

        // a hot word: a dish, under the shop that sells it
        ((EditText) search.findViewById(R.id.search_et)).setText("");
        // Clearing the box brings the hot words back.
        waitFor(() -> shown(search.findViewById(R.id.hot_search_flag_fl)));
        clickText(search, "酸辣粉");
        // A hot word fills the box and searches dishes; each dish row carries the shop selling it.
        waitFor(() -> shown(results) && texts(results, R.id.shop_name_tv).equals(Arrays.asList("山城小面馆")));
        assertEquals(Arrays.asList("酸辣粉"), texts(results, R.id.name_tv));
        assertEquals("酸辣粉", ((EditText) search.findViewById(R.id.search_et)).getText().toString());

        // the shop opens for the portal's delivery position
        clickText(search, "山城小面馆");
        // The started intent is read without building the shop screen.
        Intent shop = shadowOf(search).getNextStartedActivity();
        assertEquals(WShopAct.class.getName(), shop.getComponent().getClassName());
        // 29.563 is the latitude of the portal's delivery position, handed to the shop in
        // choosedAddress.
        assertEquals(29.563, ((AddressItemBean) shop.getSerializableExtra("choosedAddress")).getLatitude(), 1e-6);
    }

    @Test
    public void portalSearchShowsBothKindsAndAllDeliveryResults() throws Exception {
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        // The home search hint must be loaded before the search box is opened.
        waitFor(() -> ((TextView) home.findViewById(R.id.search_hint_tv)).length() > 0);
        tap(home.findViewById(R.id.search_ll));
        HomeSearchAct search = startNext(home, HomeSearchAct.class);
        EditText box = search.findViewById(R.id.search_et);

        // typing offers suggestions; the search shows delivery and group-buy shops
        box.setText("牛");
        RecyclerView hints = search.findViewById(R.id.keyword_rv);
        // Typing 牛 offers keyword suggestions, among them the dish 红烧牛肉面.
        waitFor(() -> shown(hints) && texts(hints, R.id.goodsname_tv).contains("红烧牛肉面"));
        tap(search.findViewById(R.id.search_tv));
        RecyclerView results = search.findViewById(R.id.resultRv);
        waitFor(() -> shown(results) && texts(results, R.id.name_tv).contains("山城小面馆"));
        // the delivery shops selling beef dishes, then the group-buy hot-pot with its beef-tallow broth
        assertEquals(Arrays.asList("山城小面馆", "老街鸡公煲", "渝味老火锅"), listTexts(results, R.id.name_tv).subList(0, 3));

        // three delivery shops or more: "see all" lists every delivery shop of the keyword
        box.setText("美食");
        tap(search.findViewById(R.id.search_tv));
        // Back to the top after the new search so the tip row can be found on screen.
        results.scrollToPosition(0);
        waitFor(() -> texts(results, R.id.allWaimaiTips).contains("查看所有美食外卖"));
        clickText(search, "查看所有美食外卖");
        SeeAllSearchWaimaiAct all = startNext(search, SeeAllSearchWaimaiAct.class);
        RecyclerView allRv = all.findViewById(R.id.mainRv);
        waitFor(() -> !texts(allRv, R.id.name_tv).isEmpty());
        // The see-all screen lists the three food delivery shops.
        assertEquals(Arrays.asList("山城小面馆", "老街鸡公煲", "巴渝家常菜"), listTexts(allRv, R.id.name_tv));
    }

    @Test
    public void backLeavesThePortalForHome() {
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        waitFor(() -> texts(home.findViewById(R.id.main_home_entrance_vp), R.id.entrance_name).contains("外卖"));
        clickText(home, "外卖");
        MainTabAct portal = startNext(home, MainTabAct.class);
        clickText(portal, "返回");
        assertTrue(portal.isFinishing());
        // Only the portal finishes; home stays beneath it.
        assertFalse(home.isFinishing());
    }

    /** The server refuses an area it does not serve: the portal shows no shops, only the notice and the links. */
    @Test
    public void portalInAnUnservedCityShowsNoShops() {
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        waitFor(() -> texts(home.findViewById(R.id.main_home_entrance_vp), R.id.entrance_name).contains("外卖"));
        // the phone now finds itself in Chengdu, where the platform has not opened yet
        String[][] chengdu = {{"lat", "30.5983"}, {"lng", "104.0837"}, {"province", "四川省"}, {"city", "成都市"},
                {"district", "锦江区"}, {"adCode", "510104"}, {"cityCode", "028"}};
        for (String[] p : chengdu) {
            // Set after home has loaded and before the portal opens, so only the portal's location
            // sees Chengdu.
            System.setProperty("amap.location." + p[0], p[1]);
        }
        clickText(home, "外卖");
        MainTabAct portal = startNext(home, MainTabAct.class);
        waitFor(() -> shown(portal.findViewById(R.id.btn_to_shop)));
        assertTrue(showsText(portal, "当前区域暂未开通服务"));
        // The shop list stays hidden while the notice and btn_to_shop are shown.
        assertFalse(shown(portal.findViewById(R.id.main_rv)));
    }

    /** The search box's own check: an empty or blank keyword with no suggested word searches nothing. */
    @Test
    public void emptyKeywordSearchesNothing() throws Exception {
        // With the hot words cleared the hot-search area stays hidden and the box's hint falls
        // back to waimai_search_hint.
        Backend.clearHotWords("1");
        MainTabAct portal = openDeliveryPortal();
        tap(((RecyclerView) portal.findViewById(R.id.main_rv)).findViewById(R.id.search_ll));
        WSearchAct search = startNext(portal, WSearchAct.class);
        waitFor(() -> !shown(search.findViewById(R.id.hot_search_ll)));
        EditText box = search.findViewById(R.id.search_et);
        assertEquals(search.getString(R.string.waimai_search_hint), box.getHint().toString());

        // An empty and an all-space keyword must be refused the same way.
        for (String keyword : new String[]{"", "   "}) {
            // Reset so the wait below sees this round's toast rather than the previous round's.
            ShadowToast.reset();
            box.setText(keyword);
            tap(search.findViewById(R.id.search_tv));
            waitFor(() -> shownToast() != null);
            assertEquals("请输入搜索关键字", shownToast());
            assertFalse(shown(search.findViewById(R.id.search_rv)));
            assertFalse(shown(search.findViewById(R.id.history_search_ll)));
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The text of the last toast shown (the app's toasts carry their own view). */
    private static String shownToast() {
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from toast_tv inside the toast's own view; null only when no toast has
        // been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    private static boolean showsText(Activity activity, String text) {
        for (View view : find(activity.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            // Counts only a TextView that is shown and whose text equals the given text exactly.
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return true;
            }
        }
        return false;
    }

    /** The top shop on screen. */
    private static String firstShop(RecyclerView rv) {
        List<String> names = texts(rv, R.id.name_tv);
        return names.isEmpty() ? null : names.get(0);
    }

    /** Scrolls the list to the sort bar and taps one of its sorts. */
    private static void clickInList(RecyclerView rv, int id) {
        rv.scrollToPosition(1);
        // The sort bar's row binds only once it is on screen, hence the wait after the scroll.
        waitFor(() -> rv.findViewById(id) != null);
        tap(rv.findViewById(id));
    }

    private static TextView footer(RecyclerView rv) {
        // The first ClassicsFooter under the list's parent; its text tells whether a page is
        // loading or all pages have loaded.
        return (TextView) find((View) rv.getParent(), ClassicsFooter.class, new ArrayList<>()).get(0);
    }

    /**
     * Scrolls the shop list from the top to its end as a user does (pulling up at the end loads the next page) and
     * answers each shop's name with the text of the given view of its row.
     */
    private static List<String> scrollShops(RecyclerView rv, int id) {
        rv.scrollToPosition(0);
        List<String> names = new ArrayList<>();
        List<String> shops = new ArrayList<>();
        // At most 100 steps, so a list that never reaches its end fails the test instead of
        // looping.
        for (int step = 0; step < 100; step++) {
            // Rows are read only once any page load has finished, so newly added shops are
            // present.
            waitFor(() -> !ClassicsFooter.REFRESH_FOOTER_LOADING.contentEquals(footer(rv).getText()));
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView name = rv.getChildAt(i).findViewById(R.id.name_tv);
                // Each shop is kept once, by name, in the order first seen; rows seen again after
                // a scroll are skipped. With two per page, 山城小面馆 and 老街鸡公煲 come first and 巴渝家常菜 is
                // added after the first pull-up.
                if (name != null && !names.contains(name.getText().toString())) {
                    names.add(name.getText().toString());
                    shops.add(id == R.id.name_tv ? name.getText().toString()
                            : name.getText() + " " + ((TextView) rv.getChildAt(i).findViewById(id)).getText());
                }
            }
            // At the bottom the footer decides: all loaded ends the scan, otherwise a pull-up asks
            // for the next page; above the bottom the list moves on half a screen.
            if (!rv.canScrollVertically(1)) {
                if (ClassicsFooter.REFRESH_FOOTER_ALLLOADED.contentEquals(footer(rv).getText())) {
                    return shops;
                }
                pullUp((View) rv.getParent());
            } else {
                // Half a screen per step, so no row passes between two reads unseen.
                rv.scrollBy(0, rv.getHeight() / 2);
            }
        }
        throw new AssertionError("the list never ended: " + names + ", footer " + footer(rv).getText());
    }

    private static List<String> scrollShops(RecyclerView rv) {
        return scrollShops(rv, R.id.name_tv);
    }

    /** The finger pulls the list up at its end. */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Starts at 80 % of the height and moves up 40 px five times, 10 ms apart, then lifts 200
        // px above the start at 60 ms.
        float y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 200, 0));
    }
}
