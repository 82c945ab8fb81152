/*
 * Models the hot-word response. The nested result holds an InfoBean with the search box's default
 * word, plus a list of HotWordsBean entries that each wrap one name. Readers reach the words
 * through getResult().getList() and the default word through getResult().getInfo(); each returns
 * null if unset.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 热搜词
 */
public class HotWordsResult extends com.valdavia.users.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private InfoBean info;
        private List<HotWordsBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<HotWordsBean> getList() {
            return list;
        }

        public void setList(List<HotWordsBean> list) {
            this.list = list;
        }

        public static class InfoBean {

            private String searchHotWords;    //搜索框默认词

            public String getSearchHotWords() {
                return searchHotWords;
            }

            public void setSearchHotWords(String searchHotWords) {
                this.searchHotWords = searchHotWords;
            }
        }

        /**
         * Each list entry is an object with a single name field, so words are read as
         * item.getName() rather than directly as strings.
         */
        public static class HotWordsBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
