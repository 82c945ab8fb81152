/*
 * Loads and shows the tracking steps of one order. The order id comes from the launch bundle, and
 * doBusiness posts it to the read interface. The OkHttp callback turns the reply into a parsed
 * TrackResult or a failure code and passes it to mHandler. mHandler then fills the list or
 * switches the error layout to its empty or error state. The error layout's button reruns the same
 * request, so every retry follows the same callback and handler path.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.TrackListAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.TrackResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.providers.FilletOutlineProvider;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WOrderTrackAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView           backIv;
    @BindView(R.id.title_tv)
    TextView            titleTv;
    @BindView(R.id.right_tv)
    TextView            rightTv;
    @BindView(R.id.track_rv)
    RecyclerView        trackRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private String orderId;

    @Override
    public void initParms(Bundle parms) {
        // orderId stays null if the bundle lacks the key, and getTrackList sends whatever is
        // stored here as the request's orderId.
        orderId = parms.getString("orderId");
    }

    /**
     * Message codes for mHandler: a success message carries the parsed TrackResult in msg.obj,
     * while a failure message carries nothing.
     */
    private static final int GET_TRACK_SUCCESS = 0;
    private static final int GET_TRACK_FAIL = 1;

    @Override
    public int getLayout() {
        return R.layout.act_order_track;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        titleTv.setText(R.string.track_str);
        errorLayout.bindView(trackRv);
        trackRv.setLayoutManager(new LinearLayoutManager(this));
        // The retry button calls the same method as doBusiness, so a retry sends a fresh request
        // with the same orderId.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTrackList();
            }
        });
        // Clipping a view to its outline needs API 21, so older devices skip both calls and draw
        // the list without this outline.
        if(Build.VERSION.SDK_INT>=21){
            trackRv.setOutlineProvider(new FilletOutlineProvider(Tools.dip2px(this,7)));
            trackRv.setClipToOutline(true);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        getTrackList();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A success message only means a body was parsed. The list is shown when resultcode is
            // "0" and result is non-null. For example, resultcode "0" with 3 entries gives
            // showSuccess. A null or empty list gives showEmpty, not an error. Any other
            // resultcode, such as "1", gives showError whatever the body holds.
            switch (msg.what) {
                case GET_TRACK_SUCCESS:
                    TrackResult trackResult = (TrackResult) msg.obj;
                    if ("0".equals(trackResult.getResultcode())) {
                        if (trackResult.getResult() != null) {
                            List<TrackResult.ResultBean.TrackBean> trackBeen = trackResult.getResult().getList();
                            if (trackBeen != null && trackBeen.size() > 0) {
                                // A new adapter is built on every successful load, so a retry
                                // replaces the earlier rows rather than adding to them.
                                TrackListAdapter trackListAdapter = new TrackListAdapter(WOrderTrackAct.this, trackBeen);
                                trackRv.setAdapter(trackListAdapter);
                                errorLayout.showSuccess();
                            }else{
                                errorLayout.showEmpty();
                            }
                        }else{
                            errorLayout.showError();
                        }
                    }else{
                        errorLayout.showError();
                    }
                    break;
                case GET_TRACK_FAIL:
                    errorLayout.showError();
                    break;
            }
        }
    };

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * Every request sends only orderId to the apporder/appOrderTrack call. A failed call, a
     * non-2xx status or an empty body each send GET_TRACK_FAIL.
     */
    private void getTrackList() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "apporder", "appOrderTrack", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_TRACK_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body at once, and the body cannot be read a second
                    // time.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        // The parsed result is sent whatever its resultcode, so the handler alone
                        // decides between list, empty and error.
                        TrackResult trackResult = JSON.parseObject(rv, TrackResult.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_TRACK_SUCCESS;
                        msg.obj = trackResult;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_TRACK_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_TRACK_FAIL);
                }
            }
        });
    }


}
