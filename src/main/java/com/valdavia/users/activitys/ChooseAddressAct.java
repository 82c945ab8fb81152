/*
 * Lets the user pick a delivery address from a saved-address list, an area chooser or a place
 * search, all stacked in one container with one shown at a time. The fragments report choices by
 * posting EventBus events, which eventReceiver turns into either an area switch or an activity
 * result. Every chosen address goes back with result code 7 and an AddressItemBean under the
 * "addressModel" extra, and then the activity finishes. The current area name limits the search
 * fragment's queries and is shown in currentLocTv. EventBus registration happens in doBusiness and
 * is undone in onDestroy.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.ChooseAddressAreaEvent;
import com.valdavia.users.beans.ChooseAreaEvent;
import com.valdavia.users.beans.ChooseCurrentLocEvent;
import com.valdavia.users.beans.ChoosePoiEvent;
import com.valdavia.users.beans.CustomMapLocation;
import com.valdavia.users.beans.LocationSuccessEvent;
import com.valdavia.users.fragments.AddressListFragment;
import com.valdavia.users.fragments.ChooseAreaFragment;
import com.valdavia.users.fragments.SearchAddressFragment;
import com.valdavia.users.net.AbstractPriorityRunnable;
import com.valdavia.users.net.MyThreadPoolExecutor;
import com.valdavia.users.ui.EllipsizingTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseAddressAct extends BaseActivity {


    @BindView(R.id.title_search_et)
    EditText titleSearchEt;
    @BindView(R.id.fragment_content_ll)
    LinearLayout fragmentContentLl;

    @BindView(R.id.current_loc_tv)
    EllipsizingTextView currentLocTv;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;

    @BindView(R.id.title_search_layout)
    LinearLayout titleSearchLayout;
    @BindView(R.id.title_fg)
    View titleFg;

    /**
     * Each fragment is created once in doBusiness and added to fragments in this order. That list
     * is passed to showOrHideFragment together with the fragment to show.
     */
    AddressListFragment addressListFragment;
    ChooseAreaFragment chooseAreaFragment;
    SearchAddressFragment searchAddressFragment;
    List<BaseFragment> fragments = new ArrayList<>();


    /**
     * currentAreaName limits each search query and is written to ContactUtils.AREA_NAME when a
     * searched place is chosen; currentAreaCode is used only for that write.
     */
    private String currentAreaName;
    private String currentAreaCode;
    /**
     * Optional "areaName" extra. When present, it replaces the located area name in initData.
     */
    private String areaName;


    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            areaName = parms.getString("areaName");
        }

    }

    @Override
    public int getLayout() {
        return R.layout.act_choose_area_address;
    }


    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleFg.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        backTv.setVisibility(View.INVISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.add_address);

        titleTv.setText(R.string.select_reciver_address);


        rightTv.setOnClickListener(this);
        rightIv.setVisibility(View.INVISIBLE);

        currentLocTv.setOnClickListener(this);


    }

    @Override
    public void doBusiness(Context mContext) {
        EventBus.getDefault().register(this);
        initData();
        // All three fragments are added in one transaction. commitAllowingStateLoss lets the
        // commit go through even if the activity state was already saved, at the cost of losing
        // the transaction if that saved state is restored.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (addressListFragment == null) {
            addressListFragment = new AddressListFragment();
            fragments.add(addressListFragment);
            ft.add(R.id.fragment_content_ll, addressListFragment);
        }
        if (chooseAreaFragment == null) {
            chooseAreaFragment = new ChooseAreaFragment();
            fragments.add(chooseAreaFragment);
            ft.add(R.id.fragment_content_ll, chooseAreaFragment);
        }
        if (searchAddressFragment == null) {
            searchAddressFragment = new SearchAddressFragment();
            fragments.add(searchAddressFragment);
            ft.add(R.id.fragment_content_ll, searchAddressFragment);
        }


        ft.commitAllowingStateLoss();

        showFragment(addressListFragment);


        // Focusing the search field brings up the search fragment, and losing focus returns to the
        // address list. The area chooser is reached only through the currentLocTv click.
        titleSearchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showFragment(searchAddressFragment);
                } else {
                    showFragment(addressListFragment);
                }
            }
        });

        titleSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit that leaves non-empty text starts a search in currentAreaName. That
                // value is null when location failed and no area has been chosen. Emptying the
                // field starts no search.
                if (titleSearchEt.getText().toString().length() > 0 && searchAddressFragment != null) {
                    searchAddressFragment.searchPoiByArea(titleSearchEt.getText().toString(), currentAreaName);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /**
     * Builds a new one-thread pool on each call and runs a task that posts showOrHideFragment back
     * to the UI thread. The switch therefore happens after this method returns, so code that reads
     * isHidden right after a call still sees the old state.
     */
    private void showFragment(BaseFragment showFragment) {
        ExecutorService singleThreadPool = new MyThreadPoolExecutor(1, 1, 0,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        singleThreadPool.execute(new AbstractPriorityRunnable(android.R.attr.priority) {
            @Override
            public void doSth() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOrHideFragment(showFragment, fragments);
                    }
                });

            }
        });

    }

    /**
     * With a base location, the label is limited to one line and setMaxLength(3), and it shows
     * areaName if one was passed, otherwise ContactUtils' area name. Without a base location it
     * shows the failure text, and currentAreaName stays null.
     */
    private void initData() {
        if (ContactUtils.getBaseLocation() != null) {
            currentLocTv.setMaxLines(1);
            currentLocTv.setMaxLength(3);
            currentAreaName = areaName == null ? ContactUtils.getAreaName() : areaName;
            currentAreaCode = ContactUtils.getAreaCode();
            currentLocTv.setText(currentAreaName);

        } else {
            currentLocTv.setText(R.string.position_failed);
        }
    }


    /**
     * Subscribes to Object, so every event posted on the default bus arrives here on the main
     * thread and is dispatched by type; unknown types are ignored. Three branches can end the
     * activity with result 7, while the area and location branches only update the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventReceiver(Object o) {
        if (o instanceof ChooseAreaEvent) {
            ChooseAreaEvent chooseAreaEvent = (ChooseAreaEvent) o;
            // Choosing an area changes both the label and the scope of later searches, then
            // switches back to the address list.
            currentAreaName = chooseAreaEvent.getAreaName();
            currentAreaCode = chooseAreaEvent.getAreaCode();
            currentLocTv.setText(chooseAreaEvent.getAreaName());
            showFragment(addressListFragment);
        } else if (o instanceof ChoosePoiEvent) {
            // Only this branch writes the chosen area back to the shared ContactUtils fields, and
            // it does so before the result is built.
            ContactUtils.AREA_CODE = currentAreaCode;
            ContactUtils.AREA_NAME = currentAreaName;
            ChoosePoiEvent choosePoiEvent = (ChoosePoiEvent) o;
            PoiItem poiItem = choosePoiEvent.getPoiItem();

            // Maps the place into the address bean: the snippet becomes the address, the title the
            // place name, and the place's ad code and ad name become the area code and area name.
            AddressItemBean addressModel = new AddressItemBean();
            addressModel.setAddress(poiItem.getSnippet());
            addressModel.setLbsName(poiItem.getTitle());
            addressModel.setLatitude(poiItem.getLatLonPoint().getLatitude());
            addressModel.setLongitude(poiItem.getLatLonPoint().getLongitude());
            addressModel.setAreaCode(poiItem.getAdCode());
            addressModel.setAreaName(poiItem.getAdName());
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressModel", addressModel);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(7, intent);
            finish();
        } else if (o instanceof LocationSuccessEvent) {
            // Updates only the label; currentAreaName and currentAreaCode keep their earlier
            // values, so searches keep the old scope.
            currentLocTv.setText(ContactUtils.getAreaName());
        } else if (o instanceof ChooseAddressAreaEvent) {
            ChooseAddressAreaEvent chooseAddressAreaEvent = (ChooseAddressAreaEvent) o;
            // A saved address is returned as received, without rebuilding the bean.
            AddressItemBean addressItemBean = chooseAddressAreaEvent.getAddressItemBean();
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressModel", addressItemBean);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(7, intent);
            finish();

        } else if (o instanceof ChooseCurrentLocEvent) {
            //当前位置
            CustomMapLocation customMapLocation = ContactUtils.getBaseLocation();
            // Without a base location, nothing is returned and the activity stays open.
            if (customMapLocation != null) {
                AddressItemBean addressModel = new AddressItemBean();
                addressModel.setAddress(customMapLocation.getAddress());
                addressModel.setLbsName(customMapLocation.getPoiName());
                addressModel.setLatitude(customMapLocation.getLatitude());
                addressModel.setLongitude(customMapLocation.getLongitude());
                addressModel.setAreaCode(customMapLocation.getAdCode());
                addressModel.setAreaName(customMapLocation.getDistrict());
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressModel", addressModel);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(7, intent);
                finish();
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.current_loc_tv:
                // Clearing focus first lets the search field's listener drop the search fragment.
                // The toggle then shows the area chooser if it is hidden and otherwise goes back
                // to the list. Because showFragment is deferred, isHidden reads the state from
                // before this click.
                titleSearchEt.clearFocus();
                if (chooseAreaFragment.isHidden()) {
                    showFragment(chooseAreaFragment);
                } else {
                    showFragment(addressListFragment);
                }
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_tv:
                startActivityIfLogined(AddAddressAct.class);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides the keyboard the search field may have raised, then unregisters from EventBus to
        // match the register call in doBusiness.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleSearchEt.getWindowToken(), 0);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Handler[] getHandlers() {
        // Returns no handlers; this screen gets its updates through EventBus instead.
        return null;
    }
}
