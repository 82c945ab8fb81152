/*
 * Wraps the group-buy picture-and-text detail reply: it extends ResultBean and holds result.list,
 * a list of PicBean; result or list may be null.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 团购商品图文详情
 */
public class PicTextResultBean extends ResultBean {

    private PicTextBean result;

    public PicTextBean getResult() {
        return result;
    }

    public void setResult(PicTextBean result) {
        this.result = result;
    }

    public static class PicTextBean {

        private List<PicBean> list;

        public List<PicBean> getList() {
            return list;
        }

        public void setList(List<PicBean> list) {
            this.list = list;
        }
    }
}
