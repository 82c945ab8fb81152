/* Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk; not served): WeChat's answer to a request,
 * as handed to an IWXAPIEventHandler (e.g. by a wxapi.WXPayEntryActivity). */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /**
     * The SDK defines more codes, such as ERR_SENT_FAILED and ERR_AUTH_DENIED.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
