/*
 * Returns a new AddressItemBean with one fixed area code and fixed coordinates; the same area name
 * also fills the address and LBS-name fields.
 */
package com.valdavia.users.tools;

import com.valdavia.users.beans.AddressItemBean;

public class AreaUtil {
    public static AddressItemBean getAreaDefault() {
        AddressItemBean addressItemBean = new AddressItemBean();
        addressItemBean.setAreaCode("431022");
        addressItemBean.setAreaName("宜章县");
        addressItemBean.setAddress("宜章县");
        addressItemBean.setLbsName("宜章县");
        addressItemBean.setLatitude(25.392496);
        addressItemBean.setLongitude(112.944733);
        return addressItemBean;
    }
}
