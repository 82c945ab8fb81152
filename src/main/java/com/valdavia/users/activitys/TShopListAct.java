/*
 * Shows a paged, pull-to-refresh list of shops for one shop type and opens a shop's detail screen
 * when an item is tapped. The type id and name arrive in the start bundle, and doBusiness reads
 * the cached location. getShopList posts a request whose OkHttp callback turns the parsed result
 * into a message for mHandler. pageIndex and groupShopListAdapter hold the paging state shared
 * between the request and the handler. A refresh resets both, and each non-empty page advances
 * pageIndex and either creates the adapter or appends to it.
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
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.GroupShopListAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.GroupListBean;
import com.valdavia.users.beans.GroupShopListResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 商家列表
 */
public class TShopListAct extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.shop_recyclerView)
    RecyclerView shopRecyclerView;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;


    /**
     * Shown as the title. It falls back to a string resource when null or empty.
     */
    private String mTypeName;
    /**
     * Sent as typeId on every request, put into the parameter map unchanged, including when the
     * bundle held no value.
     */
    private String mTypeId;
    /**
     * Latitude and longitude as strings. Both are empty strings when no base location was
     * available in doBusiness.
     */
    private String mLat;
    private String mLng;
    /**
     * Page number of the next request, starting at 1. It grows only after a page arrives with at
     * least one shop, so a load-more after an empty page asks for the same page again.
     */
    private int pageIndex = 1;


    /**
     * Message codes sent from the OkHttp callback to mHandler.
     */
    private final static int GET_SHOP_LIST_SUCCESS = 1;
    private final static int GET_SHOP_LIST_FAIL = 2;
    /**
     * The handler receives the outcome of getShopList, so views are updated here rather than in
     * the OkHttp callback. Both cases first hide the loading dialog and stop the refresh or
     * load-more animation.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case GET_SHOP_LIST_SUCCESS:
                    hideLoading();
                    springView.onFinishFreshAndLoad();
                    GroupShopListResult queryShopListResult = (GroupShopListResult) msg.obj;
                    // A result code of "0" means success. Any other code only shows the server's
                    // description as a toast and leaves the list and paging unchanged. A "0" with
                    // a null result changes nothing visible.
                    if ("0".equals(queryShopListResult.getResultcode())) {
                        if (queryShopListResult.getResult() != null) {
                            List<GroupListBean> shoplist = queryShopListResult.getResult().getList();
                            if (shoplist != null&&shoplist.size()>0) {
                                errorLayout.showSuccess();
                                // Example: the first load asks for page 1 and, on receiving 10
                                // shops, moves pageIndex to 2, so the next load-more asks for page
                                // 2.
                                pageIndex++;
                                // A null adapter means this is the first page since the activity
                                // started or since a refresh. A fresh adapter then replaces
                                // whatever the RecyclerView showed; otherwise the page is
                                // appended.
                                if (groupShopListAdapter == null) {
                                    groupShopListAdapter = new GroupShopListAdapter(mContext, shoplist);
                                    shopRecyclerView.setAdapter(groupShopListAdapter);
                                    groupShopListAdapter.setShopItemClickListener(new GroupShopListAdapter.ShopItemClickListener() {
                                        @Override
                                        public void onClick(GroupListBean shopListBean) {
                                            // Passes the shop's id and name to the detail screen
                                            // under the keys shopId and shopName.
                                            Bundle bundle=new Bundle();
                                            bundle.putString("shopId",shopListBean.getShopId());
                                            bundle.putString("shopName",shopListBean.getShopName());
                                            startActivity(TShopDetailAct.class,bundle);
                                        }
                                    });
                                } else {
                                    groupShopListAdapter.loadMore(shoplist);
                                }
                            } else {
                                // An empty first page shows the empty state. An empty later page
                                // only means there are no more shops, and the current list stays
                                // on screen.
                                if (pageIndex == 1) {
                                    errorLayout.showEmpty();
                                }
                            }
                        }
                    } else {
                        toast(queryShopListResult.getResultdesc());
                    }
                    break;
                case GET_SHOP_LIST_FAIL:
                    hideLoading();
                    springView.onFinishFreshAndLoad();
                    // A network or HTTP failure switches to the error view even when earlier pages
                    // were already shown. Its button retries as a full refresh.
                    errorLayout.showError();
                    break;
            }
        }
    };

    private GroupShopListAdapter groupShopListAdapter;

    @Override
    public void initParms(Bundle parms) {
        mTypeName = parms.getString("typename");
        mTypeId = parms.getString("typeid");
    }

    @Override
    public int getLayout() {
        return R.layout.act_shop_list;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setVisibility(View.VISIBLE);
        backTv.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        if (!TextUtils.isEmpty(mTypeName)) {
            titleTv.setText(mTypeName);
        } else {
            titleTv.setText(getString(R.string.shop_list_str));
        }
        // Lets the error layout switch contentLl between the list and its own empty, error and
        // success states.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry starts again from page 1 and shows the loading dialog.
                getShopList(true,true);
            }
        });
        springView = (SpringView) findViewById(R.id.spring_view);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads from page 1 without the dialog, while pull-up requests the
                // next page.
                getShopList(true,false);
            }

            @Override
            public void onLoadmore() {
                getShopList(false,false);
            }
        });
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        shopRecyclerView.setHasFixedSize(true);
        shopRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shopRecyclerView.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext,R.color.color_ededed),1));
    }

    @Override
    public void doBusiness(Context mContext) {
        // When no base location exists, the coordinates are sent as empty strings rather than
        // being left out of the request.
        if (ContactUtils.getBaseLocation() != null) {
            mLat = String.valueOf(ContactUtils.getBaseLocation().getLatitude());
            mLng = String.valueOf(ContactUtils.getBaseLocation().getLongitude());
        } else {
            mLat = "";
            mLng = "";
        }
        getShopList(true,true);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        // Hands mHandler to BaseActivity.
        return new Handler[]{mHandler};
    }

    /**
     * Builds the request for the current page and posts it. isRefresh resets paging, and
     * isShowLoading controls the dialog.
     */
    public void getShopList(boolean isRefresh,boolean isShowLoading) {
        // Setting the adapter to null here, before the response arrives, makes the success branch
        // build a new adapter instead of appending to the old list.
        if(isRefresh) {
            pageIndex=1;
            groupShopListAdapter=null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("typeId", mTypeId);
        params.put("userLongitude", mLng);
        params.put("userLatitude", mLat);
        params.put("page", String.valueOf(pageIndex));

        if(isShowLoading){
            showLoading();
        }
        // Posts to the read interface URL with the names rtShop and queryTShopListByType and the
        // four parameters. The callback runs off the main thread.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "rtShop", "queryTShopListByType", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_SHOP_LIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read once into a string and parsed with fastjson into the result
                    // bean.
                    String rv = response.body().string();
                    GroupShopListResult queryShopListResult = JSON.parseObject(rv, GroupShopListResult.class);
                    Message msg = mHandler.obtainMessage();
                    msg.obj = queryShopListResult;
                    msg.what = GET_SHOP_LIST_SUCCESS;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(GET_SHOP_LIST_FAIL);
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated TShopListAct_ViewBinding.
        ButterKnife.bind(this);
    }
}
