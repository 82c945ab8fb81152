/*
 * Hosts a single GroupFragment in the content_ll container. It closes itself when that fragment
 * reports action type 6 through the click-listener interface.
 */
package com.valdavia.users.activitys.tuangou;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.fragments.GroupFragment;
import com.valdavia.users.interfaces.FragemtsClickListener;

public class TMainAct extends BaseActivity implements FragemtsClickListener {
    private GroupFragment gf;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_group_main;
    }

    @Override
    public void initView(View view) {
        // Reuses a GroupFragment already attached to the container, such as one the fragment
        // manager restored, so a second copy is not added on top of it.
        if (gf == null && getSupportFragmentManager().findFragmentById(R.id.content_ll) instanceof GroupFragment) {
            gf = (GroupFragment) getSupportFragmentManager().findFragmentById(R.id.content_ll);
        }
        if (gf == null) {
            gf = new GroupFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content_ll, gf).show(gf);
            // commitAllowingStateLoss does not throw if this runs after the activity state was
            // saved, but the transaction may then be lost.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void doBusiness(Context mContext) {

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
            // Type 6 closes the screen, and every other type is ignored.
            case 6:
                finish();
                break;
            default:
                break;
        }
    }


}
