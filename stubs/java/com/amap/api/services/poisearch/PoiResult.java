/* Stand-in for the AMap search SDK (com.amap.api:search; AMap's servers can't be reached here):
 * one page of a POI search answer, computed by PoiSearch from the stand-in place list. */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {

    private final PoiSearch.Query query;
    private final PoiSearch.SearchBound bound;
    private final ArrayList<PoiItem> pois;
    private final int pageCount;

    PoiResult(PoiSearch.Query query, PoiSearch.SearchBound bound, List<PoiItem> pois, int pageCount) {
        this.query = query;
        this.bound = bound;
        this.pois = new ArrayList<>(pois);
        this.pageCount = pageCount;
    }

    /** 发起这次搜索的查询条件（即传入 PoiSearch 的同一对象） */
    public PoiSearch.Query getQuery() {
        return query;
    }

    public PoiSearch.SearchBound getBound() {
        return bound;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }

    public int getPageCount() {
        return pageCount;
    }
}
