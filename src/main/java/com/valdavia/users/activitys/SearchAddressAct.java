/*
 * Lets the user pick an address from AMap POI search results and returns it to the caller. A
 * search runs on open with an empty keyword around a base point, and again on every text change,
 * on the keyboard's search action and when the clear button empties the field. Each search
 * replaces query, and onPoiSearched only accepts a result whose query equals the current one, so
 * answers to older keystrokes are dropped. An accepted result is mapped into AddressItemBean rows
 * for a new SearchAddressAdapter. A tap returns the chosen bean under "addressItemBean" with
 * result code 16.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valdavia.users.R;
import com.valdavia.users.adapters.SearchAddressAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressAct extends BaseActivity implements AdapterView.OnItemClickListener,
        TextWatcher, PoiSearch.OnPoiSearchListener {


    @BindView(R.id.input_search_et)
    EditText inputSearchEt;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    @BindView(R.id.search_iv)
    TextView searchIv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.address_ListView)
    ListView addressListView;

    SearchAddressAdapter searchAddressAdapter = null;
    /**
     * Last trimmed text from onTextChanged, handed to the adapter; the keyboard action searches
     * the untrimmed text without updating this field.
     */
    private String keyword = "";
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch poiSearch;
    private PoiSearch.Query query;// Poi查询条件类
    /**
     * Centre for the empty-keyword radius search; getLayout sets it in both branches.
     */
    private LatLonPoint lp;
    private List<PoiItem> poiItems;

    private AddressItemBean baseAddressItemBean = null;
    private ArrayList<AddressItemBean> addressModels;
    /**
     * Always 0 here: each query asks only for the first page.
     */
    private int currentPage = 0;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        // Requires extras on the starting intent; a bean passed there supplies the centre point.
        baseAddressItemBean = (AddressItemBean) getIntent().getExtras().getSerializable("addressItemBean");
        if (baseAddressItemBean !=null){
            lp=new LatLonPoint(baseAddressItemBean.getLatitude(),baseAddressItemBean.getLongitude());
        }else {
            //没有传入地址时，默认使用深圳市福田区的经纬度
            lp = new LatLonPoint(22.543527,114.057939);
        }
        return R.layout.act_search_address;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
    }

    @Override
    public void doBusiness(Context mContext) {
        backIv.setOnClickListener(this);
        searchIv.setOnClickListener(this);
        clearIv.setOnClickListener(this);
        inputSearchEt.setHint(R.string.input_receive_address);
        inputSearchEt.addTextChangedListener(this);
        inputSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearchQuery(inputSearchEt.getText().toString());
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        addressListView.setOnItemClickListener(this);
        // Runs before any text is typed and lists places near lp.
        doSearchQuery("");
    }

    /**
     * 开始搜索
     */
    private void doSearchQuery(String keyword) {
        currentPage = 0;
        // A null area name becomes "", so the third argument is never null.
        query = new PoiSearch.Query(keyword, "", ContactUtils.getAreaName() != null?ContactUtils.getAreaName():""); // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        // Results beyond 100 are not fetched, since no later page is requested.
        query.setPageSize(100);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // 关键字为空时只搜索当前位置周边5000米内
        if (TextUtils.isEmpty(keyword) && lp!=null) {
            // Only empty keywords are bounded; a typed keyword searches the area name without the
            // radius.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
        }
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                // Setting empty text fires onTextChanged, which searches with "" and hides
                // clearIv.
                inputSearchEt.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Example: typing "ab" runs a search for "a" and then one for "ab"; if the "a" answer
        // arrives last, its query no longer equals query and it is ignored.
        keyword = charSequence.toString().trim();
        doSearchQuery(keyword);
        if (!TextUtils.isEmpty(keyword)) {
            clearIv.setVisibility(View.VISIBLE);
        } else {
            clearIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Any other code is passed to ToastUtils.showMessage, and the current list is kept.
        if (rCode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    this.poiResult = poiResult;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    // A fresh list and a fresh adapter each time, so old rows are replaced rather
                    // than appended to.
                    addressModels = new ArrayList<>();
                    for (int i = 0; i < poiItems.size(); i++) {
                        AddressItemBean addressItemBean = new AddressItemBean();
                        addressItemBean.setName(poiItems.get(i).getTitle());
                        addressItemBean.setAddress(poiItems.get(i).getSnippet());
                        addressItemBean.setLatitude(poiItems.get(i).getLatLonPoint().getLatitude());
                        addressItemBean.setLongitude(poiItems.get(i).getLatLonPoint().getLongitude());
                        addressModels.add(addressItemBean);
                    }
                    searchAddressAdapter = new SearchAddressAdapter(getApplicationContext(), addressModels,keyword);
                    addressListView.setAdapter(searchAddressAdapter);
                    searchAddressAdapter.notifyDataSetChanged();

                }
            }
        } else {
            ToastUtils.getInstance(this).showMessage(rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 选中地址，返回所选地址
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the adapter so it matches the row that is shown.
        AddressItemBean addressItemBean = (AddressItemBean) parent.getAdapter().getItem(position);
        baseAddressItemBean = addressItemBean;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressItemBean", baseAddressItemBean);
        intent.putExtras(bundle);
        setResult(16, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
