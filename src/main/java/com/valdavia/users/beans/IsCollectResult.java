/*
 * Holds one string, collect, null until set; it does not extend ResultBean.
 */
package com.valdavia.users.beans;

public class IsCollectResult {
    
    private String collect;

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }
}
