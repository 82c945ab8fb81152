/*
 * Pairs the inherited ResultBean part with a RunnerLocationBean holding shop, rider and user
 * coordinates and a distance, each kept as a single string.
 */
package com.valdavia.users.beans;

/**
 * 跑腿中
 */
public class RunnerLocationResult extends ResultBean {

    private RunnerLocationBean result;

    public RunnerLocationBean getResult() {
        return result;
    }

    public void setResult(RunnerLocationBean result) {
        this.result = result;
    }

    /**
     * Inner, not static, so an instance needs an enclosing RunnerLocationResult. Each coordinate
     * is one string, and this class does no splitting or parsing of it.
     */
    public class RunnerLocationBean {

        private String shopCoordinate;
        private String riderCoordinate;
        /**
         * The distance is text as well, null until set.
         */
        private String distance;
        private String userCoordinate;

        public String getRiderCoordinate() {
            return riderCoordinate;
        }

        public void setRiderCoordinate(String riderCoordinate) {
            this.riderCoordinate = riderCoordinate;
        }

        public String getShopCoordinate() {
            return shopCoordinate;
        }

        public void setShopCoordinate(String shopCoordinate) {
            this.shopCoordinate = shopCoordinate;
        }

        public String getUserCoordinate() {
            return userCoordinate;
        }

        public void setUserCoordinate(String userCoordinate) {
            this.userCoordinate = userCoordinate;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
