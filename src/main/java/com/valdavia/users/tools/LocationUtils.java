/*
 * Builds one AMap options object and applies it to the application-wide client in
 * CommonApplication.mLocationClient, which this class starts, stops and destroys. Each
 * startLocation call switches the same options object between one-shot and repeating mode before
 * handing it to the client.
 */
package com.valdavia.users.tools;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valdavia.users.base.CommonApplication;

public class LocationUtils {

	private static final int TIME_OUT = 20000;
	public AMapLocationClientOption mLocationOption = null;
	/**定位间隔时间*/
	private static final int INTERVAL_TIME = 5000;
	
	private static LocationUtils locationUtils;
	/**
	 * Creates the instance on the first call and reuses it afterwards.
	 */
	public static LocationUtils getInstance(){
		if(locationUtils == null){
			locationUtils = new LocationUtils();
		}
		return locationUtils;
	}
	
	public LocationUtils(){
		/**初始化定位参数*/
		mLocationOption = new AMapLocationClientOption();
		//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setNeedAddress(true);// 设置是否需要显示地址信息
		mLocationOption.setMockEnable(true);// 设置是否允许模拟软件Mock位置结果。多为模拟GPS定位结果，用于模拟位置的定位结果
		mLocationOption.setHttpTimeOut(TIME_OUT);//设置网络请求超时时间
		mLocationOption.setLocationCacheEnable(true);
	}
	
	/**
	 * 设置是否继续定位
	 * @param isOnce
	 */
	public void startLocation(boolean isOnce,AMapLocationListener aMapLocationListener){
		// Because the options object is reused, one-shot mode must be switched off explicitly to
		// get repeating updates every INTERVAL_TIME.
		if (isOnce) {
			mLocationOption.setOnceLocation(true); // 设置单次精确定位
		} else {
			mLocationOption.setInterval(INTERVAL_TIME);//设置发起定位请求的时间间隔
			mLocationOption.setOnceLocation(false);
		}
		// With no client, nothing starts and the listener is not registered.
		if (CommonApplication.mLocationClient != null) {
			CommonApplication.mLocationClient.setLocationOption(mLocationOption);
			CommonApplication.mLocationClient.setLocationListener(aMapLocationListener);
			CommonApplication.mLocationClient.startLocation(); //启动定位
		}
	}
	
	public void stopLocation(){
		if(CommonApplication.mLocationClient != null && CommonApplication.mLocationClient.isStarted()){
			CommonApplication.mLocationClient.stopLocation(); //停止定位
		}
	}
	public void destoryLocation(){
		if(CommonApplication.mLocationClient != null){
			// Stops location first, then onDestroy releases the client; the static reference is
			// left in place.
			stopLocation();
			CommonApplication.mLocationClient.onDestroy(); //销毁定位客户端
		}
	}
}
