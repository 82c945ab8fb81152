/*
 * Wraps the order-assistant reply: it extends ResultBean and holds result.list, a list of
 * OrderHelpBean whose relationId and shopType say what each message concerns; check result and
 * list for null first.
 */
package com.valdavia.users.beans;

import java.util.List;

/**
 * 订单助手消息列表
 */
public class OrderHelpResultBean extends ResultBean {

    private OrderHelpListBean result;

    public OrderHelpListBean getResult() {
        return result;
    }

    public void setResult(OrderHelpListBean result) {
        this.result = result;
    }

    public static class OrderHelpListBean {

        private List<OrderHelpBean> list;

        public List<OrderHelpBean> getList() {
            return list;
        }

        public void setList(List<OrderHelpBean> list) {
            this.list = list;
        }
    }
}
