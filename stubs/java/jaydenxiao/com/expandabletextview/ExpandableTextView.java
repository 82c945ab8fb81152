/* Stand-in for ExpandableTextView (jaydenxiao, not served): a text that shows its first lines and a "全文"/"收起" switch
   when it is longer. The app calls only setText. */
package jaydenxiao.com.expandabletextview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 4;

    private final TextView content;
    private final TextView switchView;
    private boolean expanded;
    private boolean textChanged;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextColor(0xFF333333);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setEllipsize(TextUtils.TruncateAt.END);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        switchView = new TextView(context);
        switchView.setTextColor(Color.parseColor("#ff5a7aa8"));
        switchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        switchView.setVisibility(GONE);
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                applyState();
            }
        });
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        expanded = false;
        textChanged = true;
        content.setText(text);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (textChanged) {
            // measure the whole text once to learn whether it needs the switch
            textChanged = false;
            switchView.setVisibility(GONE);
            content.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (content.getLineCount() <= COLLAPSED_LINES) return;
            switchView.setVisibility(VISIBLE);
            applyState();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void applyState() {
        content.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        switchView.setText(expanded ? "收起" : "全文");
    }
}
