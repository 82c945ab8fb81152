/*
 * Shows a pinyin-indexed list of all areas under two header rows, and reports the user's pick as a
 * ChooseAreaEvent on the default EventBus. initData builds the list adapter, the header wrapper,
 * the suspended-title decoration and the IndexBar wiring, and then getAreaInfoList sends the
 * request. The OkHttp callback passes the parsed reply to mHandler, which sorts the areas and
 * feeds them to the adapter, the IndexBar and the decoration. Only then does it call setData,
 * which adds the headers and attaches the wrapper to the RecyclerView. The temporary code and name
 * fields hold the current pick, which the header rows share.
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
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ChooseMainAreaFragment extends BaseFragment {
    @BindView(R.id.arealist_rv)
    RecyclerView arealistRv;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;

    /**
     * All areas from the reply. They are sorted by the IndexBar's data helper before being shown,
     * and the field is null until the first successful reply.
     */
    private List<AreaBeanListResult.ResultBean.AreaBean> mBodyDatas;
    /**
     * Nothing ever adds to this list, so subtracting its size from the wrapper's header count
     * leaves that count unchanged.
     */
    private List<AreaListHeaderBean> mHeaderDatas;
    /**
     * Holds the same area objects as mBodyDatas, typed for the IndexBar and the decoration. The
     * decoration receives this list object in initData, and the handler later fills it with
     * addAll.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    //head+body的包装类
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    //主列表adapter
    private AreaListAdapter mAdapter;
    private GridItemDecoration gd;//网格间距
    /**
     * Areas of the current city only, shown in the expandable grid of the first header.
     */
    private List<AreaBeanListResult.ResultBean.AreaBean> areaBeensInCity;
    private String currentCity = "";//当前城市
    /**
     * Code of the pick made on this screen. initData seeds it from ContactUtils and header clicks
     * overwrite it; the grid highlights the item whose code equals it.
     */
    private String CHOOSED_TEMP_CODE = "";//当前选择的临时区域code
    private String CHOOSED_TEMP_NAME = "";//当前选择的临时区域Name


    /**
     * Values of msg.what that the network callback sends to mHandler.
     */
    private static final int GET_SUCCESS = 0;
    private static final int GET_FAIL = 1;

    /**
     * Receives the results sent from the network callback. The indexBar null check skips all work
     * once the views are unbound, because unbinding sets the bound fields to null.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (indexBar == null) {
                return;
            }
            hideLoading();
            switch (msg.what) {
                case GET_SUCCESS:
                    AreaBeanListResult areaBeanListResult = (AreaBeanListResult) msg.obj;
                    // Only resultcode "0" counts as success; any other code is dropped without
                    // telling the user.
                    if ("0".equals(areaBeanListResult.getResultcode())) {
                        mBodyDatas = areaBeanListResult.getResult().getAllAreaList();
                        if (mBodyDatas != null) {
                            currentCity = areaBeanListResult.getResult().getCityName();
                            areaBeensInCity = areaBeanListResult.getResult().getAreaList();

                            // Sorts by pinyin so the list order, the index letters and the
                            // suspended section titles agree. This must happen before the list
                            // reaches the adapter and the IndexBar.
                            indexBar.getDataHelper().sortSourceDatas(mBodyDatas);

                            mAdapter.setDatas(mBodyDatas);

                            // The inner adapter's data changed, so the wrapper that the
                            // RecyclerView will show is told as well.
                            mHeaderAdapter.notifyDataSetChanged();
                            mSourceDatas.addAll(mBodyDatas);
                            indexBar.setmSourceDatas(mSourceDatas).invalidate();

                            mDecoration.setmDatas(mSourceDatas);

                            // Headers are added only here because the first header needs
                            // areaBeensInCity from this reply.
                            setData();
                        }
                    }
                    break;
                case GET_FAIL:
                    toast(R.string.bad_network);
                    break;
                default:
                    break;

            }

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choosearea_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // mManager is kept in a field because the IndexBar scrolls the list through it.
        arealistRv.setLayoutManager(mManager = new LinearLayoutManager(mContext));


    }

    @Override
    protected void initData() {

        // Starts from the saved area, so the header text and the grid highlight show it before the
        // user picks anything.
        CHOOSED_TEMP_CODE = ContactUtils.getAreaCode();
        CHOOSED_TEMP_NAME = ContactUtils.getAreaName();

        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();


        // The decoration holds this same list object, which the handler fills later.
        mDecoration = new SuspensionDecoration(mContext, mSourceDatas);

        // mBodyDatas is still null here because the request is sent only at the end of this
        // method; the handler supplies the data later through setDatas.
        mAdapter = new AreaListAdapter(mContext, R.layout.item_select_city, mBodyDatas);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                AreaBeanListResult.ResultBean.AreaBean areaBean = (AreaBeanListResult.ResultBean.AreaBean) o;

                // A tap on a list row only posts the event; unlike the header clicks, it leaves
                // CHOOSED_TEMP_CODE and CHOOSED_TEMP_NAME unchanged.
                EventBus.getDefault().post(new ChooseAreaEvent(areaBean.getAreaCode(), areaBean.getAreaName()));

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });


        // One spacing decoration is shared by every bind of the grid header.
        gd = new GridItemDecoration(mContext, 10, false);


        // Wraps mAdapter so that header rows come before the areas. onBindHeaderHolder receives
        // the layout id and the data object that setData passed to setHeaderView.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, final int layoutId, final Object o) {
                switch (layoutId) {
                    case R.layout.fragment_choosearea_changearea_head://更改当前区域头部
                    {
                        // o is the areaBeensInCity list that setData gave to this header.
                        List<AreaBeanListResult.ResultBean.AreaBean> areaBeenInCity = (List<AreaBeanListResult.ResultBean.AreaBean>) o;
                        //当前城市textview
                        TextView currentCityTv = holder.getView(R.id.current_city_tv);
                        // Shows the city name followed directly by the picked area name; for
                        // example, city "A" and area "B" give "当前：AB".
                        currentCityTv.setText("当前：" + currentCity + CHOOSED_TEMP_NAME);
                        //更改区域textview
                        TextView changeAreaTv = holder.getView(R.id.change_childarea_tv);
                        //更改区域扩展层
                        final ExpandableLayout expandableLayout = holder.getView(R.id.area_expan_ll);
                        //下拉箭头imageview
                        final ImageView downIv = holder.getView(R.id.down_iv);
                        // COLLAPSED turns the arrow back from -180 to 0 degrees. Any other state
                        // except EXPANDED, meaning the layout is moving, turns it from 0 to 180
                        // degrees. EXPANDED starts no animation.
                        expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                            @Override
                            public void onExpansionUpdate(float expansionFraction, int state) {
                                //箭头动画

                                if (state == ExpandableLayout.State.COLLAPSED) {
                                    ObjectAnimator.ofFloat(downIv, "rotation",
                                            new float[]{-180.0F, 0.0F}).start();
                                } else if (state != ExpandableLayout.State.EXPANDED) {
                                    ObjectAnimator.ofFloat(downIv, "rotation",
                                            new float[]{0.0F, 180.0F}).start();
                                }


                            }
                        });


                        changeAreaTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                expandableLayout.toggle();
                            }
                        });
                        RecyclerView recyclerView = holder.getView(R.id.child_area_rv);


                        // Grid of the current city's areas. A tap posts the event, records the
                        // pick and refreshes this grid so the highlight moves to the tapped item.
                        recyclerView.setAdapter(new CommonAdapter<AreaBeanListResult.ResultBean.AreaBean>(mContext, R.layout.item_childarea_layout, areaBeenInCity) {
                            @Override
                            public void convert(ViewHolder holder, final AreaBeanListResult.ResultBean.AreaBean areaBean) {
                                holder.setText(R.id.childarea_name_tv, areaBean.getAreaName());

                                // Both branches set the style because item views are recycled:
                                // orange outline and text for the item matching CHOOSED_TEMP_CODE,
                                // grey for the rest.
                                if (areaBean.getAreaCode().equals(CHOOSED_TEMP_CODE)) {
                                    holder.setBackgroundRes(R.id.childarea_name_tv, R.drawable.shape_f18900_stoke_bg);
                                    holder.setTextColorRes(R.id.childarea_name_tv, R.color.color_f18900);

                                } else {
                                    holder.setBackgroundRes(R.id.childarea_name_tv, R.drawable.shape_e0e0e0_stoke_bg);
                                    holder.setTextColorRes(R.id.childarea_name_tv, R.color.color_606060);
                                }
                                // The tag lets the click listener read back the bean bound to this
                                // view.
                                holder.itemView.setTag(areaBean);
                                holder.itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AreaBeanListResult.ResultBean.AreaBean choosedBean = (AreaBeanListResult.ResultBean.AreaBean) view.getTag();
                                        EventBus.getDefault().post(new ChooseAreaEvent(choosedBean.getAreaCode(), choosedBean.getAreaName()));
                                        CHOOSED_TEMP_CODE = choosedBean.getAreaCode();
                                        CHOOSED_TEMP_NAME = choosedBean.getAreaName();
                                        // Redraws only the grid. The "当前" text above it, which
                                        // also uses CHOOSED_TEMP_NAME, changes only when the
                                        // wrapper rebinds its headers, as in onHiddenChanged.
                                        recyclerView.getAdapter().notifyDataSetChanged();
                                    }
                                });
                            }

                        });
                        // Removing before adding stops each rebind of this header from stacking
                        // another copy of gd on the same grid.
                        recyclerView.removeItemDecoration(gd);
                        recyclerView.addItemDecoration(gd);
                        // Three columns.
                        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));


                    }

                    break;
                    case R.layout.fragment_choosearea_currentloc_head://当前地址头部

                        // Without a base location the row keeps its layout's default text and gets
                        // no click listener.
                        if (ContactUtils.getBaseLocation() != null) {
                            holder.setText(R.id.current_loc_tv, ContactUtils.getBaseLocation().getDistrict());
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The location is read again at click time, not taken from the
                                    // value seen at bind time.
                                    EventBus.getDefault().post(new ChooseAreaEvent(ContactUtils.getBaseLocation().getAdCode(), ContactUtils.getBaseLocation().getDistrict()));
                                    CHOOSED_TEMP_CODE = ContactUtils.getBaseLocation().getAdCode();
                                    CHOOSED_TEMP_NAME = ContactUtils.getBaseLocation().getDistrict();
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }


            }
        };

        // No headers exist yet at this point, so setData sets the header count again once both
        // headers are added.
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

        getAreaInfoList();

    }

    /**
     * Must run only after the handler has filled the adapter and areaBeensInCity. Each call adds
     * both headers and two more item decorations to arealistRv.
     */
    private void setData() {
        // 2.1 设置头部
        mHeaderAdapter.setHeaderView(R.layout.fragment_choosearea_changearea_head, areaBeensInCity);

        //设置当前地点
        mHeaderAdapter.setHeaderView(R.layout.fragment_choosearea_currentloc_head, "");
        // With mHeaderDatas empty, this is the wrapper's own header count. The IndexBar uses it to
        // skip the header rows when mapping a letter to a list position.
        indexBar.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

        // The wrapper, not mAdapter, is attached so the headers show. The decoration then gets
        // 30dp title bars and an 11sp font, both converted to pixels for the screen density, plus
        // the header count so that suspended titles skip the header rows.
        arealistRv.setAdapter(mHeaderAdapter);


        // 3.1 设置悬停的Decoration
        arealistRv.addItemDecoration(
                mDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()))
                        .setColorTitleBg(ContextCompat.getColor(mContext, R.color.color_f2f2f2))
                        .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()))
                        .setColorTitleFont(ContextCompat.getColor(mContext, R.color.color_999999))
                        .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));


        // 3.2 添加分割线样式
        arealistRv.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

    }


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }



    @Override
    protected Handler[] getHandlers() {
        // Hands mHandler to BaseFragment.
        return new Handler[]{mHandler};
    }


    /**
     * 得到城市区域列表信息
     */
    private void getAreaInfoList() {

        // mHandler hides the loading indicator when either result message arrives while the views
        // are still bound.
        showLoading();


        Map<String, String> params = new HashMap<>();
        // The saved area code is sent as cityCode.
        params.put("cityCode", ContactUtils.getAreaCode());
        // OkHttp runs this callback off the main thread, so results go through mHandler instead of
        // touching views here.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "address",
                "queryAreaListApp", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-success status, an empty body or an IOException in onFailure all
                        // end as GET_FAIL; a non-"0" resultcode is handled later in the handler.
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_SUCCESS;
                                // Parsed here on the callback thread, so the handler receives a
                                // ready object.
                                msg.obj = JSON.parseObject(rv, AreaBeanListResult.class);
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(GET_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(GET_FAIL);
                        }
                    }
                });
    }


    /**
     * When the fragment is shown again, the headers rebind so the "当前" text and the grid highlight
     * reflect the latest CHOOSED_TEMP values. mHeaderAdapter is null until initData runs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {//在最前端显示
            if (mHeaderAdapter != null) {
                mHeaderAdapter.notifyDataSetChanged();
            }
        }


    }


}
