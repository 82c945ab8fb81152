/*
 * Carries a shop activity name for display, with only a getter and setter around the single field.
 */
package com.valdavia.users.beans;

/**
 * 商家活动
 */
public class ActivityBean {

    private String activityName;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
