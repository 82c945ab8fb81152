package com.zt.lib.base;

import com.zt.lib.http.ApiCallback;
import com.zt.lib.http.ApiRequest;

/**
 * Base presenter; loadData here leaves the request and callback unused.
 */
public class BaseMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    /**
     * 加载网络数据
     *
     * @param apiRequest 接口请求参数
     * @param callback   接口回调
     */
    public <T> void loadData(ApiRequest apiRequest, ApiCallback<T> callback) {


    }
}
