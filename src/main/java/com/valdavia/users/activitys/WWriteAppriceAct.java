/*
 * Lets a user write a review for an order: a text body, shop and delivery star ratings, and
 * optional photos, then submits it. Photos picked by the user come back in onActivityResult and
 * are uploaded one by one through uploadImg. Only on success is each one appended to selectList
 * with its server URL, and the grid adapter shows that list. sendApprise checks the form, joins
 * those URLs and posts the review. Both network callbacks report only through mHandler messages,
 * whose handler hides the loading indicator and then updates the grid, shows a notice or opens the
 * success screen.
 */
package com.valdavia.users.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.GridImageAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.AppriseResult;
import com.valdavia.users.beans.LocalMedia;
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
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WWriteAppriceAct extends BaseActivity {
    /**
     * Message codes: the two upload codes are sent from uploadImg's callback, the two comment
     * codes from sendApprise's callback, and mHandler handles each in one case.
     */
    private static final int UPLOAD_IMG_SUCCESS = 1;
    private static final int UPLOAD_IMG_FAIL = 2;
    private static final int ADD_COMMENT_SUCCESS = 3;
    private static final int ADD_COMMENT_FAIL = 4;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.shoplogo_iv)
    RoundedImageView shoplogoIv;
    @BindView(R.id.shopname_tv)
    TextView shopnameTv;
    @BindView(R.id.shop_pf_rb)
    RatingBar shopPfRb;
    @BindView(R.id.apprise_content_et)
    EditText appriseContentEt;
    @BindView(R.id.current_length_tv)
    TextView currentLengthTv;
    @BindView(R.id.apprise_img_rv)
    RecyclerView appriseImgRv;
    @BindView(R.id.image_ll)
    LinearLayout imageLl;
    @BindView(R.id.dispatch_pf_rb)
    RatingBar dispatchPfRb;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    /**
     * Filled from the launching Bundle in initParms; shopId and orderId are sent with the review,
     * while shopName and shopLogo only fill the header.
     */
    private String shopId,orderId,shopName,shopLogo;
    private int maxSelectNum = 9;
    private GridImageAdapter gridImageAdapter;
    /**
     * Holds only images whose upload succeeded, so every entry carries a cloud URL; the adapter
     * receives this same list after every add or delete.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_IMG_SUCCESS:
                    hideLoading();
                    // The object is the same LocalMedia that was passed to uploadImg, now carrying
                    // the URL set in onResponse.
                    final LocalMedia cloudMedia = (LocalMedia) msg.obj;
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
                    AppriseResult rb = (AppriseResult) msg.obj;
                    // Any HTTP success with a non-empty body arrives here, so only result code "0"
                    // counts as an accepted review; any other code shows the server's description
                    // and keeps the form open.
                    if ("0".equals(rb.getResultcode())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopLogo", rb.getResult().getShopPic());
                        // The integral is turned into text, for example 20 becomes "20"; the
                        // review content is added only when the result has a ping object.
                        bundle.putString("jifen", rb.getResult().getIntegral() + "");
                        if (rb.getResult().getPing()!=null){
                            bundle.putString("showContent",rb.getResult().getPing().getContent());
                        }
                        startActivity(WAppriseSuccessAct.class, bundle);
                        // Closing the form after starting the success screen keeps Back from
                        // returning to the submitted form.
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
    private RatingBar.OnRatingBarChangeListener ratingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
            // Keeps both bars at one star or more: a value below 1, for example 0.5, is reset to 1
            // with a notice, and the reset itself calls back with 1, which passes. A zero rating
            // can therefore reach sendApprise only if the bar was never changed.
            if (v < 1)
            {
                ratingBar.setRating(1);
                toast(R.string.min_score_str);
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        shopId=parms.getString("shopId");
        orderId = parms.getString("orderId");
        shopName=parms.getString("shopName");
        shopLogo = parms.getString("shopLogo");
    }

    @Override
    public int getLayout() {
        return R.layout.act_w_write_apprise;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.comment_str);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.send_str);
        rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
        rightTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        // Four-column grid with 5 dp spacing converted to pixels for the screen density; the
        // adapter is attached later in doBusiness.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        appriseImgRv.setLayoutManager(layoutManager);
        appriseImgRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this, 5), true));
    }

    @Override
    public void doBusiness(Context mContext) {
        shopnameTv.setText(shopName);
        Tools.loadRoundImg(this,shopLogo,shoplogoIv);
        // Photos chosen from the add tile come back through onActivityResult.
        gridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                //添加图片
                Tools.chooseMutiPhotoWithTakeIcon(WWriteAppriceAct.this);
            }
        }, true);
        gridImageAdapter.setDelImgClickListener(new GridImageAdapter.delImgClickListener() {
            @Override
            public void delImgClick(LocalMedia localMedia,int index) {
                // Removes by position, then notifyItemRangeChanged rebinds the items that moved
                // up; for example, with 3 images, deleting index 0 leaves 2 and rebinds positions
                // 0 and 1.
                selectList.remove(index);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyItemRemoved(index);
                gridImageAdapter.notifyItemRangeChanged(index, selectList.size());
            }
        });
        appriseContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the character count after each edit, for example "abc" shows 3.
                currentLengthTv.setText(appriseContentEt.getText().toString().length() + "");
            }
        });
        appriseImgRv.setAdapter(gridImageAdapter);
        // Both bars share one listener, so the one-star minimum applies to each.
        shopPfRb.setOnRatingBarChangeListener(ratingBarChangeListener);
        dispatchPfRb.setOnRatingBarChangeListener(ratingBarChangeListener);
    }

    @Override
    public void widgetClick(View v) {
        // The send text in the title bar and the bottom commit button both submit the review.
        switch (v.getId()) {
            case R.id.back_iv:
                finishThis();
                break;
            case R.id.commit_tv:
                sendApprise();
                break;
            case R.id.right_tv:
                sendApprise();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    private void finishThis(){
        // Asks for confirmation only when text was typed; photos or ratings alone let the screen
        // close at once, and cancelling the dialog keeps the form.
        if (appriseContentEt.getText().toString().length()>0){
            showNoticeDialog("确定放弃此次评价？",new NoticeDialog.DialogBtnClickListener() {
                @Override
                public void cancelBtn() {
                    //do nothing
                }

                @Override
                public void sureBtn() {
                    finish();
                }
            });
        }else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returned item is converted to the app's own LocalMedia type through a fastjson
        // round trip, which copies properties with matching names, and is then uploaded.
        if (resultCode == Activity.RESULT_OK) {
            // request codes of the picture chooser and the camera
            if (requestCode == 909 || requestCode == 188) {
                for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                    final LocalMedia localMedia = JSON.parseObject(JSON.toJSONString(PictureSelector.obtainMultipleResult(data)
                            .get(i)), LocalMedia.class);
                    // Each item gets its own one-thread executor, whose task only hands uploadImg
                    // back to the UI thread, so every upload is started from the main thread.
                    ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1,
                            0L, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>());
                    singleThreadPool.execute(new AbstractPriorityRunnable(android.R.attr.priority) {
                        @Override
                        public void doSth() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadImg(localMedia);
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * Uploads the compressed file rather than the original, and takes the response body text as
     * the image URL. An empty body or a non-success status counts as a failure, and the image is
     * not added.
     */
    private void uploadImg(final LocalMedia localMedia){
        // Matched by hideLoading in both upload cases of mHandler.
        showLoading();
        OkHttpUtils.getInstance().doFile(HostApiUtil.getInstance().getCommonInterfaceUrl(),
                localMedia.getCompressPath(), new Callback() {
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

    private void sendApprise(){
        // Checks run in order and stop at the first problem: empty text, fewer than 3 characters
        // ("ab" fails, "abc" passes), then a shop rating not above 0, then a delivery rating not
        // above 0.
        String appriseContentStr = appriseContentEt.getText().toString();
        if (TextUtils.isEmpty(appriseContentStr)){
            toast(R.string.apprise_error_str1);
        }else if (appriseContentStr.length()<3){
            toast(R.string.apprise_error_str3);
        }else if (shopPfRb.getRating() <= 0){
            toast(R.string.apprise_error_str5);
        }else if (dispatchPfRb.getRating() <= 0){
            toast(R.string.apprise_error_str4);
        }else {
            showLoading();
            // Puts a comma after each URL, so URLs u1 and u2 give "u1,u2," and no images give an
            // empty string.
            StringBuffer pictureSb = new StringBuffer();
            for (LocalMedia lm : selectList) {
                pictureSb.append(lm.getCloudUrl());
                pictureSb.append(",");
            }
            Map<String,String> params = new HashMap<String,String>();
            params.put("orderId",orderId);
            params.put("shopId",shopId);
            params.put("content",appriseContentStr);
            // Ratings are sent as float text, for example 4 stars becomes "4.0".
            params.put("shopScore",shopPfRb.getRating()+"");
            params.put("picture",pictureSb.toString());
            params.put("dispatchScore",dispatchPfRb.getRating() + "");
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(),
                    "rComment", "addWComment", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(ADD_COMMENT_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-empty success body is parsed into AppriseResult here and judged by its
                    // result code in mHandler; an empty body or a failed status is treated like a
                    // network failure.
                    if (response.isSuccessful()) {
                        String rv = response.body().string();
                        if (!TextUtils.isEmpty(rv)) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = ADD_COMMENT_SUCCESS;
                            msg.obj = JSON.parseObject(rv, AppriseResult.class);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isCaozuo = false;
        if (keyCode ==KeyEvent.KEYCODE_BACK) {
            finishThis();
            isCaozuo = true;
        }else{
            isCaozuo = super.onKeyDown(keyCode, event);
        }
        return isCaozuo;
    }
}
