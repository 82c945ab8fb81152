/* Stand-in for the AMap search SDK (com.amap.api:search, kept out by decision; AMap's servers can't be reached here):
 * route planning. Each answer is one straight-line path between the two points: its distance is the great-circle
 * distance, its duration that distance at a fixed speed per way (walk 1.2 m/s, ride 4 m/s, bus 5 m/s, drive 8 m/s).
 * Answers (rCode 1000; 1901 when a point is missing) are delivered asynchronously on the main looper, as the SDK does. */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.List;

public class RouteSearch {

    public static final int BusDefault = 0;
    public static final int DrivingDefault = 0;
    public static final int WalkDefault = 0;
    public static final int RidingDefault = 0;

    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INVALID_PARAMETER = 1901;

    static final double WALK_SPEED = 1.2d;
    static final double RIDE_SPEED = 4d;
    static final double BUS_SPEED = 5d;
    static final double DRIVE_SPEED = 8d;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this(fromAndTo, WalkDefault);
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public RideRouteQuery(FromAndTo fromAndTo) {
            this(fromAndTo, RidingDefault);
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidpolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidpolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public List<List<LatLonPoint>> getAvoidpolygons() {
            return avoidpolygons;
        }

        public String getAvoidRoad() {
            return avoidRoad;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final String city;
        private final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public String getCity() {
            return city;
        }

        public int getNightFlag() {
            return nightFlag;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        final OnRouteSearchListener l = listener;
        if (l == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FromAndTo ft = query != null ? query.getFromAndTo() : null;
                if (!valid(ft)) {
                    l.onWalkRouteSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                double d = Places.distance(ft.getFrom(), ft.getTo());
                l.onWalkRouteSearched(new WalkRouteResult(query, new WalkPath(d, duration(d, WALK_SPEED))), CODE_SUCCESS);
            }
        });
    }

    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        final OnRouteSearchListener l = listener;
        if (l == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FromAndTo ft = query != null ? query.getFromAndTo() : null;
                if (!valid(ft)) {
                    l.onRideRouteSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                double d = Places.distance(ft.getFrom(), ft.getTo());
                l.onRideRouteSearched(new RideRouteResult(query, new RidePath(d, duration(d, RIDE_SPEED))), CODE_SUCCESS);
            }
        });
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final OnRouteSearchListener l = listener;
        if (l == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FromAndTo ft = query != null ? query.getFromAndTo() : null;
                if (!valid(ft)) {
                    l.onDriveRouteSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                double d = Places.distance(ft.getFrom(), ft.getTo());
                l.onDriveRouteSearched(new DriveRouteResult(query, new DrivePath(d, duration(d, DRIVE_SPEED))), CODE_SUCCESS);
            }
        });
    }

    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        final OnRouteSearchListener l = listener;
        if (l == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FromAndTo ft = query != null ? query.getFromAndTo() : null;
                if (!valid(ft)) {
                    l.onBusRouteSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                double d = Places.distance(ft.getFrom(), ft.getTo());
                l.onBusRouteSearched(new BusRouteResult(query, new BusPath(d, duration(d, BUS_SPEED))), CODE_SUCCESS);
            }
        });
    }

    private static boolean valid(FromAndTo ft) {
        return ft != null && ft.getFrom() != null && ft.getTo() != null;
    }

    private static long duration(double meters, double speed) {
        return Math.round(meters / speed);
    }
}
