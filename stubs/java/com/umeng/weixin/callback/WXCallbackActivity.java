/* Stand-in for Umeng U-Share 6.x's WeChat callback activity (not served): WeChat starts it with the answer of a
 * sign-in or share. No WeChat client exists here to send one, so it has nothing to hand on and closes at once. */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        finish();
    }
}
