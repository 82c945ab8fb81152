/*
 * Builds the three bottom navigation items for one screen type, either from a tab list cached as
 * JSON in shared preferences or from built-in titles and icons. getTabItems first posts a start
 * message, then reads and decodes on a pool thread, then posts the finished list back through a
 * main-looper Handler, so both callbacks run on the UI thread. saveTabCaches writes the list that
 * later getTabItems calls read, under a key holding the type. Each icon from the cache is loaded
 * from a file, and any missing icon falls back to the built-in one at the same position.
 */
package com.valdavia.users.activitys.tabmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.zt.lib.http.GsonUtils;
import com.zt.lib.util.LogUtils;
import com.zt.lib.util.SPreUtils;
import com.zt.lib.util.ThreadPoolUtils;
import com.valdavia.users.R;
import com.valdavia.users.beans.TabBean;
import com.valdavia.users.beans.UpdateResultBean;
import com.valdavia.users.tools.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTabManager {

    /**
     * Gives access to the main looper, the preferences and the resources for decoding and
     * drawables.
     */
    private Context context;

    public interface OnTabItemLoadCallback {
        void onTabItemLoadStart();

        void onTabItemLoadSuccess(List<BottomNavigationItem> items);
    }

    /**
     * Read by the handler only when a message arrives, so the latest callback set wins, and
     * messages are dropped while it is null.
     */
    private OnTabItemLoadCallback onTabItemLoadCallback;
    /**
     * Selects both the preferences key suffix and the icon cache path.
     */
    private int type = Type.HOME;

    /**
     * The number is used as-is in the cache key, e.g. WAIMAI gives "hometabbean_1".
     */
    public @interface Type {
        int HOME = 0; //home
        int WAIMAI = 1; //waimai
        int TUANGO = 2; //tuangou
    }

    public HomeTabManager(Context context, @Type int type) {
        this.context = context;
        this.type = type;

        // what 0 means loading started and what 1 carries the item list; other values are ignored.
        mHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (onTabItemLoadCallback == null) return;
                if (msg.what == 0) {
                    onTabItemLoadCallback.onTabItemLoadStart();
                } else if (msg.what == 1 && msg.obj instanceof List) {
                    onTabItemLoadCallback.onTabItemLoadSuccess((List<BottomNavigationItem>) msg.obj);
                }
            }
        };
    }

    private Handler mHandler;

    public void getTabItems(OnTabItemLoadCallback onTabItemLoadCallback) {
        this.onTabItemLoadCallback = onTabItemLoadCallback;
        // Both messages go to the same handler in order, so the start callback always comes before
        // the result.
        mHandler.sendEmptyMessage(0);
        ThreadPoolUtils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String homeTabBeanStr = (String) SPreUtils.getParam(context, "hometabbean_" + type, null);
                List<BottomNavigationItem> bottomNavigationItems;
                // With no cached string, the built-in tabs are used.
                if (TextUtils.isEmpty(homeTabBeanStr)) {
                    bottomNavigationItems = getDetaultTabItems();
                } else {
                    List<UpdateResultBean.UpdateResult.HomeTabBean> homeTabBeans = GsonUtils.fromJsons(homeTabBeanStr, UpdateResultBean.UpdateResult.HomeTabBean.class, null);
                    // Only a list of exactly three beans is used; for a null list or e.g. 2 or 4
                    // entries the built-in tabs are used.
                    if (homeTabBeans != null && homeTabBeans.size() == 3) {
                        bottomNavigationItems = getTabItemsByTabBeans(homeTabBeans);
                    } else {
                        bottomNavigationItems = getDetaultTabItems();
                    }
                }

                Message message = Message.obtain();
                message.what = 1;
                message.obj = bottomNavigationItems;
                mHandler.sendMessage(message);
            }
        });
    }


    //默认的TabItems
    private List<BottomNavigationItem> getDetaultTabItems() {
        // The list is fixed-size, since Arrays.asList wraps the array.
        return Arrays.asList(newItem(getTabBeanByPosition(0)), newItem(getTabBeanByPosition(1)), newItem(getTabBeanByPosition(2)));
    }

    //根据position获取默认TabBean
    private TabBean getTabBeanByPosition(int position) {
        String title;
        Bitmap normalBmp;
        Bitmap checkedBmp;
        if (position == 0) {
            title = "首页";
            normalBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_home_unsel);
            checkedBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_home_sel);
        } else if (position == 1) {
            title = "订单";
            normalBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_order_unsel);
            checkedBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_order_sel);
        } else {
            title = "账户";
            normalBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_mine_unsel);
            checkedBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_mine_sel);
        }
        return new TabBean(title, normalBmp, checkedBmp);
    }

    //根据HomeTabBean获取最终的TabItem
    private List<BottomNavigationItem> getTabItemsByTabBeans(List<UpdateResultBean.UpdateResult.HomeTabBean> homeTabBeans) {
        final List<BottomNavigationItem> navigationItems = new ArrayList<>();
        for (int i = 0; i < homeTabBeans.size(); i++) {
            navigationItems.add(getFinalBottomNavigationItem(homeTabBeans.get(i), i));
        }
        return navigationItems;
    }


    /**
     * 判断图标缓存是否存在 没有则使用本地
     */
    private BottomNavigationItem getFinalBottomNavigationItem(UpdateResultBean.UpdateResult.HomeTabBean homeTabBean, int position) {
        String title = homeTabBean.getTitle();
        // The cached file path is built from the type, the picture value and the title.
        Bitmap normalBmp = Tools.getBitmapFromFile(Tools.getIconCachePath(type, homeTabBean.getPicture(), homeTabBean.getTitle()));
        Bitmap checkedBmp = Tools.getBitmapFromFile(Tools.getIconCachePath(type, homeTabBean.getCheckedPicture(), homeTabBean.getTitle()));
        // Icons fall back one at a time: e.g. a cached normal icon with a missing checked one
        // keeps the cached normal icon and takes the built-in checked icon for this position.
        if (normalBmp == null || checkedBmp == null) {
            TabBean tabBean = getTabBeanByPosition(position);
            if (normalBmp == null) {
                normalBmp = tabBean.getDefaultBmp();
                LogUtils.d("TabManagerTAG", type + " , " + title + " 默认图标 本地不存在 使用默认");
            } else {
                LogUtils.d("TabManagerTAG", type + " , " + title + " 默认图标 本地存在");
            }
            if (checkedBmp == null) {
                checkedBmp = tabBean.getCheckedBmp();
                LogUtils.d("TabManagerTAG", type + " , " + title + " 选中图标 本地不存在 使用默认");
            } else {
                LogUtils.d("TabManagerTAG", type + " , " + title + " 选中图标 本地存在");
            }

        } else {
            LogUtils.d("TabManagerTAG", type + " , " + title + " 默认图标 本地存在");
            LogUtils.d("TabManagerTAG", type + " , " + title + " 选中图标 本地存在");
        }

        return newItem(new TabBean(title, normalBmp, checkedBmp));

    }


    /**
     * 保存TabBean
     */
    public void saveTabCaches(List<UpdateResultBean.UpdateResult.HomeTabBean> homeTabBeans) {
        // The whole list is stored without checks; the size-three rule is applied only when it is
        // read back.
        SPreUtils.setParam(context, "hometabbean_" + type, GsonUtils.toJson(homeTabBeans));
    }

    //根据TabBean 获取BottomNavigationItem
    private BottomNavigationItem newItem(TabBean tabBean) {
        Drawable defauleDrawable = new BitmapDrawable(context.getResources(), tabBean.getDefaultBmp());
        Drawable checkedDrawable = new BitmapDrawable(context.getResources(), tabBean.getCheckedBmp());
        // The checked bitmap is the active icon and the default bitmap the inactive one, and both
        // states use the same text color.
        return new BottomNavigationItem(checkedDrawable, tabBean.getTitle())
                .setInactiveIcon(defauleDrawable)
                .setActiveColorResource(R.color.color_606060)
                .setInActiveColorResource(R.color.color_606060);
    }


    /**
     * Replaces the callback without starting a load, e.g. to clear it by passing null.
     */
    public void setOnTabItemLoadCallback(OnTabItemLoadCallback onTabItemLoadCallback) {
        this.onTabItemLoadCallback = onTabItemLoadCallback;
    }


}
