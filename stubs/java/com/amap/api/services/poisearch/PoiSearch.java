/* Stand-in for the AMap search SDK (com.amap.api:search; AMap's servers can't be reached here):
 * POI search over the stand-in place list (com.amap.api.services.core.Places). A keyword matches names, addresses and
 * types; the query's city (a city or district name or code) puts its places first; a bound keeps the places within its
 * radius, nearest first when it asks for distance order. Pages count from 0. The answer (rCode 1000) is delivered
 * asynchronously on the main looper, as the SDK does. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the SDK's PoiSearch, this stub has no searchPOIIdAsyn, so onPoiItemSearched is never
 * called here, and no setQuery, so the query given to the constructor is the only one it searches.
 */
public class PoiSearch {

    /** 成功的结果码 */
    static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        /**
         * @param query 关键字
         * @param ctgr  POI 类型
         * @param city  城市或区（名称或编码），空字符串代表全国
         */
        public Query(String query, String ctgr, String city) {
            this.queryString = query == null ? "" : query;
            this.category = ctgr == null ? "" : ctgr;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        final OnPoiSearchListener l = listener;
        if (l == null || q == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(search(q, b), CODE_SUCCESS);
            }
        });
    }

    static PoiResult search(Query q, SearchBound b) {
        String keyword = q.getQueryString().trim().toLowerCase(Locale.ROOT);
        String category = q.getCategory().trim();
        String city = q.getCity().trim();
        List<Places.Place> inCity = new ArrayList<>();
        List<Places.Place> others = new ArrayList<>();
        for (Places.Place p : Places.all()) {
            if (!keyword.isEmpty() && !matches(p, keyword)) {
                continue;
            }
            if (!category.isEmpty() && !p.typeDes.contains(category)) {
                continue;
            }
            if (b != null && b.getCenter() != null && Places.distance(b.getCenter(), p.point()) > b.getRange()) {
                continue;
            }
            if (city.isEmpty() || inCity(p, city)) {
                inCity.add(p);
            } else {
                others.add(p);
            }
        }
        List<Places.Place> found = new ArrayList<>(inCity);
        found.addAll(others);
        LatLonPoint center = b != null ? b.getCenter() : null;
        if (center != null && b.isDistanceSort()) {
            Places.sortByDistance(found, center);
        }
        int from = q.getPageNum() * q.getPageSize();
        List<PoiItem> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + q.getPageSize(); i++) {
            page.add(found.get(i).toPoiItem(center));
        }
        int pageCount = (found.size() + q.getPageSize() - 1) / q.getPageSize();
        return new PoiResult(q, b, page, pageCount);
    }

    /**
     * Here every whitespace-separated word of the keyword must occur in the place's name, address
     * or type text from the fixed list, a plain substring rule in place of the SDK's server-side
     * matching.
     */
    private static boolean matches(Places.Place p, String keyword) {
        for (String word : keyword.split("\\s+")) {
            if (!(p.name.toLowerCase(Locale.ROOT).contains(word) || p.address.toLowerCase(Locale.ROOT).contains(word)
                    || p.typeDes.contains(word))) {
                return false;
            }
        }
        return true;
    }

    private static boolean inCity(Places.Place p, String city) {
        return city.equals(p.adCode) || city.equals(p.cityCode)
                || p.district.startsWith(city) || city.startsWith(p.district)
                || p.city.startsWith(city) || city.startsWith(p.city);
    }
}
