/*
 * Shows hot search words and saved search history as tappable tag chips; tapping one passes its
 * text out through sendClick with code 0 under "keyword". History is one comma-separated string
 * stored by FileDbUtils under tuangou_search_history; it is rendered on initData and rendered
 * again after the clear icon wipes it. Hot words come in through setHotSearchWords. When there is
 * neither history nor any hot word, getDefault requests defaults and mHandler forwards the first
 * result with code 1.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.nex3z.flowlayout.FlowLayout;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.HotWordsResult;
import com.valdavia.users.beans.InputTipBean;
import com.valdavia.users.db.FileDbUtils;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TShowHotSearchFragment extends BaseFragment {

    @BindView(R.id.hot_search_ll)
    LinearLayout hotSearchLl;
    @BindView(R.id.history_search_ll)
    LinearLayout historySearchLl;
    @BindView(R.id.hot_search_flag_fl)
    FlowLayout hotSearchFlagFl;
    @BindView(R.id.history_search_flag_fl)
    FlowLayout historySearchFlagFl;
    @BindView(R.id.history_search_clear_img)
    ImageView historySearchClearImg;

    private String historys;
    /**
     * Starts empty, not null, so loadSearchHistory can check its size before setHotSearchWords has
     * run.
     */
    private List<HotWordsResult.ResultBean.HotWordsBean> hotWordsBeen = new ArrayList<>();
    private static final int QUERY_HOT_WORDS_SUCCESS = 1;
    private static final int QUERY_HOT_WORDS_FAIL = 0x2 ;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_search;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        historySearchClearImg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadSearchHistory();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.history_search_clear_img:
                // After clearing, the reload takes the empty branch: the history section is
                // hidden, and defaults are fetched if no hot words are held.
                FileDbUtils.getInstance().clearData(mContext, "tuangou_search_history");
                loadSearchHistory();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * OkHttp callbacks post their results to this handler, so the views are changed on the
     * handler's thread rather than on the network thread.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QUERY_HOT_WORDS_SUCCESS://获取热搜成功
                        hideLoading();
                        hotSearchLl.setVisibility(View.VISIBLE);
                    InputTipBean hotWordsResult = (InputTipBean) msg.obj;
                    // Resultcode "0" means success, and the first entry's name is forwarded with
                    // code 1; for a list with names A and B the keyword is A, and an empty list
                    // gives an empty keyword. Any other code shows resultdesc as a toast.
                    if ("0".equals(hotWordsResult.getResultcode())) {
                        String keyword="";
                        if (hotWordsResult.getResult().getList().size()!=0){
                             keyword = hotWordsResult.getResult().getList().get(0).getName();
                        }
                            Bundle b = new Bundle();
                            b.putString("keyword", keyword);
                            sendClick(1,b);
                    }else{
                        toast(hotWordsResult.getResultdesc());
                    }
                    break;
                case QUERY_HOT_WORDS_FAIL://获取热搜失败
                        hideLoading();
                        hotSearchLl.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Stores the list and adds one chip per word to hotSearchFlagFl; a null or empty list hides
     * the hot section instead. Each chip keeps its own text as its tag, so the click handler reads
     * the keyword from the clicked view.
     */
    public void setHotSearchWords(List<HotWordsResult.ResultBean.HotWordsBean> hotWordsBeen) {
        this.hotWordsBeen = hotWordsBeen;
        if (hotWordsBeen != null && hotWordsBeen.size() > 0) {
            hotSearchLl.setVisibility(View.VISIBLE);
            for (HotWordsResult.ResultBean.HotWordsBean hotWordsBean : hotWordsBeen) {
                final View flagView = mInflater.inflate(R.layout.view_flag, null);
                TextView tv = (TextView) flagView.findViewById(R.id.tv);
                tv.setText(hotWordsBean.getName());
                flagView.setTag(tv.getText().toString());
                //并且给每个标签注册点击事件
                flagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String keyword = (String) view.getTag();
                            Bundle b = new Bundle();
                            b.putString("keyword", keyword);
                            sendClick(0,b);
                    }
                });
                //显示
                hotSearchFlagFl.addView(flagView);
            }
        }else{
            hotSearchLl.setVisibility(View.GONE);
        }
    }

    /**
     * 历史搜索
     */
    private void loadSearchHistory() {
        historys = FileDbUtils.getInstance().load(mContext, "tuangou_search_history");
        if (!TextUtils.isEmpty(historys)) {
            historySearchLl.setVisibility(View.VISIBLE);
            //解析数据
            String[] histroyFlags = historys.split(",");
            for (String str : histroyFlags) {
                final View flagView = mInflater.inflate(R.layout.view_flag, null);
                TextView tv = (TextView) flagView.findViewById(R.id.tv);
                tv.setText(str);
                flagView.setTag(tv.getText().toString());

                //并且给每个标签注册点击事件
                flagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String keyword = (String) view.getTag();
                        Bundle b = new Bundle();
                        b.putString("keyword", keyword);
                        sendClick(0,b);
                    }
                });
                //显示
                historySearchFlagFl.addView(flagView);
            }
        }else{
            historySearchLl.setVisibility(View.GONE);
            // Defaults are fetched only when no hot words are held, so a non-empty list passed to
            // setHotSearchWords suppresses the request.
            if (hotWordsBeen.size()==0)
            getDefault();
        }
    }

    private void getDefault() {
        Map<String, String> params = new HashMap<>();
        // Posts an empty parameter map to the read interface under the rtShop and tSearchList
        // names. A transport failure or a non-successful HTTP status becomes QUERY_HOT_WORDS_FAIL,
        // which hides the hot section. A successful body is parsed by fastjson into InputTipBean
        // and sent as QUERY_HOT_WORDS_SUCCESS.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "rtShop", "tSearchList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(QUERY_HOT_WORDS_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String str = response.body().string();
                    InputTipBean hotWordsResult = JSON.parseObject(str, InputTipBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = QUERY_HOT_WORDS_SUCCESS;
                    msg.obj = hotWordsResult;
                    msg.sendToTarget();
                } else {
                    //网络不给力
                    mHandler.sendEmptyMessage(QUERY_HOT_WORDS_FAIL);
                }
            }
        });
    }
}
