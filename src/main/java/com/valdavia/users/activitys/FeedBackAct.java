/*
 * Shows a feedback screen where the user picks a feedback type from a server-loaded list, types
 * some text and submits both. getFeedBackList and updateFeedInfo post requests through
 * OkHttpUtils, parse the reply on the callback thread and forward the result to mHandler as a
 * Message, whose handleMessage updates the views on the handler's thread. The submit button starts
 * disabled and becomes usable only after a type with a non-empty typeId is picked. This means
 * typeId is set before updateFeedInfo can run.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.FeedBackAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.FeedBackBean;
import com.valdavia.users.beans.FeedBackResultBean;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.providers.FilletOutlineProvider;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FeedBackAct extends BaseActivity {

    /**
     * Message codes for mHandler, each one more than the last (1, 2, 3, 4), so every case label in
     * handleMessage is distinct.
     */
    private static final int ADD_SUCCESS = 1;
    private static final int ADD_FAIL = ADD_SUCCESS + 1;
    private static final int FEED_LIST_SUCCESS = ADD_FAIL + 1;
    private static final int COMMIT_FAIL = FEED_LIST_SUCCESS + 1;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.feedback_mainlayout)
    View mainView;
    @BindView(R.id.feed_et)
    EditText feedEt;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    /**
     * The type row the user last tapped in the list; set only by the adapter click listener.
     */
    public FeedBackBean selectBean;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_fg)
    View titleFg;
    private FeedBackAdapter feedBackAdapter = null;
    private List<FeedBackBean> feedBackBeen = new ArrayList<>();
    /**
     * Stays null until a type is picked; sent as the "typeId" parameter on submit.
     */
    private String typeId;
    /**
     * Static index of the selected row, written here and readable from other classes; -1 means no
     * row is selected.
     */
    public static int selectPosition = -1;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int getLayout() {
        return R.layout.act_feed_back;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        errorLayout.bindView(mainView);
        // Reset on every new screen, because the static field would otherwise keep the row chosen
        // on a previous visit.
        selectPosition = -1;

        titleTv.setText(R.string.fankui);
        rightTv.setText(R.string.commit);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        rightIv.setVisibility(View.GONE);

        backTv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);

        // The submit text starts grey and disabled; the type click listener turns it red and
        // enables it.
        rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        rightTv.setEnabled(false);

        feedEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The counter only displays the length against 140 and does not enforce it; for
                // example, 12 characters shows "12/140".
                numTv.setText(s.length() + "/" + "140");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_f2f2f2), 1));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recyclerView.setOutlineProvider(new FilletOutlineProvider(Tools.dip2px(this, 7)));
            recyclerView.setClipToOutline(true);
        }
        // The error layout's button retries the type-list request.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFeedBackList();
            }
        });

    }

    /**
     * Requests the feedback type list with an empty parameter map. A network failure or a non-2xx
     * reply sends ADD_FAIL, which shows the error layout. A parsed reply goes to
     * FEED_LIST_SUCCESS.
     */
    private void getFeedBackList() {
        errorLayout.showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "readFeedback", "queryTypeList", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(ADD_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                hideLoading();
                                String str = response.body().string();
                                FeedBackResultBean resultBean = JSON.parseObject(str, FeedBackResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = FEED_LIST_SUCCESS;
                                msg.obj = resultBean;
                                mHandler.sendMessage(msg);
                            } else
                                mHandler.sendEmptyMessage(ADD_FAIL);
                        } catch (IOException e) {
                            // If reading the body throws, no message is sent, so the handler never
                            // gets a result for this request.
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void doBusiness(Context mContext) {
        // The type list is loaded once when the screen starts; later loads come only from the
        // error layout's retry button.
        getFeedBackList();
    }

    // 网络请求
    private void updateFeedInfo() {
        // Sends the chosen type and the current text to the write endpoint. A failure or non-2xx
        // reply sends COMMIT_FAIL. A parsed reply goes to ADD_SUCCESS, which checks the server's
        // result code.
        showLoading();
        String url = HostApiUtil.getInstance().getWriteInterfaceUrl();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("typeId", typeId);
        params.put("content", feedEt.getText().toString());
        OkHttpUtils.getInstance().doPost(url, "writeFeedback", "addFeedBack", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(COMMIT_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        ResultBean resultBean = JSON.parseObject(str, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = ADD_SUCCESS;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);

                    } else
                        mHandler.sendEmptyMessage(COMMIT_FAIL);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Both back views close the screen; the right text view submits the feedback.
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                this.finish();
                break;
            case R.id.right_tv:
                updateFeedInfo();
                break;
            default:
                break;
        }

    }

    @Override
    protected Handler[] getHandlers() {
        // mHandler is the only handler this screen hands to BaseActivity.
        return new Handler[]{mHandler};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields from the layout views after super.onCreate
        // returns.
        ButterKnife.bind(this);
    }

    /**
     * 声明一个Handler对象
     */
    Handler mHandler = new ZTHandler(this) {
        // Runs the view updates for the messages posted by the network callbacks, switching on the
        // four codes above.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADD_SUCCESS: {
                    ResultBean resultBeans = (ResultBean) msg.obj;
                    // A result code of "0" means the feedback was stored, so the screen thanks the
                    // user and closes; any other code shows the server's description.
                    if ("0".equals(resultBeans.getResultcode())) {
                        toast("你的反馈让我们变的更好");
                        finish();
                    } else {
                        toast(resultBeans.getResultdesc());
                    }
                }
                break;
                case FEED_LIST_SUCCESS: {
                    FeedBackResultBean resultBean = (FeedBackResultBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        // The server list replaces the field, so the click listener's
                        // feedBackBeen.get(position) indexes the same list the adapter shows.
                        feedBackBeen = resultBean.getResult().getList();
                        // An empty list gets no adapter, but the content is still revealed and
                        // marked successful below.
                        if (feedBackBeen.size() != 0) {
                            feedBackAdapter = new FeedBackAdapter(FeedBackAct.this, feedBackBeen);
                            recyclerView.setAdapter(feedBackAdapter);
                            feedBackAdapter.setTypeListClickListener(new FeedBackAdapter.ChildTypeListClickListener() {
                                @Override
                                public void onClick(FeedBackBean typeBean, int position) {
                                    // Stores the position and then redraws every row, so the
                                    // adapter can move the highlight from the old row to the new
                                    // one.
                                    FeedBackAct.selectPosition = position;
                                    feedBackAdapter.notifyDataSetChanged();
                                    selectBean = feedBackBeen.get(position);
                                    typeId = selectBean.getTypeId();
                                    // The button is enabled only for a non-empty typeId; once
                                    // enabled, it is never disabled again on this screen.
                                    if (!TextUtils.isEmpty(typeId)) {
                                        rightTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                                        rightTv.setEnabled(true);
                                    }
                                }
                            });
                        }
                        // The content area is made visible only after a "0" result; any other code
                        // leaves the error layout showing.
                        findViewById(R.id.fb_mainlayout).setVisibility(View.VISIBLE);
                        errorLayout.showSuccess();
                    }else {
                        errorLayout.showError();
                    }
                }
                    break;
                // List-load failures arrive with this code.
                case ADD_FAIL:
                    errorLayout.showError();
                    break;
                // Submit failures hide the loading view themselves, since no response callback
                // reached hideLoading.
                case COMMIT_FAIL:
                    hideLoading();
                    toast("提交失败");
                    break;
            }
        }
    };

}
