/*
 * Generic form of the result wrappers: the type argument fixes what getResult returns, so a new
 * response shape needs no dedicated subclass.
 */
package com.valdavia.users.beans;

/**
 * 带泛型 result 的接口返回结果
 */
public class GeneralResultBean<T> extends ResultBean {

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
