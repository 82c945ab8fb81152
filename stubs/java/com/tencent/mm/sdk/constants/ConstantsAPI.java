/* Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk; not served): request/answer type codes. */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {

    /** 微信支付 */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
