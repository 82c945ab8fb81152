/*
 * One service tag of a group-buy shop: an icon reference and a display name, both plain strings
 * that stay null until set.
 */
package com.valdavia.users.beans;

/**
 * 团购店铺服务
 */
public class ServiceBean {

    private String serviceIcon;
    private String serviceName;

    public String getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
