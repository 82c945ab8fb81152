/*
 * Holds an order's tracking entries as a response payload. TrackResult adds a result field of its
 * own nested ResultBean type, which wraps a list of TrackBean items; each item carries a time, a
 * status text and a detail text.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 外卖订单跟踪
 */
public class TrackResult extends com.valdavia.users.beans.ResultBean {

    /**
     * The nested ResultBean hides the package-level ResultBean by name, which is why the
     * superclass is written with its full package name.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<TrackBean> list;

        public List<TrackBean> getList() {
            return list;
        }

        public void setList(List<TrackBean> list) {
            this.list = list;
        }

        public static class TrackBean {

            /**
             * statusTime is kept as a string, and this class does no parsing or ordering of the
             * entries.
             */
            private String statusTime;
            private String statusDescribe;
            private String describeDetail;

            public String getStatusTime() {
                return statusTime;
            }

            public void setStatusTime(String statusTime) {
                this.statusTime = statusTime;
            }

            public String getStatusDescribe() {
                return statusDescribe;
            }

            public void setStatusDescribe(String statusDescribe) {
                this.statusDescribe = statusDescribe;
            }

            public String getDescribeDetail() {
                return describeDetail;
            }

            public void setDescribeDetail(String describeDetail) {
                this.describeDetail = describeDetail;
            }
        }
    }
}
