/*
 * Shows a centred dialog for editing a remark. It is pre-filled with the given text and has a live
 * character counter. The close icon dismisses without reporting anything. The finish button passes
 * the current text to the OnReturnMessageListener and then dismisses. The constructor reads the
 * display metrics before init, because init sizes the window from them: the display width minus
 * twice the dp_25 dimension, and a fixed dp_250 height.
 */
package com.valdavia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavia.users.R;

import java.util.Locale;

public class RemarkDialog extends Dialog {

    @BindView(R.id.close_iv)
    ImageView closeIv;
    /**
     * Filled in by the constructor before init runs, because init reads widthPixels from it.
     */
    private DisplayMetrics metrics = new DisplayMetrics();
    @BindView(R.id.remark_et)
    EditText remarkEt;
    @BindView(R.id.text_length_tip)
    TextView textLengthTip;
    @BindView(R.id.finish_btn)
    Button finishBtn;

    /**
     * Counter pattern showing the current length over 50; for example, 12 characters shows
     * "12/50". Nothing in this class limits the input to that length.
     */
    private String format = "%d/50";
    private OnReturnMessageListener listener;


    public RemarkDialog(@NonNull Context context, String content) {
        super(context, R.style.SpecDialog);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        init(content);
    }

    private void init(String content) {

        View view = getLayoutInflater().inflate(R.layout.dialog_remarks, null);
        setContentView(view);
        // Binds through the dialog's window, so it must come after setContentView.
        ButterKnife.bind(this);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int margin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_25);
            // Example: a 1080-pixel-wide display with dp_25 resolving to 50 pixels gives a window
            // 980 pixels wide.
            lp.width = metrics.widthPixels - margin * 2;
            lp.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_250);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        // The text watcher is added further down, after this setText, so the counter has to be set
        // by hand here.
        if (content != null && content.length() > 0) {
            remarkEt.setText(content);
            textLengthTip.setText(String.format(Locale.SIMPLIFIED_CHINESE, format, content.length()));
        } else {
            // Null or empty content leaves the field blank and shows "0/50".
            textLengthTip.setText(String.format(Locale.SIMPLIFIED_CHINESE, format, 0));
        }
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is in the field, possibly an empty string. The listener is
                // optional.
                String content = remarkEt.getText().toString();
                if (listener != null) {
                    listener.onReturn(content);
                }
                dismiss();
            }
        });
        remarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including pastes and deletions, so the counter always
                // matches the field's current char count.
                int length = s.length();
                textLengthTip.setText(String.format(Locale.SIMPLIFIED_CHINESE, format, length));
            }
        });
    }

    /**
     * May be set at any time after construction; it is read only when finish is clicked.
     */
    public void setListener(OnReturnMessageListener listener) {
        this.listener = listener;
    }

    public interface OnReturnMessageListener {
        void onReturn(String content);
    }
}
