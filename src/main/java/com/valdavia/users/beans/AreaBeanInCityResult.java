/*
 * Carries one city's name and its districts under result. The list reuses
 * AreaBeanListResult.ResultBean.AreaBean, so both district responses yield the same element type.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 当前城市的区县
 */
public class AreaBeanInCityResult extends com.valdavia.users.beans.ResultBean {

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
         * Unset, this is null, so check it before iterating.
         */
        private List<AreaBeanListResult.ResultBean.AreaBean> areaList;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public List<AreaBeanListResult.ResultBean.AreaBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaBeanListResult.ResultBean.AreaBean> areaList) {
            this.areaList = areaList;
        }
    }
}
