/*
 * Shows a shop's profile (address, opening hours, delivery mode and announcement) from a Bundle
 * passed to setShopInfo, and handles taps on three of its views. The layout is bound first.
 * setShopInfo then fills the views and keeps the phone numbers, certificate URLs and photo URL
 * lists in fields. widgetClick later reads those fields to open a photo gallery, open a
 * shop-environment screen or offer a number to call. setShopInfo does nothing until the views are
 * bound, so callers must invoke it after view creation.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valdavia.users.R;
import com.valdavia.users.activitys.PhotoGalleryAct;
import com.valdavia.users.activitys.WShopEnvironmentAct;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.ui.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 商家资料
 *
 */

public class ShopInfoFragment extends BaseFragment {

    /**
     * Bundle keys read by setShopInfo; the point and phone keys fill fields rather than views.
     */
    public static final String KEY_SHOP_POINT = "shopPoint";
    public static final String KEY_LINK_TEL = "shopTel";
    public static final String KEY_SHOP_ADDRESS = "shopAddress";
    public static final String KEY_CERTIFICATES = "shopCertificates";
    public static final String KEY_ENVIRONMENTS = "shopEnvironment";

    private String shopPoint;
    private String linkTel;
    /**
     * The photo URL lists stay null until setShopInfo finds a non-empty comma-separated string for
     * them, and are then passed unchanged to the screen opened from widgetClick.
     */
    private ArrayList<String> cetificateList;
    private ArrayList<String> storePicUrls;
    private ArrayList<String> kitchenPicUrls;
    private ArrayList<String> hallPicUrls;

    @BindView(R.id.shop_address_tv)
    TextView shopAddressTv;

    @BindView(R.id.call_shop_iv)
    ImageView callShopIv;

    @BindView(R.id.shop_quality_layout)
    LinearLayout shopQualityLayout;

    @BindView(R.id.shop_photo_layout)
    LinearLayout shopPhotoLayout;

    @BindView(R.id.shop_time_tv)
    TextView shopTimeTv;

    @BindView(R.id.shop_dispatch_tv)
    TextView shopDispatchTv;

    @BindView(R.id.shop_announce_tv)
    TextView shopAnnounceTv;
    public static final String KEY_BUSINESS_TIME = "shopBusinessTime";
    public static final String KEY_DISPATCH = "shopDispatch";
    public static final String KEY_ANNOUNCE = "shopAnnounce";
    @BindView(R.id.announceLayout)
    LinearLayout announceLayout;


    /**
     * Only stores the bundle as fragment arguments; display data is applied separately through
     * setShopInfo.
     */
    public static ShopInfoFragment newInstance(Bundle arguments) {
        ShopInfoFragment fragment = new ShopInfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_info;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // The fragment itself listens to the three tappable views, whose ids are the cases in
        // widgetClick.
        shopPhotoLayout.setOnClickListener(this);
        shopQualityLayout.setOnClickListener(this);
        callShopIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            // Opens the gallery with a fixed title and the certificate URLs under "urls".
            case R.id.shop_quality_layout:
                Bundle b1 = new Bundle();
                b1.putString("title", "商家营业资格");
                b1.putStringArrayList("urls", cetificateList);
                startActivity(PhotoGalleryAct.class, b1);
                break;
            // Passes the three photo lists under the same keys setShopInfo read them from; each
            // may be null.
            case R.id.shop_photo_layout:
                Bundle b2 = new Bundle();
                b2.putStringArrayList("storePics", storePicUrls);
                b2.putStringArrayList("kitchenPics", kitchenPicUrls);
                b2.putStringArrayList("hallPics", hallPicUrls);
                startActivity(WShopEnvironmentAct.class, b2);
                break;
            case R.id.call_shop_iv:
                if(TextUtils.isEmpty(linkTel)) {
                    toast(R.string.no_shop_tel);
                    return;
                }
                // linkTel may hold several numbers joined by commas, e.g. "111,222" gives two
                // sheet items and tapping one dials that number; s is final so each listener
                // captures its own number.
                final String[] split = linkTel.split(",");
                ActionSheetDialog asd = new ActionSheetDialog(getContext());
                for (final String s : split) {
                    asd.addSheetItem(s, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Tools.callPhone(getActivity(), s);
                        }
                    });
                }
                asd.show();
                break;
        }

    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    public void setShopInfo(Bundle arguments){

        // shopAddressTv doubles as the check that views are bound; before binding, or with no
        // bundle, the call changes nothing.
        if(shopAddressTv == null || arguments == null){
            return;
        }

        String address = arguments.getString(KEY_SHOP_ADDRESS);
        shopAddressTv.setText(address);

        cetificateList = arguments.getStringArrayList(KEY_CERTIFICATES);
        // An absent or empty certificate list hides the qualification row so it cannot be tapped.
        if(cetificateList==null || cetificateList.size() ==0){
            shopQualityLayout.setVisibility(View.GONE);
        }

        // Each photo string is a comma-separated URL list, e.g. "a.jpg,b.jpg" becomes two items; a
        // missing or empty string leaves the current list as it was.
        String storePics = arguments.getString("storePics");
        if(!TextUtils.isEmpty(storePics)){
            String[] split = storePics.split(",");
            storePicUrls = new ArrayList<>();
            Collections.addAll(storePicUrls, split);
        }
        String kitchenPics = arguments.getString("kitchenPics");
        if(!TextUtils.isEmpty(kitchenPics)){
            String[] split = kitchenPics.split(",");
            kitchenPicUrls = new ArrayList<>();
            Collections.addAll(kitchenPicUrls, split);
        }
        String hallPics = arguments.getString("hallPics");
        if(!TextUtils.isEmpty(hallPics)){
            String[] split = hallPics.split(",");
            hallPicUrls = new ArrayList<>();
            Collections.addAll(hallPicUrls, split);
        }
        String businessTime = arguments.getString(KEY_BUSINESS_TIME);
        shopTimeTv.setText(String.format("营业时间：%s", businessTime));

        String type = arguments.getString(KEY_DISPATCH);
        String dispatch = "";
        // Delivery type: missing or empty shows a blank value, "1" shows platform delivery, any
        // other value shows self delivery.
        if(TextUtils.isEmpty(type)){
            dispatch = "";
        }else {
            if("1".equals(type)){
                dispatch = "平台配送";
            }else {
                dispatch = "自行配送";
            }
        }
        shopDispatchTv.setText(String.format("配送服务：%s", dispatch));

        String announce = arguments.getString(KEY_ANNOUNCE);
        // The announcement row is shown only when there is text and hidden otherwise, so repeated
        // calls keep it in step.
        if(TextUtils.isEmpty(announce)){
            announceLayout.setVisibility(View.GONE);
        }else {
            announceLayout.setVisibility(View.VISIBLE);
            shopAnnounceTv.setText(String.format("公告：%s", announce));
        }

        // Read later only by the call button, where an empty value makes it toast instead of
        // offering numbers.
        linkTel = arguments.getString(KEY_LINK_TEL);
        shopPoint = arguments.getString(KEY_SHOP_POINT);

    }
}
