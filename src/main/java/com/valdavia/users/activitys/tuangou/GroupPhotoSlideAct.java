/*
 * Shows pictures in a swipeable pager that opens at a chosen index, with a "current/total" label
 * that follows paging. initParms turns the "urls" extra into one RecommendBean list, whatever mix
 * of bean and string items it holds, and clamps the start index. doBusiness then gives that list
 * to the adapter and moves to the start page.
 */
package com.valdavia.users.activitys.tuangou;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valdavia.users.R;
import com.valdavia.users.adapters.GroupPhotoSlideAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.RecommendBean;
import com.valdavia.users.beans.ShopInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：从 position 开始左右滑动查看 urls 中的图片。
 * urls 可以是 List<RecommendBean>(推荐菜，带名称、价格、推荐理由)、List<ShopInfoBean>(店铺图片，带名称、价格)
 * 或 ArrayList<String>(只有图片地址)；PhotoSlideAct、ShopPhotoSlideAct 都是这个页面。
 */
public class GroupPhotoSlideAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.index_tv)
    TextView indexTv;
    @BindView(R.id.photo_vp)
    ViewPager photoVp;

    /**
     * The start page. It is a valid index once initParms returns, or 0 when the list is empty.
     */
    private int mPosition;
    private List<RecommendBean> mPhotos = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {
        mPosition = parms.getInt("position", 0);
        Serializable urls = parms.getSerializable("urls");
        // A null or non-list extra leaves mPhotos empty. Items of any other type are skipped.
        if (urls instanceof List) {
            for (Object item : (List<?>) urls) {
                if (item instanceof RecommendBean) {
                    mPhotos.add((RecommendBean) item);
                } else if (item instanceof ShopInfoBean) {
                    // A shop photo is copied into a new RecommendBean carrying only its picture,
                    // name and price.
                    ShopInfoBean shopInfoBean = (ShopInfoBean) item;
                    RecommendBean bean = new RecommendBean();
                    bean.setPic(shopInfoBean.getUrl());
                    bean.setName(shopInfoBean.getName());
                    bean.setPrice(shopInfoBean.getPrice());
                    mPhotos.add(bean);
                } else if (item instanceof String) {
                    RecommendBean bean = new RecommendBean();
                    bean.setPic((String) item);
                    mPhotos.add(bean);
                }
            }
        }
        // Example: position 5 with 3 photos, or position -1, becomes 0, so the pager and the label
        // never get an index outside the list.
        if (mPosition < 0 || mPosition >= mPhotos.size()) {
            mPosition = 0;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.act_photo_slide;
    }

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        photoVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        photoVp.setAdapter(new GroupPhotoSlideAdapter(this, mPhotos));
        // When the pager is already on this item, no page-selected callback fires, so the label is
        // set directly on the next line.
        photoVp.setCurrentItem(mPosition, false);
        setIndex(mPosition);
    }

    private void setIndex(int position) {
        if (mPhotos.size() > 0) {
            // Shows a 1-based index: page 0 of 3 gives "1/3". An empty list shows a blank label
            // instead of "1/0".
            indexTv.setText((position + 1) + "/" + mPhotos.size());
        } else {
            indexTv.setText("");
        }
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
        return null;
    }
}
