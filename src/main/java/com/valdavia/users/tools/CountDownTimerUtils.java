/*
 * Shows a resend-code countdown on a TextView. Each tick disables the view and sets a grey
 * background, then shows the resend label followed by the whole seconds left, with the first two
 * characters in red. Finishing restores the plain label, black text, a clickable state and a
 * different background drawable.
 */
package com.valdavia.users.tools;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.valdavia.users.R;

public class CountDownTimerUtils extends CountDownTimer  {

    private TextView mTextView;
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setTextColor(Color.WHITE);
        // Integer division truncates the seconds, so 59,500 ms left shows as 59s.
        mTextView.setText(mTextView.getResources().getString(R.string.resend_code) + "（" + millisUntilFinished / 1000 + "s）");
        mTextView.setBackgroundResource(R.color.color_dadada);
        // The label is read back as plain text so that a span can colour part of it.
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());    //获取按钮上的文字
        ForegroundColorSpan span = new ForegroundColorSpan(0xffff0000);
        // 前两个字符显示为红色
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText(R.string.resend_code);
        mTextView.setClickable(true);
        mTextView.setTextColor(Color.BLACK);
        mTextView.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
    }
}
