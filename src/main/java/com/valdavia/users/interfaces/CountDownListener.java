/*
 * Callback pair a countdown drives: progress ticks with remaining milliseconds, then completion.
 */
package com.valdavia.users.interfaces;

public interface CountDownListener {
    //计时过程显示
    void onTick(long millisUntilFinished);

    //计时完毕时触发
    void onFinish();
}
