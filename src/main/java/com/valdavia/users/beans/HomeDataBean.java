/*
 * Models the home-screen payload as a tree. The result holds a service phone, a search-box hint
 * and a list of modules. Each module (ListBean) has an InfoBean naming its layout type and a list
 * of lines, and each line lists columns carrying a title, a picture and link data. A renderer
 * walks result.list, picks a layout from info.workspaceType, then loops over linelist and
 * columnlist. Every level is a static nested class with plain accessors, and any list left unset
 * reads as null rather than empty.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 首页模块数据
 */
public class HomeDataBean extends com.valdavia.users.beans.ResultBean {

    /**
     * Typed as the nested ResultBean; inside this body that simple name does not mean the
     * inherited parent.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String serviceTel;
        private String info;    //搜索框提示语
        private List<ListBean> list;

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Shares the name info with the String field one level up, but here it is an InfoBean
             * object, not text.
             */
            private InfoBean info;
            private List<LinelistBean> linelist;

            public InfoBean getInfo() {
                return info;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            public List<LinelistBean> getLinelist() {
                return linelist;
            }

            public void setLinelist(List<LinelistBean> linelist) {
                this.linelist = linelist;
            }

            public static class InfoBean {

                /**
                 * Held as a String, so a switch on it uses string cases such as "1", not int
                 * literals.
                 */
                private String workspaceType;    //1轮播图  3类型菜单  4模块化专场  6品质优选

                public String getWorkspaceType() {
                    return workspaceType;
                }

                public void setWorkspaceType(String workspaceType) {
                    this.workspaceType = workspaceType;
                }
            }

            public static class LinelistBean {

                /**
                 * Each line is a row of columns. Because the nesting runs module to lines to
                 * columns, a module's cells are reached with two nested loops.
                 */
                private List<ColumnlistBean> columnlist;

                public List<ColumnlistBean> getColumnlist() {
                    return columnlist;
                }

                public void setColumnlist(List<ColumnlistBean> columnlist) {
                    this.columnlist = columnlist;
                }

                public static class ColumnlistBean {

                    private String title;
                    private String picture;
                    /**
                     * The three link fields are stored independently and unchecked, so a column
                     * may carry any mix of them, including none.
                     */
                    private String linkType;
                    private String linkId;
                    private String linkContent;
                    /**
                     * Compare as text, e.g. "6".equals(contentType), which selects that case
                     * without throwing when the field is null.
                     */
                    private String contentType;    //6 图文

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

                    public String getLinkType() {
                        return linkType;
                    }

                    public void setLinkType(String linkType) {
                        this.linkType = linkType;
                    }

                    public String getLinkId() {
                        return linkId;
                    }

                    public void setLinkId(String linkId) {
                        this.linkId = linkId;
                    }

                    public String getLinkContent() {
                        return linkContent;
                    }

                    public void setLinkContent(String linkContent) {
                        this.linkContent = linkContent;
                    }

                    public String getContentType() {
                        return contentType;
                    }

                    public void setContentType(String contentType) {
                        this.contentType = contentType;
                    }
                }
            }
        }
    }
}
