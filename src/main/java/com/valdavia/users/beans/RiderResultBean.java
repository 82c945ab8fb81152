/*
 * Wraps the rider-info reply: the status fields come from ResultBean and the payload is a single
 * RiderBean holding a name, a phone and a list of certificate photos.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 配送员信息
 */
public class RiderResultBean extends ResultBean {

    private RiderBean result;

    public RiderBean getResult() {
        return result;
    }

    public void setResult(RiderBean result) {
        this.result = result;
    }

    public static class RiderBean {

        private String name;
        private String phone;
        /**
         * Stays null if the reply omits it, so callers should check before iterating; each entry
         * is one picture string.
         */
        private List<String> healthPicsList; //健康证照片

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public List<String> getHealthPicsList() {
            return healthPicsList;
        }

        public void setHealthPicsList(List<String> healthPicsList) {
            this.healthPicsList = healthPicsList;
        }
    }
}
