/*
 * Picks the first screen on launch and closes itself at once.
 */
package com.valdavia.users.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valdavia.users.db.SPreUtils;

/**
 * 启动页: 第一次打开进入引导页(GlideAct 写入 glide_flag), 之后直接进入首页
 */
public class SplashAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // glide_flag is read with a default of 1, so a fresh install goes to GlideAct and only a
        // stored 0 opens HomeMainTabAct. equals avoids unboxing, so a null or non-Integer value
        // also leads to GlideAct.
        boolean glided = Integer.valueOf(0).equals(SPreUtils.getParam(this, "glide_flag", 1));
        startActivity(new Intent(this, glided ? HomeMainTabAct.class : GlideAct.class));
        // Finishing means Back from the next screen does not return here.
        finish();
    }
}
