/*
 * Shows recommended shops near the user's located or chosen address and lets the user pick a shop
 * or a different address. doBusiness starts getRecommendShopList, which posts to
 * "home"/"queryRecommendShopList". The OkHttp callback parses the reply with fastjson and sends it
 * to mHandler as a message, and handleMessage builds the list. Picking a new address through
 * ChooseAddressAct stores it in the static mChoosedAddressBean, sets isChange and reloads the
 * list. Tapping a shop opens WShopAct with its shopId and that address.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.ChooseAddressAct;
import com.valdavia.users.activitys.MainTabAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.adapters.RecommendShopAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.ShopListBean;
import com.valdavia.users.beans.WaimaiShopListResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OutRangeAct extends BaseActivity {
	@BindView(R.id.back_iv)
	ImageView backIv;
	@BindView(R.id.current_address_tv)
	TextView currentAddressTv;
	@BindView(R.id.change_address_tv)
	TextView changeAddressTv;
	@BindView(R.id.shop_rv)
	RecyclerView shopRv;
	@BindView(R.id.error_layout)
	DefineErrorLayout errorLayout;
	/**
	 * Page number sent as the "page" parameter. getRecommendShopList resets it to 1 when isRefresh
	 * is true, and this class only ever calls it with true.
	 */
	private int page = 1;
	RecommendShopAdapter recommendShopListAdapter1;
	/**
	 * Becomes true once an address comes back in onActivityResult. From then on, requests send
	 * mChoosedAddressBean's coordinates instead of the base location.
	 */
	private boolean isChange = false;
	/**
	 * Message codes that the network callback posts and mHandler dispatches.
	 */
	private static final int RECOMMEDN_SHOPLIST_SUCCESS = 1;
	private static final int RECOMMEDN_SHOPLIST_FAIL = 2;
	private List<ShopListBean> mShoplist = new ArrayList<ShopListBean>(); // 推荐商家列表
	/**
	 * Static, so every instance of this activity shares the chosen address and it outlives them.
	 * Until an address is picked it is a fresh AddressItemBean, and that object is what a shop tap
	 * passes to WShopAct.
	 */
	public static AddressItemBean mChoosedAddressBean = new AddressItemBean();
	@BindView(R.id.view_main)
	Button viewMain;
	@BindView(R.id.view_more_tv)
	LinearLayout viewMoreTv;

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public int getLayout() {
		return R.layout.act_out_range;
	}

	@Override
	public void initView(View view) {
		backIv.setOnClickListener(this);
		errorLayout.bindView(shopRv);
		viewMain.setOnClickListener(this);
		changeAddressTv.setOnClickListener(this);
		viewMoreTv.setOnClickListener(this);
		shopRv.setLayoutManager(new LinearLayoutManager(mContext));
		shopRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
		// Shows the located address when a base location exists, otherwise the location-failed
		// text.
		if (ContactUtils.getBaseLocation() != null) {
			currentAddressTv.setText("当前：" + ContactUtils.getBaseLocation().getAddress());
		} else {
			currentAddressTv.setText("当前：定位失败");
		}

	}

	@Override
	public void doBusiness(Context mContext) {

		getRecommendShopList(true);

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.view_main:
			// A network state of -1 shows the bad_network toast and opens nothing.
			if (Tools.getNetWorkState(mContext) == -1) {
				toast(R.string.bad_network);
				return;
			}
			// MainTabAct opens only when a base location is known; without one the tap does
			// nothing.
			if (ContactUtils.getBaseLocation() != null) {
				Bundle typeBundle = new Bundle();
				typeBundle.putString("lat", String.valueOf(ContactUtils.getBaseLocation().getLatitude()));
				typeBundle.putString("lng", String.valueOf(ContactUtils.getBaseLocation().getLongitude()));
				typeBundle.putString("typeid", "");
				typeBundle.putString("typename", "");
				startActivity(MainTabAct.class);
			}
			break;
		case R.id.change_address_tv:
			// Opens the address picker; the picked address is handled in onActivityResult.
			startActivityForResult(ChooseAddressAct.class,7);
			break;
		case R.id.view_more_tv:
			// Same as view_main, but without the network check.
			if (ContactUtils.getBaseLocation() != null) {
				Bundle typeBundle = new Bundle();
				typeBundle.putString("lat", String.valueOf(ContactUtils.getBaseLocation().getLatitude()));
				typeBundle.putString("lng", String.valueOf(ContactUtils.getBaseLocation().getLongitude()));
				typeBundle.putString("typeid", "");
				typeBundle.putString("typename", "");
				startActivity(MainTabAct.class);
			}
			break;
		}

	}

	/**
	 * Receives results from the OkHttp callback, which runs off the UI thread, so that view
	 * changes happen here in handleMessage.
	 */
	private Handler mHandler = new ZTHandler(this) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case RECOMMEDN_SHOPLIST_SUCCESS:// 推荐商家
				hideLoading();
				// 更新界面商家列表
				WaimaiShopListResult waimaiShopListResult = (WaimaiShopListResult) msg.obj;
				// Only a result code of "0" updates the list. Any other code shows the server's
				// resultdesc as a toast and leaves the list as it was.
				if ("0".equals(waimaiShopListResult.getResultcode())) {
					if (waimaiShopListResult.getResult() != null) {
						mShoplist = waimaiShopListResult.getResult().getList();
						// Each successful load builds a new adapter that replaces the previous
						// one, so the list shows only the latest response.
						recommendShopListAdapter1 = new RecommendShopAdapter(mContext,
								mShoplist);
						shopRv.setAdapter(recommendShopListAdapter1);
						recommendShopListAdapter1
								.setShopItemClickListener(new RecommendShopAdapter.ShopItemClickListener() {

									@Override
									public void onClick(ShopListBean shopListBean) {
										Bundle b = new Bundle();
										b.putString("shopId", shopListBean.getShopId());
										b.putSerializable("choosedAddress",mChoosedAddressBean);
										startActivity(WShopAct.class, b);
									}
								});
						// The view-more row appears only when at least one shop came back; an
						// empty or null list hides it.
						if (mShoplist != null && mShoplist.size() > 0) {
							viewMoreTv.setVisibility(View.VISIBLE);
						} else {
							viewMoreTv.setVisibility(View.GONE);
						}
					} else {
						errorLayout.showEmpty();
					}
				} else {
					toast(waimaiShopListResult.getResultdesc());
				}
				break;
			// Transport failures and non-2xx replies both end here: the loading indicator stops
			// and the error state is shown.
			case RECOMMEDN_SHOPLIST_FAIL:
				hideLoading();
				errorLayout.showError();
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected Handler[] getHandlers() {
		return new Handler[] { mHandler };
	}

	
	/** 获取推荐商家列表 */
		private void getRecommendShopList(boolean isRefresh) {
			if (isRefresh)
				page = 1;
			showLoading();
			Map<String, String> params = new HashMap<String, String>();
			params.put("areaCode", ContactUtils.getAreaCode());
			params.put("sort", String.valueOf(5));
			params.put("page", String.valueOf(page));
			// After an address has been picked, its coordinates are sent. Otherwise the base
			// location is used, and without one no request is made and the loading indicator is
			// just dismissed.
			if(isChange) {
				params.put("userLongitude", String.valueOf(mChoosedAddressBean.getLongitude()));
				params.put("userLatitude", String.valueOf(mChoosedAddressBean.getLatitude()));
			} else {
				if(ContactUtils.getBaseLocation()==null) {
					hideLoading();
					return;
				} else {
					params.put("userLongitude", String.valueOf(ContactUtils.getBaseLocation().getLongitude()));
					params.put("userLatitude", String.valueOf(ContactUtils.getBaseLocation().getLatitude()));
				}
			}

			OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home",
					"queryRecommendShopList", params, new okhttp3.Callback() {

						@Override
						public void onFailure(Call call, IOException e) {
							mHandler.sendEmptyMessage(RECOMMEDN_SHOPLIST_FAIL);
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							// A non-2xx response is reported as a failure. A 2xx body is parsed
							// into WaimaiShopListResult and handed to the handler as msg.obj.
							if (response.isSuccessful()) {
								String rv = response.body().string();
								final WaimaiShopListResult waimapWaimaiShopListResult = JSON
										.parseObject(rv, WaimaiShopListResult.class);
								Message msg = mHandler.obtainMessage();
								msg.obj = waimapWaimaiShopListResult;
								msg.what = RECOMMEDN_SHOPLIST_SUCCESS;
								msg.sendToTarget();
							} else {
								mHandler.sendEmptyMessage(RECOMMEDN_SHOPLIST_FAIL);
							}
						}
					});

		}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when the result code is 7 and an Intent came back. The address in the
		// "addressModel" extra replaces mChoosedAddressBean and is shown via getLbsName(). The
		// list then reloads from page 1 with that address's coordinates.
		switch (resultCode) {
        case 7:
            if(data!=null) {
            	AddressItemBean addressModel = (AddressItemBean) data.getExtras().getSerializable("addressModel");
            	mChoosedAddressBean = addressModel;
            	currentAddressTv.setText("当前：" + addressModel.getLbsName());
            	isChange = true;
            	getRecommendShopList(true);
            }
            break;
        default:
            break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @BindView fields through OutRangeAct_ViewBinding, using this activity's
		// window.
		ButterKnife.bind(this);
	}
}
