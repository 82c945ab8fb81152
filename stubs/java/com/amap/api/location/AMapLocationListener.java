/* Stand-in for the AMap location SDK (com.amap.api:location, kept out by decision): the listener a location answer is delivered to. */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
