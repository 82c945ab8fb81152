/* Stand-in for the AMap search SDK (com.amap.api:search, kept out by decision): a 公交 route answer with one path. */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusRouteResult extends RouteResult {

    private final RouteSearch.BusRouteQuery query;
    private final List<BusPath> paths = new ArrayList<>();

    BusRouteResult(RouteSearch.BusRouteQuery query, BusPath path) {
        super(query.getFromAndTo());
        this.query = query;
        paths.add(path);
    }

    public RouteSearch.BusRouteQuery getBusQuery() {
        return query;
    }

    public List<BusPath> getPaths() {
        return paths;
    }
}
