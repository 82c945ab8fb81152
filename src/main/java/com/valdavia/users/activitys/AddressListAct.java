/*
 * Shows the user's saved delivery addresses, loaded from the read interface, and lets the user
 * pick, add, edit or delete them. initParms reads the mode, initView sets up the title bar for
 * that mode, and doBusiness starts the first getAddressList call. OkHttp callbacks run off the
 * main thread and only post messages to mHandler, which builds the rows either as one list (type 0
 * or 2) or, through splitAddressList, as separate in-range and out-of-range sections (type 1). A
 * delete records the tapped row in deleteView and its bean in deleteAddressItemBean, so the
 * handler can remove that row once the server confirms. Returning from AddAddressAct with result
 * code 8 reloads the whole list.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.AddressListResultBean;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 收货地址列表
 */
public class AddressListAct extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.address_list_layout)
    LinearLayout addressListLayout;
    @BindView(R.id.out_range_address_layout)
    LinearLayout outRangeAddressLayout;
    @BindView(R.id.address_sv)
    ScrollView addressSv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.out_range_layout)
    LinearLayout outRangeLayout;
    /**
     * Set only in selection mode (type 1). When it is non-null it is sent with the list query, so
     * the server can mark addresses against that shop.
     */
    private String shopId;
    private int type;//1代表选择收货地址，2只是单纯展示地址
    //删除地址的view
    private View deleteView;
    //地址数量
    private int addressNum;
    //地址范围
    private static final int FLAG_IN_RANGE = 1;
    private static final int FLAG_OUT_RANGE = 2;
    private static final int FLAG_ALL = 3;
    /**
     * Handler message codes for the delete request. They differ from 10000 and 10001, which the
     * list request uses, so every handler case is distinct.
     */
    private static final int DELETE_ADDR_SUCCESS = 2;
    private static final int DELETE_ADDR_FAIL = 3;
    /**
     * Bean of the last confirmed delete. It is posted on EventBus after the server reports
     * success.
     */
    private AddressItemBean deleteAddressItemBean;
    private String addressId;//点选中的地址id

    @Override
    public void initParms(Bundle parms) {
        // A missing "type" extra gives 0. That mode acts like selection for the title and for row
        // taps, but shows one unsplit list, as type 2 does.
        type = parms.getInt("type", 0);
        if (type == 1) {
            // shopId and addressId are read only in selection mode. In other modes shopId stays
            // null and is left out of the query.
            shopId = parms.getString("shopId");
            addressId = parms.getString("addressId");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.act_accress_list;
    }

    @Override
    public void initView(final View view) {
        setSheetStatusBar();
        errorLayout.bindView(addressSv);
        rightIv.setVisibility(View.INVISIBLE);
        rightTv.setVisibility(View.GONE);
        backTv.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        // Taps on the back icon go to this activity's click handling, and the back_iv case in
        // widgetClick finishes the screen.
        backIv.setOnClickListener(this);
        if (type != 2) {
            titleTv.setText(getString(R.string.choose_address_str));
        } else {
            titleTv.setText(getString(R.string.address_str));
        }
        // The out-of-range header is used only in type 1, where setOutAddressList decides whether
        // to show it.
        if (type == 0 || type == 2) {
            outRangeLayout.setVisibility(View.GONE);
        }
        // The retry button on the error layout shows loading and requests every address again.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.showLoading();
                getAddressList(FLAG_ALL);
            }
        });
    }

    @Override
    public void doBusiness(final Context mContext) {
        // Every load asks for FLAG_ALL. The in-range and out-of-range split is made on the client
        // from each item's isOutScope value.
        getAddressList(FLAG_ALL);
    }

    /**
     * 获取收货地址列表
     *
     * @param flag flag 1-为营业范围内，2-为范围外标记 3-全部地址
     */
    private void getAddressList(int flag) {
        showLoading();
        // The capacity of 20 only presizes the map. Just "flag" and possibly "shopId" are put in
        // it.
        HashMap<String, Object> params = new HashMap<>(20);
        params.put("flag", flag);
        if (shopId != null) {
            params.put("shopId", shopId);
        }
        // This callback runs on an OkHttp worker thread, so results are passed to mHandler instead
        // of touching any view here.
        OkHttpUtils.getInstance().doPostWithObject(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "address", "queryAddressList", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(10001);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status is handled like a transport failure and sends 10001. A
                        // 2xx body is parsed with fastjson and sent as message 10000.
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            AddressListResultBean addressListResultBean = JSON.parseObject(rv, AddressListResultBean.class);
                            Message message = mHandler.obtainMessage();
                            message.what = 10000;
                            message.obj = addressListResultBean;
                            mHandler.sendMessage(message);
                        } else mHandler.sendEmptyMessage(10001);
                    }
                });
    }

    private void setInAddressList(ArrayList<AddressItemBean> addressLists) {
        // Old rows are cleared first, so a reload after an add or edit does not add duplicates.
        if (addressListLayout.getChildCount() > 0) {
            addressListLayout.removeAllViews();
        }
        for (int i = 0; i < addressLists.size(); i++) {
            final AddressItemBean addressModel = addressLists.get(i);
            final View mView = mInflater.inflate(R.layout.item_choose_address, addressListLayout, false);
            mView.setId(0);
            mView.setTag(addressModel);
            TextView address = (TextView) mView.findViewById(R.id.address_tv);
            TextView name = (TextView) mView.findViewById(R.id.name_tv);
            // Sex "1" or "2" adds a bracketed label in full-width parentheses, and any other value
            // adds nothing. For example, a name of "Li" with sex "2" gives "Li  （woman label）    "
            // followed by the phone.
            String sexName = "";
            if (TextUtils.isEmpty(addressModel.getSex())) {
                sexName = "";
            } else if (TextUtils.equals("1", addressModel.getSex())) {// 1 男 2 女
                sexName = "（" + getString(R.string.man) + "）";
            } else if (TextUtils.equals("2", addressModel.getSex())) {
                sexName = "（" + getString(R.string.woman) + "）";
            }
            // Line breaks are stripped from the joined name, label and phone, so the text shows as
            // one line.
            name.setText((addressModel.getName() + "  " + sexName + "    " + addressModel.getPhone()).replace("\n", ""));
            // A non-empty house number is appended straight after lbsName, with no separator.
            // Otherwise only lbsName is shown.
            address.setText(addressModel.getLbsName() + (!TextUtils.isEmpty(addressModel.getHouseNum()) ? addressModel.getHouseNum() : ""));
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In display mode (type 2) a row tap does nothing. In the other modes the
                    // chosen bean is returned under "addressModel" with result code 7, and the
                    // screen closes.
                    if (type != 2) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("addressModel", addressModel);
                        Intent intent = new Intent(AddressListAct.this, HomeMainTabAct.class);
                        intent.putExtras(bundle);
                        setResult(7, intent);
                        finish();
                    }
                }
            });
            // Edit opens AddAddressAct with flag 1 and the bean, using request code 8. The list
            // reloads in onActivityResult when that screen returns result code 8.
            mView.findViewById(R.id.chooseaddressitem_btn_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putInt("flag", 1);
                    b.putSerializable("addressModel", addressModel);
                    startActivityForResult(AddAddressAct.class, b, 8);
                }
            });
            // Nothing is sent until the user confirms. Only then is this row recorded as
            // deleteView, so the handler knows which row to remove.
            mView.findViewById(R.id.chooseaddressitem_btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNoticeDialog(getString(R.string.delete_address), getString(R.string.delele_address_str),
                            new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {

                                }

                                @Override
                                public void sureBtn() {
                                    deleteView = mView;
                                    deleteAddress(addressModel);
                                }
                            });
                }
            });
            addressListLayout.addView(mView);
        }
    }

    /**
     * 删除地址
     * @param addressModel 地址中心item对象
     */
    private void deleteAddress(final AddressItemBean addressModel) {
        // Kept so the handler can post the deleted bean on EventBus after success.
        deleteAddressItemBean = addressModel;
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        // Only the address id is sent, and it goes to the write interface rather than the read
        // interface.
        map.put("addressId", addressModel.getAddressId());
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "address", "delAddress",
                map, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(DELETE_ADDR_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // This follows the same pattern as the list request: a 2xx status gives a
                        // parsed ResultBean, and anything else gives DELETE_ADDR_FAIL.
                        if (response.isSuccessful()) {
                            ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
                            Message message = mHandler.obtainMessage();
                            message.what = DELETE_ADDR_SUCCESS;
                            message.obj = rb;
                            mHandler.sendMessage(message);
                        } else mHandler.sendEmptyMessage(DELETE_ADDR_FAIL);
                    }
                });
    }


    /**
     * ButterKnife wires the add button to this method. It passes the click to super.onClick, and
     * the add_address_btn case in widgetClick handles it.
     */
    @OnClick(R.id.add_address_btn)
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_address_btn:
                // The cap uses the count the server last reported, which stays 0 until a list
                // loads. With a count of 30 a toast is shown; with 29, AddAddressAct opens with
                // flag 0 and request code 8.
                if (addressNum < 30) {
                    Bundle b = new Bundle();
                    b.putInt("flag", 0);
                    startActivityForResult(AddAddressAct.class, b, 8);
                } else {
                    toast(R.string.address_more_30);
                }
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    private Handler mHandler = new ZTHandler(AddressListAct.this) {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive while the activity is finishing are dropped, so a closing screen
            // is never updated.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 10000://获取地址列表
                    hideLoading();
                    AddressListResultBean result = (AddressListResultBean) msg.obj;
                    // Success needs resultcode "0" and a non-null result. The count is stored even
                    // when the list is empty.
                    if ("0".equals(result.getResultcode()) && result.getResult() != null) {
                        ArrayList<AddressItemBean> addressLists = result.getResult().getList();
                        addressNum = result.getResult().getCount();
                        // An empty or missing list clears both sections before the empty state is
                        // shown, so rows from an earlier load do not stay.
                        if (addressLists != null && addressLists.size() > 0) {
                            errorLayout.showSuccess();
                            if (type == 0 || type == 2) {
                                setInAddressList(addressLists);
                            } else {
                                splitAddressList(addressLists);
                            }
                        } else {
                            addressListLayout.removeAllViews();
                            outRangeAddressLayout.removeAllViews();
                            errorLayout.showEmpty();
                        }
                    } else {
                        // When the server reports an error, the empty state is shown along with
                        // the server's description.
                        errorLayout.showEmpty();
                        toast(result.getResultdesc());
                    }
                    break;
                case 10001://获取地址列表失败
                    hideLoading();
                    errorLayout.showError();
                    break;
                case DELETE_ADDR_SUCCESS:
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    if ("0".equals(rb.getResultcode())) {
                        // The row sits in only one of the two containers. removeView does nothing
                        // on the other, so both calls are made without checking which one holds
                        // it.
                        if (deleteView != null) {
                            // The deleted bean goes on the default EventBus for any subscriber
                            // that holds the same address.
                            EventBus.getDefault().post(deleteAddressItemBean);
                            addressListLayout.removeView(deleteView);
                            outRangeAddressLayout.removeView(deleteView);
                            deleteView = null;
                            // The empty state appears only when both sections have no rows left.
                            if (outRangeAddressLayout.getChildCount() == 0 && addressListLayout.getChildCount() == 0) {
                                errorLayout.showEmpty();
                            }
                        }
                    } else {
                        toast(rb.getResultdesc());
                    }
                    break;
                case DELETE_ADDR_FAIL:
                    hideLoading();
                    // Covers transport failures and non-2xx replies. The list is left unchanged.
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Builds rows like setInAddressList, but with grey address text and half-width parentheses. A
     * row tap shows an out-of-range notice instead of returning the address. Edit and delete work
     * the same way.
     */
    private void setOutAddressList(ArrayList<AddressItemBean> addressLists) {
        if (outRangeAddressLayout.getChildCount() > 0) {
            outRangeAddressLayout.removeAllViews();
        }
        // A null or empty list hides the whole out-of-range section, header included.
        if (addressLists != null && addressLists.size() > 0) {
            outRangeLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < addressLists.size(); i++) {
                final AddressItemBean addressModel = addressLists.get(i);
                final View view = mInflater.inflate(R.layout.item_choose_address, outRangeAddressLayout, false);
                view.setId(0);
                view.setTag(addressModel);
                TextView address = (TextView) view.findViewById(R.id.address_tv);
                address.setTextColor(getResources().getColor(R.color.color_999999));
                TextView name = (TextView) view.findViewById(R.id.name_tv);
                String sexName = "";
                if (TextUtils.isEmpty(addressModel.getSex())) {
                    sexName = "";
                } else if (TextUtils.equals("1", addressModel.getSex())) {// 1 男 2 女
                    sexName = "(" + getString(R.string.man) + ")";
                } else if (TextUtils.equals("2", addressModel.getSex())) {
                    sexName = "(" + getString(R.string.woman) + ")";
                }
                name.setText((addressModel.getName() + "  " + sexName + "    " + addressModel.getPhone()).replace("\n", ""));
                address.setText(addressModel.getLbsName() + (!TextUtils.isEmpty(addressModel.getHouseNum()) ? addressModel.getHouseNum() : ""));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type != 2) {
                            final NoticeDialog dialog = new NoticeDialog(AddressListAct.this, R.style.SpecDialog);
                            dialog.setTitleStr(R.string.dispatch_out_range_title, 0);
                            dialog.setContentStr(getString(R.string.dispatch_out_range_content));
                            dialog.setBtnVisiable(false, true);
                            dialog.setSureTxtColor(R.string.got_it, R.color.color_ff2422);
                            // The notice only informs. Its sure button just dismisses it, and no
                            // address is returned to the caller.
                            dialog.setDialogBtnClick(new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {

                                }

                                @Override
                                public void sureBtn() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
                view.findViewById(R.id.chooseaddressitem_btn_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putInt("flag", 1);
                        b.putSerializable("addressModel", addressModel);
                        startActivityForResult(AddAddressAct.class, b, 8);
                    }
                });
                view.findViewById(R.id.chooseaddressitem_btn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showNoticeDialog(getString(R.string.delete_address), getString(R.string.delele_address_str),
                                new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void cancelBtn() {

                                    }

                                    @Override
                                    public void sureBtn() {
                                        deleteView = view;
                                        deleteAddress(addressModel);
                                    }
                                });
                    }
                });
                outRangeAddressLayout.addView(view);
            }
        } else {
            outRangeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Items whose isOutScope is "1" go to the out list; any other value, null included, goes to
     * the in list, and order is kept. For example, [A "0", B "1", C null] gives in [A, C] and out
     * [B].
     */
    private void splitAddressList(ArrayList<AddressItemBean> addressLists) {
        ArrayList<AddressItemBean> in = new ArrayList<>();
        ArrayList<AddressItemBean> out = new ArrayList<>();
        for (AddressItemBean a : addressLists) {
            if ("1".equals(a.getIsOutScope())) {
                out.add(a);
            } else {
                in.add(a);
            }
        }
        setInAddressList(in);
        setOutAddressList(out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload depends on the child's result code 8, not on the request code.
        switch (resultCode) {
            case 8:
                getAddressList(FLAG_ALL);
                break;
        }
    }


}
