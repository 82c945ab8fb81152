/*
 * Base for the three main tab screens. initView registers with EventBus and adds every fragment
 * from createFragments to one container, showing only the first. doBusiness fills the bottom bar
 * from HomeTabManager and starts a version check. Network callbacks hand parsed results to
 * mHandler by message code, and mHandler passes them to refreshMessageCount or onVersionChecked. A
 * version result can cache a new tab layout, post a DownImgEvent that saves tab icons to files,
 * and open an UpdateDialog that downloads and installs a package.
 */
package com.valdavia.users.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.activitys.tabmanager.HomeTabManager;
import com.valdavia.users.beans.DownImgEvent;
import com.valdavia.users.beans.MainTabEvent;
import com.valdavia.users.beans.MessageBeanResult;
import com.valdavia.users.beans.UpdateResultBean;
import com.valdavia.users.event.LoginEvent;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.UpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 首页 / 外卖 / 团购 三个主界面共用: 底部导航(HomeTabManager) + 首页、订单、账户三个Fragment,
 * 消息数量刷新, 版本检查(UpdateDialog 下载新版本, 保存底部导航配置), MainTabEvent 分发
 */
public abstract class BaseTabAct extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {

    /**
     * Message codes for mHandler; any other code is ignored.
     */
    private static final int GET_MESSAGE_COUNT_SUCCESS = 10001;
    private static final int CHECK_VERSION_SUCCESS = 10002;

    private BottomNavigationBar bottomNavigationBar;
    /**
     * Fixed-size list from Arrays.asList whose order matches the bar's tab positions, because
     * onTabSelected indexes it by position.
     */
    protected List<BaseFragment> fragments;

    /**
     * msg.obj is cast according to msg.what, so each sender must pair its code with the matching
     * bean type.
     */
    private ZTHandler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_MESSAGE_COUNT_SUCCESS) {
                refreshMessageCount((MessageBeanResult.MessageCountBean) msg.obj);
            } else if (msg.what == CHECK_VERSION_SUCCESS) {
                onVersionChecked((UpdateResultBean.UpdateResult) msg.obj);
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
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        fragments = Arrays.asList(createFragments());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the manager may already hold restored BaseFragments.
        // They are removed in this same transaction so they do not pile up under the new
        // instances.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof BaseFragment) {
                ft.remove(restored);
            }
        }
        for (BaseFragment fragment : fragments) {
            ft.add(R.id.tab_content_fl, fragment);
            // Comparison is by identity, so with [home, orders, account], orders and account start
            // hidden.
            if (fragment != fragments.get(0)) {
                ft.hide(fragment);
            }
        }
        // A plain commit is used because this runs during onCreate, before any state is saved.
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
                // clearAll prevents duplicate items if the callback fires again. Position 0 is
                // selected, matching the first fragment that initView left visible.
                bottomNavigationBar.clearAll();
                for (BottomNavigationItem item : items) {
                    bottomNavigationBar.addItem(item);
                }
                bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
                bottomNavigationBar.setTabSelectedListener(BaseTabAct.this);
                bottomNavigationBar.setFirstSelectedPosition(0).initialise();
            }
        });
        checkVersion();
    }

    /**
     * 版本检查：有新版本时下载安装包，同时保存服务端配置的底部导航
     */
    private void checkVersion() {
        HashMap<String, String> params = new HashMap<>();
        params.put("versionName", Tools.getVersion(this));
        // The tab type is sent along with the installed version name.
        params.put("type", String.valueOf(getTabType()));
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "version", "queryAppVersion", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status is checked; network failures and unsuccessful
                // responses are dropped silently.
                String rv = response.body().string();
                if (response.isSuccessful() && !TextUtils.isEmpty(rv)) {
                    UpdateResultBean result = JSON.parseObject(rv, UpdateResultBean.class);
                    // Only result code "0" with a non-null result is forwarded; everything else is
                    // ignored.
                    if ("0".equals(result.getResultcode()) && result.getResult() != null) {
                        mHandler.obtainMessage(CHECK_VERSION_SUCCESS, result.getResult()).sendToTarget();
                    }
                }
            }
        });
    }

    private void onVersionChecked(final UpdateResultBean.UpdateResult result) {
        List<UpdateResultBean.UpdateResult.HomeTabBean> homeTabBeans = result.getHomeTabList();
        // The tab layout from the server is cached, and its icons requested, only when it has
        // exactly three entries; 2 or 4 entries leave the current tabs as they are.
        if (homeTabBeans != null && homeTabBeans.size() == 3) {
            new HomeTabManager(this, getTabType()).saveTabCaches(homeTabBeans);
            // Every registered tab screen receives this event, and each one filters it by type in
            // onEvent.
            EventBus.getDefault().post(new DownImgEvent(getTabType(), homeTabBeans));
        }
        // The update dialog appears only when isUpdate is "1", the download URL is non-empty and
        // the screen is not finishing.
        if (!"1".equals(result.getIsUpdate()) || TextUtils.isEmpty(result.getDownloadUrl()) || isFinishing()) {
            return;
        }
        // For a forced update, the dialog cannot be cancelled, and pressing its cancel button
        // closes this screen.
        final boolean isForce = "1".equals(result.getIsForce());
        UpdateDialog updateDialog = new UpdateDialog(this, R.style.CommonDialogStyle);
        updateDialog.setCancelable(!isForce);
        updateDialog.setCancelBtnClickListener(new UpdateDialog.CancelBtnClickListener() {
            @Override
            public void cancelClick() {
                if (isForce) {
                    finish();
                }
            }
        });
        updateDialog.setDownloadFinishLisener(new UpdateDialog.OnDownloadFinishListener() {
            @Override
            public void onDownloadFinish(String path) {
                installApk(path);
            }
        });
        updateDialog.show();
        // The download starts right after the dialog shows, and the finished file's path goes to
        // installApk.
        updateDialog.startDownload(result.getDownloadUrl());
    }

    private void installApk(String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Launched as a new task so the installer runs separately from this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 下载服务端配置的底部导航图标，HomeTabManager 下次从缓存读取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownImgEvent event) {
        // Icons are saved only by the screen whose tab type matches the event.
        if (event.getType() != getTabType()) {
            return;
        }
        // Both the normal and the checked icon of each tab are fetched.
        for (UpdateResultBean.UpdateResult.HomeTabBean homeTabBean : event.getHomeTabBeen()) {
            downTabIcon(event.getType(), homeTabBean.getPicture(), homeTabBean.getTitle());
            downTabIcon(event.getType(), homeTabBean.getCheckedPicture(), homeTabBean.getTitle());
        }
    }

    private void downTabIcon(int type, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The cache path comes from the type, URL and title. An existing file skips the download,
        // so a cached icon is never refetched for the same inputs.
        final File file = new File(Tools.getIconCachePath(type, url, title));
        if (file.isFile()) {
            return;
        }
        OkHttpUtils.getInstance().doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    return;
                }
                // The whole icon is read into memory before anything is written.
                byte[] bytes = response.body().bytes();
                Tools.isExistDir(file.getParent());
                // Writing to a ".part" file and then renaming it means the final path never holds
                // a half-written icon; the result of renameTo is not checked.
                File part = new File(file.getPath() + ".part");
                FileOutputStream fos = new FileOutputStream(part);
                try {
                    fos.write(bytes);
                } finally {
                    fos.close();
                }
                part.renameTo(file);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; when logged out it returns without a request.
        getMessageCount();
        // 从其他页面返回(登录、资料修改、退出登录)后刷新当前显示的 tab
        for (BaseFragment fragment : fragments) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                fragment.refreshData();
            }
        }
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
        // position indexes fragments directly, so bar items and fragments must be in the same
        // order.
        showOrHideFragment(fragments.get(position), fragments);
        if (position == 1) {
            // 订单: once shown and laid out (its list pages exist), the orders tab reloads the list it shows
            // (HomeOrdersFragment / OrdersFragment / TMainPageOrderFragment1.refreshData)
            final BaseFragment orders = fragments.get(position);
            // Pending transactions are applied now so the orders fragment is actually shown before
            // refreshData is queued on the decor view.
            getSupportFragmentManager().executePendingTransactions();
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    orders.refreshData();
                }
            });
        }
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
            // Every other event type is handed to the subclass.
            onMainTabEvent(event.getType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // After a login, the unread message count is fetched again.
        getMessageCount();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected Handler[] getHandlers() {
        // BaseActivity clears this handler in onDestroy, so results already queued are not
        // delivered to a destroyed screen.
        return new Handler[]{mHandler};
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView, and runs before the base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
