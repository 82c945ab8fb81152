/*
 * Describes a city's districts as two separate lists, allAreaList and areaList, under result next
 * to the parent's status. Elements are AreaBean, which extends the index library's pinyin bean so
 * they can be used with its index.
 */
package com.valdavia.users.beans;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 城市下的区县列表
 */
public class AreaBeanListResult extends com.valdavia.users.beans.ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String cityName;
        /**
         * Filled independently of areaList; nothing here keeps the two in step.
         */
        private List<AreaBean> allAreaList;
        private List<AreaBean> areaList;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public List<AreaBean> getAllAreaList() {
            return allAreaList;
        }

        public void setAllAreaList(List<AreaBean> allAreaList) {
            this.allAreaList = allAreaList;
        }

        public List<AreaBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaBean> areaList) {
            this.areaList = areaList;
        }

        /**
         * getTarget is the hook the base class uses. It returns areaName as is, so a district
         * without a name has no target text.
         */
        public static class AreaBean extends BaseIndexPinyinBean {

            private String areaCode;
            private String areaName;

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            /** 索引栏按区县名排序 */
            public String getTarget() {
                return areaName;
            }
        }
    }
}
