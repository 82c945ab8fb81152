/*
 * Retrofit interface that POSTs an ApiRequest body to the write command endpoint and emits the raw
 * response as an RxJava Observable of Object.
 */
package com.valdavia.users.activitys.changephone.service;

import com.zt.lib.http.ApiRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChangePhoneService {
    @POST("xtwlztdj_write_interface/cmd")
    Observable<Object> parseData(@Body ApiRequest request);
}
