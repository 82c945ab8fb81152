/*
 * Provides the tab base with three fragments for the tab type HomeTabManager.Type.TUANGO and
 * passes message counts and tab events on to them. createFragments builds the fragments and keeps
 * them in fields. refreshMessageCount and onMainTabEvent both use those fields, so they rely on
 * createFragments having run first.
 */
package com.valdavia.users.activitys;

import com.valdavia.users.activitys.tabmanager.HomeTabManager;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.BaseTabAct;
import com.valdavia.users.beans.MessageBeanResult;
import com.valdavia.users.fragments.GroupFragment1;
import com.valdavia.users.fragments.MineFragment;
import com.valdavia.users.fragments.TMainPageOrderFragment1;

/**
 * 团购: 团购首页 / 订单 / 账户
 */
public class TMainTabAct extends BaseTabAct {

    private GroupFragment1 groupFragment;
    private TMainPageOrderFragment1 ordersFragment;
    private MineFragment mineFragment;

    @Override
    protected BaseFragment[] createFragments() {
        groupFragment = new GroupFragment1();
        // The string "0" is passed unchanged to TMainPageOrderFragment1.newInstance.
        ordersFragment = TMainPageOrderFragment1.newInstance("0");
        mineFragment = new MineFragment();
        // The array order gives the tab order: groupFragment first, ordersFragment second,
        // mineFragment third.
        return new BaseFragment[]{groupFragment, ordersFragment, mineFragment};
    }

    @Override
    protected int getTabType() {
        return HomeTabManager.Type.TUANGO;
    }

    @Override
    protected void refreshMessageCount(MessageBeanResult.MessageCountBean messageCountBean) {
        // Only the orders and account fragments receive counts; groupFragment does not.
        ordersFragment.refreshMessageCount(messageCountBean);
        mineFragment.refreshMessagCount(messageCountBean);
    }

    @Override
    protected void onMainTabEvent(int type) {
        // Each listed event code calls exactly one method on groupFragment; any other code is
        // ignored.
        switch (type) {
            case 1010:
                groupFragment.qbflClick();
                break;
            case 1011:
                groupFragment.znpxClick();
                break;
            case 1012:
                groupFragment.sxClick();
                break;
            case 10000:
                groupFragment.changeChooseArea();
                break;
        }
    }
}
