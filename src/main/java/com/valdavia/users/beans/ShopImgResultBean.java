/*
 * Shop picture reply, nested three levels deep: the payload holds a list of categories, each with
 * a type name and its pictures, and each picture has a name, price and url string.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 团购店铺图片（环境/商品/资质）
 */
public class ShopImgResultBean extends com.valdavia.users.beans.ResultBean {

    /**
     * Inside this class the plain name ResultBean means the nested payload type below, not the
     * shared base class, which the class header names in full.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String typeName;
            private List<PicListBean> picList;

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public List<PicListBean> getPicList() {
                return picList;
            }

            public void setPicList(List<PicListBean> picList) {
                this.picList = picList;
            }

            public static class PicListBean {

                private String name;
                /**
                 * The price is kept as text exactly as it was sent, so no rounding happens here;
                 * parse it before any arithmetic.
                 */
                private String price;
                /**
                 * These three fields match ShopInfoBean field for field, so one picture can be
                 * turned into the other type by copying name, price and url.
                 */
                private String url;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
