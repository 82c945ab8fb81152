/*
 * Shows an area-picking screen. It loads a single ChooseMainAreaFragment into the content
 * container, sends taps on the read-only search field to SearchCityAct, and closes once an area is
 * picked. The pick arrives as a ChooseAreaEvent on the EventBus. The handler copies its code and
 * name into static fields of ContactUtils and posts a MainTabEvent before finishing. Registration
 * with the bus happens in doBusiness and is undone in onDestroy.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.ChooseAreaEvent;
import com.valdavia.users.beans.MainTabEvent;
import com.valdavia.users.fragments.ChooseMainAreaFragment;
import com.valdavia.users.net.AbstractPriorityRunnable;
import com.valdavia.users.net.MyThreadPoolExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseAreaAct extends BaseActivity {
    @BindView(R.id.gb_iv)
    ImageView gbIv;
    @BindView(R.id.fragment_content_ll)
    LinearLayout fragmentContentLl;
    @BindView(R.id.title_search_et)
    EditText titleSearchEt;
    @BindView(R.id.title_search_layout)
    LinearLayout titleSearchLayout;

    ChooseMainAreaFragment chooseAreaFragment;
    List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_choose_main_area;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();

        gbIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Without this registration, eventReceiver never gets the ChooseAreaEvent that ends this
        // screen, and the unregister in onDestroy is its pair.
        EventBus.getDefault().register(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The null check stops a repeat call from adding a second copy of the fragment to the
        // container.
        if (chooseAreaFragment == null) {
            chooseAreaFragment = new ChooseMainAreaFragment();
            fragments.add(chooseAreaFragment);
            ft.add(R.id.fragment_content_ll, chooseAreaFragment);
        }
        // Commits even when the activity's state has already been saved, a case where a plain
        // commit would throw.
        ft.commitAllowingStateLoss();
        showFragment(chooseAreaFragment);

        titleSearchEt.setHint(R.string.please_enter_cityname_query);
        // The field is made unfocusable so a tap does not start typing here, and the click
        // listener below opens SearchCityAct instead.
        titleSearchEt.setFocusable(false);
        titleSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchCityAct.class);
            }
        });
    }

    /**
     * Each call builds its own one-thread executor and queues one task. That task only posts back
     * through runOnUiThread to call showOrHideFragment with the shared fragments list, so the
     * switch itself runs on the main thread.
     */
    private void showFragment(final BaseFragment showFragment) {
        ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1,
                0L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        singleThreadPool.execute(new AbstractPriorityRunnable(
                android.R.attr.priority) {
            @Override
            public void doSth() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOrHideFragment(showFragment, fragments);
                    }
                });
            }
        });
    }

    /**
     * Receives every posted object on the main thread and ignores everything except
     * ChooseAreaEvent. For that event it overwrites the static area code and name, posts a
     * MainTabEvent, and then closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventReceiver(Object object) {
        if (object instanceof ChooseAreaEvent) {
            ContactUtils.AREA_CODE = ((ChooseAreaEvent) object).getAreaCode();
            ContactUtils.AREA_NAME = ((ChooseAreaEvent) object).getAreaName();

            EventBus.getDefault().post(new MainTabEvent(10000));
            finish();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.current_loc_tv:
                titleSearchEt.clearFocus();
                if (chooseAreaFragment.isHidden()){
                    showFragment(chooseAreaFragment);
                }
                break;
            case R.id.gb_iv:
                finish();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                startActivityIfLogined(AddAddressAct.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the search field's window token.
        imm.hideSoftInputFromWindow(titleSearchEt.getWindowToken(), 0);

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{
                null
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the window's views, and until this line they are null.
        ButterKnife.bind(this);
    }
}
