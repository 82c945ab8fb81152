/*
 * Loading indicator calls that every view offers to presenters.
 */
package com.zt.lib.base;

/**
 * MVP 中的各种View接口的顶层接口，在这层可以添加一些公共的Model/Presenter/View的接口
 *
 */

public interface MvpView {
    void showLoading(String message);
    void hideLoading();

}
