/*
 * Shows a centered dialog, 90% of the display width, with a three-step refund progress, the refund
 * amount and an account label. setGroupRefundDetail reads the status string "1", "2" or "3". It
 * fills that many steps from the description list only when the list length equals the status,
 * hides the later steps' time and description, and then calls choiceStatus. choiceStatus marks the
 * current step's circle and label in red and greys the other two. The close view dismisses the
 * dialog; the contact view calls the optional CallPhoneListener and leaves the dialog open.
 */
package com.valdavia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavia.users.R;
import com.valdavia.users.beans.GroupRefundDetailResult;

import java.util.List;

/**
 * 退款详情dialog
 */

public class RefundDetailDialog extends Dialog {

    private LayoutInflater mInflater;
    /**
     * Set in init to the context when that context is an Activity, otherwise null.
     */
    private Activity owner;
    @BindView(R.id.close_tv)
    TextView closeTv;
    @BindView(R.id.contact_kf_tv)
    TextView contactKfTv;
    @BindView(R.id.shtg_iv)
    ImageView shtgIv;
    @BindView(R.id.shtg_tv)
    TextView shtgTv;
    @BindView(R.id.shtg_time_tv)
    TextView shtgTimeTv;
    @BindView(R.id.shtg_desc_tv)
    TextView shtgDescTv;
    @BindView(R.id.shtg_ll)
    LinearLayout shtgLl;
    @BindView(R.id.slcg_iv)
    ImageView slcgIv;
    @BindView(R.id.slcg_tv)
    TextView slcgTv;
    @BindView(R.id.slcg_time_tv)
    TextView slcgTimeTv;
    @BindView(R.id.slcg_desc_tv)
    TextView slcgDescTv;
    @BindView(R.id.slcg_ll)
    LinearLayout slcgLl;
    @BindView(R.id.tkcg_iv)
    ImageView tkcgIv;
    @BindView(R.id.tkcg_tv)
    TextView tkcgTv;
    @BindView(R.id.tkcg_time_tv)
    TextView tkcgTimeTv;
    @BindView(R.id.tkcg_desc_tv)
    TextView tkcgDescTv;
    @BindView(R.id.tkcg_ll)
    LinearLayout tkcgLl;
    @BindView(R.id.tkje_tv)
    TextView tkjeTv;
    @BindView(R.id.thzh_tv)
    TextView thzhTv;
    @BindView(R.id.dialog_btn_fg)
    ImageView dialogBtnFg;


    /**
     * Width is 90% of the default display width: 1080 pixels gives (int)(1080 * 0.9) = 972.
     * initView runs last because its listeners need the bound views.
     */
    private void init() {
        if (getContext() instanceof Activity) {
            owner = (Activity) getContext();
        } else {
            owner = null;
        }
        if (owner != null) {

        }
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.view_refund_dialog, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (d.getWidth() * 0.9);    // 宽度width
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Does nothing when no listener has been set, and never dismisses the dialog.
        contactKfTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCallPhoneListener() != null)
                    getCallPhoneListener().callPhone();
            }
        });
    }


    public RefundDetailDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }


    public RefundDetailDialog(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * The amount is the rmb_str string followed by the money value. Comparing with "1".equals(...)
     * keeps a null status or account from throwing. For status "2" with two descriptions, entry 0
     * fills step one and entry 1 fills step two, step three is hidden, and step two is
     * highlighted. With three descriptions, neither step is filled, but step three is still hidden
     * and step two still highlighted. Any other status leaves every step untouched.
     */
    public void setGroupRefundDetail(GroupRefundDetailResult.GroupRefundDetailBean groupRefundDetailBean) {
        tkjeTv.setText(getContext().getString(R.string.rmb_str) + groupRefundDetailBean.getRefundMoney());
        // Any account value other than "1", including null, gets the second label.
        thzhTv.setText("1".equals(groupRefundDetailBean.getRefundAccount()) ? "支付宝账户" : "微信账户");
        List<GroupRefundDetailResult.GroupRefundDetailBean.RefundDescsBean> refundDescsBeen = groupRefundDetailBean.getRefundDescs();
        if ("1".equals(groupRefundDetailBean.getRefundStatus())) {
            if (refundDescsBeen != null && refundDescsBeen.size() == 1) {
                setSHTG(true, refundDescsBeen.get(0));
            }
            setSLCG(false, null);
            setTKCG(false, null);
            choiceStatus(1);
        } else if ("2".equals(groupRefundDetailBean.getRefundStatus())) {
            if (refundDescsBeen != null && refundDescsBeen.size() == 2) {
                setSHTG(true, refundDescsBeen.get(0));
                setSLCG(true, refundDescsBeen.get(1));
            }
            setTKCG(false, null);
            choiceStatus(2);
        } else if ("3".equals(groupRefundDetailBean.getRefundStatus())) {
            if (refundDescsBeen != null && refundDescsBeen.size() == 3) {
                setSHTG(true, refundDescsBeen.get(0));
                setSLCG(true, refundDescsBeen.get(1));
                setTKCG(true, refundDescsBeen.get(2));
            }
            choiceStatus(3);
        }
    }

    /**
     * Exactly one of the three steps matches status for the values 1 to 3 it is called with.
     * Colors are read at call time from the context's resources.
     */
    private void choiceStatus(int status) {
        shtgIv.setImageResource(status == 1 ? R.drawable.circle_shape : R.drawable.circle_gray_shape);
        slcgIv.setImageResource(status == 2 ? R.drawable.circle_shape : R.drawable.circle_gray_shape);
        tkcgIv.setImageResource(status == 3 ? R.drawable.circle_shape : R.drawable.circle_gray_shape);
        shtgTv.setTextColor(getContext().getResources().getColor(status == 1 ? R.color.color_ff2422 : R.color.color_333333));
        slcgTv.setTextColor(getContext().getResources().getColor(status == 2 ? R.color.color_ff2422 : R.color.color_333333));
        tkcgTv.setTextColor(getContext().getResources().getColor(status == 3 ? R.color.color_ff2422 : R.color.color_333333));
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden time and description taking up their space, so
     * the three rows stay aligned. When enabled with a null bean, the views are shown with their
     * previous text.
     */
    private void setSHTG(boolean isEnable, GroupRefundDetailResult.GroupRefundDetailBean.RefundDescsBean refundDescsBean) {
        if (isEnable) {
            shtgTimeTv.setVisibility(View.VISIBLE);
            shtgDescTv.setVisibility(View.VISIBLE);
            if (refundDescsBean != null) {
                shtgDescTv.setText(refundDescsBean.getRefundDesc());
                shtgTimeTv.setText(refundDescsBean.getRefundStageTime());
            }
        } else {
            shtgTimeTv.setVisibility(View.INVISIBLE);
            shtgDescTv.setVisibility(View.INVISIBLE);
        }
    }

    private void setSLCG(boolean isEnable, GroupRefundDetailResult.GroupRefundDetailBean.RefundDescsBean refundDescsBean) {
        if (isEnable) {
            slcgTimeTv.setVisibility(View.VISIBLE);
            slcgDescTv.setVisibility(View.VISIBLE);
            if (refundDescsBean != null) {
                slcgDescTv.setText(refundDescsBean.getRefundDesc());
                slcgTimeTv.setText(refundDescsBean.getRefundStageTime());
            }
        } else {
            slcgTimeTv.setVisibility(View.INVISIBLE);
            slcgDescTv.setVisibility(View.INVISIBLE);
        }
    }

    private void setTKCG(boolean isEnable, GroupRefundDetailResult.GroupRefundDetailBean.RefundDescsBean refundDescsBean) {
        if (isEnable) {
            tkcgTimeTv.setVisibility(View.VISIBLE);
            // setGroupRefundDetail calls choiceStatus after this, and choiceStatus sets tkcgTv's
            // color again, so that color is the one shown.
            tkcgTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF2422));
            tkcgDescTv.setVisibility(View.VISIBLE);
            if (refundDescsBean != null) {
                tkcgDescTv.setText(refundDescsBean.getRefundDesc());
                tkcgTimeTv.setText(refundDescsBean.getRefundStageTime());
            }
        } else {
            tkcgTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            tkcgTimeTv.setVisibility(View.INVISIBLE);
            tkcgDescTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Read through getCallPhoneListener on each click, so a listener set after the dialog is shown
     * still takes effect.
     */
    private CallPhoneListener callPhoneListener;

    public RefundDetailDialog.CallPhoneListener getCallPhoneListener() {
        return callPhoneListener;
    }

    public void setCallPhoneListener(RefundDetailDialog.CallPhoneListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    public interface CallPhoneListener {
        void callPhone();
    }
}
