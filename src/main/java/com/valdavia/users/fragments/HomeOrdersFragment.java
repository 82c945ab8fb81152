/*
 * Hosts two child order fragments in the same container and uses a segmented radio group to switch
 * between them. The "type" argument from newInstance chooses the starting child and whether the
 * message icon and unread dot can show. Children are first looked up by tag in the child
 * FragmentManager, and are created and added only when missing, so a recreated fragment reuses
 * restored children. Switching hides every visible child and shows the chosen one on the UI
 * thread. refreshData is forwarded to whichever child is visible.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.Unbinder;

import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.MyMessageAct;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.MessageBeanResult;
import com.valdavia.users.net.AbstractPriorityRunnable;
import com.valdavia.users.net.MyThreadPoolExecutor;
import com.valdavia.users.ui.SegmentedGroup;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class HomeOrdersFragment extends BaseFragment {

    /**
     * DISPLAY_INDEX is also the default when the argument is missing; it shows the message icon
     * and starts on radioWaimai. Any other type hides the icon and starts on radioTuangou.
     */
    public static final int DISPLAY_INDEX = 1;
    public static final int DISPLAY_TUANGO = 2;

    private OrdersFragment ordersFragment;
    private TMainPageOrderFragment1 tMainPageOrderFragment;
    /**
     * 团购
     */
    @BindView(R.id.radioTuangou)
    RadioButton radioTuangou;
    /**
     * 外卖
     */
    @BindView(R.id.radioWaimai)
    RadioButton radioWaimai;
    /**
     * 团购和外卖切换选择SegmentedGroup
     */
    @BindView(R.id.mSegmentedGroup)
    SegmentedGroup mSegmentedGroup;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.no_read_iv)
    ImageView noReadIv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.fragment_content_ll)
    LinearLayout fragmentContentLl;
    private int type;
    Unbinder unbinder;
    int state = 0;

    /**
     * The type goes into the arguments bundle, which initView reads back.
     */
    public static final HomeOrdersFragment newInstance(int type) {
        HomeOrdersFragment ordersFragment = new HomeOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ordersFragment.setArguments(bundle);
        return ordersFragment;
    }

    public void refreshMessageCount(MessageBeanResult.MessageCountBean messageCountBean) {
        // The dot is shown only in index mode with an "isNewMessage" value of "1". Otherwise it is
        // INVISIBLE, so it keeps its space. Needs a non-null bean and bound views.
        noReadIv.setVisibility(type == DISPLAY_INDEX && "1".equals(messageCountBean.getIsNewMessage()) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_orders;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        type = getArguments().getInt("type", DISPLAY_INDEX);
        noReadIv.setVisibility(View.INVISIBLE);
        rightIv.setOnClickListener(this);
        boolean isIndex = type == DISPLAY_INDEX;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The tag lookup comes before creation, so a restored child is reused instead of being
        // added a second time.
        if (tMainPageOrderFragment == null) {
            tMainPageOrderFragment = (TMainPageOrderFragment1) getChildFragmentManager().findFragmentByTag("tMainPageOrder");
        }
        if (tMainPageOrderFragment == null) {
            // Both children go into fragment_content_ll, so which one appears is decided only by
            // hide/show.
            tMainPageOrderFragment = TMainPageOrderFragment1.newInstance("1");
            ft.add(R.id.fragment_content_ll, tMainPageOrderFragment, "tMainPageOrder");

        }
        if (ordersFragment == null) {
            ordersFragment = (OrdersFragment) getChildFragmentManager().findFragmentByTag("ordersFragment");
        }
        if (ordersFragment == null) {
            ordersFragment = OrdersFragment.newInstance("1");
            ft.add(R.id.fragment_content_ll, ordersFragment, "ordersFragment");
        }
        // Commits even if state has already been saved, in which case these adds can be lost on
        // restore.
        ft.commitAllowingStateLoss();
        rightIv.setVisibility(isIndex ? View.VISIBLE : View.GONE);

        // Registered before the check() call below, so the starting selection also goes through
        // showWitchFragment.
        mSegmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radioWaimai:
                        showWitchFragment(ordersFragment);
                        break;
                    case R.id.radioTuangou:
                        showWitchFragment(tMainPageOrderFragment);
                        break;
                    default:
                        break;
                }
            }
        });
        // For example, type DISPLAY_TUANGO checks radioTuangou, so the tMainPageOrder child is
        // shown first.
        mSegmentedGroup.check(isIndex ? R.id.radioWaimai : R.id.radioTuangou);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initParms(Bundle parms) {
    }

    private void showWitchFragment(BaseFragment showFragment) {
        // A new single-thread executor is made on every switch. Its task only checks the activity
        // and posts the transaction back to the UI thread.
        ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        singleThreadPool.execute(new AbstractPriorityRunnable(android.R.attr.priority) {
            @Override
            public void doSth() {

                // Does nothing once the activity is gone or finishing.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                            // Hides each child that is added and visible, then shows the chosen
                            // one if it is added, so at most one child stays visible.
                            if (ordersFragment.isAdded() && !ordersFragment.isHidden()) {
                                ft.hide(ordersFragment);
                            }
                            if (tMainPageOrderFragment.isAdded() && !tMainPageOrderFragment.isHidden()) {
                                ft.hide(tMainPageOrderFragment);
                            }
                            if (showFragment.isAdded()) {
                                ft.show(showFragment);
                            }
                            ft.commitAllowingStateLoss();
                        }
                    });
                }
            }
        });

        // The static loginstate flag set to 1 while logged in triggers one refresh of the selected
        // child, then it is reset to 0. This runs right away, possibly before the posted hide/show
        // transaction.
        if (HomeMainTabAct.loginstate == 1 && BaseUserInfoManager.getInstance().isLogin()) {
            if (showFragment != null) {
                showFragment.refreshData();
            }
            HomeMainTabAct.loginstate = 0;
        }

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.right_iv:
                startActivityIfLogined(MyMessageAct.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        // This fragment has no handler of its own.
        return new Handler[]{null};
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void refreshData() {
        // Only one child is refreshed. The tMainPageOrder child is checked first, and isVisible
        // requires it to be added, not hidden and attached to the window.
        if (tMainPageOrderFragment != null && tMainPageOrderFragment.isVisible()) {
            tMainPageOrderFragment.refreshData();
        } else if (ordersFragment != null && ordersFragment.isVisible()) {
            ordersFragment.refreshData();
        }
    }

}
