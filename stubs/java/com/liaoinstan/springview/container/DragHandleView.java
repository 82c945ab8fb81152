/* Stand-in for SpringView 1.x (not served): base of the header/footer views that SpringView.setHeader/setFooter take. */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A row with a spinner and a text: "pull" text while dragging, "release" text past the threshold,
 * "busy" text while SpringView waits for onFinishFreshAndLoad().
 */
public abstract class DragHandleView extends LinearLayout {

    private final TextView textView;
    private final ProgressBar progressBar;
    private final String pullText;
    private final String releaseText;
    private final String busyText;

    protected DragHandleView(Context context, String pullText, String releaseText, String busyText, boolean showText) {
        super(context);
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.busyText = busyText;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setPadding(height / 6, 0, 0, 0);
        textView.setVisibility(showText ? VISIBLE : GONE);
        addView(textView);
        onReset();
    }

    /** Dragging; {@code armed} is true once the drag is past the threshold. */
    public void onPull(boolean armed) {
        progressBar.setVisibility(GONE);
        textView.setText(armed ? releaseText : pullText);
    }

    public void onBusy() {
        progressBar.setVisibility(VISIBLE);
        textView.setText(busyText);
    }

    public void onReset() {
        onPull(false);
    }
}
