/*
 * Submits a new phone number together with an SMS code through the "register"/"updateUserPhone"
 * command on the write host. The number is not passed in: it comes from the inherited getPhone(),
 * which only requestSms sets, so requestSms must run with a non-empty number before bindPhone can
 * send anything. Progress, success and failure are reported to the view through the library
 * callback.
 */
package com.valdavia.users.activitys.changephone.presenter;

import android.text.TextUtils;

import com.zt.lib.api.HostApiUtil;
import com.zt.lib.http.ApiCallbackImpl;
import com.zt.lib.http.ApiRequest;
import com.zt.lib.http.RetrofitManager;
import com.valdavia.users.activitys.changephone.service.ChangePhoneService;
import com.valdavia.users.activitys.changephone.view.IChangePhoneView;

public class ChangePhonePresenter extends SmsPresenter<IChangePhoneView> {

    /**
     * 绑定新手机号（解绑已手机号）
     */
    public void bindPhone(String code) {
        // An empty getPhone() means requestSms has not yet accepted a number, so this is reported
        // as "code not yet requested" rather than as a missing phone.
        if (TextUtils.isEmpty(getPhone())) {
            getView().onLoadFailed("-1", "请先获取验证码");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            getView().onLoadFailed("-1", "请先输入验证码");
            return;
        }

        ApiRequest apiRequest = new ApiRequest.Builder("register", "updateUserPhone")
                .put("phone", getPhone())
                .put("code", code)
                .build();

        // A new service is created from the write host on each call.
        ChangePhoneService service = RetrofitManager.get(HostApiUtil.getInstance().getWriteHost()).create(ChangePhoneService.class);
        getNetData(service.parseData(apiRequest), new ApiCallbackImpl<Object>() {
            @Override
            public void onSuccess(Object entity) {
                // getPhone() is read when the response arrives, so a requestSms call made in the
                // meantime would change the number reported here.
                getView().onLoadSuccess(getPhone());
            }

            @Override
            public void onError(String code, String msg) {
                getView().onLoadFailed(code, msg);
            }

            @Override
            public void onStar() {
                getView().showLoading(null);
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }
        });
    }


}
