/* Stand-in for the Youzan mall SDK (com.youzan.androidsdk, not served). The app logs the Youzan user out when it logs
 * out itself; no Youzan page can be reached here, so the stand-in never holds a Youzan session and has nothing to clear. */
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {

    private YouzanSDK() {
    }

    public static void userLogout(Context context) {
        // 没有有赞会话可清除
    }
}
