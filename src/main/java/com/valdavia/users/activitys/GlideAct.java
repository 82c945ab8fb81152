/*
 * Runs a guide screen: a ViewPager of four full-screen images with a row of dot indicators below
 * it. The dots follow the selected page, and on the last page they are swapped for a start button
 * that opens HomeMainTabAct and closes this screen. All setup happens in doBusiness, which also
 * writes 0 to the "glide_flag" preference.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valdavia.users.R;
import com.valdavia.users.adapters.GuideActAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.db.SPreUtils;
import com.valdavia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class GlideAct extends BaseActivity {

	@BindView(R.id.guide_vp)
	ViewPager guideVp;
	@BindView(R.id.guide_point_ll)
	LinearLayout guidePointLl;
	@BindView(R.id.start_btn)
	ImageButton startBtn;

	private ImageView iv_point;
	private List<View> viewList;
	/**
	 * One dot per page, indexed by page position; its length equals viewList's size and
	 * imageIdArray's length.
	 */
	private ImageView[] ivPointArray;
	private int[] imageIdArray;
	private LinearLayout.LayoutParams llp;


	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public int getLayout() {
		return R.layout.act_guide_layout;
	}

	@Override
	public void initView(View view) {
	}

	@Override
	public void doBusiness(Context mContext) {
		startBtn.setOnClickListener(this);
		// Records 0 under "glide_flag" in SharedPreferences as soon as the guide is shown.
		SPreUtils.setParam(this, "glide_flag", 0);

		// Shared size and margins for every dot; they must exist before initPoint, which applies
		// them.
		llp = new LinearLayout.LayoutParams(Tools.px2dp(getApplicationContext(), 90), Tools.px2dp(getApplicationContext(), 90));

		//设置每个小圆点左右的间距
		llp.setMargins(Tools.px2dp(getApplicationContext(), 30), 0, Tools.px2dp(getApplicationContext(), 30), 0);

		// initViewPager must run first because initPoint sizes the dot array from viewList.
		initViewPager();
		initPoint();

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.start_btn:
			startActivityFinishThis(HomeMainTabAct.class);
			break;

		}
	}

	@Override
	protected Handler[] getHandlers() {
		// This screen posts no messages, so it returns no handlers.
		return null;
	}

	//初始化锚点(每页一个小圆点)
	private void initPoint() {
		// Builds one dot per page, with the first one marked focused to match the pager's starting
		// page.
		ivPointArray = new ImageView[viewList.size()];

		for (int i = 0, size = viewList.size(); i < size; i++) {
			iv_point = new ImageView(this);
			iv_point.setLayoutParams(llp);

			ivPointArray[i] = iv_point;
			if (i == 0) {
				//默认选中第一张图片
				iv_point.setBackgroundResource(R.drawable.guide_dot_focused);
			} else {
				iv_point.setBackgroundResource(R.drawable.guide_dot_no_focus);
			}
			guidePointLl.addView(ivPointArray[i]);
		}
	}

	//初始化viewPager
	private void initViewPager() {
		//引导界面spalsh图片
		imageIdArray = new int[]{R.drawable.glide1, R.drawable.glide2, R.drawable.glide3, R.drawable.glide4};
		viewList = new ArrayList<View>();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// Each page is an ImageView whose background is one guide image, stretched to fill the
		// pager.
		for (int i = 0, len = imageIdArray.length; i < len; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			imageView.setBackgroundResource(imageIdArray[i]);
			viewList.add(imageView);
		}

		guideVp.setAdapter(new GuideActAdapter(viewList));

		guideVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				boolean isStart;
				//不同引导页锚点图标不同
				for (int i = 0, length = imageIdArray.length; i < length; i++) {
					// Marks the selected dot as focused and every other dot as unfocused; for
					// example, with position 2, dots 0, 1 and 3 become unfocused.
					ivPointArray[position].setBackgroundResource(R.drawable.guide_dot_focused);
					if (position != i) {
						ivPointArray[i].setBackgroundResource(R.drawable.guide_dot_no_focus);
					}
				}
				// With four images, only position 3 counts as the last page, which shows the start
				// button and hides the dots.
				isStart = position == imageIdArray.length - 1 ? true : false;
				//根据position来判断显示小圆点还是开始按钮
				if (isStart) {
					startBtn.setVisibility(View.VISIBLE);
					guidePointLl.setVisibility(View.GONE);
				} else {
					startBtn.setVisibility(View.GONE);
					guidePointLl.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
}
