/*
 * Shows a full-width dialog at the bottom of the screen that lists refund reasons, and reports the
 * reason the user confirms. Construction inflates the layout, binds the list and confirm button,
 * sizes the window and wires the confirm click. showThis must then be called with the reasons: it
 * builds a RefundReasonAdapter seeded with the last confirmed position and shows the dialog. On
 * confirm, the adapter's checked position picks the reason from that same list and passes it to
 * the ChooseReasonListener, if one is set. If nothing is checked, a toast asks the user to pick at
 * least one reason.
 */
package com.valdavia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavia.users.R;
import com.valdavia.users.adapters.RefundReasonAdapter;
import com.valdavia.users.beans.RefundReasonResult;
import com.valdavia.users.tools.ToastUtils;

import java.util.List;

public class RefundReasonDialog extends Dialog {

    private LayoutInflater mInflater;
    @BindView(R.id.reason_rv)
    RecyclerView reasonRv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    /**
     * Reasons from the last accepted showThis call. The adapter's checked position indexes into
     * this list on confirm.
     */
    private List<RefundReasonResult.ResultBean.ReasonBean> mReasonBeen;
    private RefundReasonAdapter refundReasonAdapter;
    private ChooseReasonListener chooseReasonListener;
    /**
     * Last confirmed position, with -1 meaning none. It is handed to each adapter that showThis
     * builds.
     */
    private int mCheckedPos = -1;

    public interface ChooseReasonListener{
        void chooseReasonResult(RefundReasonResult.ResultBean.ReasonBean reasonBean);
    }

    public RefundReasonDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public RefundReasonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    protected RefundReasonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.view_refund_reason, null);
        // Binds against the inflated view before setContentView, so both fields are usable right
        // away.
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The window width is set to the display width in pixels. The height keeps whatever the
        // window attributes already held.
        lp.width = d.getWidth(); // 宽度设置为屏幕
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        reasonRv.setLayoutManager(new LinearLayoutManager(getContext()));

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is null until showThis has run with a non-empty list. In that case
                // the click only dismisses.
                if (refundReasonAdapter != null) {
                    int pos = refundReasonAdapter.getCurrentCheckedPos();
                    // Recorded even when it is -1, so confirming with nothing checked resets the
                    // position passed to the next adapter.
                    mCheckedPos = pos;
                    if (mCheckedPos != -1) {
                        // pos indexes mReasonBeen, the list the current adapter was built from.
                        RefundReasonResult.ResultBean.ReasonBean reasonBean = mReasonBeen.get(pos);
                        if (getChooseReasonListener() != null) {
                            getChooseReasonListener().chooseReasonResult(reasonBean);
                        }
                    }else {
                        ToastUtils.getInstance(getContext()).showMessage("请至少选择一项理由");
                    }
                }
                // Runs for every outcome, including the toast case, so the dialog closes even when
                // no reason was chosen.
                dismiss();
            }
        });

    }

    public void showThis(List<RefundReasonResult.ResultBean.ReasonBean> reasonBeen) {
        // A null or empty list is ignored: the dialog is not shown, and the previous list and
        // adapter stay in place.
        if (reasonBeen != null && reasonBeen.size() > 0) {
            mReasonBeen = reasonBeen;
            // A new adapter is built on each call and seeded with the last confirmed position.
            refundReasonAdapter = new RefundReasonAdapter(getContext(), reasonBeen, mCheckedPos);
            reasonRv.setAdapter(refundReasonAdapter);
            show();
        }
    }

    public ChooseReasonListener getChooseReasonListener() {
        return chooseReasonListener;
    }

    public void setChooseReasonListener(ChooseReasonListener chooseReasonListener) {
        this.chooseReasonListener = chooseReasonListener;
    }
}
