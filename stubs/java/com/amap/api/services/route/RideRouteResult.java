/* Stand-in for the AMap search SDK (com.amap.api:search; AMap's servers can't be reached here): a 骑行 route answer with one path. */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class RideRouteResult extends RouteResult {

    private final RouteSearch.RideRouteQuery query;
    private final List<RidePath> paths = new ArrayList<>();

    RideRouteResult(RouteSearch.RideRouteQuery query, RidePath path) {
        super(query.getFromAndTo());
        this.query = query;
        paths.add(path);
    }

    public RouteSearch.RideRouteQuery getRideQuery() {
        return query;
    }

    public List<RidePath> getPaths() {
        return paths;
    }
}
