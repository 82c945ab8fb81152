/*
 * Robolectric tests that open each secondary screen of the signed-in account tab and check what it
 * shows against the in-process backend store. Before each test cleanStore resets the store, so
 * counts and lists start from the same seed data. After each test clearShareHooks clears share
 * hooks, so a share result set in one test does not carry into the next. Most tests start from
 * accountTab, then tap an entry and use startNext to build the activity that the tap launched.
 * Data reaches the screens after they are built, so each check that depends on it is wrapped in
 * waitFor.
 */
package com.valdavia.users;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import com.valdavia.users.activitys.FeedBackAct;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.JifenDetailAct;
import com.valdavia.users.activitys.MyAppriseAct;
import com.valdavia.users.activitys.LoginAct;
import com.valdavia.users.activitys.MainTabAct;
import com.valdavia.users.activitys.MessageDetailAct;
import com.valdavia.users.activitys.MessageListAct;
import com.valdavia.users.activitys.MyCollectAct;
import com.valdavia.users.activitys.MyMessageAct;
import com.valdavia.users.activitys.WOrderDetailAct;
import com.valdavia.users.activitys.WebViewAct;
import com.valdavia.users.activitys.MyJifenAct;
import com.valdavia.users.activitys.RecommendAct;
import com.valdavia.users.activitys.TMainTabAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.activitys.integral.UserIntegralAct;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.fragments.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tab's extras: points, invitations, feedback, favourites, my reviews, messages. */
public class MineTest extends AppTestBase {

    @Before
    public void cleanStore() {
        // Later checks rely on the seed data alone: sendFeedback expects zero stored feedbacks,
        // and the favourites test expects exactly one added shop.
        Backend.current().reset();
    }

    @After
    public void clearShareHooks() {
        // Removes share results set by a test, such as the QQ result in shareAnInvitation, so
        // later shares get the default answer.
        UMShareAPI.clearTestHooks();
    }

    /** The account tab of the home screen, signed in. */
    private static HomeMainTabAct accountTab() {
        // Sign-in must come before the home is built; otherwise the account tab shows its sign-in
        // prompt, as in signedOutAccountEntriesAskToLogIn.
        loginAsSeedUser();
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        // The tab titles exist only once the navigation bar has been filled, so clicking before
        // this wait would find no "账户" text.
        waitFor(() -> texts(home.findViewById(R.id.bottom_navigation_bar), R.id.fixed_bottom_navigation_title).contains("账户"));
        clickText(home, "账户");
        // login_name_layout becomes visible only when the tab renders a signed-in user, which
        // shows the tab finished loading.
        waitFor(() -> shown(home.findViewById(R.id.login_name_layout)));
        return home;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsAndTheirHistoryFiltered() throws Exception {
        HomeMainTabAct home = accountTab();
        tap(home.findViewById(R.id.jifen_layout));
        MyJifenAct points = startNext(home, MyJifenAct.class);
        waitFor(() -> !texts(points.findViewById(R.id.recyclerView), R.id.jifen_num).isEmpty());
        // The expected balance is read from the seed user's stored record instead of being written
        // into the test, so it follows whatever the seed data holds.
        int balance = Backend.current().store().userRecord("13800000001").getIntValue("integral");
        assertEquals(String.valueOf(balance), text(points, R.id.jifen_tv));
        // the ledger, newest first: orders and reviews earned points, the sign-up gift, one exchange spent some
        List<String> descs = listTexts(points.findViewById(R.id.recyclerView), R.id.jifen_desc);
        // Index 0 is the newest ledger entry.
        assertTrue(descs.toString(), descs.get(0).startsWith("外卖订单完成"));
        assertTrue(descs.toString(), descs.containsAll(Arrays.asList("发表评价：甜蜜时光甜品站", "新用户注册赠送", "积分商城兑换：保温杯")));
        tap(points.findViewById(R.id.jifen_ll));
        JifenDetailAct detail = startNext(points, JifenDetailAct.class);
        waitFor(() -> !texts(detail.findViewById(R.id.recyclerView), R.id.jifen_num).isEmpty());
        // The filter choices (choose_ll) stay hidden until the title is tapped.
        assertFalse(shown(detail.findViewById(R.id.choose_ll)));
        clickText(detail, "积分明细");
        assertTrue(shown(detail.findViewById(R.id.choose_ll)));
        clickText(detail, "消耗");
        // Filtering to spending leaves a single entry, the 30-point exchange, shown as "-30".
        waitFor(() -> texts(detail.findViewById(R.id.recyclerView), R.id.jifen_num).equals(Arrays.asList("-30")));
        assertEquals(Arrays.asList("积分商城兑换：保温杯"), texts(detail.findViewById(R.id.recyclerView), R.id.jifen_desc));
        assertEquals("消耗", text(detail, R.id.title_tv));
        assertFalse(shown(detail.findViewById(R.id.choose_ll)));
        clickText(detail, "消耗"); // the title now: opens the choices again
        clickText(detail, "获得");
        RecyclerView earned = detail.findViewById(R.id.recyclerView);
        // earned refers to the same list view as detail; this wait only passes once the earned
        // filter has reloaded it.
        waitFor(() -> listTexts(earned, R.id.jifen_desc).contains("新用户注册赠送"));

        // 积分商城: the user's own login to the points shop
        tap(points.findViewById(R.id.jifen_shopping_ll));
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity on the
        // next line still returns the shop's intent.
        waitFor(() -> shadowOf(points).peekNextStartedActivity() != null);
        Intent shop = shadowOf(points).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), shop.getComponent().getClassName());
        assertEquals("积分商城", shop.getStringExtra("title"));
        assertTrue(shop.getStringExtra("url"), shop.getStringExtra("url").contains("/duiba/autoLogin?uid="));
        // The earned filter excludes the spending entry, and every amount it lists carries a plus
        // sign.
        assertFalse(listTexts(earned, R.id.jifen_desc).contains("积分商城兑换：保温杯"));
        assertTrue(listTexts(earned, R.id.jifen_num).stream().allMatch(n -> n.startsWith("+")));

        // the MVP points screen (integral.UserIntegralAct) is only its frame: a title and a back button
        tap(home.findViewById(R.id.mine_btn_integral));
        UserIntegralAct integral = startNext(home, UserIntegralAct.class);
        assertEquals("我的积分", text(integral, R.id.title_tv));
        tap(integral.findViewById(R.id.back_iv));
        // The back button finishes the activity.
        assertTrue(integral.isFinishing());
    }

    @Test
    public void callCustomerService() throws Exception {
        HomeMainTabAct home = accountTab();
        // SERVICE_TEL is static and filled asynchronously; tapping before it arrives would open a
        // dialog with an empty number.
        waitFor(() -> !ContactUtils.SERVICE_TEL.isEmpty());   // the platform's number comes with the home's data
        tap(home.findViewById(R.id.lxkf_ll));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the number with its dash, while the dial intent checked at the end
        // carries the digits only.
        assertEquals("023-88886666", ((TextView) dialog.findViewById(R.id.dialog_content_tv)).getText().toString());
        // Waits until the confirm button is attached to a window before it is tapped.
        waitFor(dialog.findViewById(R.id.sure_tv)::isAttachedToWindow);
        tap(dialog.findViewById(R.id.sure_tv));
        assertEquals("tel:02388886666", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareAnInvitation() throws Exception {
        HomeMainTabAct home = accountTab();
        tap(home.findViewById(R.id.my_recommend_ll));
        RecommendAct invite = startNext(home, RecommendAct.class);
        // Lets the invitation data load first, so the shared link already carries the seed user's
        // invite code.
        waitForAnswers();
        clickText(invite, "微信好友");
        // no WeChat client here: the share stand-in answers "not installed"
        waitFor(() -> "WEIXIN 分享失败".equals(lastToast()));
        // lastShared returns the object handed to the share call; its link must end with the seed
        // user's code.
        assertTrue(((UMWeb) UMShareAPI.lastShared()).toUrl().endsWith("inviteCode=ZT10001"));

        // From here on a QQ share reports a successful result, which the screen turns into the
        // success toast.
        UMShareAPI.setTestShareResult(SHARE_MEDIA.QQ, UMShareAPI.ShareOutcome.RESULT);
        clickText(invite, "QQ好友");
        waitFor(() -> "QQ 分享成功".equals(lastToast()));
    }

    @Test
    public void sendFeedback() throws Exception {
        HomeMainTabAct home = accountTab();
        tap(home.findViewById(R.id.feedback_ll));
        FeedBackAct feedback = startNext(home, FeedBackAct.class);
        // The feedback types load asynchronously into the list, one radio button per type.
        waitFor(() -> !texts(feedback.findViewById(R.id.recyclerView), R.id.radioButton).isEmpty());
        assertEquals(Arrays.asList("功能异常", "体验问题", "新功能建议", "其他"), texts(feedback.findViewById(R.id.recyclerView), R.id.radioButton));
        TextView commit = feedback.findViewById(R.id.right_tv);
        // The submit button is disabled until a type has been picked.
        assertFalse("no type picked yet: 提交 is off", commit.isEnabled());

        clickText(feedback, "体验问题");
        assertTrue(commit.isEnabled());
        tap(commit);
        // An empty text is rejected with a toast. The activity stays open and nothing reaches the
        // store.
        waitFor(() -> "请输入反馈内容".equals(lastToast()));
        assertFalse(feedback.isFinishing());
        assertEquals(0, Backend.current().store().records("feedbacks").size());

        ((EditText) feedback.findViewById(R.id.feed_et)).setText("配送太慢了");
        // The counter shows the length of the text against the 140-character limit: 5 characters
        // gives "5/140".
        assertEquals("5/140", text(feedback, R.id.num_tv));
        tap(commit);
        waitFor(feedback::isFinishing);
        assertEquals("你的反馈让我们变的更好", lastToast());
        JSONObject stored = Backend.current().store().records("feedbacks").getJSONObject(0);
        assertEquals("体验问题", stored.getString("typeName"));
        assertEquals("配送太慢了", stored.getString("content"));
        // The stored userId is the seed user's id, showing the feedback is tied to the signed-in
        // account.
        assertEquals("10001", stored.getString("userId"));
    }

    @Test
    public void favouritesOfBothKindsAfterFavouritingAShop() throws Exception {
        loginAsSeedUser();
        // The shop is opened directly by intent with its id. accountTab signs in again later,
        // which does not change the account used.
        Intent shopIntent = new Intent(RuntimeEnvironment.getApplication(), WShopAct.class).putExtra("shopId", "1002");
        WShopAct shop = Robolectric.buildActivity(WShopAct.class, shopIntent).setup().get();
        // The label reads "收藏" only after the shop's favourite state has loaded; tapping before
        // that could act on a state that is not yet known.
        waitFor(() -> "收藏".equals(text(shop, R.id.collect_tv)));
        tap(shop.findViewById(R.id.collect_tv));
        waitFor(() -> "已收藏".equals(text(shop, R.id.collect_tv)));

        HomeMainTabAct home = accountTab();
        tap(home.findViewById(R.id.shoucang_ll));
        MyCollectAct collects = startNext(home, MyCollectAct.class);
        ViewPager pages = collects.findViewById(R.id.orders_vp);
        // Before the tab is switched, the first page lists only the group-buy favourite.
        waitFor(() -> allListTexts(pages, R.id.name_tv).equals(Arrays.asList("渝味老火锅")));
        clickText(collects, "外卖");
        // Page index 1 is the delivery tab.
        assertEquals(1, pages.getCurrentItem());
        // 团购 then 外卖, the newest favourite first
        waitFor(() -> allListTexts(pages, R.id.name_tv).equals(Arrays.asList("渝味老火锅", "老街鸡公煲", "山城小面馆")));
    }

    @Test
    public void myReviewsOfBothKinds() throws Exception {
        HomeMainTabAct home = accountTab();
        tap(home.findViewById(R.id.pingjia_ll));
        MyAppriseAct reviews = startNext(home, MyAppriseAct.class);
        assertEquals("我的评价", text(reviews, R.id.title_tv));
        ViewPager pages = reviews.findViewById(R.id.orders_vp);
        // The first page holds group-buy reviews, including one with a shop reply.
        waitFor(() -> allListTexts(pages, R.id.shop_name).contains("悦享KTV"));
        // content_all is the review's text area, which the first page shows.
        assertTrue(shown(pages.findViewById(R.id.content_all)));
        assertTrue(allListTexts(pages, R.id.content_tv).contains("包间干净，音响不错。"));
        assertTrue(allListTexts(pages, R.id.shop_reply_tv).contains("商家回复：感谢光临，欢迎再来！"));
        clickText(reviews, "外卖");
        waitFor(() -> allListTexts(pages, R.id.shop_name).contains("甜蜜时光甜品站"));
        assertTrue(allListTexts(pages, R.id.content_tv).contains("奶茶好喝，珍珠很Q。"));
    }

    @Test
    public void messageCentreCategoryDetailAndOrderMessage() throws Exception {
        HomeMainTabAct home = accountTab();
        tap(home.findViewById(R.id.message_iv));
        MyMessageAct centre = startNext(home, MyMessageAct.class);
        // The category summaries load asynchronously; an empty summary means they have not
        // arrived.
        waitFor(() -> !text(centre, R.id.hdxx_desc_tv).isEmpty());
        assertEquals("夏日美食节开幕啦", text(centre, R.id.hdxx_desc_tv));
        assertEquals("账户安全提醒", text(centre, R.id.tzxx_desc_tv));
        // The notices category shows its unread dot because it has unread seed messages.
        assertTrue(shown(centre.findViewById(R.id.tzxx_reddot_iv)));
        clickText(centre, "通知消息");
        MessageListAct notices = startNext(centre, MessageListAct.class);
        assertEquals("通知消息", text(notices, R.id.title_tv));
        RecyclerView list = notices.findViewById(R.id.message_rv);
        // The notices list must contain exactly these two titles, in this order.
        waitFor(() -> listTexts(list, R.id.title_tv).equals(Arrays.asList("账户安全提醒", "平台服务升级通知")));
        clickListItem(list, R.id.title_tv, "平台服务升级通知");
        MessageDetailAct detail = startNext(notices, MessageDetailAct.class);
        waitFor(() -> !text(detail, R.id.message_title_tv).isEmpty());
        assertEquals("平台服务升级通知", text(detail, R.id.message_title_tv));
        assertEquals("为给您更好的体验，平台将于本周日凌晨2点至4点升级维护。", text(detail, R.id.content_tv));

        // an activity message opens its page
        clickText(centre, "活动消息");
        MessageListAct activities = startNext(centre, MessageListAct.class);
        RecyclerView activityList = activities.findViewById(R.id.message_rv);
        waitFor(() -> listTexts(activityList, R.id.title_tv).equals(Arrays.asList("夏日美食节开幕啦")));
        clickListItem(activityList, R.id.title_tv, "夏日美食节开幕啦");
        // An activity message opens a web page rather than MessageDetailAct.
        // getNextStartedActivity consumes this intent.
        Intent page = shadowOf(activities).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("/activity/summer"));

        // the order assistant: an order's message opens that order
        clickText(centre, "订单助手");
        MessageListAct orders = startNext(centre, MessageListAct.class);
        RecyclerView orderList = orders.findViewById(R.id.message_rv);
        waitFor(() -> listTexts(orderList, R.id.content_tv).contains("您在山城小面馆的订单已送达，祝您用餐愉快"));
        clickListItem(orderList, R.id.content_tv, "您在山城小面馆的订单已送达，祝您用餐愉快");
        WOrderDetailAct order = startNext(orders, WOrderDetailAct.class);
        // The message's order id is passed to the order screen as the orderId extra.
        assertEquals("W20240001", order.getIntent().getStringExtra("orderId"));
        waitFor(() -> "山城小面馆".equals(text(order, R.id.shopname_tv)));
    }

    @Test
    public void signedOutAccountEntriesAskToLogIn() throws Exception {
        // No sign-in here, so the account tab shows the sign-in prompt (go_login_tv).
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        waitFor(() -> texts(home.findViewById(R.id.bottom_navigation_bar), R.id.fixed_bottom_navigation_title).contains("账户"));
        clickText(home, "账户");
        waitFor(() -> shown(home.findViewById(R.id.go_login_tv)));
        for (int entry : new int[]{R.id.shoucang_ll, R.id.pingjia_ll, R.id.feedback_ll, R.id.my_recommend_ll, R.id.message_iv}) {
            tap(home.findViewById(entry));
            // Each entry must redirect to LoginAct. getNextStartedActivity consumes the intent, so
            // each pass of the loop checks only its own tap.
            assertEquals(LoginAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // the points screen opens for anyone, but the server keeps a signed-out user's points to itself
        tap(home.findViewById(R.id.jifen_layout));
        MyJifenAct points = startNext(home, MyJifenAct.class);
        // The server refuses a signed-out user's points, so the screen shows its reload button
        // instead of the content.
        waitFor(() -> shown(points.findViewById(R.id.reload_btn)));
        assertFalse(shown(points.findViewById(R.id.content_ll)));
        assertEquals(0, texts(points.findViewById(R.id.recyclerView), R.id.jifen_num).size());
    }

    /** Whether the account tab (MineFragment) of a tab activity shows the unread-messages mark. */
    private static boolean unreadMark(FragmentActivity tabs) {
        // Searches the activity's support fragments for the account tab.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                // getView is null until the fragment has created its view, which would throw a
                // NullPointerException here.
                return f.getView().findViewById(R.id.no_read_iv).getVisibility() == View.VISIBLE;
            }
        }
        // Thrown when the activity holds no MineFragment.
        throw new AssertionError("no account tab");
    }

    @Test
    public void tabsShowUnreadMessages() throws Exception {
        loginAsSeedUser();
        MainTabAct delivery = Robolectric.buildActivity(MainTabAct.class).setup().get();
        // The delivery, group-buy and home tab activities must each show the unread mark for the
        // seed messages.
        waitFor(() -> unreadMark(delivery));
        TMainTabAct groupBuy = Robolectric.buildActivity(TMainTabAct.class).setup().get();
        waitFor(() -> unreadMark(groupBuy));

        ActivityController<HomeMainTabAct> controller = Robolectric.buildActivity(HomeMainTabAct.class).setup();
        HomeMainTabAct home = controller.get();
        waitFor(() -> unreadMark(home));
        clickText(home, "账户");
        waitFor(() -> shown(home.findViewById(R.id.login_name_layout)));
        tap(home.findViewById(R.id.message_iv));
        MyMessageAct centre = startNext(home, MyMessageAct.class);
        waitFor(() -> !text(centre, R.id.hdxx_desc_tv).isEmpty());
        // reading both kinds of stored messages leaves none unread: back on the tabs the mark is gone
        for (String kind : new String[]{"活动消息", "通知消息"}) {
            clickText(centre, kind);
            MessageListAct list = startNext(centre, MessageListAct.class);
            // A non-null adapter shows the list has loaded its messages.
            waitFor(() -> ((RecyclerView) list.findViewById(R.id.message_rv)).getAdapter() != null);
            // Each list is finished before the next category is opened.
            list.finish();
        }
        centre.finish();
        // The home is paused and resumed so that it can refresh its unread state; the wait that
        // follows expects the mark to be gone.
        controller.pause().resume();
        waitFor(() -> !unreadMark(home));
    }
}
