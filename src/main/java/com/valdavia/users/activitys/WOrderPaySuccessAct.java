/*
 * Shows the payment-success screen for an order and, after three seconds, opens WOrderDetailAct
 * for the same orderId and closes itself. The timer starts in doBusiness, and tapping the
 * check-order text goes there early. onDestroy cancels the timer so it cannot fire after the
 * screen is gone.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;

public class WOrderPaySuccessAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView   backIv;
    @BindView(R.id.title_tv)
    TextView    titleTv;
    @BindView(R.id.checkorder_tv)
    TextView checkorderTv;
    private String mOrderId;

    @Override
    public void initParms(Bundle parms) {
        mOrderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_w_pay_success;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setImageResource(R.drawable.gb1);
        backIv.setOnClickListener(this);
        checkorderTv.setOnClickListener(this);
        titleTv.setText(R.string.pay_success_str1);
    }

    @Override
    public void doBusiness(Context mContext) {
        restart();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.checkorder_tv:
                toOrderDetail();
                break;
        }
    }

    private void toOrderDetail(){
        Bundle bundle = new Bundle();
        bundle.putString("orderId",mOrderId);
        startActivityFinishThis(WOrderDetailAct.class,bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        oncancel();
    }

    /**
     * Counts 3000 ms in 1000 ms steps; the ticks do nothing, and only onFinish acts by opening the
     * order detail.
     */
    private CountDownTimer timer = new CountDownTimer(3 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            toOrderDetail();
        }
    };


    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    public void oncancel() {

        // Cancelling here stops a pending onFinish from opening the detail screen after this
        // activity is destroyed.
        timer.cancel();
    }


    public void restart() {

        timer.start();
    }
}
