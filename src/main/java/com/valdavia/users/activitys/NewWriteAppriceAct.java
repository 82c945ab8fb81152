/*
 * Lets the user rate and review one order: on start it loads the order's goods from the read
 * interface and adds one rating-and-comment row per good, photos are uploaded as soon as they are
 * picked, and the submit posts everything to the write interface. OkHttp callbacks do not touch
 * views; they only send a message to mHandler, whose switch updates the screen, shows toasts and
 * hides the loading state. selectList holds only uploaded media and is shared by the photo grid,
 * the add-photo limit and the submit. Rows in goodsLayout are added in goodsList order, and
 * getGoodParam depends on that index match. Both the back key and the close action go through a
 * confirm dialog.
 */
package com.valdavia.users.activitys;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.util.LogUtils;
import com.valdavia.users.R;
import com.valdavia.users.adapters.GridImageAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.AppriseResult;
import com.valdavia.users.beans.CommentDetailResultBean;
import com.valdavia.users.beans.GoodListBean;
import com.valdavia.users.beans.LocalMedia;
import com.valdavia.users.net.AbstractPriorityRunnable;
import com.valdavia.users.net.MyThreadPoolExecutor;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ToastUtils;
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
import okhttp3.Response;

public class NewWriteAppriceAct extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.shoplogo_iv)
    RoundedImageView shoplogoIv;
    @BindView(R.id.shopname_tv)
    TextView shopnameTv;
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
    @BindView(R.id.goods_ll)
    LinearLayout goodsLl;
    @BindView(R.id.jifen_tv)
    TextView jifenTv;
    /**
     * Set from the start bundle in initParms; orderId is sent both to the detail query and to the
     * submit.
     */
    private String orderId, shopId,shopLogo, shopName;
    /**
     * Cap on attached photos; the add-photo click asks the picker for maxSelectNum -
     * selectList.size(), so with 3 already uploaded it allows 6 more.
     */
    private int maxSelectNum = 9;
    /**
     * Entries are added only on UPLOAD_IMG_SUCCESS, so each one has its cloud URL set before
     * sendApprise joins them.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter gridImageAdapter;
    /**
     * Message codes for mHandler; the success codes carry a parsed object in msg.obj, and the fail
     * codes are sent as empty messages with no payload.
     */
    private final static int UPLOAD_IMG_SUCCESS = 1, UPLOAD_IMG_FAIL = 2, ADD_COMMENT_SUCCESS = 3, ADD_COMMENT_FAIL = 4, COMMENT_DETAIL_SUCCESS = 5, COMMENT_DETAIL_FAIL = 6;
    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;
    /**
     * goodsList is replaced by the server list in setCommentDetail and is read by index in
     * getGoodParam; paramList is cleared and rebuilt on each submit.
     */
    private List<GoodListBean> goodsList = new ArrayList<>(),paramList = new ArrayList<>();
    @BindView(R.id.anonymous_check)
    CheckBox anonymousCheck;
    /**
     * Sent as the string "0" or "1"; the anonymous checkbox listener keeps it in sync.
     */
    private String isAnonymous = "0";
    @BindView(R.id.newapprise_et_rider)
    EditText etRiderComment;


    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every case except COMMENT_DETAIL_SUCCESS hides the loading state first; that case
            // hides it only after the goods rows are built.
            switch (msg.what) {
                case UPLOAD_IMG_SUCCESS:
                    hideLoading();
                    LocalMedia cloudMedia = (LocalMedia) msg.obj;
                    // Uploads finish independently, so images appear in the grid in the order
                    // their uploads complete, not in the order they were picked.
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
                    // Only resultcode "0" counts as success; any other code shows the server's
                    // description and keeps the form open so the user can retry.
                    if ("0".equals(rb.getResultcode())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopLogo", rb.getResult().getShopPic());
                        bundle.putString("jifen", String.valueOf(rb.getResult().getIntegral()));
                        // The shown content is optional; when getPing is null the success screen
                        // gets no showContent key.
                        if (rb.getResult().getPing()!=null)
                            bundle.putString("showContent",rb.getResult().getPing().getContent());
                        startActivity(WAppriseSuccessAct.class,bundle);
                        // Finishing here means back from the success screen does not return to
                        // this filled form.
                        finish();
                    } else {
                        toast(rb.getResultdesc());
                    }
                    break;
                case ADD_COMMENT_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case COMMENT_DETAIL_SUCCESS:

                    CommentDetailResultBean detailBean = (CommentDetailResultBean) msg.obj;
                    if ("0".equals(detailBean.getResultcode())) {
                      // A non-"0" result code still reveals the main layout below, just without
                      // any goods rows.
                      setCommentDetail(detailBean.getResult());
                    }
                    hideLoading();
                    // The main layout is made visible only on this path; on COMMENT_DETAIL_FAIL it
                    // is not changed here.
                    findViewById(R.id.writeapprise_mainlayout).setVisibility(View.VISIBLE);
                    break;
                case COMMENT_DETAIL_FAIL:
                    hideLoading();
                    ToastUtils.getInstance(NewWriteAppriceAct.this).showMessage("评论数据加载失败，请稍后重试");
                    break;
            }
        }
    };

    /**
     * A null result leaves goodsList unchanged. Each good adds one row, so row i matches goodsList
     * index i; a good named "Tea" with spec "Large" is labelled "Tea-Large", and an empty spec
     * shows the name alone.
     */
    private void setCommentDetail(CommentDetailResultBean.ResultBean result) {
        // 评论数据加载成功，加载商品
        if (result != null) {
            goodsList = result.getList();
            for (int i = 0; i < goodsList.size(); i++) {
                GoodListBean b = goodsList.get(i);
                View view = generateEditView();
                TextView goodName = (TextView) view.findViewById(R.id.good_name);
                if (!TextUtils.isEmpty(b.getSpec())) {
                    goodName.setText(b.getGoodsName() + "-" + b.getSpec());

                } else {
                    goodName.setText(b.getGoodsName());
                }
                goodsLayout.addView(view);
            }

        }
    }


    private View generateEditView () {
        // Inflating with goodsLayout as parent but attachToRoot false gives the row its layout
        // params from the parent; the caller adds it afterwards.
        View view = getLayoutInflater().inflate(R.layout.item_goods,goodsLayout,false);
        RatingBar goodRb = (RatingBar) view.findViewById(R.id.good_rb);
        // Each row's rating bar shares the listener that resets ratings below one star.
        goodRb.setOnRatingBarChangeListener(ratingBarChangeListener);
        return view;
    }


    @Override
    public void initParms(Bundle parms) {
        // Missing bundle keys leave these fields null.
        shopId = parms.getString("shopId");
        orderId = parms.getString("orderId");
        shopName = parms.getString("shopName");
        shopLogo = parms.getString("shopLogo");
    }

    @Override
    public int getLayout() {
        return R.layout.act_new_write_apprise;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.comment_str);
        // The right-side action is hidden but still wired to the same submit as commitTv.
        rightTv.setVisibility(View.GONE);
        rightTv.setText(R.string.send_str);
        rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
        rightTv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        anonymousCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isAnonymous = "1";
                }else{
                    isAnonymous = "0";
                }
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        appriseImgRv.setLayoutManager(layoutManager);
        // Four columns with 5dp spacing converted to pixels for this screen's density.
        appriseImgRv.addItemDecoration(new GridSpacingItemDecoration(4, Tools.dip2px(this, 5), true));

        etRiderComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                LogUtils.d("beforeTextChanged s = "+charSequence+" , start = "+start+" , after = "+after);

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                LogUtils.d("onTextChanged s = "+charSequence+" , start = "+start+" , before = "+before+" , count = "+count);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.d("afterTextChanged s = "+editable.toString());
                // The limit is read from the EditText, so the warning matches whatever max length
                // is set on the view.
                int maxLength = com.zt.lib.util.Tools.getMaxLength(etRiderComment);
                // With a limit of 100, the toast appears once the text reaches 100 characters and
                // again on each later edit at that length.
                if (editable!=null&&editable.toString().length()>=maxLength){
                    ToastUtils.getInstance(NewWriteAppriceAct.this).showMessage("评论最多"+maxLength+"个字哦");
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Fills the shop header from the start bundle, builds the photo grid, and starts the
        // detail load last, after every listener is in place.
        shopnameTv.setText(shopName);
        Tools.loadRoundImg(this, shopLogo, shoplogoIv);
        gridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                Tools.chooseMutiPhotoWithTakeIcon(NewWriteAppriceAct.this, maxSelectNum - selectList.size());
            }
        }, true);
        gridImageAdapter.setDelImgClickListener(new GridImageAdapter.delImgClickListener() {
            @Override
            public void delImgClick(LocalMedia localMedia, int i) {
                // The adapter gets the updated list, and the range-changed call rebinds the items
                // after i so their positions match selectList again.
                selectList.remove(i);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyItemRemoved(i);
                gridImageAdapter.notifyItemRangeChanged(i, selectList.size());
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
                // Shows the current character count of the main comment, for example "12" after
                // twelve characters.
                currentLengthTv.setText(appriseContentEt.getText().toString().length() + "");
            }
        });
        appriseImgRv.setAdapter(gridImageAdapter);
        // 设置评分
        dispatchPfRb.setOnRatingBarChangeListener(ratingBarChangeListener);
        getCommentDetail();

    }


    private void getCommentDetail() {
        // The loading state stays until mHandler receives COMMENT_DETAIL_SUCCESS or
        // COMMENT_DETAIL_FAIL.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // Posts the orderId to the rComment/queryComment action; an IO error, a non-2xx status and
        // an empty body all end in COMMENT_DETAIL_FAIL.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "rComment", "queryComment", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(COMMENT_DETAIL_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = COMMENT_DETAIL_SUCCESS;
                        // JSON parsing runs on the callback thread, so the handler only receives
                        // the finished bean.
                        msg.obj = JSON.parseObject(rv, CommentDetailResultBean.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(COMMENT_DETAIL_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(COMMENT_DETAIL_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Both commit controls go to the same submit path.
        switch (v.getId()) {
            case R.id.commit_tv:
                sendApprise();
                break;
            case R.id.right_tv:
                sendApprise();
                break;
        }
    }

    @Override
    public void onClose(View view) {
        finishThis();
    }

    @Override
    protected Handler[] getHandlers() {
        // Hands mHandler to the base activity.
        return new Handler[]{mHandler};
    }

    // 评分最低一级星
    private RatingBar.OnRatingBarChangeListener ratingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Shared by the dispatch rating and every goods row: any rating below one star, such
            // as 0.5 or a cleared 0, is set back to 1 with a toast.
            if (rating < 1) {
                ratingBar.setRating(1);
                toast(R.string.min_score_str);
            }
        }
    };

    private void finishThis() {
        // Only the confirm button leaves. It calls onBackPressed directly, which does not go
        // through onKeyDown, so the dialog is not shown again.
        showNoticeDialog("确定放弃此次评价？", new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {
            }

            @Override
            public void sureBtn() {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return something other than RESULT_OK and change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择 / 拍照返回
                case 188:
                case 909:
                    // Each picked item is converted to the app's LocalMedia type by a JSON round
                    // trip, and its upload is then started on the UI thread.
                    for (int i = 0; i < PictureSelector.obtainMultipleResult(data).size(); i++) {
                        final LocalMedia localMedia = JSON.parseObject(JSON.toJSONString(PictureSelector.obtainMultipleResult(data).get(i)), LocalMedia.class);
                        //创建一个线程池（是一个线程池）
                        ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1,
                                0L, TimeUnit.SECONDS,
                                new LinkedBlockingQueue<Runnable>());
                        //通过Runnable匿名子类开启线程
                        singleThreadPool.execute(new AbstractPriorityRunnable(android.R.attr.priority) {
                            @Override
                            public void doSth() {
                                // uploadImg calls showLoading, so it is posted to the UI thread
                                // instead of running on the pool thread.
                                runOnUiThread(new Runnable() {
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
     * 文件上传的实现方法
     */
    private void uploadImg(final LocalMedia localMedia) {
        // Each upload shows the loading state; it is hidden again when that upload's success or
        // failure message arrives.
        showLoading();
        // Sends the compressed file path of the picked image to the common interface.
        OkHttpUtils.getInstance().doFile(HostApiUtil.getInstance().getCommonInterfaceUrl(), localMedia.getCompressPath(), new okhttp3.Callback() {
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
                        // The whole response body is stored as the image's cloud URL, and that
                        // media object becomes the message payload.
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


    private void sendApprise() {
        // The goods parameters are built first, so rows rated below one star are reset and
        // reported even when the dispatch check below fails.
        getGoodParam();
        // A dispatch rating of zero blocks the submit and sends nothing.
        if (dispatchPfRb.getRating() <= 0) {
            toast(R.string.apprise_error_str4);
        } else {
            showLoading();
            StringBuffer pictureSb = new StringBuffer();
            // Every URL is followed by a comma: two uploads give "a,b," and no uploads give an
            // empty string.
            for (LocalMedia lm : selectList) {
                pictureSb.append(lm.getCloudUrl());
                pictureSb.append(",");
            }
            Map<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("isAnonymous", isAnonymous);
            params.put("dispatchScore", String.valueOf(dispatchPfRb.getRating()));
            params.put("pic", pictureSb.toString());
            // Holds only the goods rows that had at least one star when getGoodParam ran.
            params.put("list", paramList);
            String riderCommentStr = etRiderComment.getText().toString();
            // The rider comment is sent only when it is non-empty, and it is cut to the view's max
            // length: 120 characters with a limit of 100 become the first 100.
            if (!TextUtils.isEmpty(riderCommentStr)) {
                int lenght = com.zt.lib.util.Tools.getMaxLength(etRiderComment);
                LogUtils.d("MaxLenght = "+lenght);
                if (riderCommentStr.length()>lenght){
                    riderCommentStr = riderCommentStr.substring(0,lenght);
                }
                params.put("riderEvaluation", riderCommentStr);
            }
            // Posts the map as an object to the wcomment/addWComment action; an IO error, a
            // non-2xx status and an empty body all end in ADD_COMMENT_FAIL.
            OkHttpUtils.getInstance().doPostWithObject(HostApiUtil.getInstance().getWriteInterfaceUrl(), "wcomment", "addWComment", params, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(ADD_COMMENT_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String rv = response.body().string();
                        LogUtils.d("TaskResult：" + rv);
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



    private void getGoodParam () {
        paramList.clear();
        // Walks the rows by index and pairs row i with goodsList.get(i), which relies on
        // setCommentDetail adding them in list order.
        int count = goodsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = goodsLayout.getChildAt(i);
            RatingBar goodRb = (RatingBar) view.findViewById(R.id.good_rb);
            EditText goodApprise = (EditText) view.findViewById(R.id.good_apprise);
            String content = goodApprise.getText().toString();
            if (TextUtils.isEmpty(content)) {
                // An empty review is replaced by a fixed default sentence, so every submitted good
                // has some text.
                content="商品很棒哦，推荐大家购买！";
            }
            // A row below one star is set to 1 and reported, but it is left out of paramList for
            // this submit.
            if (goodRb.getRating() < 1) {
                goodRb.setRating(1);
                toast(R.string.min_score_str);
            } else {
                GoodListBean buyBean = goodsList.get(i);
                buyBean.setDescr(content);
                // The rating is cast to int, so 3.5 stars is sent as 3.
                buyBean.setScore((int) goodRb.getRating());
                paramList.add(buyBean);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        /**
         * 按下back 时弹出评论要退出的提示
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishThis();
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views in this activity's window.
        ButterKnife.bind(this);
    }

}
