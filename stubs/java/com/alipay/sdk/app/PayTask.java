/* Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android). The served 15.8.12 can't pay under the host: it
 * answers 5000 "重复请求" in the first seconds after start and otherwise waits ~10 s on Alipay's servers and answers
 * 4000. Alipay is not installed here and no payment leaves the app: payV2 answers as the SDK does when the user backs
 * out of paying (resultStatus 6001). Only a test's own call (setTestResult) makes it answer otherwise, e.g. 9000. */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTask {

    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order string (app_id=...&biz_content={...}&...&sign=...); answers {resultStatus, result, memo}:
     * 6001 "用户中途取消", or the test's status, with result alipay_trade_app_pay_response for 9000.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = testResultStatus != null ? testResultStatus : "6001";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "6001".equals(status) ? "用户中途取消" : "支付未完成");
        result.put("result", "9000".equals(status) ? paidResult(orderInfo) : "");
        return result;
    }

    private static String paidResult(String orderInfo) {
        try {
            JSONObject biz = new JSONObject();
            String content = Uri.parse("alipay://pay?" + orderInfo).getQueryParameter("biz_content");
            if (content != null) {
                biz = new JSONObject(content);
            }
            JSONObject response = new JSONObject();
            response.put("code", "10000");
            response.put("msg", "Success");
            response.put("out_trade_no", biz.optString("out_trade_no"));
            response.put("total_amount", biz.optString("total_amount"));
            JSONObject result = new JSONObject();
            result.put("alipay_trade_app_pay_response", response);
            result.put("sign_type", "RSA2");
            return result.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** The resultStatus every payment answers from now on (9000 paid, 6001 cancelled, 4000 failed); null: 6001. */
    public static void setTestResult(String resultStatus) {
        testResultStatus = resultStatus;
    }
}
