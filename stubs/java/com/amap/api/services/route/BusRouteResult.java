/* Stand-in for the AMap search SDK (com.amap.api:search; AMap's servers can't be reached here): the 公交 route answer type that
   OnRouteSearchListener names; the app only asks for ride routes, so it is never answered. */
package com.amap.api.services.route;

public class BusRouteResult {
}
