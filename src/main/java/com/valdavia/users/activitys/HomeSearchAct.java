/*
 * Runs a search screen that shares one content area among three views: a hot-search fragment, a
 * results fragment and a live suggestion list. The TextWatcher drives the switching. Empty text
 * shows the hot-search fragment; other text queries suggestions and shows the list with both
 * fragments hidden. A search saves the keyword to history, posts a HomeSearchEvent for the results
 * fragment and shows that fragment. Fragments reach this screen through EventBus events that set
 * the input hint or start a search. The CompositeDisposable holds at most the latest suggestion
 * request and is cleared on every view change, so a late reply cannot redraw an outdated list.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.HomeSearchingHintListAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.GeneralResultBean;
import com.valdavia.users.beans.HomeSearchingHint;
import com.valdavia.users.beans.HomeSearchingHintResult;
import com.valdavia.users.db.FileDbUtils;
import com.valdavia.users.event.GetHomeHotWordInEditTextEvent;
import com.valdavia.users.event.HomeHotWordsClickEvent;
import com.valdavia.users.event.HomeSearchEvent;
import com.valdavia.users.fragments.HomeSearchResultFragment;
import com.valdavia.users.fragments.HomeShowHotSearchFragment;
import com.valdavia.users.net.GeneralOnSubscribe;
import com.valdavia.users.ui.ClearEditText;
import com.valdavia.users.ui.EnterActionListener;
import com.valdavia.users.ui.ItemDecoration;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页搜索(外卖 + 团购)：热词/历史 和 搜索结果 两个 fragment，输入时显示联想列表
 */
public class HomeSearchAct extends BaseActivity {

    @BindView(R.id.search_et)
    ClearEditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.keyword_rv)
    RecyclerView keywordRv;
    @BindView(R.id.back_iv)
    ImageView backIv;

    /**
     * Both fragments are created and added in doBusiness; the show and hide helpers assume they
     * exist.
     */
    private HomeSearchResultFragment searchResultFragment;
    private HomeShowHotSearchFragment showHotSearchFragment;
    /**
     * Optional keywords extra. When present, it becomes the input hint, and onSearchClick searches
     * for it if the box is left empty.
     */
    private String mKeyWords;
    private HomeSearchingHintListAdapter adapter;

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initParms(Bundle parms) {
        mKeyWords = parms.getString("keywords", "");
    }

    @Override
    public int getLayout() {
        return R.layout.act_home_search;
    }

    @Override
    protected void onDestroy() {
        // Undoes the EventBus registration made in initView and disposes any pending suggestion
        // request, so its callback never reaches destroyed views.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // Must stay paired with the unregister in onDestroy; the @Subscribe methods below fire
        // only while this screen is registered.
        EventBus.getDefault().register(this);
        searchEt.requestFocus();
        searchTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        keywordRv.setLayoutManager(new LinearLayoutManager(this));
        searchEt.setOnEditorActionListener(new EnterActionListener(new EnterActionListener.Callback() {
            @Override
            public void onEnter() {
                onSearchClick();
            }
        }));
        // Without a keyword, the default placeholder string is shown; onSearchClick treats that
        // exact text as having no hint.
        if (TextUtils.isEmpty(mKeyWords)) {
            searchEt.setHint(R.string.search_group_shop);
        } else {
            searchEt.setHint(mKeyWords);
        }
        searchEt.addTextChangedListener(watcher);
    }

    private void querySearchingHintList(String searchContent) {
        // Disposing the previous request first means only the reply for the latest text is
        // handled.
        disposables.clear();
        HashMap<String, Object> params = new HashMap<>();
        params.put("areaCode", ContactUtils.getAreaCode());
        // Coordinates are sent only when a base location is known; otherwise the query carries
        // just the area code and the text.
        if (ContactUtils.getBaseLocation() != null) {
            params.put("userLongitude", ContactUtils.getBaseLocation().getLongitude());
            params.put("userLatitude", ContactUtils.getBaseLocation().getLatitude());
        }
        params.put("search", searchContent);

        Observable.create(new GeneralOnSubscribe<HomeSearchingHintResult>(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "mainHomeInputSearch",
                params, HomeSearchingHintResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<HomeSearchingHintResult>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<HomeSearchingHintResult> searchingHintResultBean) {
                        // The box may have been cleared while the request ran; dropping the reply
                        // then keeps the hot-search fragment on screen.
                        if (searchEt.getText().length() == 0) {
                            return;
                        }
                        showHintList();
                        setSearchingHintList(searchingHintResultBean.getResult());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showHintList() {
        keywordRv.setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are hidden so that the suggestion list is the only visible content.
        fragmentTransaction.hide(searchResultFragment);
        fragmentTransaction.hide(showHotSearchFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showHotWordsFragment() {
        // Clearing here stops a pending suggestion reply from reopening the list over this
        // fragment.
        disposables.clear();
        keywordRv.setVisibility(View.INVISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(searchResultFragment);
        fragmentTransaction.show(showHotSearchFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showResultFragment() {
        disposables.clear();
        keywordRv.setVisibility(View.INVISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.show(searchResultFragment);
        fragmentTransaction.hide(showHotSearchFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void setSearchingHintList(HomeSearchingHintResult result) {
        // The adapter is created and bound to the list on the first reply; later replies only swap
        // its data.
        if (adapter == null) {
            adapter = new HomeSearchingHintListAdapter(R.layout.item_searching_hint_list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeSearchingHintListAdapter listAdapter = (HomeSearchingHintListAdapter) adapter;
                    onHintItemClick(listAdapter.getData().get(position));
                }
            });
            adapter.bindToRecyclerView(keywordRv);
        }
        // A null result or an empty list falls through to a single synthetic item.
        List<HomeSearchingHint> list = result == null ? null : result.getList();
        if (list == null || list.size() == 0) {
            //显示 "搜索xxx"
            HomeSearchingHint hint = new HomeSearchingHint();
            hint.setType("-1");
            String format = "搜索“%s”";
            hint.setName(String.format(format, searchEt.getText().toString()));
            List<HomeSearchingHint> single = new ArrayList<>();
            single.add(hint);
            adapter.setNewData(single);
        } else {
            adapter.setNewData(list);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The null checks keep a second call from adding duplicate fragments. Both fragments go
        // into search_content_ll, with results hidden so that hot search shows first.
        if (showHotSearchFragment == null) {
            showHotSearchFragment = new HomeShowHotSearchFragment();
            transaction.add(R.id.search_content_ll, showHotSearchFragment, showHotSearchFragment.getClass().getName());
        }
        if (searchResultFragment == null) {
            searchResultFragment = new HomeSearchResultFragment();
            transaction.add(R.id.search_content_ll, searchResultFragment, searchResultFragment.getClass().getName());
            transaction.hide(searchResultFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void onSearchClick() {
        String inputText = searchEt.getText().toString().trim();
        CharSequence hint = searchEt.getHint();
        String keyWords;
        if (TextUtils.isEmpty(inputText)) {
            // Empty input falls back to the hint, except when the hint is the default placeholder.
            // Example: blank input with the hint "noodles" from a hot-word event searches
            // "noodles"; blank input with the placeholder hint shows a prompt toast instead.
            if (TextUtils.isEmpty(hint) || hint.toString().equals(getString(R.string.search_group_shop))) {
                toast(R.string.input_search_key);
                return;
            }
            keyWords = hint.toString();
        } else {
            keyWords = inputText;
        }
        search(keyWords, null);
    }

    private void search(String keyWords, String type) {
        if (!TextUtils.isEmpty(keyWords)) {
            disposables.clear();
            // Every non-empty search is stored under home_search_history before the event is
            // posted.
            FileDbUtils.getInstance().save(mContext, keyWords, "home_search_history");
            // The results fragment receives the keyword and type through this event; type is null
            // for typed and hot-word searches.
            EventBus.getDefault().post(new HomeSearchEvent(keyWords, type));
            showResultFragment();
        }
    }

    private void onHintItemClick(HomeSearchingHint hint) {
        // The watcher is detached while the text is replaced, so filling in the chosen name does
        // not start another suggestion query. It is re-added at the end.
        searchEt.removeTextChangedListener(watcher);
        if (!"-1".equals(hint.getType())) {
            searchEt.setText(hint.getName());
            searchEt.setSelection(searchEt.getText().length());
            search(hint.getName(), hint.getType());
        } else {
            search(searchEt.getText().toString().trim(), hint.getType());
        }
        searchEt.addTextChangedListener(watcher);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The text is trimmed, so spaces alone count as empty and return to the hot-search
            // fragment.
            if (editable.toString().trim().length() == 0) {
                disposables.clear();
                showHotWordsFragment();
            } else {
                querySearchingHintList(editable.toString().trim());
            }
        }
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishActivity();
                break;
            case R.id.search_tv:
                onSearchClick();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        // This screen uses no Handler; its network calls go through RxJava instead.
        return null;
    }

    private void finishActivity() {
        // Back leaves the screen only from the hot-search view. From results or the suggestion
        // list, it first clears the box without starting a query and returns to hot search.
        if (showHotSearchFragment.isVisible()) {
            finish();
        } else {
            searchEt.removeTextChangedListener(watcher);
            searchEt.setText("");
            searchEt.addTextChangedListener(watcher);
            showHotWordsFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // System back follows the same two-step rule as the back icon.
        finishActivity();
    }

    @Subscribe
    public void onGetHotWordsInEditTextEvent(GetHomeHotWordInEditTextEvent event) {
        // An empty word keeps the current hint.
        if (!TextUtils.isEmpty(event.getWord())) {
            searchEt.setHint(event.getWord());
        }
    }

    @Subscribe
    public void onHotWordsClickEvent(HomeHotWordsClickEvent event) {
        searchEt.removeTextChangedListener(watcher);
        // The text is set with the watcher detached, and the search then runs directly instead of
        // through a suggestion query.
        searchEt.setText(event.getWord());
        searchEt.setSelection(searchEt.getText().length());
        searchEt.addTextChangedListener(watcher);
        search(event.getWord(), null);
    }

}
