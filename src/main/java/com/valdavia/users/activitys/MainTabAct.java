/*
 * Gives the tab activity base three fragments and forwards message-count updates and numbered tab
 * events to them. createFragments stores each fragment in a field as it builds the array, and the
 * two forwarding methods read those fields. Both forwarding methods therefore rely on
 * createFragments having run first.
 */
package com.valdavia.users.activitys;

import com.valdavia.users.activitys.tabmanager.HomeTabManager;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.BaseTabAct;
import com.valdavia.users.beans.MessageBeanResult;
import com.valdavia.users.fragments.MineFragment;
import com.valdavia.users.fragments.OrdersFragment;
import com.valdavia.users.fragments.WaimaiMainFragment1;

/**
 * 外卖: 外卖首页 / 订单 / 账户
 */
public class MainTabAct extends BaseTabAct {

    private WaimaiMainFragment1 waimaiMainFragment;
    private OrdersFragment ordersFragment;
    private MineFragment mineFragment;

    @Override
    protected BaseFragment[] createFragments() {
        waimaiMainFragment = new WaimaiMainFragment1();
        // Unlike the other two fragments, the orders fragment is built through its newInstance
        // factory with the argument "0".
        ordersFragment = OrdersFragment.newInstance("0");
        mineFragment = new MineFragment();
        return new BaseFragment[]{waimaiMainFragment, ordersFragment, mineFragment};
    }

    @Override
    protected int getTabType() {
        return HomeTabManager.Type.WAIMAI;
    }

    @Override
    protected void refreshMessageCount(MessageBeanResult.MessageCountBean messageCountBean) {
        // All three fragments receive the same bean, and MineFragment exposes its method as
        // refreshMessagCount.
        waimaiMainFragment.refreshMessageCount(messageCountBean);
        ordersFragment.refreshMessageCount(messageCountBean);
        mineFragment.refreshMessagCount(messageCountBean);
    }

    @Override
    protected void onMainTabEvent(int type) {
        // Only the codes 7, 8, 9 and 10000 do anything, each on the home fragment. Any other code
        // matches no case and is ignored.
        switch (type) {
            case 7:
                waimaiMainFragment.zhpxClick();
                break;
            case 8:
                waimaiMainFragment.xlzgClick();
                break;
            case 9:
                waimaiMainFragment.jlzjClick();
                break;
            case 10000:
                waimaiMainFragment.changeChooseArea();
                break;
        }
    }
}
