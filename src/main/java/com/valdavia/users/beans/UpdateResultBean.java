package com.valdavia.users.beans;

/**
 * 版本检查结果（含底部导航配置）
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

        public static class HomeTabBean {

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
