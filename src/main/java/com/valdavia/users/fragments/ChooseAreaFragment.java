/*
 * Lets the user pick a community area inside the city held in the stored base location. initData
 * builds a RecyclerView with two header rows and an alphabetically indexed body list, then starts
 * two POST requests keyed by that location. Their OkHttp callbacks run on a background thread and
 * pass parsed results to mHandler, which updates the lists and calls setData to attach headers,
 * decorations and the adapter. Choosing an area in either the header grid or the body list posts a
 * ChooseAreaEvent on EventBus. The grid's highlight follows CHOOSED_TEMP_CODE, which is seeded
 * from the saved area and changed by grid clicks.
 */
package com.valdavia.users.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.AreaListAdapter;
import com.valdavia.users.adapters.CommonAdapter;
import com.valdavia.users.adapters.HeaderRecyclerAndFooterWrapperAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AreaBeanInCityResult;
import com.valdavia.users.beans.AreaBeanListResult;
import com.valdavia.users.beans.AreaListHeaderBean;
import com.valdavia.users.beans.ChooseAreaEvent;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DividerItemDecoration;
import com.valdavia.users.ui.GridItemDecoration;
import com.valdavia.users.ui.OnItemClickListener;
import com.valdavia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 社区选择
 */
public class ChooseAreaFragment extends BaseFragment {

    @BindView(R.id.arealist_rv)
    RecyclerView arealistRv;

    /**
     * Hint view that the index bar shows while a letter on it is pressed.
     */
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.indexBar)
    IndexBar indexBar;

    /**
     * Its size is subtracted from the header count everywhere an offset is passed to the index bar
     * or decoration, so those offsets stay consistent if it changes.
     */
    private List<AreaListHeaderBean> mHeaderDatas;

    private AreaListAdapter mAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    /**
     * The same list instance goes to the sticky-title decoration and later to the index bar, so
     * filling it once feeds both.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    private GridItemDecoration gd;
    private DividerItemDecoration mDividerDecoration;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choosearea_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // The manager is kept in a field because the index bar is given it below to scroll the
        // list when a letter is touched.
        arealistRv.setLayoutManager(mManager = new LinearLayoutManager(mContext));

    }

    @Override
    protected void initData() {

        // Start from the saved area so the header grid highlights it before the user picks
        // anything.
        CHOOSED_TEMP_CODE = ContactUtils.getAreaCode();
        CHOOSED_TEMP_NAME = ContactUtils.getAreaName();

        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        mDecoration = new SuspensionDecoration(mContext, mSourceDatas);

        // mBodyDatas has not been loaded yet here; the adapter gets the real list through setDatas
        // when GET_SUCCESS arrives.
        mAdapter = new AreaListAdapter(mContext, R.layout.item_select_city, mBodyDatas);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Body rows hold AreaBean items, so the clicked object is cast back to read its
                // code and name.
                AreaBeanListResult.ResultBean.AreaBean areaBean = (AreaBeanListResult.ResultBean.AreaBean) o;
                EventBus.getDefault().post(new ChooseAreaEvent(areaBean.getAreaCode(),areaBean.getAreaName()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        // Built once and kept so each header bind can remove and re-add the same instance instead
        // of piling up copies.
        gd= new GridItemDecoration(mContext,10,false);
        mDividerDecoration = new DividerItemDecoration(mContext, 1);
        // Wraps the body adapter so header layouts are bound here, switched on their layout id.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                switch (layoutId) {
                    // Shows the district of the stored location; left unset when no location
                    // exists.
                    case R.layout.fragment_choosearea_currentloc_head:
                        if (ContactUtils.getBaseLocation() != null) {
                            holder.setText(R.id.current_loc_tv, ContactUtils.getBaseLocation().getDistrict());
                        }
                        break;
                    case R.layout.fragment_choosearea_changearea_head:
                        // The payload is the areaBeensInCity list passed to setHeaderView in
                        // setData; it may be null if the city request failed.
                        List<AreaBeanListResult.ResultBean.AreaBean> areaBeenInCity = (List<AreaBeanListResult.ResultBean.AreaBean>) o;
                        TextView currentCityTv = holder.getView(R.id.current_city_tv);
                        // Joins city and chosen area with no separator, e.g. city "C" and area "A"
                        // give "当前：CA".
                        currentCityTv.setText("当前："+currentCity+CHOOSED_TEMP_NAME);

                        final TextView changeAreaTv = holder.getView(R.id.change_childarea_tv);

                        final ExpandableLayout expandableLayout = holder.getView(R.id.area_expan_ll);

                        final ImageView downIv = holder.getView(R.id.down_iv);

                        expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                            @Override
                            public void onExpansionUpdate(float expansionFraction, int state) {
                                // The arrow turns back from -180 to 0 once collapsed, and turns 0
                                // to 180 in any in-between state; the fully expanded state starts
                                // no animation.
                                if (state == ExpandableLayout.State.COLLAPSED){
                                    ObjectAnimator.ofFloat(downIv, "rotation", new float[]{-180, 0}).start();
                                }else if (state!= ExpandableLayout.State.EXPANDED){
                                    ObjectAnimator.ofFloat(downIv, "rotation", new float[]{0, 180}).start();
                                }
                            }
                        });

                        changeAreaTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                expandableLayout.toggle();
                            }
                        });

                        final RecyclerView recyclerView=holder.getView(R.id.child_area_rv);
                        // Rebuilt on every header bind, so the grid always reflects the latest
                        // list and selection.
                        recyclerView.setAdapter(new CommonAdapter<AreaBeanListResult.ResultBean.AreaBean>(mContext,R.layout.item_childarea_layout,areaBeenInCity) {
                            @Override
                            public void convert(ViewHolder holder, final AreaBeanListResult.ResultBean.AreaBean areaBean) {
                                holder.setText(R.id.childarea_name_tv,areaBean.getAreaName());
                                // The area matching the temporary selection gets the orange
                                // outline and text; every other area gets the grey style.
                                if (areaBean.getAreaCode().equals(CHOOSED_TEMP_CODE)){
                                    holder.setBackgroundRes(R.id.childarea_name_tv,R.drawable.shape_f18900_stoke_bg);
                                    holder.setTextColorRes(R.id.childarea_name_tv,R.color.color_f18900);
                                }else{
                                    holder.setBackgroundRes(R.id.childarea_name_tv,R.drawable.shape_e0e0e0_stoke_bg);
                                    holder.setTextColorRes(R.id.childarea_name_tv,R.color.color_606060);
                                }
                                // The bean is stored as the view tag so the click handler reads
                                // the area bound to this row at click time.
                                holder.itemView.setTag(areaBean);
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AreaBeanListResult.ResultBean.AreaBean choosedBean = (AreaBeanListResult.ResultBean.AreaBean) view.getTag();
                                        EventBus.getDefault().post(new ChooseAreaEvent(choosedBean.getAreaCode(),choosedBean.getAreaName()));
                                        // Updating the temporary selection and then notifying the
                                        // grid moves the highlight to the clicked area and the
                                        // header text picks up the new name on its next bind.
                                        CHOOSED_TEMP_CODE = choosedBean.getAreaCode();
                                        CHOOSED_TEMP_NAME = choosedBean.getAreaName();
                                        recyclerView.getAdapter().notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                        // addItemDecoration adds one more each call, so removing first keeps a
                        // single grid spacing on repeated binds.
                        recyclerView.removeItemDecoration(gd);
                        recyclerView.addItemDecoration(gd);
                        // Three columns, so for example seven areas fill three rows.
                        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
                        break;

                }
            }
        };
        // The header count offset lets the index bar map a touched letter to a body position past
        // the header rows.
        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()-mHeaderDatas.size());

        // Both requests run in parallel; whichever answers first still reaches setData, which is
        // written to be called more than once.
        getAreaInfoList();
        getAreaInCityList();
    }



    /**
     * Message codes for mHandler; the first two report the body-list request and the last two the
     * in-city request.
     */
    private static final int GET_SUCCESS = 0;
    private static final int GET_FAIL = 1;
    private static final int GET_WAP_SUCCESS=2;
    private static final int GET_WAP_FAIL=3;

    private List<AreaBeanListResult.ResultBean.AreaBean> areaBeensInCity;
    private List<AreaBeanListResult.ResultBean.AreaBean> mBodyDatas;
    private String currentCity="";

     /**
      * Temporary selection shared by the header grid's highlight, its click handler and the header
      * text.
      */
     private String CHOOSED_TEMP_CODE="";//临时选中的areaCode
    private String CHOOSED_TEMP_NAME="";//临时选中的areaName
    /**
     * Runs after each request result, so it must be safe to repeat: header views are set by layout
     * id and decorations are removed before being added again.
     */
    private void setData(){
        //请求成功后更新头布局数据
        mHeaderAdapter.setHeaderView(R.layout.fragment_choosearea_changearea_head,areaBeensInCity);
        mHeaderAdapter.setHeaderView(R.layout.fragment_choosearea_currentloc_head,"");
        // Recomputed here because the header count seen in initData was taken before any header
        // was set.
        indexBar.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
        arealistRv.setAdapter(mHeaderAdapter);
        // Removing both decorations first avoids stacking duplicates when setData runs a second
        // time.
        arealistRv.removeItemDecoration(mDecoration);
        arealistRv.removeItemDecoration(mDividerDecoration);
        // Title height 30dp and font 11sp are converted to pixels; at a display density of 3 that
        // gives 90 px and 33 px.
        arealistRv.addItemDecoration(mDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()))
                .setColorTitleBg(ContextCompat.getColor(mContext, R.color.color_f2f2f2))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()))
                .setColorTitleFont(ContextCompat.getColor(mContext, R.color.color_999999))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));
        // Added after the title decoration, so the dividers are drawn in addition to the sticky
        // titles.
        arealistRv.addItemDecoration(mDividerDecoration);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected Handler[] getHandlers() {
        // Hands mHandler to the base fragment as part of its handler array.
        Handler [] handlers = new Handler[]{mHandler};
        return handlers;
    }

    private Handler mHandler=new ZTHandler(this){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null bound view means the fragment's views are gone, so late network results are
            // dropped rather than touching them.
            if (indexBar==null){
                return;
            }
            switch (msg.what){
                case GET_SUCCESS:
                    hideLoading();
                    AreaBeanListResult areaBeanListResult = (AreaBeanListResult) msg.obj;
                    // A result code of "0" marks a successful body-list response; other codes
                    // leave the list unchanged with no message.
                    if ("0".equals(areaBeanListResult.getResultcode())) {
                        mBodyDatas=areaBeanListResult.getResult().getAllAreaList();

                        if (mBodyDatas==null){
                            return;
                        }
                        // Sorting uses the index bar's data helper, so without it the list is not
                        // shown and a load-failure toast appears.
                        if (indexBar.getDataHelper()!=null){
                            indexBar.getDataHelper().sortSourceDatas(mBodyDatas);
                            //更新主数据
                            mAdapter.setDatas(mBodyDatas);
                            mHeaderAdapter.notifyDataSetChanged();

                            //显示索引
                            mSourceDatas.addAll(mBodyDatas);
                            // The sorted areas are appended to the shared source list, then the
                            // index bar and title decoration are pointed at it so letters and
                            // titles match the body rows.
                            indexBar.setmSourceDatas(mSourceDatas)
                                    .invalidate();
                            mDecoration.setmDatas(mSourceDatas);

                            // Rebuilds headers and decorations now that the body data and index
                            // are in place.
                            setData();
                        }else{
                            toast("加载失败");
                        }

                    }
                    break;
                case GET_FAIL:
                    hideLoading();
                    break;
                case GET_WAP_SUCCESS:
                    hideLoading();
                    AreaBeanInCityResult areaBeanInCityResult= (AreaBeanInCityResult) msg.obj;
                    // City name and area list are kept only on result code "0" with a non-null
                    // result; setData still runs either way, so the current-location header is
                    // shown even if this request failed.
                    if ("0".equals(areaBeanInCityResult.getResultcode()) && areaBeanInCityResult.getResult() != null) {
                        currentCity=areaBeanInCityResult.getResult().getCityName();
                        areaBeensInCity=areaBeanInCityResult.getResult().getAreaList();
                    }
                    setData();

                    break;
                case GET_WAP_FAIL:
                    hideLoading();

                    break;
            }
        }
    };



    /**
     * Loads every area of the stored city for the indexed body list; with no stored location no
     * request is sent and the list stays empty.
     */
    private void getAreaInfoList() {

        if (ContactUtils.getBaseLocation() != null) {
            Map<String, String> params = new HashMap<String, String>();
            // The body list is keyed by the location's city code, while the in-city request sends
            // its ad code under the same parameter name.
            params.put("cityCode", ContactUtils.getBaseLocation().getCityCode());
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "address", "queryAreaListApp", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(GET_FAIL);
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-success HTTP status and an empty body both end as GET_FAIL, which only
                    // hides the loading indicator.
                    if(response.isSuccessful()) {
                        String rv = response.body().string();
                        if (!TextUtils.isEmpty(rv)) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = GET_SUCCESS;
                            // Parsing runs on the OkHttp thread; only the parsed object crosses to
                            // the main thread inside the message.
                            msg.obj = JSON.parseObject(rv, AreaBeanListResult.class);
                            msg.sendToTarget();
                        } else {
                            mHandler.sendEmptyMessage(GET_FAIL);
                        }
                    }else{
                        mHandler.sendEmptyMessage(GET_FAIL);
                    }
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment becomes visible again the headers are rebound so the location district
        // and selection text are current.
        if (!isHidden()){
            if (mHeaderAdapter!=null){
                mHeaderAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Loads the areas of the location's ad code for the expandable change-area grid in the header.
     */
    private void  getAreaInCityList(){
        if (ContactUtils.getBaseLocation() != null) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("cityCode", ContactUtils.getBaseLocation().getAdCode());
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "address", "queryAreaListWap", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(GET_WAP_FAIL);
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response.isSuccessful()){
                        String rv = response.body().string();
                        if (!TextUtils.isEmpty(rv)) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = GET_WAP_SUCCESS;
                            msg.obj = JSON.parseObject(rv, AreaBeanInCityResult.class);
                            msg.sendToTarget();
                        } else {
                            mHandler.sendEmptyMessage(GET_WAP_FAIL);
                        }
                    }else{
                        mHandler.sendEmptyMessage(GET_WAP_FAIL);
                    }
                }
            });

        }
    }



}
