/*
 * Shows a search panel with two groups of tappable tags: recent searches read from local storage
 * and hot words fetched from the server. initData loads history first, then starts the network
 * request, whose callback turns the response into a Message for mHandler; the handler hides the
 * loading indicator and fills or hides the hot-word section. Tapping any tag posts a
 * HomeHotWordsClickEvent with the tag text on the default EventBus, and a non-empty hint word from
 * the response is posted as a GetHomeHotWordInEditTextEvent, so the fragment itself runs no
 * search.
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
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.HotWordsResult;
import com.valdavia.users.db.FileDbUtils;
import com.valdavia.users.event.GetHomeHotWordInEditTextEvent;
import com.valdavia.users.event.HomeHotWordsClickEvent;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HomeShowHotSearchFragment extends BaseFragment {

    /**
     * Message codes telling mHandler whether the hot-word request produced a parsed result or
     * failed.
     */
    private static final int QUERY_HOT_WORDS_SUCCESS = 0x01;
    private static final int QUERY_HOT_WORDS_FAIL = 0x02;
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
     * Replaced by each setHotSearchWords call, so it becomes null if the response holds no list.
     */
    private List<HotWordsResult.ResultBean.HotWordsBean> hotWordsBeen = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_search;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Only the clear icon gets the fragment as listener; widgetClick switches on the view id.
        historySearchClearImg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // History comes first because it needs no network, so it shows while the hot-word request
        // is pending.
        loadSearchHistory();
        getHotSearchFlags();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.history_search_clear_img:
                // Reloading after clearing finds an empty string and hides the history section.
                FileDbUtils.getInstance().clearData(mContext, "home_search_history");
                loadSearchHistory();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QUERY_HOT_WORDS_SUCCESS:
                    hideLoading();
                    HotWordsResult hotWordsResult = (HotWordsResult) msg.obj;
                    // A result code of "0" counts as success; any other code shows resultdesc as a
                    // toast and leaves the hot-word section as it was.
                    if ("0".equals(hotWordsResult.getResultcode())) {
                        if (!TextUtils.isEmpty(hotWordsResult.getResult().getInfo().getSearchHotWords())) {
                            EventBus.getDefault().post(new GetHomeHotWordInEditTextEvent(hotWordsResult.getResult().getInfo().getSearchHotWords()));
                        }
                        List<HotWordsResult.ResultBean.HotWordsBean> hotWordsBeen = hotWordsResult.getResult().getList();
                        setHotSearchWords(hotWordsBeen);
                    } else {
                        toast(hotWordsResult.getResultdesc());
                    }
                    break;
                case QUERY_HOT_WORDS_FAIL:
                    hideLoading();
                    // The view may already be unbound when a late failure arrives, so the null
                    // check avoids touching a cleared field.
                    if (hotSearchLl != null) {
                        hotSearchLl.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again, history is rebuilt, so searches saved while it
        // was hidden appear.
        if (!hidden) {
            loadSearchHistory();
        }
    }

    /**
     * 功能描述：展示热门搜索标签
     */
    public void setHotSearchWords(List<HotWordsResult.ResultBean.HotWordsBean> hotWordsBeen) {
        this.hotWordsBeen = hotWordsBeen;
        if (hotWordsBeen != null && hotWordsBeen.size() > 0) {
            if (hotSearchLl != null) {
                hotSearchLl.setVisibility(View.VISIBLE);
            }
            for (HotWordsResult.ResultBean.HotWordsBean hotWordsBean : hotWordsBeen) {
                View flagView = mInflater.inflate(R.layout.view_flag,null);
                TextView tv = (TextView) flagView.findViewById(R.id.tv);
                tv.setText(hotWordsBean.getName());
                // The tag holds the displayed text, which the click listener reads back and posts;
                // hot-word and history tags share the view_flag layout and this behaviour.
                flagView.setTag(tv.getText().toString());
                flagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String keyword = (String) view.getTag();
                        EventBus.getDefault().post(new HomeHotWordsClickEvent(keyword));
                    }
                });
                hotSearchFlagFl.addView(flagView);
            }
        } else {
            if (hotSearchLl != null) {
                hotSearchLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 功能描述：加载搜索历史记录，用于加载数据和刷新数据
     */
    private void loadSearchHistory() {
        historys = FileDbUtils.getInstance().load(mContext, "home_search_history");
        // Old tags are removed before rebuilding, so repeated calls from onHiddenChanged or the
        // clear icon do not duplicate entries.
        historySearchFlagFl.removeAllViews();
        if (!TextUtils.isEmpty(historys)) {
            historySearchLl.setVisibility(View.VISIBLE);
            // The stored history is one comma-separated string; split drops trailing empty pieces,
            // and the i == 10 check stops after ten tags, so a string with twelve entries shows
            // only the first ten.
            String[] histroyFlags = historys.split(",");
            for (int i = 0; i < histroyFlags.length; i++) {
                final String str = histroyFlags[i];
                if (i == 10) {
                    break;
                }
                View flagView = mInflater.inflate(R.layout.view_flag,null);
                TextView tv = (TextView) flagView.findViewById(R.id.tv);
                tv.setText(str);
                flagView.setTag(tv.getText().toString());
                flagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String keyword = (String) view.getTag();
                        EventBus.getDefault().post(new HomeHotWordsClickEvent(keyword));
                    }
                });
                historySearchFlagFl.addView(flagView);
            }
        } else {
            historySearchLl.setVisibility(View.GONE);
            if (hotWordsBeen != null && hotWordsBeen.size() == 0) {

            }
        }
    }

    /**
     * 功能描述：获取热门搜索词
     */
    private void getHotSearchFlags() {
        // mHandler hides the loading indicator in both result cases, including onFailure.
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The request sends the area code from ContactUtils and a fixed shopType value as
        // parameters.
        params.put("areaCode", ContactUtils.getAreaCode());
        params.put("shopType", "3");

        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "hotWords", "queryHotWordsList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure covers network errors; like a non-successful HTTP status, it only
                // signals QUERY_HOT_WORDS_FAIL, which hides the hot-word section.
                mHandler.sendEmptyMessage(QUERY_HOT_WORDS_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read once and parsed with fastjson into HotWordsResult; the
                    // parsed object travels to mHandler in msg.obj, so the UI work runs in
                    // handleMessage rather than in this callback.
                    String str = response.body().string();
                    HotWordsResult hotWordsResult = JSON.parseObject(str, HotWordsResult.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = QUERY_HOT_WORDS_SUCCESS;
                    msg.obj = hotWordsResult;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(QUERY_HOT_WORDS_FAIL);
                }
            }
        });
    }
}
