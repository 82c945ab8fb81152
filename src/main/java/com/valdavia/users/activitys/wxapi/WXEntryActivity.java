/*
 * Activity that takes all its WeChat callback handling from the Umeng base class and adds nothing
 * of its own.
 */
package com.valdavia.users.activitys.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
