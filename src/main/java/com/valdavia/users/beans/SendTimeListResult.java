/*
 * Delivery time picker data: a list of days, each carrying its date, day and week labels, the time
 * slots offered that day and a selected flag. Unlike the reply wrappers, it does not extend
 * ResultBean, so it carries no status code of its own.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 外卖可选送达时间
 */
public class SendTimeListResult {

    private List<DayBean> list;

    public List<DayBean> getList() {
        return list;
    }

    public void setList(List<DayBean> list) {
        this.list = list;
    }

    public static class DayBean {

        private String date;
        private String day;
        private String week;
        private List<String> list;      //可选时间
        /**
         * Starts false for every day until set through setSelected; nothing in this class ties it
         * to the other days, so the caller must enforce a single selection if it wants one.
         */
        private boolean selected;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
