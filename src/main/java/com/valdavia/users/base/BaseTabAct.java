package com.valdavia.users.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.activitys.tabmanager.HomeTabManager;
import com.valdavia.users.beans.MainTabEvent;
import com.valdavia.users.beans.MessageBeanResult;
import com.valdavia.users.event.LoginEvent;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 首页 / 外卖 / 团购 三个主界面共用: 底部导航(HomeTabManager) + 首页、订单、账户三个Fragment,
 * 消息数量刷新, MainTabEvent 分发
 */
public abstract class BaseTabAct extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {

    private static final int GET_MESSAGE_COUNT_SUCCESS = 10001;

    private BottomNavigationBar bottomNavigationBar;
    protected List<BaseFragment> fragments;

    private ZTHandler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_MESSAGE_COUNT_SUCCESS) {
                refreshMessageCount((MessageBeanResult.MessageCountBean) msg.obj);
            }
        }
    };

    /** 首页、订单、账户 */
    protected abstract BaseFragment[] createFragments();

    @HomeTabManager.Type
    protected abstract int getTabType();

    protected abstract void refreshMessageCount(MessageBeanResult.MessageCountBean messageCountBean);

    protected abstract void onMainTabEvent(int type);

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_main_tab;
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        fragments = Arrays.asList(createFragments());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (BaseFragment fragment : fragments) {
            ft.add(R.id.tab_content_fl, fragment);
            if (fragment != fragments.get(0)) {
                ft.hide(fragment);
            }
        }
        ft.commit();
    }

    @Override
    public void doBusiness(Context mContext) {
        new HomeTabManager(this, getTabType()).getTabItems(new HomeTabManager.OnTabItemLoadCallback() {
            @Override
            public void onTabItemLoadStart() {

            }

            @Override
            public void onTabItemLoadSuccess(List<BottomNavigationItem> items) {
                bottomNavigationBar.clearAll();
                for (BottomNavigationItem item : items) {
                    bottomNavigationBar.addItem(item);
                }
                bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
                bottomNavigationBar.setTabSelectedListener(BaseTabAct.this);
                bottomNavigationBar.setFirstSelectedPosition(0).initialise();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMessageCount();
    }

    private void getMessageCount() {
        if (!BaseUserInfoManager.getInstance().isLogin()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userKey", BaseUserInfoManager.getInstance().getUserKey());
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "message", "queryMessageCount", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String rv = response.body().string();
                if (response.isSuccessful() && !TextUtils.isEmpty(rv)) {
                    MessageBeanResult result = JSON.parseObject(rv, MessageBeanResult.class);
                    if ("0".equals(result.getResultcode()) && result.getResult() != null) {
                        mHandler.obtainMessage(GET_MESSAGE_COUNT_SUCCESS, result.getResult()).sendToTarget();
                    }
                }
            }
        });
    }

    @Override
    public void onTabSelected(int position) {
        showOrHideFragment(fragments.get(position), fragments);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainTabEvent event) {
        if (event.getType() == 10) {
            // 返回首页: 外卖/团购关闭自己, 首页留下
            if (getTabType() != HomeTabManager.Type.HOME) {
                finish();
            }
        } else {
            onMainTabEvent(event.getType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        getMessageCount();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
