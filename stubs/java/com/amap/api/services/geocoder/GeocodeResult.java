/* Stand-in for the AMap search SDK (com.amap.api:search; AMap's servers can't be reached here): the answer type of forward geocoding.
 * The app only names it in OnGeocodeSearchListener.onGeocodeSearched and never asks for forward geocoding, so the
 * stand-in never produces one and it carries nothing. */
package com.amap.api.services.geocoder;

public class GeocodeResult {

    GeocodeResult() {
    }
}
