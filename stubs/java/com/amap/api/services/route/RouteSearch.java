/* Stand-in for the AMap search SDK (com.amap.api:search; AMap's servers can't be reached here):
 * route planning, for the ride routes the app asks for. Each answer is one straight-line path between the two points:
 * its distance is the great-circle distance, its duration that distance at 4 m/s.
 * Answers (rCode 1000; 1901 when a point is missing) are delivered asynchronously on the main looper, as the SDK does. */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class RouteSearch {

    public static final int RidingDefault = 0;

    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INVALID_PARAMETER = 1901;
    static final double RIDE_SPEED = 4d;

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

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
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
                // The ride mode is never read, so every mode gives the same straight-line path;
                // the SDK plans the ride along roads for the chosen mode.
                l.onRideRouteSearched(new RideRouteResult(query, new RidePath(d, duration(d, RIDE_SPEED))), CODE_SUCCESS);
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
