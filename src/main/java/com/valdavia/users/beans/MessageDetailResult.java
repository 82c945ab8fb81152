/*
 * Pairs the inherited ResultBean part with one MessageBean result, null until setResult runs.
 */
package com.valdavia.users.beans;

public class MessageDetailResult extends ResultBean {

    private MessageBean result;

    public MessageBean getResult() {
        return result;
    }

    public void setResult(MessageBean result) {
        this.result = result;
    }
}
