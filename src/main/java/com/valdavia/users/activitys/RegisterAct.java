/*
 * Shows a sequence of fragments in the single R.id.fragment_register container, starting with
 * RegisterFragment, which receives the jump type read from the launching intent. The fragments
 * then report back through sendOnClick with an integer code that picks the next step. Codes 1 and
 * 2 show the phone-check and set-password fragments, and code 3 calls removeFragment. Codes 4 and
 * 17 return the given bundle as RESULT_OK and finish; code 5 finishes without setting a result.
 */
package com.valdavia.users.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.fragments.PhoneCheckFragment;
import com.valdavia.users.fragments.RegisterFragment;
import com.valdavia.users.fragments.SetPassFragment;
import com.valdavia.users.interfaces.FragemtsClickListener;

public class RegisterAct extends BaseActivity implements FragemtsClickListener {

    RegisterFragment registerFragment;
    SetPassFragment setPassFragment;
    PhoneCheckFragment phoneCheckFragment;
  public static final String JUMP_TYPE = "jumpType";
    public static final int FORGET_PASSWORD_FLAG = 0;
    public static final int REGISTER_ACCOUT_FLAG = 1;
    public static final int BIND_ACCOUNT_FLAG = 2;
    /**
     * Reused as RegisterFragment's arguments, carrying only JUMP_TYPE.
     */
    private Bundle bundleFlag = new Bundle();

  //跳转标识，默认是注册
  private int jumpType=REGISTER_ACCOUT_FLAG;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_register;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
    }

    @Override
    public void doBusiness(Context mContext) {
      // Overwrites the default; if the extras lack JUMP_TYPE, getInt yields 0, which equals
      // FORGET_PASSWORD_FLAG.
      jumpType = getIntent().getExtras().getInt(JUMP_TYPE);
        // Fragments are created lazily and kept in fields, so a later step reuses the same
        // instance.
        if (registerFragment==null){
            registerFragment=new RegisterFragment();
        }
      bundleFlag.putInt(JUMP_TYPE,jumpType);
      registerFragment.setArguments(bundleFlag);
        showFragment(R.id.fragment_register,registerFragment);
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    @Override
    public void sendOnClick(int type, Bundle bundle) {
        switch (type) {
            case 1:
                if (phoneCheckFragment==null){
                    phoneCheckFragment=new PhoneCheckFragment();
                }
                showFragment(R.id.fragment_register,phoneCheckFragment,bundle);
                break;

            case 2:
                if (setPassFragment==null){
                    setPassFragment=new SetPassFragment();
                }
              // The launching intent's "authData" bundle is copied into the step's bundle, so
              // SetPassFragment receives it alongside the fragment's own values.
              Bundle intentBundle = this.getIntent().getExtras();
              if(intentBundle!=null) {
                bundle.putBundle("authData",intentBundle.getBundle("authData"));
              }

                showFragment(R.id.fragment_register,setPassFragment,bundle);

                break;
            case 3:
                removeFragment();
                break;
            case 4:
              Intent intent = new Intent();
              intent.putExtras(bundle);
              setResult(Activity.RESULT_OK,intent);
              finish();
              break;
            case 5:
                finish();
                break;
            case 17:

              // Same outcome as code 4: the bundle goes back to the caller with RESULT_OK.
              setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
              finish();
              break;
          default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also triggers removeFragment, and false is returned whatever super
        // reported.
        super.onKeyDown(keyCode, event);
        if (keyCode== KeyEvent.KEYCODE_BACK){
            removeFragment();
        }
        return false;
    }
}
