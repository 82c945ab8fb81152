/*
 * Drives the app from its launcher through the first-run guide to the home tab and on to a shop's
 * detail, checks that a second launch skips the guide, and checks the account tab while logged
 * out. Each test builds activities with Robolectric and follows the screens they start with
 * startNext. Answers from the Backend arrive after the screens start, so the tests wait on view
 * state before asserting.
 */
package com.valdavia.users;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdavia.users.activitys.GlideAct;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.SplashAct;
import com.valdavia.users.activitys.TShopDetailAct;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The program's start: launcher, first-run guide, the home tab filled from the backend stand-in, the account tab. */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsGuideThenHomeFromBackend() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        GlideAct guide = startNext(splash, GlideAct.class);
        tap(guide.findViewById(R.id.start_btn));
        HomeMainTabAct home = startNext(guide, HomeMainTabAct.class);

        LinearLayout content = home.findViewById(R.id.content_ll);
        // The home content is filled after start, so the entrance and area checks below can only
        // hold once content_ll has children.
        waitFor(() -> content.getChildCount() > 0);
        List<String> entrances = texts(home.findViewById(R.id.main_home_entrance_vp), R.id.entrance_name);
        assertTrue(entrances.toString(), entrances.contains("外卖") && entrances.contains("团购"));
        assertEquals("渝中区", ((TextView) home.findViewById(R.id.area_name_tv)).getText().toString());

        RecyclerView shops = home.findViewById(R.id.recommend_shop_rv);
        // The recommendation list gets its adapter only when the shops have loaded, so the click
        // on 渝味老火锅 waits for it.
        waitFor(() -> shops.getAdapter() != null);
        clickListItem(shops, R.id.name_tv, "渝味老火锅");
        assertEquals("2001", startNext(home, TShopDetailAct.class).getIntent().getStringExtra("shopId"));
    }

    @Test
    public void laterStartGoesStraightHome() {
        SplashAct first = Robolectric.buildActivity(SplashAct.class).setup().get();
        startNext(first, GlideAct.class);
        // In one test a first launch leads to GlideAct and a later one straight to HomeMainTabAct,
        // so the launcher remembers the first launch.
        SplashAct later = Robolectric.buildActivity(SplashAct.class).setup().get();
        startNext(later, HomeMainTabAct.class);
    }

    @Test
    public void accountTabShowsLoggedOut() {
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        // The bottom bar's titles are set after start, so 账户 is clicked only once it is there.
        waitFor(() -> texts(home.findViewById(R.id.bottom_navigation_bar), R.id.fixed_bottom_navigation_title).contains("账户"));
        clickText(home, "账户");
        // Logged out, the account tab shows go_login_tv and un_login_layout, while the logged-in
        // name layout and the home content stay hidden.
        waitFor(() -> shown(home.findViewById(R.id.go_login_tv)));
        assertTrue(shown(home.findViewById(R.id.un_login_layout)));
        assertFalse(shown(home.findViewById(R.id.login_name_layout)));
        assertFalse(shown(home.findViewById(R.id.content_ll)));
    }
}
