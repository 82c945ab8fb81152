/*
 * Wraps one AddressItemBean; unlike the other address events here, its payload can be replaced
 * after construction through the setter.
 */
package com.valdavia.users.beans;

/**
 * 选择地址
 */
public class ChooseAddressAreaEvent {
    private AddressItemBean addressItemBean;

    public ChooseAddressAreaEvent(AddressItemBean addressItemBean) {
        this.addressItemBean = addressItemBean;
    }

    public AddressItemBean getAddressItemBean() {
        return addressItemBean;
    }

    public void setAddressItemBean(AddressItemBean addressItemBean) {
        this.addressItemBean = addressItemBean;
    }
}
