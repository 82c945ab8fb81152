/*
 * Text view that keeps the full text passed to setText and displays at most maxLength characters
 * of it followed by an ellipsis. The programmaticChange flag marks the view's own super.setText
 * call, so the override does not overwrite fullText with the shortened version.
 */
package com.valdavia.users.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 超过最大字数时截断并以“...”结尾的 TextView
 */
public class EllipsizingTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";

    private int maxLength = 0;
    private CharSequence fullText;
    private boolean programmaticChange;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 最多显示的字数，0 表示不限制
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (fullText != null) {
            applyText(fullText);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (programmaticChange) {
            super.setText(text, type);
            return;
        }
        // Kept so a later setMaxLength cuts from the original text rather than from the already
        // shortened one.
        fullText = text;
        applyText(text, type);
    }

    private void applyText(CharSequence text) {
        applyText(text, BufferType.NORMAL);
    }

    private void applyText(CharSequence text, BufferType type) {
        CharSequence shown = text;
        if (text != null && maxLength > 0 && text.length() > maxLength) {
            // E.g. maxLength 5 and an 8-character text show the first 5 characters plus three
            // dots; joining with a String produces a plain String, so spans in the kept part are
            // lost.
            shown = text.subSequence(0, maxLength) + ELLIPSIS;
        }
        programmaticChange = true;
        try {
            super.setText(shown, type);
        } finally {
            programmaticChange = false;
        }
    }
}
