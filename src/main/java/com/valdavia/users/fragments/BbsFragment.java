/*
 * Shows the fragment_bbs layout with no view setup, data loading, argument handling or click
 * handling. getHandlers returns null rather than an empty array, so the fragment supplies no
 * handlers.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.valdavia.users.R;
import com.valdavia.users.base.BaseFragment;

public class BbsFragment extends BaseFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bbs;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
	}

	@Override
	protected void initData() {

	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void widgetClick(View v) {

	}

	@Override
	protected Handler[] getHandlers() {
		return null;
	}
}
