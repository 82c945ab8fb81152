/*
 * Collects a review for an order (a star rating, text, an optional average price and up to nine
 * photos) and posts it. Picked photos are kept in pics, and each newly picked one is uploaded by
 * itself. Each successful upload stores the returned URL on that item and, through mHandler,
 * appends it to selectList, which backs the image grid. Network callbacks only send one of four
 * message codes to mHandler, which hides the loading indicator and updates the views on the main
 * thread. Sending joins the selectList URLs into the request. When the reply's result code is "0",
 * it opens the success screen with fields from the reply and closes this one.
 */
package com.valdavia.users.activitys.tuangou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.GridImageAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.LocalMedia;
import com.valdavia.users.beans.TAppriseResult;
import com.valdavia.users.net.AbstractPriorityRunnable;
import com.valdavia.users.net.MyThreadPoolExecutor;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.GridSpacingItemDecoration;
import com.valdavia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TWriteAppriseAct extends BaseActivity {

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
    @BindView(R.id.status_img)
    ImageView statusImg;
    @BindView(R.id.rj_et)
    EditText rjEt;
    @BindView(R.id.apprise_content_et)
    EditText appriseContentEt;
    @BindView(R.id.apprise_img_rv)
    RecyclerView appriseImgRv;
    @BindView(R.id.image_ll)
    LinearLayout imageLl;
    @BindView(R.id.pf_rb)
    RatingBar pfRb;
    /**
     * Read in initParms from the launch bundle; orderId is sent with the review and shopName
     * becomes the title.
     */
    private String orderId, shopName, shopLogo;
    /**
     * Holds only media whose upload succeeded, in the order replies arrived; it backs the grid and
     * supplies the picture URLs on send.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Cap on photos; the add button subtracts the already uploaded ones from it before opening the
     * picker.
     */
    private int maxSelectNum = 9;
    private GridImageAdapter gridImageAdapter;
    /**
     * Every picked photo, uploaded or not, and null until the first picker result; uploaded items
     * carry a cloud URL, while pending or failed ones have an empty one.
     */
    private ArrayList<LocalMedia> pics;
    /**
     * Message codes for mHandler; each network callback sends exactly one of them.
     */
    private static final int UPLOAD_IMG_SUCCESS = 1;
    private static final int UPLOAD_IMG_FAIL = 2;
    private static final int ADD_COMMENT_SUCCESS = 3;
    private static final int ADD_COMMENT_FAIL = 4;

    @Override
    public void initParms(Bundle parms) {
        // Keys must match those the launching screen puts into the bundle, or the fields stay
        // null.
        orderId = parms.getString("orderId");
        shopName = parms.getString("shopName");
        shopLogo = parms.getString("shopLogo");
    }

    @Override
    public int getLayout() {
        return R.layout.act_write_apprise;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(shopName);
        rightIv.setVisibility(View.GONE);
        // The right title text serves as the send button and is routed through widgetClick.
        rightTv.setText(R.string.send_str);
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.color_ff2422));
        rightTv.setOnClickListener(this);
        rightTv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        statusImg.setVisibility(View.GONE);
        // Four columns, with 5dp spacing converted to pixels for the item decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        appriseImgRv.setLayoutManager(layoutManager);
        appriseImgRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this, 5), true));
    }

    @Override
    public void doBusiness(Context mContext) {
        gridImageAdapter = new GridImageAdapter(TWriteAppriseAct.this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                int cloudSize;
                int selectSize;
                List<com.luck.picture.lib.entity.LocalMedia> localMedias = filterLocalMediaList();
                if (null == pics) {
                    cloudSize = 0;
                } else {
                    cloudSize = pics.size();
                }
                // Uploaded count is all picks minus the pending ones; with 5 picks of which 2 are
                // pending, 3 are uploaded, so maxImgNum is 6 and the picker may hold up to 6,
                // counting the 2 pending ones passed in as preselected.
                selectSize = cloudSize - localMedias.size();
                int maxImgNum = maxSelectNum - selectSize;
                if (maxImgNum > 0) {
                    Tools.chooseMutiPhotoWithTakeIconAndMaxNum(TWriteAppriseAct.this, maxImgNum, localMedias);
                } else {
                    toast("最多添加9张图片！");
                }
            }
        }, true);
        gridImageAdapter.setDelImgClickListener(new GridImageAdapter.delImgClickListener() {
            @Override
            public void delImgClick(LocalMedia localMedia, int index) {
                // Index is a position in selectList; the same object is also dropped from pics, so
                // the next add-click no longer counts it as uploaded.
                LocalMedia removed = selectList.remove(index);
                pics.remove(removed);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyItemRemoved(index);
                // Rebinds the positions after index so later delete callbacks receive the shifted
                // indices.
                gridImageAdapter.notifyItemRangeChanged(index, selectList.size());
            }
        });
        appriseImgRv.setAdapter(gridImageAdapter);

        //设置评分
        pfRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                if (v < 1) {//由于一颗星不能随意取消，所以当点击至小于1时直接设置为最小1
                    ratingBar.setRating(1);
                    toast(R.string.min_score_str);
                }
                // A rating of exactly 1 only swaps the image and leaves visibility as it was
                // (hidden after initView); any other value, such as 0 or 2.5, falls to the else
                // branch and hides it.
                if (v == 1) {
                    statusImg.setImageResource(R.drawable.yx);
                } else if (v == 2) {
                    statusImg.setVisibility(View.VISIBLE);
                    statusImg.setImageResource(R.drawable.ex);
                } else if (v == 3) {
                    statusImg.setVisibility(View.VISIBLE);
                    statusImg.setImageResource(R.drawable.sx);
                } else if (v == 4) {
                    statusImg.setVisibility(View.VISIBLE);
                    statusImg.setImageResource(R.drawable.fx);
                } else if (v == 5) {
                    statusImg.setVisibility(View.VISIBLE);
                    statusImg.setImageResource(R.drawable.wx);
                } else {
                    statusImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Copies each pending pics entry into the picker library's media type through a JSON round
     * trip, so fields carry over by matching property names; returns an empty list while pics is
     * null.
     */
    private List<com.luck.picture.lib.entity.LocalMedia> filterLocalMediaList() {
        List<com.luck.picture.lib.entity.LocalMedia> list = new ArrayList<>();
        if (null != pics) {
            for (LocalMedia lm : pics) {
                if (TextUtils.isEmpty(lm.getCloudUrl())) {
                    com.luck.picture.lib.entity.LocalMedia localMedia = JSON.parseObject(JSON.toJSONString(lm), com.luck.picture.lib.entity.LocalMedia.class);
                    list.add(localMedia);
                }
            }
        }
        return list;
    }

    @Override
    public void widgetClick(View v) {
        // Back asks before discarding typed input; the right text sends the review.
        switch (v.getId()) {
            case R.id.back_iv:
                checkEdit();
                break;
            case R.id.right_tv:
                sendApprise();
                break;
        }
    }

    /**
     * Every handled case first hides the loading indicator shown before the matching request.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_IMG_SUCCESS:
                    hideLoading();
                    // This is the same object held in pics, now carrying its cloud URL.
                    LocalMedia cloudMedia = (LocalMedia) msg.obj;
                    selectList.add(cloudMedia);
                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();
                    break;
                case UPLOAD_IMG_FAIL:
                    hideLoading();
                    toast(R.string.upload_img_fail_str);
                    break;
                case ADD_COMMENT_SUCCESS:
                    hideLoading();
                    TAppriseResult rb = (TAppriseResult) msg.obj;
                    // Only "0" counts as success; otherwise the server's description is shown and
                    // the form stays open.
                    if ("0".equals(rb.getResultcode())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopLogo", rb.getResult().getPic());
                        bundle.putString("jifen", String.valueOf(rb.getResult().getIntegral()));
                        bundle.putString("showContent", rb.getResult().getPing().getContent());
                        startActivity(TAppriseSuccessAct.class, bundle);
                        finish();
                    } else {
                        toast(rb.getResultdesc());
                    }
                    break;
                case ADD_COMMENT_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    protected Handler[] getHandlers() {
        // Exposes mHandler to the base activity.
        return new Handler[]{mHandler};
    }

    /**
     * Closes at once only when the rating is 0 and the text, price and uploaded photos are all
     * empty; otherwise a dialog asks first.
     */
    private void checkEdit() {
        if (pfRb.getRating() == 0 && TextUtils.isEmpty(appriseContentEt.getText().toString()) && TextUtils.isEmpty(rjEt.getText().toString())
                && selectList.size() == 0) {
            finish();
        } else {
            showEditNoticeDialog("您有正在编辑的评论，返回后编辑的\n内容将清空", new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void cancelBtn() {
                    finish();
                }

                // The confirm choice does nothing, so the screen stays open with its input.
                @Override
                public void sureBtn() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves pics and the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 909:
                case 188://选择图片
                    // This local list shadows the field: it is the picker's full current
                    // selection, including pending items passed in as preselected.
                    List<com.luck.picture.lib.entity.LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (null == pics) {
                        pics = new ArrayList<>();
                    }
                    // Reconciles pending items: if a pending item's path is still in the result,
                    // that result entry is removed so it isn't added twice; if not, it was
                    // deselected and leaves pics. Items that already have a cloud URL are never
                    // touched here.
                    for (ListIterator<LocalMedia> it = pics.listIterator(); it.hasNext(); ) {
                        LocalMedia lm = it.next();
                        if (TextUtils.isEmpty(lm.getCloudUrl())) {
                            boolean isStillSelect = false;
                            for (ListIterator<com.luck.picture.lib.entity.LocalMedia> it1 = selectList.listIterator(); it1.hasNext(); ) {
                                com.luck.picture.lib.entity.LocalMedia localMedia = it1.next();
                                if (localMedia.getPath().equals(lm.getPath())) {
                                    isStillSelect = true;
                                    it1.remove();
                                }
                            }
                            if (!isStillSelect) {
                                it.remove();
                            }
                        }
                    }
                    // Whatever remains is newly picked; it is converted by a JSON round trip and
                    // appended, so the new items are the last selectList.size() entries of pics.
                    for (com.luck.picture.lib.entity.LocalMedia lm : selectList) {
                        LocalMedia parsed = JSON.parseObject(JSON.toJSONString(lm), LocalMedia.class);
                        pics.add(parsed);
                    }
                    for (int i = 0; i < selectList.size(); i++) {
                        // With pics at size 7 and 3 new items, this reads indices 4, 5 and 6.
                        LocalMedia localMedia = pics.get(pics.size() - selectList.size() + i);
                        // Each item gets its own one-thread executor, whose task only posts
                        // uploadImg back to the UI thread, where the request is started
                        // asynchronously.
                        ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS,
                                new LinkedBlockingQueue<Runnable>());
                        singleThreadPool.execute(new AbstractPriorityRunnable(android.R.attr.priority) {
                            @Override
                            public void doSth() {
                                TWriteAppriseAct.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadImg(localMedia);
                                    }
                                });
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the compressed file; a successful reply with a non-empty body is taken as the cloud
     * URL, while an empty body, a non-2xx status or an IOException all count as failure.
     */
    private void uploadImg(final LocalMedia localMedia) {
        showLoading();
        OkHttpUtils.getInstance().doFile(HostApiUtil.getInstance().getCommonInterfaceUrl(), localMedia.getCompressPath(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.toString());
                mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        // The URL is set on the shared object before posting, so pics treats it as
                        // uploaded even before the handler runs.
                        localMedia.setCloudUrl(rv);
                        Message msg = mHandler.obtainMessage();
                        msg.what = UPLOAD_IMG_SUCCESS;
                        msg.obj = localMedia;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(UPLOAD_IMG_FAIL);
                }
            }
        });
    }

    /**
     * Text is required and must have at least 3 characters; the average price is optional.
     */
    private void sendApprise() {
        String appriseContentStr = appriseContentEt.getText().toString();
        String avgPriceStr = rjEt.getText().toString();
        if (TextUtils.isEmpty(appriseContentStr)) {
            toast(R.string.apprise_error_str1);
        } else if (appriseContentStr.length() < 3) {
            toast(R.string.apprise_error_str2);
        } else {
            showLoading();
            // Each URL is followed by a comma, so two photos give "u1,u2," and no photos give an
            // empty string.
            StringBuffer pictureSb = new StringBuffer();
            for (LocalMedia lm : selectList) {
                pictureSb.append(lm.getCloudUrl());
                pictureSb.append(",");
            }
            Map<String, String> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("content", appriseContentEt.getText().toString());
            // The float rating is sent as text, for example "4.0".
            params.put("shopScore", String.valueOf(pfRb.getRating()));
            params.put("picture", pictureSb.toString());
            // An empty price is sent as "0"; other input is sent as typed.
            params.put("avgPrice", TextUtils.isEmpty(avgPriceStr) ? "0" : avgPriceStr);
            // The reply is parsed into TAppriseResult on the callback thread; an empty body or a
            // non-2xx status is reported the same way as a network failure.
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "wcomment",
                    "addTComment", params, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mHandler.sendEmptyMessage(ADD_COMMENT_FAIL);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String rv = response.body().string();
                                if (!TextUtils.isEmpty(rv)) {
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = ADD_COMMENT_SUCCESS;
                                    msg.obj = JSON.parseObject(rv, TAppriseResult.class);
                                    msg.sendToTarget();
                                } else {
                                    mHandler.sendEmptyMessage(ADD_COMMENT_FAIL);
                                }
                            } else {
                                mHandler.sendEmptyMessage(ADD_COMMENT_FAIL);
                            }
                        }
                    });
        }
    }
}
