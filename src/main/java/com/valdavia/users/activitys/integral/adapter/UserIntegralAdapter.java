/*
 * Row adapter on RBaseAdapter whose two bind overloads leave rows unchanged and whose getLayoutId
 * returns 0.
 */
package com.valdavia.users.activitys.integral.adapter;

import android.support.v7.widget.RecyclerView;

import com.zt.lib.base.RBaseAdapter;

public class UserIntegralAdapter extends RBaseAdapter {
    @Override
    public void onBindViewHolder(final RBaseViewHolder rBaseViewHolder, final int position) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
