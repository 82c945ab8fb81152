/*
 * Holds only a list of HomeSearchingHint rows. Unlike the other classes here named ...Result, it
 * does not extend ResultBean.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 搜索输入中的提示列表
 */
public class HomeSearchingHintResult {

    private List<HomeSearchingHint> list;

    public List<HomeSearchingHint> getList() {
        return list;
    }

    public void setList(List<HomeSearchingHint> list) {
        this.list = list;
    }
}
