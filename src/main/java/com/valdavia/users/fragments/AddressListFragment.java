/*
 * Builds an address chooser with three sections: the user's saved addresses fetched from the
 * server, the current located position, and up to five nearby points of interest found by an AMap
 * search within 5000 m of that position. initData starts both loads. The saved-address request
 * completes on an OkHttp thread and hands its parsed result to mHandler as message 10000 or 10001,
 * so views change on the main thread. Taps are passed on as EventBus events: the current location,
 * a chosen POI, or a saved address once a reverse geocode has filled in its district and area
 * code. The fragment stays registered with EventBus from onCreate to onDestroy and reloads the
 * saved list whenever a ChooseAddAddressEvent arrives.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.adapters.CommonAdapter;
import com.valdavia.users.adapters.PoisListAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.AddressListResultBean;
import com.valdavia.users.beans.ChooseAddAddressEvent;
import com.valdavia.users.beans.ChooseAddressAreaEvent;
import com.valdavia.users.beans.ChooseCurrentLocEvent;
import com.valdavia.users.beans.ChoosePoiEvent;
import com.valdavia.users.beans.LocationSuccessEvent;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.LocationUtils;
import com.valdavia.users.tools.ToastUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.ItemDecoration;
import com.valdavia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地址列表页面
 */
public class AddressListFragment extends BaseFragment {

	@BindView(R.id.current_loc_ll)
	LinearLayout currentLocLl;
	@BindView(R.id.my_address_rv)
	RecyclerView myAddressRv;
	@BindView(R.id.my_addresslist_ll)
	LinearLayout myAddresslistLl;
	@BindView(R.id.near_address_rv)
	RecyclerView nearAddressRv;
	@BindView(R.id.near_addresslist_ll)
	LinearLayout nearAddresslistLl;
	@BindView(R.id.current_loc_tv)
	TextView currentLocTv;
	@BindView(R.id.restart_loc_tv)
	TextView restartLocTv;

	private PoiSearch poiSearch;//poi搜索管理器
	private List<PoiItem> poiItems;//poi数据
	private PoiResult poiResult; // poi返回的结果
	private int currentPage = 0;// 当前页面，从0开始计数
	private PoiSearch.Query query;// Poi查询条件类

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_addresslist_layout;
	}

	/**
	 * Receives the results of getAddressList. The isFinishing check drops messages that arrive
	 * after the activity has begun to finish, so views are not touched then.
	 */
	private Handler mHandler = new ZTHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			if (!mActivity.isFinishing()) {
				switch (msg.what) {
					case 10000://地址列表
						hideLoading();
						AddressListResultBean result = (AddressListResultBean) msg.obj;
						// Resultcode "0" with a non-null result counts as success. An empty or
						// null list hides the section just as a failure does, but only a non-zero
						// code also toasts the server's description.
						if ("0".equals(result.getResultcode()) && result.getResult() != null) {
							ArrayList<AddressItemBean> addressLists = result.getResult().getList();
							if (addressLists != null && addressLists.size() > 0) {
								myAddresslistLl.setVisibility(View.VISIBLE);
								setMyAddressList(addressLists);
							} else {
								myAddresslistLl.setVisibility(View.GONE);
							}
						} else {
							myAddresslistLl.setVisibility(View.GONE);
							toast(result.getResultdesc());
						}
						break;
					// Covers both a transport failure and a non-successful HTTP response, and
					// shows the same toast for each.
					case 10001:
						hideLoading();
						myAddresslistLl.setVisibility(View.GONE);
						ToastUtils.getInstance(mContext).showMessage(R.string.add_address_fail);
						break;
				}
			}
		}
	};

	/**
	 * Builds a fresh adapter on each call, so a reload replaces the whole list. Each row shows the
	 * address with the house number appended when present, and the name followed by a title for
	 * sex code "1" or "2" (any other value adds nothing). The bean is stored as the row tag, so
	 * the click handler geocodes the bean of the row that was tapped.
	 */
	private void setMyAddressList(ArrayList<AddressItemBean> addressLists) {
		myAddressRv.setAdapter(new CommonAdapter<AddressItemBean>(mContext, R.layout.item_address_nochoose, addressLists) {
				@Override
				public void convert(ViewHolder holder, AddressItemBean addressItemBean) {
					holder.setText(R.id.address_tv, addressItemBean.getAddress() + (TextUtils.isEmpty(addressItemBean.getHouseNum()) ? "" : addressItemBean.getHouseNum()));
					String sexStr = "";
					if (!TextUtils.isEmpty(addressItemBean.getSex())) {
						if (addressItemBean.getSex().equals("1")) {
							sexStr = "(先生)";
						} else if (addressItemBean.getSex().equals("2")) {
							sexStr = "(女士)";
						}
					}
					holder.setText(R.id.name_tv, addressItemBean.getName() + sexStr);
					holder.setText(R.id.phone_tv, addressItemBean.getPhone());
					holder.itemView.setTag(addressItemBean);
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							doGeocodeSearch((AddressItemBean) view.getTag());
						}
					});
				}
			});
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		// Both lists need a layout manager before an adapter is set, or RecyclerView draws
		// nothing. Only the saved-address list gets a divider.
		myAddressRv.setLayoutManager(new LinearLayoutManager(mContext));
		nearAddressRv.setLayoutManager(new LinearLayoutManager(mContext));
		myAddressRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
		restartLocTv.setOnClickListener(this);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here, not in the view callbacks, keeps onUpdateList receiving events for the
		// whole fragment lifetime, up to the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initData() {
		currentLocTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no stored location, the tap does nothing.
				if (ContactUtils.getBaseLocation() != null) {
					EventBus.getDefault().post(new ChooseCurrentLocEvent());
				}
			}
		});
		// Saved addresses are fetched only for a logged-in user. Otherwise their section stays
		// hidden.
		if (BaseUserInfoManager.getInstance().isLogin()) {
			getAddressList();
		} else {
			myAddresslistLl.setVisibility(View.GONE);
		}
		// Without a stored location, the nearby section is hidden and the label shows failure. A
		// later successful getLocation fills both in.
		if (ContactUtils.getBaseLocation() != null) {
			doSearchQuery();
			currentLocTv.setText(ContactUtils.getBaseLocation().getPoiName());
		} else {
			currentLocTv.setText("定位失败");
			nearAddresslistLl.setVisibility(View.GONE);
		}
	}

	/**
	 * 搜索POI
	 */
	private void doSearchQuery() {
		// Searches with an empty keyword and type inside the stored location's district, then
		// narrows the search to a 5000 m circle around the stored coordinates. Page size 5 with
		// page 0 means only the first five results are ever shown.
		if (ContactUtils.getBaseLocation() != null) {
			LatLonPoint lp = new LatLonPoint(ContactUtils.getBaseLocation().getLatitude(), ContactUtils.getBaseLocation().getLongitude());
			currentPage = 0;
			// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
			query = new PoiSearch.Query("", "", ContactUtils.getBaseLocation().getDistrict());
			// 设置每页最多返回多少条poiitem
			query.setPageSize(5);
			query.setPageNum(currentPage);
			poiSearch = new PoiSearch(mContext, query);
			poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
				@Override
				public void onPoiSearched(PoiResult result, int rcode) {
					// Any code other than 1000 shows a network toast and leaves the current nearby
					// list unchanged. A null result with code 1000 hides the section instead.
					if (rcode == 1000) {
						if (result != null && result.getQuery() != null) {
							// 搜索poi的结果
							if (result.getQuery().equals(query)) {// 是否是同一条
								poiResult = result;
								poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

								if (poiItems != null && poiItems.size() > 0) {
									nearAddresslistLl.setVisibility(View.VISIBLE);
									PoisListAdapter poisListAdapter = new PoisListAdapter(poiItems);
									poisListAdapter.setPoiClickListener(new PoisListAdapter.PoiClickListener() {
												@Override
												public void poiClick(PoiItem poiItem) {
													EventBus.getDefault().post(new ChoosePoiEvent(poiItem));
												}
											});
									nearAddressRv.setAdapter(poisListAdapter);
								} else {
									nearAddresslistLl.setVisibility(View.GONE);
								}

							}
						} else {
							nearAddresslistLl.setVisibility(View.GONE);
						}
					} else {
						toast(getString(R.string.bad_network));
					}
				}

				@Override
				public void onPoiItemSearched(PoiItem poiItem, int i) {

				}
			});
			// The circle has a 5000 m radius centred on the stored point. The third argument is
			// AMap's distance-sort flag.
			poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
			poiSearch.searchPOIAsyn();// 异步搜索
		}
	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.restart_loc_tv:
				// Restart-location clicks arrive here because initView registered this fragment as
				// the click listener.
				getLocation();
				break;
		}
	}

	@Override
	protected Handler[] getHandlers() {
		return new Handler[]{mHandler};
	}

	/**
	 * Shows a progress label, then asks LocationUtils for a fix. On error code 0 the location is
	 * stored first, because the following lines read it back. Its area code and district are
	 * saved, a LocationSuccessEvent is posted, the label shows the POI name, and the nearby search
	 * runs again. Any other code clears AREA_CODE and shows failure, but keeps the previously
	 * stored location and nearby list. A null location changes nothing and leaves the progress
	 * label showing.
	 */
	private void getLocation() {
		currentLocTv.setText("正在获取位置...");
		LocationUtils.getInstance().startLocation(true, new AMapLocationListener() {
					@Override
					public void onLocationChanged(AMapLocation aMapLocation) {
						//可在其中解析amapLocation获取相应内容。
						if (aMapLocation != null) {
							if (aMapLocation.getErrorCode() == 0) {
								ContactUtils.setBaseLocation(aMapLocation);
								ContactUtils.setAreaCode(ContactUtils.getBaseLocation().getAdCode());
								ContactUtils.setAreaName(ContactUtils.getBaseLocation().getDistrict());
								EventBus.getDefault().post(new LocationSuccessEvent());
								currentLocTv.setText(ContactUtils.getBaseLocation().getPoiName());
								doSearchQuery();
							} else {
								ContactUtils.AREA_CODE = "";
								currentLocTv.setText("定位失败");
							}
						}
					}
				});
	}

	/**
	 * Shows loading and posts queryAddressList to the read interface. Both outcomes go through
	 * mHandler, because OkHttp calls back off the main thread, and the handler also hides the
	 * loading view.
	 */
	private void getAddressList() {
		showLoading();
		HashMap<String, Object> params = new HashMap<>(20);
		params.put("flag", "3");
		OkHttpUtils.getInstance().doPostWithObject(HostApiUtil.getInstance().getReadInterfaceUrl(), "address", "queryAddressList", params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				mHandler.sendEmptyMessage(10001);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					AddressListResultBean addressListResultBean = JSON.parseObject(response.body().string(), AddressListResultBean.class);
					Message message = mHandler.obtainMessage();
					message.what = 10000;
					message.obj = addressListResultBean;
					mHandler.sendMessage(message);
				} else {
					mHandler.sendEmptyMessage(10001);
				}
			}
		});
	}

	/**
	 * Reverse-geocodes the saved address's coordinates within 200 m. It writes the resulting
	 * district and area code into the same bean in place, then posts ChooseAddressAreaEvent. A
	 * success code without a formatted address posts nothing and only clears the loading view.
	 */
	private void doGeocodeSearch(final AddressItemBean addressItemBean) {
		showLoading();
		GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
		geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				hideLoading();
				if (rCode == 1000) {
					if (result != null && result.getRegeocodeAddress() != null
							&& result.getRegeocodeAddress().getFormatAddress() != null) {
						addressItemBean.setAreaName(result.getRegeocodeAddress().getDistrict());
						addressItemBean.setAreaCode(result.getRegeocodeAddress().getAdCode());
						EventBus.getDefault().post(new ChooseAddressAreaEvent(addressItemBean));
					}
				} else {
					toast(getString(R.string.bad_network));
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
				// Forward geocoding is never requested here, so this callback only clears the
				// loading view.
				hideLoading();
			}
		});
		// 第一个参数表示一个Latlng(一个坐标点)，第二参数表示范围多少米
		LatLonPoint latLonPoint = new LatLonPoint(addressItemBean.latitude, addressItemBean.longitude);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
		// 设置异步逆地理编码请求
		geocoderSearch.getFromLocationAsyn(query);
	}

	/**
	 * Delivered on the main thread, so showLoading can touch views. It refetches the whole saved
	 * list rather than inserting the new address.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateList(ChooseAddAddressEvent chooseAddAddressEvent) {
		getAddressList();
	}
}
