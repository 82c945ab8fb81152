/*
 * Edit box that shows a clear icon in the right compound-drawable slot only while it has focus and
 * holds text, and empties itself when that icon is tapped. The icon is chosen once in init and
 * then added or removed by setClearIconVisible, which the focus listener and the text watcher
 * call; both are registered on the view itself. onTouchEvent acts only while the right slot is
 * filled, so the icon's visibility also decides whether a tap can clear.
 */
package com.valdavia.users.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.valdavia.users.R;

/**
 * 带一键清除按钮的输入框：有焦点且有内容时右侧显示清除图标
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Kept across toggles so the right slot can be emptied and refilled without reloading the
     * drawable; it stays null if neither an XML right drawable nor the resource provides one.
     */
    private Drawable mClearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A right drawable set in XML wins over the default icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear);
        }
        if (mClearDrawable != null) {
            // Bounds are required because setCompoundDrawables draws with the bounds given. A
            // drawable with no intrinsic size falls back to 1.2 × text size, e.g. 14 px text gives
            // (int) 16.8 = a 16 px square.
            int size = (int) (getTextSize() * 1.2f);
            int w = mClearDrawable.getIntrinsicWidth() > 0 ? mClearDrawable.getIntrinsicWidth() : size;
            int h = mClearDrawable.getIntrinsicHeight() > 0 ? mClearDrawable.getIntrinsicHeight() : size;
            mClearDrawable.setBounds(0, 0, w, h);
        }
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit zone is the strip between the text area's right edge and the inner edge of
            // the right padding, where the icon is drawn; e.g. width 300, total right padding 50
            // and padding 10 accept x strictly between 250 and 290.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // Emptying the text fires onTextChanged, which hides the icon while the view is
                // focused.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Only reacts while focused; text set without focus leaves the icon as it is until
        // onFocusChange runs again.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 晃动提示（如内容为空时）
     */
    public void startShakeAnimation() {
        // Moves 10 px right and back; CycleInterpolator(5) repeats that move five times within
        // 1000 ms, so each swing lasts 200 ms.
        Animation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(1000);
        startAnimation(shake);
    }
}
