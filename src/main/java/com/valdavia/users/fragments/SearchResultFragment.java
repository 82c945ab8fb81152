/*
 * Runs a paged keyword search against a remote endpoint and shows the results in a child
 * SearchListOneFragment, with a drop-down of four sort options plus two standalone sort tabs.
 * query stores the keywords and calls queryData, which sends location, area code, page and the
 * sort code held in currentChoose. The OkHttp callback only parses the JSON and posts a message to
 * mHandler. The handler stops the loading indicator and any pull animation, hands the result to
 * the child with a flag for page one, and advances pageIndex. Pull gestures in the child come back
 * through its listener as refresh or load-more calls to queryData.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.widget.SpringView;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.WaimaiSearchResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DropDownMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * description：搜索结果页面
 */
public class SearchResultFragment extends BaseFragment {
    /**
     * Message codes for mHandler; the OkHttp callback posts one or the other for each request.
     */
    private static final int QUERY_SUCCESS = 1;
    private static final int QUERY_FAIL = 2;

    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    /**
     * SpringView from the child's last pull gesture, kept so the handler can finish its animation.
     * It is null until the first pull, so a search started only by query finishes no animation.
     */
    private SpringView mSv;
    private TextView xlzgTv;
    private TextView jlzjTv;
    private TextView zhpxTv;
    private TextView pfzgTv;
    private TextView qsjzdTv;
    private TextView psfzdTv;
    /**
     * Read from the arguments in initParms and sent as userLatitude and userLongitude.
     */
    private String mLat, mLng;
    /**
     * One-based page sent with each request: reset to 1 on refresh and incremented only after a
     * successful page is shown. Example: a refresh sends page 1, success makes it 2, and a
     * load-more then sends page 2. A failure leaves it unchanged, so the next load asks for the
     * same page.
     */
    private int pageIndex = 1;
    /**
     * Starts empty; initParms replaces it.
     */
    private String areaCode = "";
    SearchListOneFragment slof;
    private String mSearchWords;
    /**
     * Sort code sent as the sort parameter and used to pick the highlighted label: 0 to 3 are the
     * popup options, 4 and 5 the two standalone tabs.
     */
    private int currentChoose = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initView(View baseView, Bundle savedInstanceState) {
        // contentView becomes the body below the menu, and popview becomes the single popup,
        // paired with the one entry in tabList.
        View contentView = mInflater.inflate(R.layout.search_result_layout, null);
        View popview = mInflater.inflate(R.layout.shoptype_filtersort_popwindow_layout, null);
        List<String> tabList = new ArrayList<String>();
        tabList.add("综合排序");
        List<View> popupViews = new ArrayList<View>();
        popupViews.add(popview);

        View tab1View = mInflater.inflate(R.layout.tab_layout, null);
        xlzgTv = (TextView) tab1View.findViewById(R.id.tab_tv);
        xlzgTv.setText("销量最高");
        // Width 0 with weight 1 gives each standalone tab an equal share of the row's width.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        tab1View.setLayoutParams(layoutParams1);

        View tab2View = mInflater.inflate(R.layout.tab_layout, null);
        jlzjTv = (TextView) tab2View.findViewById(R.id.tab_tv);
        jlzjTv.setText("距离最近");
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        tab2View.setLayoutParams(layoutParams2);

        zhpxTv = (TextView) popview.findViewById(R.id.zhpx_tv);
        zhpxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentChoose must change before queryData, which reads it into the sort
                // parameter. The tab shows the chosen option and the request restarts at page 1.
                currentChoose = 0;
                dropDownMenu.setTabText(getString(R.string.zhpx_str));
                dropDownMenu.closeMenu();
                queryData(true);
                setChoosedTextColor();
            }
        });
        pfzgTv = (TextView) popview.findViewById(R.id.pfzg_tv);
        pfzgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence with sort code 1; the next two listeners use 2 and 3.
                currentChoose = 1;
                dropDownMenu.setTabText(getString(R.string.pfzg_str));
                dropDownMenu.closeMenu();
                queryData(true);
                setChoosedTextColor();
            }
        });
        qsjzdTv = (TextView) popview.findViewById(R.id.qsjzd_tv);
        qsjzdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentChoose = 2;
                dropDownMenu.setTabText(getString(R.string.qsjzd_str));
                dropDownMenu.closeMenu();
                queryData(true);
                setChoosedTextColor();
            }
        });
        psfzdTv = (TextView) popview.findViewById(R.id.psfzd_tv);
        psfzdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentChoose = 3;
                dropDownMenu.setTabText(getString(R.string.psfzd_str));
                dropDownMenu.closeMenu();
                queryData(true);
                setChoosedTextColor();
            }
        });

        //创建视图

        dropDownMenu.setDropDownMenu(tabList, popupViews, contentView);

        // Standalone tabs query directly without a popup; their tab text is reset inside
        // setChoosedTextColor rather than here.
        tab1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentChoose = 4;
                queryData(true);
                setChoosedTextColor();
                dropDownMenu.closeMenu();
            }
        });

        dropDownMenu.addTab(tab1View, 1);
        tab2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentChoose = 5;
                queryData(true);
                setChoosedTextColor();
                dropDownMenu.closeMenu();
            }
        });

        dropDownMenu.addTab(tab2View, 2);

        // Must run after all six labels exist; with currentChoose still 0 it highlights the first
        // popup option.
        setChoosedTextColor();

        // The child list is created and added only while slof is null. Its listener stores the
        // pulling SpringView in mSv before querying: refresh restarts at page 1, and load-more
        // keeps the current pageIndex.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (slof == null) {
            slof = new SearchListOneFragment();
            slof.setRefreshClickListener(new SearchListOneFragment.refreshClickListener() {
                @Override
                public void refreshList(SpringView sv) {
                    mSv = sv;
                    queryData(true);
                }

                @Override
                public void loadList(SpringView sv) {
                    mSv = sv;
                    queryData(false);
                }
            });


            ft.add(R.id.search_result_ll, slof);
        }
        // commitAllowingStateLoss lets the commit go through even after the state is saved, at the
        // cost that the change may not be restored. The transaction is committed even when nothing
        // was added.
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides slof and shows the given fragment in one transaction; the handler passes slof itself.
     */
    private void showWhichFragment(Fragment currentShowFragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.hide(slof).show(currentShowFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Hides the given child fragment, committed the same state-loss-tolerant way.
     */
    private void hideFragment(Fragment currentShowFragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.hide(currentShowFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {
        // Bundle.getString returns null for a missing key, so any of these three can be sent as
        // null.
        mLat = parms.getString("lat");
        mLng = parms.getString("lng");
        areaCode = parms.getString("areaCode");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        // Hands mHandler to BaseFragment.
        return new Handler[]{mHandler};
    }

    /**
     * Receives results posted from the OkHttp callback thread, so all view updates run on the
     * handler's thread.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QUERY_SUCCESS:
                    // The loading indicator is hidden first so it closes even when the child is
                    // gone or the result is rejected below.
                    hideLoading();
                    if (slof == null) {
                        return;
                    }
                    // Ends the pull animation for both refresh and load-more. mSv stays set after
                    // the first pull, so later searches started by query also finish it.
                    if (mSv != null) {
                        mSv.onFinishFreshAndLoad();
                    }
                    WaimaiSearchResult waimaiSearchResult = (WaimaiSearchResult) msg.obj;
                    // Result code "0" marks success. Any other code toasts the server's
                    // description and leaves pageIndex unchanged.
                    if ("0".equals(waimaiSearchResult.getResultcode())) {
                        if (waimaiSearchResult.getResult() == null) {
                            return;
                        }

                        // pageIndex still holds the page just requested, so a value of 1 tells the
                        // child to replace its list rather than append to it.
                        boolean isRefresh = pageIndex == 1 ? true : false;
                        WaimaiSearchResult.ResultBean resultBean = waimaiSearchResult.getResult();


                        if (resultBean == null) {
                            return;
                        }

                        slof.setShowList(isRefresh, resultBean, mSearchWords);
                        showWhichFragment(slof);
                        // Advancing only after the page is shown makes the next load-more ask for
                        // the following page.
                        pageIndex++;
                    } else {
                        toast(waimaiSearchResult.getResultdesc());
                    }
                    break;
                case QUERY_FAIL:
                    hideLoading();
                    if (mSv != null) {
                        mSv.onFinishFreshAndLoad();
                    }
                    // Network failures and non-2xx responses both end here; pageIndex is
                    // untouched, so a retry asks for the same page.
                    toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Public entry point for a new search: the keywords are kept for later pages and the search
     * restarts at page 1.
     */
    public void query(String keywords) {
        mSearchWords = keywords;
        queryData(true);
    }

    /**
     * 外卖搜索接口
     */
    private void queryData(boolean isRefresh) {
        // A load-more call reuses pageIndex, which the handler already advanced after the previous
        // page.
        if (isRefresh) {
            pageIndex = 1;
        }

        // The indicator is hidden again in both handler branches.
        showLoading(mActivity);
        final Map<String, String> map = new HashMap<>();
        map.put("areaCode", areaCode);
        map.put("userLongitude", mLng);
        map.put("userLatitude", mLat);
        // Numbers go as strings: for example, pageIndex 2 and currentChoose 5 send page "2" and
        // sort "5". searchValue is null until query has been called.
        map.put("page", pageIndex + "");
        map.put("searchValue", mSearchWords);
        map.put("sort", currentChoose + "");

        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home",
                "homeWQuery", map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(QUERY_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        if (response.isSuccessful()) {
                            final String str = response.body().string();
                            final WaimaiSearchResult waimaiSearchResult = JSON.parseObject(str, WaimaiSearchResult.class);
                            Message msg = mHandler.obtainMessage();
                            msg.obj = waimaiSearchResult;
                            msg.what = QUERY_SUCCESS;
                            msg.sendToTarget();

                        } else {
                            mHandler.sendEmptyMessage(QUERY_FAIL);
                        }
                    }
                });

    }

    private void setChoosedTextColor() {
        // Gives exactly one of the six labels the f18900 color and the other five 606060; a code
        // outside 0 to 5 leaves all colors unchanged.
        switch (currentChoose) {
            case 0:
                zhpxTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f18900));
                pfzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                qsjzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                psfzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                xlzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                jlzjTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));

                break;
            case 1:
                zhpxTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                pfzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f18900));
                qsjzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                psfzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                xlzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                jlzjTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                break;
            case 2:
                zhpxTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                pfzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                qsjzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f18900));
                psfzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                xlzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                jlzjTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                break;
            case 3:
                zhpxTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                pfzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                qsjzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                psfzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f18900));
                xlzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                jlzjTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                break;
            case 4:
                zhpxTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                pfzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                qsjzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                psfzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                xlzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f18900));
                jlzjTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                // Standalone tabs reset the popup tab's text to the first option's label, so it no
                // longer shows an earlier popup choice.
                dropDownMenu.setTabText(getString(R.string.zhpx_str));
                break;

            case 5:
                zhpxTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                pfzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                qsjzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                psfzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                xlzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
                jlzjTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_f18900));
                dropDownMenu.setTabText(getString(R.string.zhpx_str));
                break;
        }
    }
}
