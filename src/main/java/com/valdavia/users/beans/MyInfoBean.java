/*
 * Wraps a static nested UserBean result behind the inherited ResultBean part. UserBean mixes
 * types: collectCount, eveluateCount and isLook are ints, while integralCount, talkCount,
 * couponsCount, name, headPortrait and bmikece are strings.
 */
package com.valdavia.users.beans;

/**
 * 我的界面信息
 */
public class MyInfoBean extends ResultBean{

    private UserBean result;


    public UserBean getResult() {
        return result;
    }

    public void setResult(UserBean result) {
        this.result = result;
    }

    /**
     * Static, so it can be created without a MyInfoBean instance. Int fields start at 0 and String
     * fields at null, so an unset collectCount reads as 0 while an unset couponsCount reads as
     * null.
     */
    public static class UserBean {

        private String name;
        private String headPortrait;
        private int collectCount;
        private int eveluateCount;
        /**
         * Held as an int; its getter returns the value as set, 0 by default.
         */
        private int isLook;
        /**
         * Kept as text while collectCount is an int, so the two kinds of count need different
         * handling when compared or summed.
         */
        private String integralCount;
        private String talkCount;
        private String bmikece;
        private String couponsCount;
        public String getCouponsCount() {
            return couponsCount;
        }

        public void setCouponsCount(String couponsCount) {
            this.couponsCount = couponsCount;
        }
        public String getBmikece() {
            return bmikece;
        }

        public void setBmikece(String bmikece) {
            this.bmikece = bmikece;
        }


        public String getIntegralCount() {
            return integralCount;
        }

        public String getTalkCount() {
            return talkCount;
        }

        public void setIntegralCount(String integralCount) {
            this.integralCount = integralCount;
        }

        public void setTalkCount(String talkCount) {
            this.talkCount = talkCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public int getEveluateCount() {
            return eveluateCount;
        }

        public void setEveluateCount(int eveluateCount) {
            this.eveluateCount = eveluateCount;
        }

        public int getIsLook() {
            return isLook;
        }

        public void setIsLook(int isLook) {
            this.isLook = isLook;
        }
    }

}
