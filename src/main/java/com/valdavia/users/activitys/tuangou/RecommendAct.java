/*
 * Lists recommended goods for one shop, page by page, with pull-to-refresh and load-more.
 * getRecommendGoods posts "rtgoods"/"queryRecommendGoodsList" with the shopId and page. The OkHttp
 * callback hands the parsed result to mHandler, which replaces or appends items depending on the
 * refresh flag and advances page. allRecommendBeans gathers every item loaded since the last
 * refresh. Tapping an item opens GroupPhotoSlideAct with that whole list and the tapped position.
 */
package com.valdavia.users.activitys.tuangou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.RecommendGoodsAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.RecommendBean;
import com.valdavia.users.beans.RecommendResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ItemDecoration;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RecommendAct extends BaseActivity {
	@BindView(R.id.back_iv)
	ImageView backIv;
	@BindView(R.id.back_tv)
	TextView backTv;
	@BindView(R.id.title_tv)
	TextView titleTv;
	@BindView(R.id.right_iv)
	ImageView rightIv;
	@BindView(R.id.right_tv)
	TextView rightTv;
	@BindView(R.id.title_fg)
	View titleFg;
	@BindView(R.id.message_rv)
	RecyclerView recommendRv;
	@BindView(R.id.error_layout)
	DefineErrorLayout errorLayout;
	@BindView(R.id.refresh_sv)
	SpringView refreshSv;
	/**
	 * The shop whose goods are listed, read from the "shopId" extra and sent with every request.
	 */
	private String shopId;

	/**
	 * Next page to request: reset to 1 on refresh and raised by one after each non-empty page.
	 */
	private int page = 1;
	/**
	 * Records whether the request in flight was a refresh. The handler runs later and needs it to
	 * decide whether to replace or append.
	 */
	private boolean refresh = true;
	private RecommendGoodsAdapter recommendGoodsAdapter = null;

	/**
	 * recommendBeans holds only the latest page. allRecommendBeans holds everything loaded since
	 * the last refresh and is what a tap passes on.
	 */
	private List<RecommendBean> recommendBeans = new ArrayList<>();
	private List<RecommendBean> allRecommendBeans = new ArrayList<>();

	/**
	 * 推荐商品列表请求成功
	 */
	private static final int RECOMMEND_GOODS_SUCCESS = 8;

	/**
	 * 推荐商品列表请求失败
	 */
	private static final int RECOMMEND_GOODS_FAIL = 9;

	/**
	 * 初始化参数
	 *
	 * @param parms
	 */
	@Override
	public void initParms(Bundle parms) {
		shopId = parms.getString("shopId");
	}

	/**
	 * 设置布局
	 */
	@Override
	public int getLayout() {
		return R.layout.act_message_list;
	}

	/**
	 * 初始化布局
	 */
	@Override
	public void initView(View view) {
		backIv.setOnClickListener(this);
		titleTv.setText(R.string.recommend);
		// Retry from the error state reloads page 1 with the loading view.
		errorLayout.setOnButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getRecommendGoods(true,true);
			}
		});
		errorLayout.bindView(recommendRv);
		refreshSv.setHeader(new DefaultHeader(mContext));
		refreshSv.setFooter(new DefaultFooter(mContext));
		// Pull-down reloads page 1. Pull-up requests the current page value without the loading
		// view, so the list stays visible.
		refreshSv.setListener(new SpringView.OnFreshListener() {
			@Override
			public void onRefresh() {
				getRecommendGoods(true,true);
			}
			@Override
			public void onLoadmore() {
				getRecommendGoods(false,false);
			}
		});
		recommendRv.setHasFixedSize(true);
		recommendRv.setLayoutManager(new LinearLayoutManager(this));
		recommendRv.setNestedScrollingEnabled(false);
		recommendRv.addItemDecoration(new ItemDecoration(1,ContextCompat.getColor(mContext,R.color.color_ededed),1));
	}

	/**
	 * 初始化业务逻辑
	 */
	@Override
	public void doBusiness(Context mContext) {
		getRecommendGoods(true,true);
	}

	/**
	 * Example: the first call sends page=1. A reply with 10 items moves page to 2, so the next
	 * load-more sends page=2 and appends. An empty reply leaves page at 2.
	 */
	private void getRecommendGoods(boolean isRefresh, boolean isShowLoading) {
		if (isRefresh) {
			page = 1;
			// Dropping the adapter makes the next non-empty response build a fresh one instead of
			// appending to the old list.
			recommendGoodsAdapter = null;
		}
		refresh = isRefresh;
		HashMap<String, String> params = new HashMap<>();
		params.put("shopId", shopId);
		params.put("page", String.valueOf(page));
		if(isShowLoading){
			errorLayout.showLoading();
		}
		OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "rtgoods",
				"queryRecommendGoodsList", params, new okhttp3.Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						mHandler.sendEmptyMessage(RECOMMEND_GOODS_FAIL);
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						// An IOException while reading the body is only printed; no message is
						// posted in that case.
						try {
							if (response.isSuccessful()) {
								String str = response.body().string();
								RecommendResultBean detailResultBean = JSON.parseObject(str, RecommendResultBean.class);
								Message msg = mHandler.obtainMessage();
								msg.what = RECOMMEND_GOODS_SUCCESS;
								msg.obj = detailResultBean;
								mHandler.sendMessage(msg);
							} else {
								mHandler.sendEmptyMessage(RECOMMEND_GOODS_FAIL);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * 按钮点击响应
	 *
	 * @param v
	 */
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		}
	}

	/**
	 * 需要绑定handler，可以多个
	 */
	@Override
	protected Handler[] getHandlers() {
		return new Handler[] { mHandler };
	}

	private Handler mHandler = new ZTHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case RECOMMEND_GOODS_SUCCESS:
				// Both outcomes first stop the SpringView header or footer animation.
				refreshSv.onFinishFreshAndLoad();
				hideLoading();
				// 更新界面商品列表
				RecommendResultBean shopListResult = (RecommendResultBean) msg.obj;
				// A missing body or any result code other than "0" shows the error state.
				if (shopListResult == null || !"0".equals(shopListResult.getResultcode())) {
					errorLayout.showError();
				} else {
					if (shopListResult.getResult() != null) {
						recommendBeans = shopListResult.getResult().getList();
						if (recommendBeans == null) {
							recommendBeans = new ArrayList<>();
						}
						if (refresh) {
							allRecommendBeans = recommendBeans;
						} else {
							allRecommendBeans.addAll(recommendBeans);
						}
						// page advances only on a non-empty page. The first such response after a
						// refresh creates the adapter and its tap listener; later ones go through
						// loadMore.
						if (recommendBeans != null && recommendBeans.size() > 0) {
							errorLayout.showSuccess();
							page++;
							if (recommendGoodsAdapter == null) {
								recommendGoodsAdapter = new RecommendGoodsAdapter(mContext, recommendBeans);
								recommendRv.setAdapter(recommendGoodsAdapter);
								recommendGoodsAdapter.setGoodOnClicKlistener(new RecommendGoodsAdapter.GoodOnClicKlistener() {
									@Override
									public void OnClick(int position) {
										Bundle b = new Bundle();
										b.putInt("position",position);
										// Passes the accumulated list and the tapped position, so
										// the slide screen can start at that item.
										b.putSerializable("urls",(Serializable) allRecommendBeans);
										Intent intent = new Intent(RecommendAct.this, GroupPhotoSlideAct.class);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.putExtras(b);
										startActivity(intent);
									}
								});
							} else {
								recommendGoodsAdapter.loadMore(recommendBeans);
							}
						} else {
							// With no adapter yet, an empty page shows the empty state. If items
							// are already shown, an empty load-more leaves them in place.
							if (recommendGoodsAdapter == null) {
									if(recommendBeans.size()==0){
										errorLayout.showEmpty();
									}else {
										errorLayout.showEmpty();
									}
							}
						}
					} else {
						// A response without a result object shows the empty state.
						errorLayout.showEmpty();
					}
				}
				break;
			case RECOMMEND_GOODS_FAIL:
				refreshSv.onFinishFreshAndLoad();
				errorLayout.showError();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @BindView fields through RecommendAct_ViewBinding, using this activity's
		// window.
		ButterKnife.bind(this);
	}
}
