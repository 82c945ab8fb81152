/* Stand-in for the AMap search SDK (com.amap.api:search; AMap's servers can't be reached here): what every route path has. */
package com.amap.api.services.route;

public class Path {

    private final float distance;
    private final long duration;

    Path(double distance, long duration) {
        this.distance = (float) distance;
        this.duration = duration;
    }

    /** 距离（米） */
    public float getDistance() {
        return distance;
    }

    /** 预计耗时（秒） */
    public long getDuration() {
        return duration;
    }
}
