/*
 * Base activity for MVP screens: after the parent's onCreate it applies the status bar style and
 * makes any back_iv or back_tv view call onBackPressed. It also offers title and text setters that
 * skip views that are missing or are not a TextView. Its start and read helpers pass one
 * Serializable under the "serial_bean" extra key, so a screen started through these helpers reads
 * the value back with getSerializable.
 */
package com.valdavia.users.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zt.lib.base.MvpPresenter;
import com.zt.lib.base.MvpView;
import com.zt.lib.base.activity.MvpActivity;
import com.valdavia.users.R;

import java.io.Serializable;

/**
 * 基类
 */
public abstract class XBaseActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSheetStatusBar();
		// Runs after super.onCreate; a back view that is not in the layout at this point is not
		// found and gets no listener.
		initListener();
	}


	/**
	 * Does nothing when the layout has no title_tv.
	 */
	public void setTitle(String title) {
		TextView tvTitle = ((TextView) findViewById(R.id.title_tv));
		if (tvTitle != null)
			tvTitle.setText(title);
	}

	@Override
	public void setTitle(int resid) {
		this.setTitle(getString(resid));
	}

	private void initListener() {
		View view = findViewById(R.id.back_iv);
		if (view != null)
			view.setOnClickListener(onClickListener);
		view = findViewById(R.id.back_tv);
		if (view != null)
			view.setOnClickListener(onClickListener);
	}

	/**
	 * Both back ids lead to onBackPressed, and clicks on any other view are ignored.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back_iv:
					onBackPressed();
					break;
				case R.id.back_tv:
					onBackPressed();
					break;
			}
		}
	};

	/**
	 * Does nothing when the id is missing or does not name a TextView.
	 */
	public void setTextValue(int id, String value) {
		View childView = findViewById(id);
		if (childView instanceof TextView) {
			((TextView) childView).setText(value);
		}
	}

	public void setTextValue(View view, int id, String value) {
		if (view != null) {
			View childView = view.findViewById(id);
			if (childView instanceof TextView) {
				((TextView) childView).setText(value);
			}
		}

	}

	/**
	 * Must use the same key that getSerializable reads.
	 */
	public void startActivity(Class<?> clz, Serializable serializable) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("serial_bean", serializable);
		super.startActivity(clz, bundle);
	}

	public void startActivityForResult(Class<?> cls, Serializable serializable, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("serial_bean", serializable);
		super.startActivityForResult(cls, bundle, requestCode);
	}

	public Serializable getSerializable() {
		return getSerializable(getIntent());
	}

	/**
	 * Returns null when the intent carries no extra under that key.
	 */
	public Serializable getSerializable(Intent intent) {
		return intent.getSerializableExtra("serial_bean");
	}

}
