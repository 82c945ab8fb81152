/*
 * Shows a centred confirm/cancel dialog and reports which button was tapped to a DialogListener;
 * its title, description and button labels are set after creation. Views are looked up in
 * onCreate, which runs when the dialog is first shown, so the text and visibility setters work
 * only after show() or showDialog(). Either button calls the listener, if set, and then dismisses
 * the dialog. The position and arg1 saved by setDialogListener are passed back only on confirm.
 */
package com.valdavia.users.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valdavia.users.R;

public class SureAndCancelDialogUtil extends Dialog implements OnClickListener{

    private TextView tv_title = null;
    private TextView tv_tip_titile = null;
    public Context mContext;
    private Button but_sure = null;
    private Button but_cancel = null;
    private DialogListener mListener = null;
    private int position = 0;
    private long arg1;
    public SureAndCancelDialogUtil(Context context) {
        super(context, R.style.dialog_menu);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.dialog_anim);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_sure_and_cancel_dialog);
        findView();
        WindowManager wm=(WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        // Width is four fifths of the screen width, e.g. 864 px on a 1080 px display; height wraps
        // the content.
        lp.width = wm.getDefaultDisplay().getWidth()*4/5; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        getWindow().setAttributes(lp);
        // A tap outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    public void findView(){
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_tip_titile = (TextView)findViewById(R.id.tv_tip_titile);
        but_sure = (Button)findViewById(R.id.but_sure);
        but_cancel = (Button)findViewById(R.id.but_cancel);

        but_sure.setOnClickListener(this);
        but_cancel.setOnClickListener(this);
    }

    public void setSureandCancalText(String suretext,String cancaltext){
        but_cancel.setText(cancaltext);
        but_sure.setText(suretext);
    }

    public void setSureandCancalText(int suretext,int cancaltext){
        but_cancel.setText(cancaltext);
        but_sure.setText(suretext);
    }

    public void setTitles(String title){
        tv_title.setText(title);
    }

    public void setTitles(int title){
        tv_title.setText(title);
    }

    public void setTitledes(String title){
        tv_tip_titile.setText(title);
    }

    public void setTitledes(int title){
        tv_tip_titile.setText(title);
    }

    public void setTitledesVisibility(boolean isshow){
        if (isshow){
            tv_tip_titile.setVisibility(View.VISIBLE);
        } else{
            tv_tip_titile.setVisibility(View.GONE);
        }
    }

    public void showDialog(){
        show();
    }

    /**
     * false hides only the cancel button; the confirm button stays visible in both cases.
     */
    public void setButton(boolean show){
        if (show){
            but_sure.setVisibility(View.VISIBLE);
            but_cancel.setVisibility(View.VISIBLE);
        } else {
            but_sure.setVisibility(View.VISIBLE);
            but_cancel.setVisibility(View.GONE);
        }
    }

    public void dismissMessage(){
        dismiss();
    }

    /**
     * The three-argument onSure is the confirm callback; the one-argument onSure is called for
     * cancel.
     */
    public interface DialogListener{
        void onSure(View view,int position, long arg1);
        void onSure(View view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_sure:
                if (mListener != null){
                    mListener.onSure(v,position,arg1);
                }
                dismiss();
                break;
            case R.id.but_cancel:
                if (mListener != null){
                    mListener.onSure(v);
                }
                dismiss();
                break;
        }
    }

    /**
     * position and arg1 are stored with the listener and handed back unchanged in the confirm
     * callback.
     */
    public void setDialogListener(DialogListener listener, int position, long arg1){
        this.mListener = listener;
        this.arg1 = arg1;
        this.position = position;
    }
}
