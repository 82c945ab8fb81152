/*
 * Holds a response with a result code, a description and an AppriseBean payload of scores, counts
 * and a list of UserAppriseBean entries. Every field is set through its setter and read back
 * unchanged; nothing is computed here.
 */
package com.valdavia.users.beans;

import java.util.ArrayList;

public class AppriseReturnBean {

    private AppriseBean result;
    private String resultcode;
    private String resultdesc;

    public AppriseBean getResult() {
        return result;
    }

    public void setResult(AppriseBean result) {
        this.result = result;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

    /**
     * Static nested, so it can be created without an AppriseReturnBean instance. The two scores
     * are kept as text, while the two counts are ints that start at 0 until set.
     */
    public static class AppriseBean {

        private String score;
        private String shopAvgScore;
        private int count;
        private int noReplyCount;
        /**
         * Typed as the concrete ArrayList, so setList accepts an ArrayList and not just any List;
         * null until set.
         */
        private ArrayList<UserAppriseBean> list;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getShopAvgScore() {
            return shopAvgScore;
        }

        public void setShopAvgScore(String shopAvgScore) {
            this.shopAvgScore = shopAvgScore;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getNoReplyCount() {
            return noReplyCount;
        }

        public void setNoReplyCount(int noReplyCount) {
            this.noReplyCount = noReplyCount;
        }

        public ArrayList<UserAppriseBean> getList() {
            return list;
        }

        public void setList(ArrayList<UserAppriseBean> list) {
            this.list = list;
        }

    }
}
