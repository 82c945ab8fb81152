/*
 * Runs the takeaway search screen. It reads a chosen address and optional keywords from the launch
 * bundle, then stacks a hot-search fragment and a result fragment in one container. On start it
 * either searches the passed keywords at once or asks the server for hot words, whose reply
 * arrives on mHandler and fills the hint and the hot-word list. Every search, whether from the
 * enter key, the search button or a fragment click, goes through search(), which saves the keyword
 * to history and hands it to the result fragment. Back and the back icon step from results to the
 * hot-search view before closing.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.HotWordsResult;
import com.valdavia.users.db.FileDbUtils;
import com.valdavia.users.fragments.SearchResultFragment;
import com.valdavia.users.fragments.ShowHotSearchFragment;
import com.valdavia.users.interfaces.FragemtsClickListener;
import com.valdavia.users.net.AbstractPriorityRunnable;
import com.valdavia.users.net.MyThreadPoolExecutor;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.ClearEditText;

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

/**
 * description:搜索页面
 */
public class WSearchAct extends BaseActivity implements FragemtsClickListener {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_et)
    ClearEditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    /**
     * Both fragments are created once in doBusiness and kept in fragments, the list passed to
     * showOrHideFragment with the fragment to show.
     */
    private SearchResultFragment searchResultFragment;
    private ShowHotSearchFragment showHotSearchFragment;
    private List<BaseFragment> fragments;
    /**
     * Message codes sent by the hot-words callbacks to mHandler.
     */
    private final static int QUERY_HOT_WORDS_SUCCESS = 1;
    private static final int QUERY_HOT_WORDS_FAIL = 2;
    /**
     * Receives the hot-words result through the handler, so views change outside the network
     * callback. Both codes hide the loading indicator. On result code "0" it sets the hint to the
     * server's hot word, or to the default hint string when that is missing, passes the list to
     * the hot-search fragment and shows it. Any other code toasts the server's description, and a
     * null result only hides loading.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QUERY_HOT_WORDS_SUCCESS:
                    hideLoading();
                    HotWordsResult result = (HotWordsResult) msg.obj;
                    if (null != result && "0".equals(result.getResultcode())) {
                        if (result.getResult() != null && result.getResult().getInfo() != null && !TextUtils.isEmpty(result.getResult().getInfo().getSearchHotWords())) {
                            searchEt.setHint(result.getResult().getInfo().getSearchHotWords());
                        } else {
                            searchEt.setHint(getString(R.string.waimai_search_hint));
                        }
                        if (result.getResult() != null) {
                            List<HotWordsResult.ResultBean.HotWordsBean> hotWordsBeen = result.getResult().getList();
                            showHotSearchFragment.setHotSearchWords(hotWordsBeen);
                        }
                        showOrHideFragment(showHotSearchFragment, fragments);
                    } else if (null != result) {
                        toast(result.getResultdesc());
                    }
                    break;
                case QUERY_HOT_WORDS_FAIL:
                    hideLoading();
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Address whose area code and coordinates go to the result fragment and to the hot-words
     * request; set in initParms.
     */
    private AddressItemBean choosedAddressBean;
    private String mKeyWords;

    @Override
    public void initParms(Bundle parms) {
        // parms is used directly, so the launch must supply a bundle. Without an address, a new
        // bean is filled from the base location; if that is null too, the bean keeps its default
        // fields.
        choosedAddressBean = (AddressItemBean) parms.getSerializable("chooseAddressBean");
        if (choosedAddressBean == null) {
            choosedAddressBean = new AddressItemBean();
            if (ContactUtils.getBaseLocation() != null) {
                choosedAddressBean.setAreaCode(ContactUtils.getBaseLocation().getAdCode());
                choosedAddressBean.setLongitude(ContactUtils.getBaseLocation().getLongitude());
                choosedAddressBean.setLatitude(ContactUtils.getBaseLocation().getLatitude());
            }

        }
        // Defaults to an empty string, which makes doBusiness load hot words instead of searching.
        mKeyWords = parms.getString("keywords", "");

    }

    @Override
    public int getLayout() {
        return R.layout.act_waimai_search;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        searchEt.requestFocus();
        searchTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        // Shows a search action on the soft keyboard; the key listener below reacts to the enter
        // key.
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumedEnter = false;

                // Only the key-down of enter searches and is consumed; key-up returns false, so
                // one press searches once.
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // 处理事件
                        search();
                        consumedEnter = true;
                    }
                }
                return consumedEnter;
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box returns to the hot-search view; typing alone never switches to
                // results, only a search does.
                if (TextUtils.isEmpty(searchEt.getText().toString())) {
                    showOrHideFragment(showHotSearchFragment, fragments);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Each fragment is added only while its field is unset; both go into
        // R.id.search_content_ll, tagged with their class name.
        fragments = new ArrayList<>();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null == showHotSearchFragment) {
            showHotSearchFragment = new ShowHotSearchFragment();
            fragments.add(showHotSearchFragment);
            transaction.add(R.id.search_content_ll, showHotSearchFragment, showHotSearchFragment.getClass().getName());
        }
        if (null == searchResultFragment) {
            searchResultFragment = new SearchResultFragment();
            // The result fragment receives the address as strings under lat, lng and areaCode.
            Bundle args = new Bundle();
            args.putString("lat", String.valueOf(choosedAddressBean.getLatitude()));
            args.putString("lng", String.valueOf(choosedAddressBean.getLongitude()));
            args.putString("areaCode", String.valueOf(choosedAddressBean.getAreaCode()));
            searchResultFragment.setArguments(args);
            fragments.add(searchResultFragment);
            transaction.add(R.id.search_content_ll, searchResultFragment, searchResultFragment.getClass().getName());
        }
        // Lets the commit go through even if the activity state has already been saved.
        transaction.commitAllowingStateLoss();
        // The one-thread executor runs a task that only posts back to the UI thread, so the first
        // search or hot-words request runs in a later main-thread message, not inside doBusiness;
        // android.R.attr.priority is passed as the task's priority.
        ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1, 0L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        singleThreadPool.execute(new AbstractPriorityRunnable(android.R.attr.priority) {
            @Override
            public void doSth() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passed keywords become the hint and are searched at once; otherwise the
                        // hot-words reply sets the hint later.
                        if (!TextUtils.isEmpty(mKeyWords)) {
                            searchEt.setHint(mKeyWords);
                            search(mKeyWords);
                        } else {
                            getHotSearchFlags();
                        }
                    }
                });
            }
        });


    }

    /**
     * Picks the keyword: the trimmed text, or the current hint when the text is blank or equals
     * the default hint string. Empty text with hint "noodles" searches "noodles"; empty text with
     * the default hint shows the input prompt toast and leaves keyWords empty, so search("") does
     * nothing.
     */
    private void search() {
        String keyWords = "";
        if (TextUtils.isEmpty(searchEt.getText().toString().trim()) || searchEt.getText().toString().equals(getString(R.string.waimai_search_hint))) {
            if (TextUtils.isEmpty(searchEt.getHint().toString()) || searchEt.getHint().toString().equals(getString(R.string.waimai_search_hint))) {
                toast(R.string.input_search_key);
            } else {
                keyWords = searchEt.getHint().toString();
            }
        } else {
            keyWords = searchEt.getText().toString().trim();
        }
        search(keyWords);
    }

    @Override
    public void widgetClick(View v) {
        // Handles the clicks registered in initView; sendOnClick also calls this directly with
        // searchTv.
        switch (v.getId()) {
            case R.id.back_iv:
                finishActivity();
                break;
            case R.id.search_tv:
                search();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * Empty keywords are ignored. Otherwise the keyword is saved under waimai_search_history and
     * the hot-search fragment reloads its history to include it; then the result view is shown and
     * queried.
     */
    private void search(String keyWords) {
        //搜索
        if (!TextUtils.isEmpty(keyWords)) {
            FileDbUtils.getInstance().save(mContext, keyWords, "waimai_search_history");
            if (null != showHotSearchFragment) {
                showHotSearchFragment.loadSearchHistory();
            }
            showOrHideFragment(searchResultFragment, fragments);
            searchResultFragment.query(keyWords);
        }
    }

    /**
     * Sends areaCode and shopType "1" to the read endpoint as hotWords/queryHotWordsList. The
     * callbacks never touch views: they send the parsed result or a fail code to mHandler, which
     * also hides the loading shown here.
     */
    private void getHotSearchFlags() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("areaCode", choosedAddressBean.getAreaCode());
        params.put("shopType", "1");//外卖
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "hotWords", "queryHotWordsList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(QUERY_HOT_WORDS_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success HTTP status is handled the same way as a network failure.
                if (response.isSuccessful()) {
                    String resp = response.body().string();
                    HotWordsResult result = JSON.parseObject(resp, HotWordsResult.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = QUERY_HOT_WORDS_SUCCESS;
                    msg.obj = result;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(QUERY_HOT_WORDS_FAIL);
                }
            }
        });
    }

    @Override
    public void sendOnClick(int type, Bundle bundle) {
        // A fragment click that carries a keyword fills the box and follows the same path as the
        // search button; a missing or empty keyword is ignored. Setting the text fires
        // afterTextChanged, but the text is not empty, so the view does not switch.
        String keyword = bundle.getString("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            searchEt.setText(keyword);
            widgetClick(searchTv);
        }
    }

    /**
     * From the hot-search view this closes the activity; from results it returns to hot search, so
     * leaving after a search takes two presses.
     */
    private void finishActivity() {
        if (showHotSearchFragment.isVisible()) {
            finish();
        } else {
            showOrHideFragment(showHotSearchFragment, fragments);
        }
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }
}
