/*
 * Carries one AMap search PoiItem, set at construction and readable but not replaceable
 * afterwards.
 */
package com.valdavia.users.beans;

import com.amap.api.services.core.PoiItem;

/**
 * 选择地址
 */
public class ChoosePoiEvent {
    private PoiItem poiItem;

    public ChoosePoiEvent(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }
}
