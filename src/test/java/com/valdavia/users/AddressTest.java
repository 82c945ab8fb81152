/*
 * Drives the address, location and area screens under Robolectric and checks both what the screens
 * show and the records the backend holds. Each test starts from a reset backend, cleared static
 * location and area fields, and a logged-in seed user, whose two saved addresses the entry helpers
 * wait for. The device position comes from amap.location.* system properties, which locateAt sets
 * and the @After method wipes. Screens are reached through openAddressBook, deliveryHome and
 * openChooser. Each child screen's result goes back to its parent through deliverResult, which
 * requires the child to be finishing already.
 */
package com.valdavia.users;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdavia.users.activitys.AddAddressAct;
import com.valdavia.users.activitys.AddressListAct;
import com.valdavia.users.activitys.ChooseAddressAct;
import com.valdavia.users.activitys.ChooseAreaAct;
import com.valdavia.users.activitys.ConfirmAddressAct;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.MainTabAct;
import com.valdavia.users.activitys.SearchAddressAct;
import com.valdavia.users.activitys.SearchCityAct;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.fragments.AddressListFragment;
import com.valdavia.users.fragments.WaimaiMainFragment1;
import com.valdavia.users.db.SPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Addresses, the location, areas and cities: the address book from the account tab (add through the map and the place
 * search, edit, delete), the delivery address chooser, the home area switch, the city search and the current position
 * from the AMap location stand-in's setting (system properties amap.location.*).
 */
public class AddressTest extends AppTestBase {

    /**
     * Every amap.location.* key any test here sets: locateAt writes the first nine and
     * noPositionWhenLocationFails writes errorCode, so clearing this list removes all of them.
     */
    private static final String[] LOCATION_KEYS = {"lat", "lng", "province", "city", "district", "adCode", "cityCode",
            "address", "poiName", "errorCode"};

    @Before
    public void setUp() {
        // Resets the backend before the static fields and the login, so loginAsSeedUser runs
        // against fresh records and each test sees the same saved addresses.
        Backend.current().reset();
        // a new process: no position yet, no area, no chosen delivery address
        ContactUtils.baseLocation = null;
        ContactUtils.AREA_CODE = "";
        ContactUtils.AREA_NAME = "";
        WaimaiMainFragment1.mChoosedAddressBean = new AddressItemBean();
        // Login comes last, after the static location and area fields are emptied, so the first
        // screen built in a test starts from those empty values.
        loginAsSeedUser();
    }

    @After
    public void clearLocation() {
        // System properties are JVM-wide and outlive a test, so without this a later test would
        // inherit the previous test's position or error code.
        for (String key : LOCATION_KEYS) {
            System.clearProperty("amap.location." + key);
        }
    }

    @Test
    public void addAddressBySearchingPlaceAndConfirmingOnMap() throws Exception {
        AddressListAct list = openAddressBook(Robolectric.buildActivity(HomeMainTabAct.class).setup().get());
        LinearLayout rows = list.findViewById(R.id.address_list_layout);
        click(list.findViewById(R.id.add_address_btn));
        AddAddressAct add = startNext(list, AddAddressAct.class);
        ((EditText) add.findViewById(R.id.linkman_et)).setText("李四");
        ((EditText) add.findViewById(R.id.phone_et)).setText("13900000002");
        click(add.findViewById(R.id.address_tv));

        ConfirmAddressAct map = startNext(add, ConfirmAddressAct.class);
        TextView place = map.findViewById(R.id.location_address_tv);
        // Waits for the map screen to show the default position before searching, so the search
        // result below replaces a value that is already there.
        waitFor(() -> place.getText().toString().contains("重庆市人民大礼堂")); // the device's position
        click(map.findViewById(R.id.right_iv));
        SearchAddressAct search = startNext(map, SearchAddressAct.class);
        ((EditText) search.findViewById(R.id.input_search_et)).setText("博物馆");
        ListView found = search.findViewById(R.id.address_ListView);
        // The adapter is null until the search answers, hence the null check before counting;
        // exactly one hit is expected for this query.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        shadowOf(found).performItemClick(0);
        // The item click must finish the search screen, since deliverResult asserts the child is
        // finishing before passing its result to the map.
        deliverResult(search, map);
        assertEquals("重庆中国三峡博物馆", place.getText().toString());
        assertEquals("重庆市渝中区人民路236号", ((TextView) map.findViewById(R.id.detail_address_et)).getText().toString());
        click(map.findViewById(R.id.sure_btn));
        deliverResult(map, add);

        assertEquals("重庆中国三峡博物馆", ((TextView) add.findViewById(R.id.address_name_tv)).getText().toString());
        ((EditText) add.findViewById(R.id.door_number_et)).setText("3楼");
        click(add.findViewById(R.id.sure_btn));
        // Saving goes through a request, so the screen finishes some time after the click;
        // deliverResult would fail if called before that.
        waitFor(add::isFinishing);
        deliverResult(add, list);
        // The row joins the place name and the door number with no separator: "重庆中国三峡博物馆" followed
        // by "3楼".
        waitFor(() -> texts(rows, R.id.address_tv).contains("重庆中国三峡博物馆3楼"));
        // The saved record keeps the coordinates and area code of the picked place, not of the
        // device position shown before the search.
        JSONObject saved = address("李四");
        assertEquals("13900000002", saved.getString("phone"));
        assertEquals(29.5614, saved.getDoubleValue("latitude"), 1e-6);
        assertEquals("500103", saved.getString("areaCode"));
    }

    @Test
    public void tapOnMapPicksPlaceThere() throws Exception {
        AddressListAct list = openAddressBook(Robolectric.buildActivity(HomeMainTabAct.class).setup().get());
        click(list.findViewById(R.id.add_address_btn));
        AddAddressAct add = startNext(list, AddAddressAct.class);
        click(add.findViewById(R.id.address_tv));
        ConfirmAddressAct map = startNext(add, ConfirmAddressAct.class);
        TextView place = map.findViewById(R.id.location_address_tv);
        View mapView = map.findViewById(R.id.map);
        // Width must be non-zero before tapping, because the tap coordinates below are derived
        // from the view's size and would all be 0 before layout.
        waitFor(() -> "重庆市人民大礼堂".contentEquals(place.getText()) && mapView.getWidth() > 0);
        tapMap(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f); // the position itself
        waitFor(() -> "人民广场".contentEquals(place.getText()));
        // The tap moves 100 pixels right of the centre, and the place snaps back to the first
        // position's name and street.
        tapMap(mapView, mapView.getWidth() / 2f + 100, mapView.getHeight() / 2f); // a little east
        waitFor(() -> "重庆市人民大礼堂".contentEquals(place.getText()));
        assertEquals("重庆市渝中区人民路173号", ((TextView) map.findViewById(R.id.detail_address_et)).getText().toString());
        click(map.findViewById(R.id.sure_btn));
        deliverResult(map, add);
        assertEquals("重庆市人民大礼堂", ((TextView) add.findViewById(R.id.address_name_tv)).getText().toString());
        assertEquals("重庆市渝中区人民路173号", ((TextView) add.findViewById(R.id.address_desc_tv)).getText().toString());
    }

    @Test
    public void editAddressThenDeleteIt() throws Exception {
        AddressListAct list = openAddressBook(Robolectric.buildActivity(HomeMainTabAct.class).setup().get());
        LinearLayout rows = list.findViewById(R.id.address_list_layout);
        // Row buttons are found inside the row whose contact line starts with the given name, so
        // the edit opens that address and not the other one.
        tap(row(rows, "张先生").findViewById(R.id.chooseaddressitem_btn_edit));
        AddAddressAct edit = startNext(list, AddAddressAct.class);
        EditText name = edit.findViewById(R.id.linkman_et);
        assertEquals("张先生", name.getText().toString());
        // Emptying the contact name must disable the save button at once, with no click needed.
        name.setText("");
        assertFalse(edit.findViewById(R.id.sure_btn).isEnabled()); // the screen's own check: no contact, no saving
        name.setText("张三");
        ((EditText) edit.findViewById(R.id.door_number_et)).setText("2号楼202");
        assertTrue(edit.findViewById(R.id.sure_btn).isEnabled());
        click(edit.findViewById(R.id.sure_btn));
        waitFor(edit::isFinishing);
        deliverResult(edit, list);
        // The location part of the row stays "两路口" and only the door part changes, so this text
        // proves the edit was saved and the list reloaded.
        waitFor(() -> texts(rows, R.id.address_tv).contains("两路口2号楼202"));
        assertEquals("张三", address("张三").getString("name"));

        tap(row(rows, "张三").findViewById(R.id.chooseaddressitem_btn_delete));
        // Deleting asks for confirmation in a dialog, and the row goes away only after its confirm
        // view is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_tv));
        // The list had two rows (see openAddressBook), so one left means exactly one address was
        // removed.
        waitFor(() -> rows.getChildCount() == 1);
        assertNull(address("张三"));
        assertNotNull(address("王女士")); // only the chosen one is gone
    }

    @Test
    public void shortOrWrongPhoneIsNotSaved() throws Exception {
        AddressListAct list = openAddressBook(Robolectric.buildActivity(HomeMainTabAct.class).setup().get());
        tap(row(list.findViewById(R.id.address_list_layout), "张先生").findViewById(R.id.chooseaddressitem_btn_edit));
        AddAddressAct edit = startNext(list, AddAddressAct.class);
        EditText phone = edit.findViewById(R.id.phone_et);
        // Seven digits fail the screen's length check, so no request is sent and the toast comes
        // at once, without waiting.
        phone.setText("1380000");
        click(edit.findViewById(R.id.sure_btn));
        assertEquals("请输入11位手机号", lastToast()); // the screen's check: no request
        // Eleven digits pass the length check, but the leading 2 is refused by the server, and the
        // screen stays open.
        phone.setText("23800000001");
        click(edit.findViewById(R.id.sure_btn));
        waitFor(() -> "请填写正确的手机号".equals(lastToast())); // the server's refusal
        assertFalse(edit.isFinishing());
        // The stored phone is still the seed value after both attempts, so neither refused save
        // changed the record.
        assertEquals("13800000001", address("张先生").getString("phone"));
    }

    @Test
    public void chooseDeliveryAddressFromSavedOnes() throws Exception {
        MainTabAct delivery = deliveryHome(Robolectric.buildActivity(HomeMainTabAct.class).setup().get());
        ChooseAddressAct choose = openChooser(delivery);
        View list = fragmentView(choose, AddressListFragment.class);
        // The list row shows the name with a suffix in parentheses, so the full text "王女士(女士)" is
        // both waited for and clicked.
        waitFor(() -> texts(list, R.id.name_tv).contains("王女士(女士)"));
        clickText(choose, "王女士(女士)");
        waitFor(choose::isFinishing);
        deliverResult(choose, delivery);
        assertEquals("洪崖洞民俗风貌区", ((TextView) delivery.findViewById(R.id.waimai_title_tv)).getText().toString());
        assertEquals("30002", WaimaiMainFragment1.mChoosedAddressBean.getAddressId());
        assertEquals("500103", WaimaiMainFragment1.mChoosedAddressBean.getAreaCode()); // from the reverse geocode
    }

    @Test
    public void chooseDeliveryAddressFromAnArea() throws Exception {
        MainTabAct delivery = deliveryHome(Robolectric.buildActivity(HomeMainTabAct.class).setup().get());
        ChooseAddressAct choose = openChooser(delivery);
        TextView area = choose.findViewById(R.id.current_loc_tv);
        // With no position set, the chooser's area label starts at the seed area shown here.
        assertEquals("渝中区", area.getText().toString());
        click(area);
        RecyclerView areas = choose.findViewById(R.id.arealist_rv);
        waitFor(() -> shown(areas) && texts(areas, R.id.cityname_tv).contains("江北区"));
        clickText(choose, "江北区");
        // Choosing an area closes the area list and shows the saved-address fragment again, which
        // is why both conditions are awaited.
        waitFor(() -> "江北区".contentEquals(area.getText()) && shown(fragmentView(choose, AddressListFragment.class)));

        EditText search = choose.findViewById(R.id.title_search_et);
        search.requestFocus();
        search.setText("步行街");
        RecyclerView results = choose.findViewById(R.id.result_rv);
        waitFor(() -> shown(results) && results.getChildCount() == 2);
        // Two results come back, and the one in the chosen area (江北区) must come first.
        assertEquals("观音桥步行街", texts(results, R.id.name_tv).get(0)); // the chosen area's place first
        clickText(choose, "观音桥步行街");
        waitFor(choose::isFinishing);
        deliverResult(choose, delivery);
        assertEquals("观音桥步行街", ((TextView) delivery.findViewById(R.id.waimai_title_tv)).getText().toString());
        // Choosing a search result also switches the global area code and name to the area chosen
        // above.
        assertEquals("500105", ContactUtils.getAreaCode());
        assertEquals("江北区", ContactUtils.getAreaName());
    }

    @Test
    public void chooseDeliveryAddressFromPlaceSearch() throws Exception {
        MainTabAct delivery = deliveryHome(Robolectric.buildActivity(HomeMainTabAct.class).setup().get());
        ChooseAddressAct choose = openChooser(delivery);
        EditText search = choose.findViewById(R.id.title_search_et);
        search.requestFocus();
        search.setText("博物馆");
        RecyclerView results = choose.findViewById(R.id.result_rv);
        waitFor(() -> shown(results) && texts(results, R.id.name_tv).contains("重庆中国三峡博物馆"));
        clickText(choose, "重庆中国三峡博物馆");
        waitFor(choose::isFinishing);
        deliverResult(choose, delivery);
        assertEquals("重庆中国三峡博物馆", ((TextView) delivery.findViewById(R.id.waimai_title_tv)).getText().toString());
        // The chosen address takes the searched place's latitude, the same value the address-book
        // test saves for this place.
        assertEquals(29.5614, WaimaiMainFragment1.mChoosedAddressBean.getLatitude(), 1e-6);
    }

    @Test
    public void switchHomeAreaReloadsHome() throws Exception {
        // City code "028" makes locateAt fill in 成都市 and 四川省, a place where the home content is
        // hidden.
        locateAt("30.6570", "104.0810", "锦江区", "510104", "028", "春熙路");
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        TextView area = home.findViewById(R.id.area_name_tv);
        View content = home.findViewById(R.id.main_content_sv);
        waitFor(() -> "锦江区".contentEquals(area.getText()) && !shown(content)); // not served there
        click(area);
        ChooseAreaAct choose = startNext(home, ChooseAreaAct.class);
        RecyclerView areas = choose.findViewById(R.id.arealist_rv);
        waitFor(() -> texts(areas, R.id.cityname_tv).contains("江北区"));
        // texts returns a list, so toString yields the bracketed form; a single entry gives
        // "[当前：成都市锦江区]".
        assertEquals("[当前：成都市锦江区]", texts(areas, R.id.current_city_tv).toString());
        clickText(choose, "江北区");
        // Checked right after the click with no wait: picking an area finishes the chooser at
        // once.
        assertTrue(choose.isFinishing());
        waitFor(() -> "江北区".contentEquals(area.getText()) && shown(content));
        assertTrue(texts(home.findViewById(R.id.main_home_entrance_vp), R.id.entrance_name).contains("外卖"));
        // The chosen area's code is also persisted under group_area_code, read back here with ""
        // as the default.
        assertEquals("500105", SPreUtils.getParam(home, "group_area_code", ""));
    }

    @Test
    public void searchCityByName() throws Exception {
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        TextView area = home.findViewById(R.id.area_name_tv);
        waitFor(() -> "渝中区".contentEquals(area.getText()) && shown(home.findViewById(R.id.main_content_sv)));
        click(area);
        ChooseAreaAct choose = startNext(home, ChooseAreaAct.class);
        click(choose.findViewById(R.id.title_search_et));
        SearchCityAct search = startNext(choose, SearchCityAct.class);
        ((EditText) search.findViewById(R.id.input_search_et)).setText("成都");
        RecyclerView cities = search.findViewById(R.id.city_rv);
        waitFor(() -> shown(cities) && cities.getChildCount() > 0);
        // The city search lists the areas of the matched city in this order; the list's toString
        // gives the bracketed form.
        assertEquals("[锦江区, 武侯区]", texts(cities, R.id.area_name_tv).toString());
        clickText(search, "武侯区");
        // Picking a city's area closes the search screen and the area chooser together, both
        // checked without waiting.
        assertTrue(search.isFinishing() && choose.isFinishing());
        // 武侯区 is outside the served areas, so after switching the home content hides again.
        waitFor(() -> "武侯区".contentEquals(area.getText()) && !shown(home.findViewById(R.id.main_content_sv)));
        assertEquals("510107", SPreUtils.getParam(home, "group_area_code", ""));
    }

    @Test
    public void currentPositionFromLocationSettingShows() throws Exception {
        locateAt("29.5753", "106.5336", "江北区", "500105", "023", "观音桥步行街");
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        waitFor(() -> "江北区".contentEquals(((TextView) home.findViewById(R.id.area_name_tv)).getText()));

        ChooseAddressAct choose = openChooser(deliveryHome(home));
        View list = fragmentView(choose, AddressListFragment.class);
        TextView here = list.findViewById(R.id.current_loc_tv);
        RecyclerView near = list.findViewById(R.id.near_address_rv);
        // The nearby list fills from the position set above; its first entry is the position's own
        // place name.
        waitFor(() -> near.getChildCount() > 0);
        assertEquals("观音桥步行街", here.getText().toString());
        assertEquals("观音桥步行街", texts(near, R.id.poiname_tv).get(0));

        // Changing the properties alone changes nothing on screen; only pressing restart makes the
        // screen read the new position.
        locateAt("29.6082", "106.5509", "渝北区", "500112", "023", "重庆北站");
        click(list.findViewById(R.id.restart_loc_tv));
        waitFor(() -> "重庆北站".contentEquals(here.getText()) && "重庆北站".equals(texts(near, R.id.poiname_tv).get(0)));
    }

    @Test
    public void noPositionWhenLocationFails() throws Exception {
        // Only the error code is set, with no coordinates, so locating fails from the first
        // attempt.
        System.setProperty("amap.location.errorCode", "12"); // no location permission
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        TextView area = home.findViewById(R.id.area_name_tv);
        // Waits until the label leaves its loading text, whatever text follows.
        waitFor(() -> !"正在获取位置...".contentEquals(area.getText()));
        assertEquals("请选择区...", area.getText().toString()); // "请选择区域", at most 4 characters shown

        AddressListAct list = openAddressBook(home);
        click(list.findViewById(R.id.add_address_btn));
        AddAddressAct add = startNext(list, AddAddressAct.class);
        click(add.findViewById(R.id.address_tv));
        ConfirmAddressAct map = startNext(add, ConfirmAddressAct.class);
        // A condition that holds at once, so the wait ends on its first check; the assertions
        // below read the map screen after that call.
        waitFor(() -> true);
        assertEquals("点击选择位置", ((TextView) map.findViewById(R.id.location_address_tv)).getText().toString());
        // With no position and no tap on the map, the confirm button stays disabled.
        assertFalse(map.findViewById(R.id.sure_btn).isEnabled());
    }

    @Test
    public void checkoutChooserKeepsAddressesOutOfShopRange() throws Exception {
        // as CommitOrderAct opens it for shop 1003 (4 km range): 两路口 is 2 km away, 洪崖洞 4.1 km
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListAct.class)
                .putExtra("type", 1).putExtra("shopId", "1003");
        // Built straight from the intent, as the checkout screen would open it, so no tab
        // navigation is needed.
        AddressListAct list = Robolectric.buildActivity(AddressListAct.class, intent).setup().get();
        LinearLayout in = list.findViewById(R.id.address_list_layout);
        LinearLayout out = list.findViewById(R.id.out_range_address_layout);
        // The two saved addresses are split between the in-range and out-of-range lists; the total
        // must reach 2 before either is checked.
        waitFor(() -> in.getChildCount() + out.getChildCount() == 2);
        assertEquals("[两路口1号楼101]", texts(in, R.id.address_tv).toString());
        assertEquals("[洪崖洞民俗风貌区2号门]", texts(out, R.id.address_tv).toString());
        assertTrue(shown(list.findViewById(R.id.out_range_layout)));

        // Picking an out-of-range address shows a dialog and keeps the list open; the dialog is
        // dismissed before the next tap.
        tap(row(out, "王女士"));
        assertFalse(list.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "out of the delivery range"
        ShadowDialog.getLatestDialog().dismiss();
        tap(row(in, "张先生"));
        assertTrue(list.isFinishing());
        // Picking an in-range address finishes the list with result code 7 and the chosen bean
        // under "addressModel".
        assertEquals(7, shadowOf(list).getResultCode());
        AddressItemBean chosen = (AddressItemBean) shadowOf(list).getResultIntent().getSerializableExtra("addressModel");
        assertEquals("30001", chosen.getAddressId());
    }

    // ------------------------------------------------------------------ the screens' ways in

    /** Account tab → 收货地址: the address book (AddressListAct type 2) with the saved addresses shown. */
    private AddressListAct openAddressBook(HomeMainTabAct home) throws Exception {
        // Waits until the bottom navigation shows its 账户 entry, since clickText needs the label on
        // screen.
        waitFor(() -> texts(home.findViewById(R.id.bottom_navigation_bar), R.id.fixed_bottom_navigation_title).contains("账户"));
        clickText(home, "账户");
        waitFor(() -> shown(home.findViewById(R.id.receive_address_ll)));
        click(home.findViewById(R.id.receive_address_ll));
        AddressListAct list = startNext(home, AddressListAct.class);
        // The seed user has two saved addresses; tests that count rows or edit one rely on both
        // being loaded before this returns.
        waitFor(() -> ((LinearLayout) list.findViewById(R.id.address_list_layout)).getChildCount() == 2);
        return list;
    }

    /** Home → 外卖: the delivery home, once it shows the last delivery address in its title. */
    private MainTabAct deliveryHome(HomeMainTabAct home) {
        // The home entrance list loads after start-up, so the 外卖 entry is awaited before it is
        // clicked.
        waitFor(() -> texts(home.findViewById(R.id.main_home_entrance_vp), R.id.entrance_name).contains("外卖"));
        clickText(home, "外卖");
        MainTabAct delivery = startNext(home, MainTabAct.class);
        // "两路口" is the seed user's last delivery address; its title marks the delivery home as
        // loaded.
        waitFor(() -> "两路口".contentEquals(((TextView) delivery.findViewById(R.id.waimai_title_tv)).getText()));
        return delivery;
    }

    /** The delivery home's title → ChooseAddressAct, its saved addresses loaded. */
    private ChooseAddressAct openChooser(MainTabAct delivery) throws Exception {
        // The title view is the chooser's entry point on the delivery home.
        click(delivery.findViewById(R.id.waimai_title_tv));
        ChooseAddressAct choose = startNext(delivery, ChooseAddressAct.class);
        // Both the saved-address fragment and its two rows must be present, because tests read the
        // fragment's view and click its rows.
        waitFor(() -> shown(fragmentView(choose, AddressListFragment.class))
                && ((RecyclerView) choose.findViewById(R.id.my_address_rv)).getChildCount() == 2);
        return choose;
    }

    // ------------------------------------------------------------------ helpers

    /** A click that BaseActivity/BaseFragment.onClick accepts: Tools.fastClick drops one within 500 ms of the last. */
    private static void click(View view) throws InterruptedException {
        // Delegates to tap; tests use this name for views whose handler goes through the base
        // onClick.
        tap(view);
    }

    /** A finger's tap on the map view (map2d takes it once the double-tap timeout has passed). */
    private static void tapMap(View map, float x, float y) {
        // Both events share the same down time; the up event comes 50 ms later, so the gesture
        // reads as a short press at (x, y).
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the main looper's clock by 500 ms and runs the work due in that time, so the
        // map handles the tap before the caller checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Sets the AMap location stand-in's position (a place in 重庆市 unless the city code says otherwise). */
    private static void locateAt(String lat, String lng, String district, String adCode, String cityCode, String poi) {
        // Only city code "028" maps to 成都市 and 四川省; any other code gives 重庆市 for both city and
        // province.
        String city = "028".equals(cityCode) ? "成都市" : "重庆市";
        System.setProperty("amap.location.lat", lat);
        System.setProperty("amap.location.lng", lng);
        System.setProperty("amap.location.province", "028".equals(cityCode) ? "四川省" : "重庆市");
        System.setProperty("amap.location.city", city);
        System.setProperty("amap.location.district", district);
        System.setProperty("amap.location.adCode", adCode);
        System.setProperty("amap.location.cityCode", cityCode);
        // The full address joins city, district and place name; for example "成都市" + "锦江区" + "春熙路"
        // gives "成都市锦江区春熙路".
        System.setProperty("amap.location.address", city + district + poi);
        System.setProperty("amap.location.poiName", poi);
    }

    /** Hands a finished activity's result to the activity that started it for result. */
    private static void deliverResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // Peeking leaves the parent's queue as it is; the next started-for-result intent must be
        // the one that opened this child, or the result is matched to the wrong request.
        Intent request = shadowOf(parent).peekNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Lets the parent handle the result before the caller checks its views.
        waitFor(() -> true);
    }

    /**
     * Returns the view of the first fragment of the given type; that view is null if the fragment
     * has not created one, and there is an AssertionError if no such fragment exists.
     */
    private static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The address row whose contact line starts with the name. */
    private static View row(LinearLayout rows, String name) {
        // The first row whose name starts with the given text wins, so a prefix shared by two
        // contacts picks the earlier row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Matching by prefix lets a bare name match the shown text, which can carry a suffix
            // such as "(女士)".
            if (((TextView) row.findViewById(R.id.name_tv)).getText().toString().startsWith(name)) {
                return row;
            }
        }
        throw new AssertionError("no row of " + name);
    }

    /** The seed user's saved address with this contact name, as the backend stand-in holds it. */
    private static JSONObject address(String name) {
        // Reads the backend's stored records directly, so the checks see what was saved and not
        // what the screen shows.
        JSONArray all = Backend.current().store().records("addresses");
        for (int i = 0; i < all.size(); i++) {
            if (name.equals(all.getJSONObject(i).getString("name"))) {
                return all.getJSONObject(i);
            }
        }
        // Null when no record has this name, which the delete test relies on to prove the address
        // is gone.
        return null;
    }

}
