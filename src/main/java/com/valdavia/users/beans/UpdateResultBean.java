/*
 * Carries a version-check response. The outer class adds one result field. UpdateResult holds the
 * version number and name, the download address, the update text, the force and update flags, and
 * a list of HomeTabBean entries, each with a title plus a normal and a checked picture. Values are
 * stored as given: getters return fields directly and setters replace them.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 版本检查结果（含底部导航配置）: version/queryAppVersion
 */
public class UpdateResultBean extends ResultBean {

    private UpdateResult result;

    public UpdateResult getResult() {
        return result;
    }

    public void setResult(UpdateResult result) {
        this.result = result;
    }

    public static class UpdateResult {

        /**
         * versionCode is a string, so comparing it with the installed version needs numeric
         * parsing; comparing the text directly would order "10" before "9".
         */
        private String versionCode; // 版本号
        private String versionName; // 版本名
        private String downloadUrl; // 安装包地址
        private String updateContent; // 更新说明
        /**
         * Both flags are strings rather than booleans, and they stay null until set.
         */
        private String isForce; // 1 强制更新
        private String isUpdate; // 1 有新版本
        private List<HomeTabBean> homeTabList; // 底部导航配置

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public String getIsForce() {
            return isForce;
        }

        public void setIsForce(String isForce) {
            this.isForce = isForce;
        }

        public String getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(String isUpdate) {
            this.isUpdate = isUpdate;
        }

        public List<HomeTabBean> getHomeTabList() {
            return homeTabList;
        }

        public void setHomeTabList(List<HomeTabBean> homeTabList) {
            this.homeTabList = homeTabList;
        }

        public static class HomeTabBean {

            /**
             * picture and checkedPicture are the two images for one tab, one for its normal state
             * and one for its checked state.
             */
            private String title;
            private String picture;
            private String checkedPicture;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getCheckedPicture() {
                return checkedPicture;
            }

            public void setCheckedPicture(String checkedPicture) {
                this.checkedPicture = checkedPicture;
            }
        }
    }
}
