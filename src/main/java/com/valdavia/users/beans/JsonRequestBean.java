/*
 * Builds a request envelope of version, modular, requestname and a string-to-string param map;
 * modular and requestname come from the constructor, and version starts as "1.0" until
 * overwritten.
 */
package com.valdavia.users.beans;

import java.util.Map;

/**
 * 类介绍：请求参数
 */
public class JsonRequestBean {

    private String version = "1.0";
    private String modular;
    private String requestname;

    /**
     * Null until setParam runs; setParam keeps the caller's map itself, so changes the caller
     * makes later still show in this request.
     */
    private Map<String, String> param;

    public JsonRequestBean(String modular, String requestname) {
        this.modular = modular;
        this.requestname = requestname;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getModular() {
        return modular;
    }

    public void setModular(String modular) {
        this.modular = modular;
    }

    public String getRequestname() {
        return requestname;
    }

    public void setRequestname(String requestname) {
        this.requestname = requestname;
    }

    public Map<String, String> getParam() {
        return param;
    }


}
