/*
 * Sends an SMS code request through the "sms"/"sendSms" command on the write host and records the
 * number it was sent to. Subclasses such as the phone-change presenter read that number back with
 * getPhone(). The type parameter lets a subclass use a view that extends ISmsView with its own
 * callbacks. Every view callback receives the phone number, so the view can tell which request it
 * refers to.
 */
package com.valdavia.users.activitys.changephone.presenter;

import android.text.TextUtils;

import com.zt.lib.api.HostApiUtil;
import com.zt.lib.base.BaseMvpPresenter;
import com.zt.lib.http.ApiCallbackImpl;
import com.zt.lib.http.ApiRequest;
import com.zt.lib.http.RetrofitManager;
import com.valdavia.users.activitys.changephone.service.SmsService;
import com.valdavia.users.activitys.changephone.view.ISmsView;

public class SmsPresenter<V extends ISmsView> extends BaseMvpPresenter<V> {
    /**
     * Holds the last non-empty number given to requestSms and stays null until the first such
     * call.
     */
    private String phone;

    /**
     * 发送验证码
     */
    public void requestSms(int type, final String phone) {
        if (TextUtils.isEmpty(phone)) {
            getView().onSmsFailed(phone, "-1", "请先输入手机号码");
            return;
        }
        // The number is stored before the request is sent, so it remains set even if sending the
        // code then fails.
        this.phone = phone;

        ApiRequest apiRequest = new ApiRequest.Builder("sms", "sendSms")
                .put("phone", phone)
                .put("type", "3")
                .put("typeSign", "1")
                .put("source", "1")
                .build();

        SmsService service = RetrofitManager.get(HostApiUtil.getInstance().getWriteHost()).create(SmsService.class);

        // The callbacks use the final parameter phone, not the field, so each one reports the
        // number of its own request.
        getNetData(service.parseData(apiRequest), new ApiCallbackImpl<Object>() {
            @Override
            public void onSuccess(Object entity) {
                getView().onSmsSuccess(phone);
            }

            @Override
            public void onError(String code, String msg) {
                getView().onSmsFailed(phone, code, msg);
            }

            @Override
            public void onStar() {
                getView().onSmsShowLoading(phone);
            }

            @Override
            public void onComplete() {
                getView().onSmsHideLoading(phone);
            }
        });
    }


    public String getPhone() {
        return phone;
    }
}
