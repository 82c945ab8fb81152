/*
 * Shows a paged, sortable list of shops for one shop type around a chosen location, with a search
 * button and a link into each shop. initParms reads the address, type and area code from the
 * launch Bundle. initView builds the title bar, the sort tabs and the list. doBusiness wires up
 * retry, pull-to-refresh and load-more, then fires the first request. Every trigger goes through
 * getShopList, whose network callback sends a message tagged with a request number to mHandler;
 * mHandler drops stale replies and either replaces or extends the adapter, sharing currentSort,
 * currentChoose, pageIndex and rsla with the other methods.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.RecommendShopListAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.QueryShopListResult;
import com.valdavia.users.beans.ShopListBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.DropDownMenu;
import com.valdavia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WShopListAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;

    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    /**
     * Not bound by ButterKnife: errorLayout, refreshSv and shoplistRv come from
     * shoplist_content_layout, which initView inflates by hand and gives to dropDownMenu, so they
     * are set only once initView has run.
     */
    DefineErrorLayout errorLayout;

    SmartRefreshLayout refreshSv;

    RecyclerView shoplistRv;

    /**
     * Stays null until a non-empty page arrives; getShopList clears it on every refresh so the
     * next good reply builds a fresh adapter instead of appending to the old one.
     */
    private RecommendShopListAdapter rsla;

    /**
     * Values of Message.what posted by the network callback to mHandler; arg1 of the same message
     * carries the request number.
     */
    private static final int GET_SHOP_LIST_SUCCESS = 1;
    private static final int GET_SHOP_LIST_FAIL = 2;

    /**
     * Sent as the sort parameter; each click handler sets the same 0 to 5 value into
     * currentChoose, which picks the highlighted label.
     */
    private static final int SORT_ZONGHE = 0;//综合排序
    private static final int SORT_PFZG = 1;//评分最高
    private static final int SORT_QSZD = 2;//起送费最低
    private static final int SORT_PSZD = 3;//配送费最低
    private static final int SORT_XLZG = 4;//销量最高
    private static final int SORT_JLZJ = 5;//距离最近

    //排序类型
    private int currentSort = SORT_ZONGHE;//0：综合排序
                               // 1：评分最高
                               //2：起送金额最低
                               //3：配送费最低

    private AddressItemBean choosedAddressBean;

    /**
     * Page to request next, starting at 1. A refresh resets it to 1 and mHandler increments it
     * only after a non-empty page, so refresh plus one good reply makes the next load-more ask for
     * page 2.
     */
    private int pageIndex = 1;

    //最近一次请求的序号
    private int requestSeq = 0;

    //筛选按钮
    private TextView zhpxTv;//综合排序
    private TextView pfzgTv;//评分最高
    private TextView qsjzdTv;//起送金额最低
    private TextView psfzdTv;//配送费最低

    private TextView xlzgTv;//销量最高
    private TextView jlzjTv;//距离最近

    //当前选中的项
    private int currentChoose = 0;
    /* 0：综合排序
            1：评分最高
    2：起送金额最低
    3：配送费最低
    4：销量最高
    5：距离最近
    */

    //当前名字
    private String mTypeName;
    /**
     * mTypeId is sent as the type parameter, while mTypeName only sets the title.
     */
    private String mTypeId;
    /**
     * Replaced in initParms by the Bundle value, which is null when the key is absent.
     */
    private String areaCode = "";

    @Override
    public void initParms(Bundle parms) {
        // When the caller passes no address, one is built from ContactUtils.getBaseLocation(); if
        // that is null too, choosedAddressBean stays null and getShopList only shows the
        // no-location toast.
        choosedAddressBean = (AddressItemBean)parms.getSerializable("chooseAddressBean");

        if(choosedAddressBean==null){
            if(ContactUtils.getBaseLocation() != null){
                choosedAddressBean = new AddressItemBean();
                choosedAddressBean.setLatitude(ContactUtils.getBaseLocation().getLatitude());
                choosedAddressBean.setLongitude(ContactUtils.getBaseLocation().getLongitude());
                choosedAddressBean.setAreaCode(ContactUtils.getBaseLocation().getAdCode());
            }
        }
        mTypeName = parms.getString("typename");
        mTypeId = parms.getString("typeid");
        areaCode = parms.getString("areaCode");
    }

    @Override
    public int getLayout() {
        return R.layout.act_waimai_shop_list;
    }

    @Override
    public void initView(View view) {
        // The shared title bar shows only the title, back icon and search icon; clicks on the two
        // icons go to widgetClick through this listener.
        setSheetStatusBar();
        titleTv.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.GONE);
        backTv.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        rightIv.setVisibility(View.VISIBLE);

        rightIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        if (!TextUtils.isEmpty(mTypeName))
            titleTv.setText(mTypeName);
        else
            titleTv.setText(getString(R.string.shop_list_str));
        rightIv.setImageResource(R.drawable.ic_search);

        // List area placed under the tabs by setDropDownMenu below.
        View contentView = mInflater.inflate(R.layout.shoplist_content_layout,null);
        errorLayout= (DefineErrorLayout)contentView.findViewById(R.id.error_layout);
        shoplistRv = (RecyclerView)contentView.findViewById(R.id.shoplist_rv);
        refreshSv = (SmartRefreshLayout)contentView.findViewById(R.id.refresh_sv);


        // Panel holding the four sort options behind the first tab, which is the only entry in
        // tabs and views.
        View popview = mInflater.inflate(R.layout.shoptype_filtersort_popwindow_layout,null);

        List<String> tabs = new ArrayList<>();
        tabs.add("综合排序");

        List<View> views = new ArrayList<>();
        views.add(popview);

        //初始化视图
        View xlzgView = mInflater.inflate(R.layout.tab_layout,null);
        xlzgTv = (TextView) xlzgView.findViewById(R.id.tab_tv);
        xlzgTv.setText("销量最高");
        // Width 0, height -1 (MATCH_PARENT) and weight 1 give each extra tab an equal share of the
        // tab row.
        xlzgView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1f));

        View jlzjView = mInflater.inflate(R.layout.tab_layout,null);
        jlzjTv = (TextView) jlzjView.findViewById(R.id.tab_tv);
        jlzjTv.setText("距离最近");
        jlzjView.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1f));

        zhpxTv = (TextView)popview.findViewById(R.id.zhpx_tv);
        // Each option in the panel follows the same steps: record the choice, show its label on
        // the first tab, close the panel, set the sort, reload page 1 with the loading view, then
        // recolor the labels.
        zhpxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentChoose = 0;
                dropDownMenu.setTabText(getString(R.string.zhpx_str));
                dropDownMenu.closeMenu();
                currentSort = SORT_ZONGHE;
                getShopList(true,true);
                setChoosedTextColor();
            }
        });
        pfzgTv = (TextView)popview.findViewById(R.id.pfzg_tv);
        pfzgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentChoose = 1;
                dropDownMenu.setTabText(getString(R.string.pfzg_str));
                dropDownMenu.closeMenu();
                currentSort = SORT_PFZG;
                getShopList(true,true);
                setChoosedTextColor();
            }
        });
        qsjzdTv = (TextView)popview.findViewById(R.id.qsjzd_tv);
        qsjzdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentChoose = 2;
                dropDownMenu.setTabText(getString(R.string.qsjzd_str));
                dropDownMenu.closeMenu();
                currentSort = SORT_QSZD;
                getShopList(true,true);
                setChoosedTextColor();
            }
        });
        psfzdTv = (TextView)popview.findViewById(R.id.psfzd_tv);
        psfzdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentChoose = 3;
                dropDownMenu.setTabText(getString(R.string.psfzd_str));
                dropDownMenu.closeMenu();
                currentSort = SORT_PSZD;
                getShopList(true,true);
                setChoosedTextColor();
            }
        });
        //添加视图
        dropDownMenu.setDropDownMenu(tabs,views,contentView);

        // This tab and the next one sort directly without a panel; closeMenu shuts the panel if it
        // was left open.
        xlzgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentChoose = 4;
                currentSort = SORT_XLZG;
                getShopList(true,true);
                setChoosedTextColor();
                dropDownMenu.closeMenu();
            }
        });

        dropDownMenu.addTab(xlzgView,1);

        jlzjView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentChoose = 5;
                currentSort = SORT_JLZJ;
                getShopList(true,true);
                setChoosedTextColor();
                dropDownMenu.closeMenu();
            }
        });

        dropDownMenu.addTab(jlzjView,2);

        shoplistRv.setLayoutManager(new LinearLayoutManager(this));
        shoplistRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));

        // Highlights the default choice 0 on first display.
        setChoosedTextColor();
    }

    @Override
    public void doBusiness(Context mContext) {
        // errorLayout switches the refresh area between list, loading, empty and error states; its
        // button retries page 1 with the loading view.
        errorLayout.bindView(refreshSv);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShopList(true,true);
            }
        });

        // Pull-to-refresh restarts at page 1 without showing the loading view.
        refreshSv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getShopList(true,false);
            }
        });

        // Load-more keeps pageIndex and rsla, so a good reply is appended through loadMore.
        refreshSv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getShopList(false,false);
            }
        });

        getShopList(true,true);
    }

    /**
     * Colors the label for currentChoose with color_f18900 and the other five with color_606060.
     * Cases 4 and 5 also put the default label back on the first tab, since those sorts are picked
     * outside the panel and the tab would otherwise keep an earlier option's name. Any other value
     * changes nothing.
     */
    private void setChoosedTextColor(){
        switch (currentChoose){
            case 0://综合
                zhpxTv.setTextColor(ContextCompat.getColor(this,R.color.color_f18900));
                pfzgTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                qsjzdTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                psfzdTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));

                xlzgTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                jlzjTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                break;
            case 1://评分最高
                zhpxTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                pfzgTv.setTextColor(ContextCompat.getColor(this,R.color.color_f18900));
                qsjzdTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                psfzdTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));

                xlzgTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                jlzjTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                break;
            case 2://起送金额低
                zhpxTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                pfzgTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                qsjzdTv.setTextColor(ContextCompat.getColor(this,R.color.color_f18900));
                psfzdTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));

                xlzgTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                jlzjTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                break;
            case 3://配送费低
                zhpxTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                pfzgTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                qsjzdTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                psfzdTv.setTextColor(ContextCompat.getColor(this,R.color.color_f18900));

                xlzgTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                jlzjTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                break;
            case 4://销量高
                zhpxTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                pfzgTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                qsjzdTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                psfzdTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));

                xlzgTv.setTextColor(ContextCompat.getColor(this,R.color.color_f18900));
                jlzjTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                dropDownMenu.setTabText(getString(R.string.zhpx_str));
                break;
            case 5://距离近
                zhpxTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                pfzgTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                qsjzdTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                psfzdTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));

                xlzgTv.setTextColor(ContextCompat.getColor(this,R.color.color_606060));
                jlzjTv.setTextColor(ContextCompat.getColor(this,R.color.color_f18900));
                dropDownMenu.setTabText(getString(R.string.zhpx_str));
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                this.finish();
                break;
            case R.id.right_iv:
                Bundle b = new Bundle();
                // Passes the address on under the same key initParms reads.
                b.putSerializable("chooseAddressBean",choosedAddressBean);
                startActivity(WSearchAct.class,b);
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        // Hands mHandler to BaseActivity.
        return new Handler[]{mHandler};
    }


    private Handler mHandler = new ZTHandler(this){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any reply that is not for the latest getShopList call. For example, picking
            // one sort and then another quickly sends requests 1 and 2; if request 1 answers last,
            // its arg1 of 1 no longer matches requestSeq 2, so it cannot overwrite or extend the
            // newer list.
            if(msg.arg1 != requestSeq)
                return;
            switch (msg.what){
                case GET_SHOP_LIST_SUCCESS:
                    // Both indicators are finished because this one message type answers refreshes
                    // and load-mores alike.
                    refreshSv.finishRefresh();
                    refreshSv.finishLoadmore();
                    QueryShopListResult queryShopListResult = (QueryShopListResult)msg.obj;
                    // Only resultcode "0" counts as success; any other code, or a null parse
                    // result, shows the error state, with resultdesc toasted when a result object
                    // exists.
                    if(queryShopListResult!=null && "0".equals(queryShopListResult.getResultcode())){
                        // A code of "0" with a null result changes nothing beyond the finished
                        // indicators.
                        if(queryShopListResult.getResult() != null){
                            List<ShopListBean> shoplist = queryShopListResult.getResult().getList();
                            if(shoplist!=null&&shoplist.size()>0){
                                errorLayout.showSuccess();
                                // Advances only after a non-empty page, so an empty or failed
                                // load-more asks for the same page next time.
                                pageIndex++;
                                // Null after a refresh, so the first page creates and attaches a
                                // new adapter in place of the previous one; otherwise the page is
                                // appended.
                                if(rsla==null){
                                    rsla = new RecommendShopListAdapter(mContext,shoplist,null);
                                    rsla.setShopItemClickListener(new RecommendShopListAdapter.ShopItemClickListener() {
                                        @Override
                                        public void onClick(ShopListBean shopListBean) {
                                            Bundle b = new Bundle();
                                            b.putString("shopId",shopListBean.getShopId());
                                            // The key here is choosedAddress, unlike the
                                            // chooseAddressBean key used for the search screen.
                                            b.putSerializable("choosedAddress",choosedAddressBean);
                                            startActivity(WShopAct.class,b);
                                        }
                                    });
                                    shoplistRv.setAdapter(rsla);
                                }else{
                                    rsla.loadMore(shoplist);
                                }
                            }else{
                                // An empty first page shows the empty state; an empty later page
                                // leaves the list as it is.
                                if(pageIndex == 1)
                                    errorLayout.showEmpty();

                            }
                        }
                    }else{
                        if(queryShopListResult != null)
                            toast(queryShopListResult.getResultdesc());
                        errorLayout.showError();
                    }



                    break;
                // Sent both on a network failure and on a non-2xx HTTP status.
                case GET_SHOP_LIST_FAIL:
                    errorLayout.showError();
                    refreshSv.finishRefresh();
                    refreshSv.finishLoadmore();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * isRefresh restarts from page 1 and turns load-more back on; isShowLoading swaps the list for
     * the loading view. Each call takes a new request number, so replies still in flight from
     * earlier calls are ignored by mHandler.
     */
    public void getShopList(boolean isRefresh, boolean isShowLoading){
        if(choosedAddressBean != null){
            // Captured as final so the callback tags its message with this request's number, even
            // after requestSeq has moved on.
            final int seq = ++requestSeq;
            if(isRefresh){
                pageIndex = 1;
                rsla = null;
                // Clears any no-more-data state so the new list can page again.
                refreshSv.setNoMoreData(false);//恢复上拉状态
                refreshSv.setEnableAutoLoadMore(true);
                refreshSv.setEnableLoadMore(true);
            }
            if(isShowLoading){
                errorLayout.showLoading();
            }

            Map<String,String> params = new HashMap<>();
            params.put("sort",String.valueOf(currentSort));
            // The area code goes out under two keys, areaCode and areacode.
            params.put("areaCode",areaCode);
            params.put("type",mTypeId);
            params.put("areacode",areaCode);
            params.put("userLongitude",String.valueOf(choosedAddressBean.getLongitude()));
            params.put("userLatitude",String.valueOf(choosedAddressBean.getLatitude()));
            // Read after a refresh has reset it to 1.
            params.put("page",String.valueOf(pageIndex));
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(),"readShop","queryAppShopList",params,new okhttp3.Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                    // Tagged with seq in arg1, so a stale failure is ignored as well.
                    mHandler.obtainMessage(GET_SHOP_LIST_FAIL, seq, 0).sendToTarget();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {

                        // The whole body is read as text and parsed with fastjson into
                        // QueryShopListResult before being posted to mHandler.
                        String rv = response.body().string();

                        QueryShopListResult queryShopListResult = JSON.parseObject(rv,QueryShopListResult.class);

                        Message msg = mHandler.obtainMessage();
                        msg.obj = queryShopListResult;
                        msg.what = GET_SHOP_LIST_SUCCESS;
                        msg.arg1 = seq;
                        msg.sendToTarget();
                    }else{
                        // A non-2xx HTTP status is handled the same way as a network failure.
                        mHandler.obtainMessage(GET_SHOP_LIST_FAIL, seq, 0).sendToTarget();
                    }
                }
            });
        }else{
            // With no address no request is made; only this toast is shown.
            toast(R.string.nolocation_str);
        }
    }
}
