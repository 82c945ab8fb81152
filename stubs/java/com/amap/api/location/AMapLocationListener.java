/* Stand-in for the AMap location SDK (com.amap.api:location; no device position can be had here): the listener a location answer is delivered to. */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
