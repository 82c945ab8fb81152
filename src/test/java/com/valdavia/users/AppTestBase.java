package com.valdavia.users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.MapsInitializer;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.MainTabAct;
import com.valdavia.users.db.SPreUtils;
import com.valdavia.users.event.LoginEvent;
import com.valdavia.users.net.OkHttpUtils;
import com.zt.lib.db.BaseUserInfoManager;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the in-process backend stand-in, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static Backend backend;
    private static long lastTap;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        }
        // AMap's servers can't be reached here: the served map2d view runs offline (no key check, no tiles)
        MapsInitializer.setNetworkEnable(false);
    }

    /** A new default EventBus for each test: activities of earlier tests (never destroyed) stay subscribed otherwise. */
    @Before
    public void freshEventBus() throws Exception {
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    /** ButterKnife's click debouncer is static: a click whose re-enable never ran in an earlier test blocks clicks. */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A touch screen: a user's finger puts the windows in touch mode, so clickable views take no focus. */
    @Before
    public void touchMode() throws Exception {
        Object registry = Class.forName("androidx.test.platform.app.InstrumentationRegistry").getMethod("getInstrumentation").invoke(null);
        ((android.app.Instrumentation) registry).setInTouchMode(true);
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Logs in the seed user 13800000001 / "123456" the way LoginAct's success does: the user key, LoginEvent(1), the
     * JPush alias and the saved account.
     */
    protected static void loginAsSeedUser() {
        Context app = RuntimeEnvironment.getApplication();
        BaseUserInfoManager.getInstance().setUserKey(backend.store().userRecord("13800000001").getString("userKey"));
        EventBus.getDefault().post(new LoginEvent(1));
        JPushInterface.setAlias(app, 1, BaseUserInfoManager.getInstance().getUserKey());
        SPreUtils.setParam(app, "account", "13800000001");
    }

    /** Runs the main looper until every request the app sent has been answered and its answer handled (for screens that show nothing of it). */
    protected static void waitForAnswers() {
        try {
            java.lang.reflect.Field field = OkHttpUtils.class.getDeclaredField("client");
            field.setAccessible(true);
            okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) field.get(OkHttpUtils.getInstance())).dispatcher();
            waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the last toast shown: its own text, or that of the TextView in its custom view (ToastUtils). */
    protected static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        List<View> views = toast.getView() == null ? new ArrayList<>() : find(toast.getView(), TextView.class, new ArrayList<>());
        return views.isEmpty() ? text : ((TextView) views.get(0)).getText().toString();
    }

    /** Home, then its "外卖" entrance: the delivery portal with its modules and first shops. */
    protected static MainTabAct openDeliveryPortal() {
        HomeMainTabAct home = Robolectric.buildActivity(HomeMainTabAct.class).setup().get();
        waitFor(() -> texts(home.findViewById(R.id.main_home_entrance_vp), R.id.entrance_name).contains("外卖"));
        clickText(home, "外卖");
        MainTabAct portal = startNext(home, MainTabAct.class);
        RecyclerView rv = portal.findViewById(R.id.main_rv);
        // the head (search box, modules), the sort bar, then shops
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 3);
        return portal;
    }

    /** The activity the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next);
        return controller.setup().get();
    }

    protected static boolean shown(View view) {
        return view != null && view.isShown();
    }

    /** A user's tap, spaced past Tools.fastClick's 500 ms filter as a user's taps are. */
    protected static void tap(View view) {
        long wait = lastTap + 510 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        view.performClick();
        lastTap = System.currentTimeMillis();
    }

    /** Clicks the clickable view that holds the given text, as a user taps it. */
    protected static void clickText(Activity activity, String text) {
        for (View view : find(activity.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                tap(view);
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" shown");
    }

    /** The text of the view with this id (or of the first text inside it) in every item of the list, scrolling each item into place as a user scrolls. */
    protected static List<String> listTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            View view = itemView(list, i, id);
            if (view != null) {
                texts.add(textOf(view));
            }
        }
        return texts;
    }

    /** Scrolls the list to the item whose view with this id shows the text and taps it there, as a user does. */
    protected static void clickListItem(RecyclerView list, int id, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            View view = itemView(list, i, id);
            if (view != null && text.equals(textOf(view))) {
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                tap(view);
                return;
            }
        }
        throw new AssertionError("no item \"" + text + "\" in the list");
    }

    /** The view with this id in the list's item at this position, scrolled into place. */
    private static View itemView(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    private static String textOf(View view) {
        List<View> shown = find(view, TextView.class, new ArrayList<>());
        return shown.isEmpty() ? "" : ((TextView) shown.get(0)).getText().toString();
    }

    /** listTexts over every list under the view (e.g. all pages of a ViewPager). */
    protected static List<String> allListTexts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View list : find(root, RecyclerView.class, new ArrayList<>())) {
            texts.addAll(listTexts((RecyclerView) list, id));
        }
        return texts;
    }

    protected static List<View> find(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    protected static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : find(root, TextView.class, new ArrayList<>())) {
            if (view.getId() == id) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }
}
