/*
 * Supplies the three tab pages of the home screen to BaseTabAct, which calls back into this class
 * for message counts, tab events and reselection. createFragments must run before those callbacks,
 * because they use the fragment fields it fills.
 */
package com.valdavia.users.activitys;

import com.valdavia.users.activitys.tabmanager.HomeTabManager;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.BaseTabAct;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.MessageBeanResult;
import com.valdavia.users.fragments.HomeFragment;
import com.valdavia.users.fragments.HomeOrdersFragment;
import com.valdavia.users.fragments.MineFragment;

/**
 * 首页: 首页 / 订单 / 账户
 */
public class HomeMainTabAct extends BaseTabAct {

    public static int loginstate;
    public static AddressItemBean mChoosedAddressBean;

    private HomeFragment homeFragment;
    private HomeOrdersFragment ordersFragment;
    private MineFragment mineFragment;

    @Override
    protected BaseFragment[] createFragments() {
        homeFragment = new HomeFragment();
        // The array order sets the tab positions; onTabReselected relies on homeFragment being at
        // index 0.
        ordersFragment = HomeOrdersFragment.newInstance(HomeOrdersFragment.DISPLAY_INDEX);
        mineFragment = new MineFragment();
        return new BaseFragment[]{homeFragment, ordersFragment, mineFragment};
    }

    @Override
    protected int getTabType() {
        return HomeTabManager.Type.HOME;
    }

    @Override
    protected void refreshMessageCount(MessageBeanResult.MessageCountBean messageCountBean) {
        // The new counts go to both the orders page and the account page.
        ordersFragment.refreshMessageCount(messageCountBean);
        mineFragment.refreshMessagCount(messageCountBean);
    }

    @Override
    protected void onMainTabEvent(int type) {
        // Only event type 10000 is acted on; other types are ignored.
        if (type == 10000) {
            homeFragment.changeChooseArea();
        }
    }

    @Override
    public void onTabReselected(int position) {
        if (position == 0) {
            homeFragment.backToTop();
        }
    }
}
