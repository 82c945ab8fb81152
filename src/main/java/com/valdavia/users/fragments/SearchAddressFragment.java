/*
 * Shows keyword search results for places within a named area and reports the place the user taps.
 * searchPoiByArea starts an asynchronous search for the first page of up to 50 results. Its
 * listener replaces the list adapter with one built from those results and colours the matched
 * keyword in each title through matcherSearchTitle. A tap posts a ChoosePoiEvent with that place
 * to the default EventBus; the fragment keeps no selection of its own.
 */
package com.valdavia.users.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valdavia.users.R;
import com.valdavia.users.adapters.CommonAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.ChoosePoiEvent;
import com.valdavia.users.ui.ViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SearchAddressFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.result_rv)
    RecyclerView resultRv;

    /**
     * Hold the latest search and its query. The listener compares each result against query, so
     * answers to an earlier search are dropped.
     */
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private PoiResult poiResult;
    private List<PoiItem> poiItems;
    private int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_address_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        resultRv.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    /**
     * Does nothing unless a base location is available. Otherwise, each call resets to page 0 and
     * replaces the stored query and search object.
     */
    public void searchPoiByArea(final String searchStr, String AreaName) {
        if (ContactUtils.getBaseLocation() != null) {
            currentPage = 0;
            LatLonPoint latLonPoint = new LatLonPoint(ContactUtils.getBaseLocation().getLatitude(), ContactUtils.getBaseLocation().getLongitude());
            // The category argument is empty, so matching rests on the keyword and the area name.
            query = new PoiSearch.Query(searchStr, "", AreaName);
            query.setPageSize(50);// 设置每页最多返回多少条poiitem
            query.setPageNum(currentPage);// 设置查第一页
            poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rcode) {
                    // Only result code 1000 leads to the list being updated; any other code is
                    // shown as a bare number in a toast.
                    if (rcode == 1000) {
                        if (result != null && result.getQuery() != null) {// 搜索poi的结果
                            // A new call replaces query before an older reply arrives, so that
                            // older reply fails this check and is ignored.
                            if (result.getQuery().equals(query)) {// 是否是同一条
                                poiResult = result;
                                poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                                if (poiItems != null && poiItems.size() > 0) {
                                    // A fresh adapter is built for every result set rather than
                                    // updating the old one.
                                    CommonAdapter<PoiItem> poiItemCommonAdapter = new CommonAdapter<PoiItem>(mContext, R.layout.item_search_address, poiItems) {
                                        @Override
                                        public void convert(ViewHolder holder, PoiItem poiItem) {
                                            TextView titleText = (TextView) holder.getView(R.id.name_tv);
                                            titleText.setText(matcherSearchTitle(Color.parseColor("#ff2422"), poiItem.getTitle(), searchStr));
                                            holder.setText(R.id.address_tv, poiItem.getSnippet());
                                            // The choose icon is hidden in every row. The place
                                            // object is kept in the row's tag, so the click
                                            // listener reads the item actually shown in that row.
                                            holder.getView(R.id.choose_iv).setVisibility(View.GONE);
                                            holder.itemView.setTag(poiItem);
                                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    PoiItem clickedPoi = (PoiItem) view.getTag();
                                                    //选择了这个地点
                                                    EventBus.getDefault().post(new ChoosePoiEvent(clickedPoi));
                                                }
                                            });
                                        }
                                    };
                                    resultRv.setAdapter(poiItemCommonAdapter);
                                } else {
                                    // An empty result clears the list instead of leaving earlier
                                    // results visible.
                                    resultRv.setAdapter(null);
                                }
                            }
                        }
                    } else {
                        toast("" + rcode);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 字符串也存在相同文字的变色处理（不区分大小写）
     *
     * @param color     变色
     * @param string    整个字符串
     * @param corlorStr 需要变色的文字
     * @return 变色后的文本
     */
    public static SpannableString matcherSearchTitle(int color, String string, String corlorStr) {

        // Both strings are lowercased so that matching ignores case, while the spans are set on
        // the original string so its case is kept. Quoting makes symbols in the search text match
        // literally. For example, "Park Road Park" searched with "park" colours positions 0 to 4
        // and 10 to 14.
        String strTran = string.toLowerCase();
        String corlorStrTran = corlorStr.toLowerCase();
        Pattern p = Pattern.compile(Pattern.quote(corlorStrTran));
        Matcher m = p.matcher(strTran);
        SpannableString s = new SpannableString(string);
        while (m.find()) {
            int start = m.start();
            int end = m.end();

            s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return s;
    }

}
