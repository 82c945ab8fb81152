/*
 * Lets the user search cities by name and pick one. Each edit that leaves text in the search box
 * posts that text to the "address/querySearchCity" action through OkHttpUtils. The network
 * callback hands a parsed CityListResult, or a failure code, to mHandler. mHandler switches
 * errorLayout between loading, content, empty and error states and feeds the list into
 * commonAdapter. Each row highlights the typed text inside the city name with matcherSearchTitle.
 * Tapping a row posts a ChooseAreaEvent on the default EventBus and closes the screen, so the
 * chosen city reaches any subscriber to that event.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.CommonAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.ChooseAreaEvent;
import com.valdavia.users.beans.CityBean;
import com.valdavia.users.beans.CityListResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ItemDecoration;
import com.valdavia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SearchCityAct extends BaseActivity {
    /**
     * Message codes that the network callback sends to mHandler; handleMessage switches on them.
     */
    private static final int GET_SUCCESS = 0;
    private static final int GET_FAIL = -1;

    @BindView(R.id.city_rv)
    RecyclerView cityRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.input_search_et)
    EditText inputSearchEt;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.search_iv)
    TextView searchIv;
    @BindView(R.id.back_iv)
    ImageView backIv;

    /**
     * Created in doBusiness and null until then; handleMessage calls it on every non-empty
     * successful result.
     */
    CommonAdapter<CityBean> commonAdapter;
    /**
     * Starts empty and is replaced, not appended to, by the list of each successful search.
     */
    List<CityBean> mCityBeen = new ArrayList<CityBean>();

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_search_city;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        //去掉返回键
        backIv.setVisibility(View.GONE);
        // search_iv is reused as the cancel button: its text is set here, and widgetClick finishes
        // the activity when its id is clicked.
        searchIv.setText("取消");
        searchIv.setOnClickListener(this);

        inputSearchEt.setHint("输入城市名搜索");
        //打开软键盘
        showSoftInputFromWindow(inputSearchEt);
        //添加监听
        inputSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text starts a request, so clearing the box leaves the last
                // results on screen. Every keystroke that leaves text behind sends its own
                // request.
                if (!TextUtils.isEmpty(inputSearchEt.getText().toString())) {
                    searchCity(inputSearchEt.getText().toString());
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        errorLayout.bindView(cityRv);
        //默认显示加载
        errorLayout.showLoading();
        //设置布局管理器
        cityRv.setLayoutManager(new LinearLayoutManager(this));
        cityRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(this, R.color.color_ededed), 1));
        commonAdapter = new CommonAdapter<CityBean>(this, R.layout.item_city, mCityBeen) {
            @Override
            public void convert(ViewHolder holder, final CityBean cityBean) {

                TextView textView = holder.getView(R.id.area_name_tv);
                // The highlight uses the box's text at bind time, so rows mark whatever term is
                // typed when they are drawn. For "Shanghai" and "hai", characters 5 to 8 are
                // coloured red.
                textView.setText(matcherSearchTitle(Color.parseColor("#ff2422"), cityBean.getAreaName(), inputSearchEt.getText().toString()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selected city's code and name go out as a ChooseAreaEvent on the
                        // default EventBus before finishing, so the receiver gets them without an
                        // activity result.
                        EventBus.getDefault().post(new ChooseAreaEvent(cityBean.getAreaCode(), cityBean.getAreaName()));
                        finish();
                    }
                });
            }
        };
        cityRv.setAdapter(commonAdapter);
    }

    /**
     * 动态显示软键盘
     *
     * @param editText：输入框
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Focus is requested first so the keyboard targets this EditText;
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE then asks the window to show the keyboard when it gains
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 正则表达式匹配，返回匹配后的SpannableString
     *
     * @param defaultColor 匹配后文字的颜色
     * @param wholeChars   整体文字
     * @param keyChar      搜索的文字
     */
    public static SpannableString matcherSearchTitle(int defaultColor, String wholeChars, String keyChar) {
        String searchCharsStr;
        String keyCharsStr;
        // Both strings are lowercased so the match ignores case. Pattern.quote makes the key match
        // literally, so input such as "." or "(" is not read as regex syntax.
        searchCharsStr = wholeChars.toLowerCase();
        keyCharsStr = keyChar.toLowerCase();
        Pattern pattern = Pattern.compile(Pattern.quote(keyCharsStr));
        Matcher matcher = pattern.matcher(searchCharsStr);
        // Spans go onto the original text at offsets found in the lowercased copy, so the
        // displayed casing is kept.
        SpannableString spanWholeCharsStr = new SpannableString(wholeChars);
        // Every occurrence is coloured. For "aa" in "Aaaa", the matches are 0..2 and 2..4, because
        // find() resumes after each match.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spanWholeCharsStr.setSpan(new ForegroundColorSpan(defaultColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanWholeCharsStr;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.search_iv:
                finish();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * Handles the result of each search. It first hides loading. GET_SUCCESS shows rows only when
     * resultcode is "0" and the list is non-empty; an empty list shows the empty view. Any other
     * code shows the error view and toasts resultdesc. GET_FAIL shows the error view with the bad
     * network toast.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            switch (msg.what) {
                case GET_SUCCESS:
                    CityListResult cityListResult = (CityListResult) msg.obj;
                    if (cityListResult.getResultcode().equals("0")) {
                        if (cityListResult.getResult().getList() != null && cityListResult.getResult().getList().size() > 0) {
                            errorLayout.showSuccess();
                            // The field is replaced by the server's list and given to the adapter.
                            // The full refresh then redraws every row with the current highlight.
                            mCityBeen = cityListResult.getResult().getList();
                            commonAdapter.setDatas(mCityBeen);
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            errorLayout.showEmpty();
                        }
                    } else {
                        errorLayout.showError();
                        toast(cityListResult.getResultdesc());
                    }
                    break;
                case GET_FAIL:
                    errorLayout.showError();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    private void searchCity(String keywords) {
        Map<String, String> params = new HashMap<>();
        params.put("searchValue", keywords);
        // Posts searchValue to the "address" module's "querySearchCity" action at the read
        // interface URL. The callback does no view work and only sends messages to mHandler.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "address", "querySearchCity", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Any non-2xx status counts as a failure, as does a 2xx response with an empty
                    // body. A non-empty body is parsed with fastjson into CityListResult and
                    // carried in msg.obj.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_SUCCESS;
                        msg.obj = JSON.parseObject(rv, CityListResult.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_FAIL);
                }
            }
        });
    }
}
