/* Stand-in for the AMap search SDK (com.amap.api:search, kept out by decision): a 驾车 route answer with one path. */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult extends RouteResult {

    private final RouteSearch.DriveRouteQuery query;
    private final List<DrivePath> paths = new ArrayList<>();

    DriveRouteResult(RouteSearch.DriveRouteQuery query, DrivePath path) {
        super(query.getFromAndTo());
        this.query = query;
        paths.add(path);
    }

    public RouteSearch.DriveRouteQuery getDriveQuery() {
        return query;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
