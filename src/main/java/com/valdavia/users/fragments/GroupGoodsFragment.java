/*
 * Shows a shop's pictures grouped by category, each as a title above a four-column grid, and opens
 * ShopPhotoSlideAct when a picture is tapped. initParms takes shopId from the fragment arguments,
 * and initData posts shopId with type "1" to queryTShopPicture on the read interface. The network
 * callback only parses the reply and passes the bean to mHandler as a SHOP_IMG_SUCCESS message.
 * handleMessage then calls setPicData, which appends one block per category to picLl. picLl is
 * bound in onCreateView and cleared in onDestroyView.
 */
package com.valdavia.users.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.ShopPhotoSlideAct;
import com.valdavia.users.adapters.CommonAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.ShopImgResultBean;
import com.valdavia.users.beans.ShopInfoBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.ViewHolder;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GroupGoodsFragment extends BaseFragment {
    @BindView(R.id.pic_ll)
    LinearLayout picLl;
    /**
     * Holds the binding made in onCreateView; onDestroyView unbinds it, and a second unbind
     * throws.
     */
    Unbinder unbinder;

    /**
     * The what code for a parsed reply. Failures send 10001 instead, which no case in mHandler's
     * switch matches, so only super.handleMessage sees it.
     */
    private static final int SHOP_IMG_SUCCESS = 1;
    private String shopId;

    /**
     * Each category yields one inflated block: its type name in name_tv and its pictures in a
     * four-column grid, so a category with 10 pictures fills rows of 4, 4 and 2. Blocks are only
     * appended to picLl and never removed, so a second call adds another full set after the first.
     */
    private void setPicData(List<ShopImgResultBean.ResultBean.ListBean> shopPicBeans) {
        for (int i = 0; i < shopPicBeans.size(); i++) {
            View shopItemView = mInflater.inflate(R.layout.item_shop_img, null);
            TextView name = (TextView) shopItemView
                    .findViewById(R.id.name_tv);
            RecyclerView imgRv = (RecyclerView) shopItemView
                    .findViewById(R.id.img_recyclerView);
            imgRv.setLayoutManager(new GridLayoutManager(mContext, 4, OrientationHelper.VERTICAL, false));
            //禁用滑动
            imgRv.setNestedScrollingEnabled(false);
            name.setText(shopPicBeans.get(i).getTypeName());
            final List<ShopImgResultBean.ResultBean.ListBean.PicListBean> picList = shopPicBeans.get(i).getPicList();
            // picUrl holds each picture's name, price and url as ShopInfoBean entries in picList
            // order, so an adapter position is also an index into picUrl.
            final List<ShopInfoBean> picUrl = new ArrayList<>();
            for (int j = 0; j < picList.size(); j++) {
                ShopInfoBean shopInfoBean = new ShopInfoBean();
                shopInfoBean.setName(picList.get(j).getName());
                shopInfoBean.setPrice(picList.get(j).getPrice());
                shopInfoBean.setUrl(picList.get(j).getUrl());
                picUrl.add(shopInfoBean);
            }
            final List<ShopImgResultBean.ResultBean.ListBean.PicListBean> picBeans = shopPicBeans.get(i).getPicList();
            CommonAdapter<ShopImgResultBean.ResultBean.ListBean.PicListBean> adapter = new CommonAdapter<ShopImgResultBean.ResultBean.ListBean.PicListBean>(mContext, R.layout.item_shop_picture, picBeans) {
                @Override
                public void convert(final ViewHolder holder, ShopImgResultBean.ResultBean.ListBean.PicListBean goodsBean) {
                    ImageView img = (ImageView) holder.getView(R.id.icon_iv);
                    Tools.loadImg(mContext, goodsBean.getUrl(), img);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            // The position is read at tap time, not bind time, so it matches the
                            // item tapped. Tapping the third image of a category passes 2, which
                            // points at the third entry of that category's picUrl. Only that
                            // category's list goes to the viewer.
                            b.putInt("position", holder.getAdapterPosition());
                            // The cast holds because picUrl is an ArrayList, which implements
                            // Serializable.
                            b.putSerializable("urls", (Serializable) picUrl);
                            Intent intent = new Intent(mContext, ShopPhotoSlideAct.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(b); //传入Bundle类型b
                            startActivity(intent);

                        }
                    });
                }
            };
            imgRv.setAdapter(adapter);
            picLl.addView(shopItemView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_shop_img;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
            getGoodsPic();
        }


    /**
     * shopId comes from initParms and is still null here if no arguments bundle was given. The
     * only difference from GroupQualityFragment's request is the type value "1".
     */
    private void getGoodsPic() {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("type", "1");
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "readShopT", "queryTShopPicture", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(10001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    ShopImgResultBean shopImgResultBean = JSON.parseObject(rv, ShopImgResultBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = SHOP_IMG_SUCCESS;
                    msg.obj = shopImgResultBean;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(10001);
                }
            }
        });
    }

    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOP_IMG_SUCCESS:
                    ShopImgResultBean shopImgResultBean = (ShopImgResultBean) msg.obj;
                    // Putting the literal "0" first means a null resultcode goes to the toast
                    // branch instead of throwing. Any non-"0" code shows resultdesc and builds no
                    // views.
                    if ("0".equals(shopImgResultBean.getResultcode())) {
                        List<ShopImgResultBean.ResultBean.ListBean> shopPicBeans = shopImgResultBean.getResult().getList();
                        setPicData(shopPicBeans);
                    } else {
                        toast(shopImgResultBean.getResultdesc());
                    }
                    break;
            }
        }

    };

    @Override
    public void initParms(Bundle parms) {
        Bundle bundle = getArguments();
        if(bundle!=null){
            shopId = bundle.getString("shopId");
        }

    }

    @Override
    public void widgetClick(View v) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view, and binding it here fills picLl, which setPicData
        // writes into.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }
}
