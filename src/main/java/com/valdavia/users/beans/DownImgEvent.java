/*
 * Pairs an int type with a list of UpdateResultBean.UpdateResult.HomeTabBean entries, both fixed
 * at construction; the list is kept by reference, not copied, so later changes to it show through
 * the getter.
 */
package com.valdavia.users.beans;

import java.util.List;

public class DownImgEvent {

    private int type;
    private List<UpdateResultBean.UpdateResult.HomeTabBean> homeTabBeen;

    public DownImgEvent(int type, List<UpdateResultBean.UpdateResult.HomeTabBean> homeTabBeen) {
        this.type = type;
        this.homeTabBeen = homeTabBeen;
    }

    public int getType() {
        return type;
    }

    public List<UpdateResultBean.UpdateResult.HomeTabBean> getHomeTabBeen() {
        return homeTabBeen;
    }
}
