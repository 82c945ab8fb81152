/*
 * Lets the user add a new address, or change or delete an existing one, depending on the flag read
 * in initParms (0 add, 1 edit with an AddressItemBean passed in). initView wires up the form, and
 * setSureBtnStatus enables the confirm button only when contact, phone, place name and address
 * text are all filled. Place name, address and coordinates come from ConfirmAddressAct through
 * onActivityResult, which replaces addressModel. Add, update and delete requests go through
 * OkHttpUtils. Their callbacks only send message codes to mHandler, which hides the loading view,
 * shows a toast and, when resultcode is "0", finishes with result 8.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.ChooseAddAddressEvent;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.MyLengthFilter;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增地址
 */
public class AddAddressAct extends BaseActivity {

    /**
     * Message codes sent by the OkHttp callbacks to mHandler, which does all UI work for each
     * outcome.
     */
    private static final int ADD_ADDR_SUCCESS = 0;//添加地址成功
    private static final int ADD_ADDR_FAIL = 1;//添加地址失败

    private static final int DELETE_ADDR_SUCCESS = 2;//删除地址成功
    private static final int DELETE_ADDR_FAIL = 3;//删除地址失败

    private static final int EDIT_ADDR_SUCCESS = 4;//修改地址成功
    private static final int EDIT_ADDR_FAIL = 5;//修改地址失败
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
    @BindView(R.id.linkman_et)
    EditText linkmanEt;
    @BindView(R.id.man_cb)
    CheckBox manCb;
    @BindView(R.id.woman_cb)
    CheckBox womanCb;
    @BindView(R.id.phone_et)
    EditText phoneEt;

    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_name_tv)
    EditText addressNameTv;
    @BindView(R.id.address_desc_tv)
    EditText addressDescTv;
    @BindView(R.id.detail_address_layout)
    LinearLayout detailAddressLayout;
    @BindView(R.id.go_choose_address_iv)
    ImageView goChooseAddressIv;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.door_number_et)
    EditText doorNumberEt;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    /**
     * Read once in initParms, then used to choose the title, whether the form is prefilled, which
     * request sure_btn sends, and whether back asks before leaving.
     */
    int flag = 0;//0 新增地址 1 修改地址
    @Override
    public void initParms(Bundle parms) {
        // Defaults to 0 when the extra is absent, so a caller that passes nothing opens the add
        // form.
        flag = parms.getInt("flag", 0);
        if (flag == 1) {
            // Only edit mode reads a starting address. In add mode addressModel stays null until
            // the map screen returns one.
            addressModel = (AddressItemBean) parms.getSerializable("addressModel");
        }
    }
    @Override
    public int getLayout() {
        return R.layout.act_add_address;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        rightTv.setVisibility(View.GONE);
        backTv.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        // Add mode hides and disables the right icon. Edit mode gives it the clear image and
        // routes its clicks to the delete prompt in widgetClick.
        if (flag == 0) {
            rightIv.setVisibility(View.GONE);
            rightIv.setEnabled(false);
            titleTv.setText(getString(R.string.add_address_str));
        } else {
            rightIv.setVisibility(View.GONE);
            rightIv.setImageResource(R.drawable.ic_clear);
            rightIv.setOnClickListener(this);
            titleTv.setText(getString(R.string.change_address));
            initAddressInfo();
        }

        // The two boxes act as an exclusive pair: checking one clears the other. Unchecking leaves
        // both clear, so having neither checked is a valid state.
        manCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && womanCb.isChecked()) {
                    womanCb.setChecked(false);
                }
            }
        });
        womanCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && manCb.isChecked()) {
                    manCb.setChecked(false);
                }
            }
        });
        detailAddressLayout.setOnClickListener(this);
        addressNameTv.setOnClickListener(this);
        addressDescTv.setOnClickListener(this);
        addressTv.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        // Caps the contact name field with a MyLengthFilter built with 6. Its max-length callback
        // does nothing.
        MyLengthFilter mf = new MyLengthFilter(6, this);
        mf.setMaxLengthListener(new MyLengthFilter.MaxLengthListener() {
            @Override
            public void maxLength() {
            }
        });
        // Each watched field reruns setSureBtnStatus after every edit. Door number is watched too,
        // even though it is not required.
        linkmanEt.addTextChangedListener(new EditChangedListener());
        linkmanEt.setFilters(new InputFilter[]{mf});
        phoneEt.addTextChangedListener(new EditChangedListener());

        addressDescTv.addTextChangedListener(new EditChangedListener());
        addressNameTv.addTextChangedListener(new EditChangedListener());
        doorNumberEt.addTextChangedListener(new EditChangedListener());

        sureBtn.setOnClickListener(this);
    }

    /**
     * Copies addressModel into the form and swaps the empty-address prompt for the detail layout.
     * With no model it shows the prompt instead. Sex "1" checks man, "2" checks woman, and any
     * other value clears both.
     */
    private void initAddressInfo() {
        if (addressModel != null) {
            detailAddressLayout.setVisibility(View.VISIBLE);
            addressTv.setVisibility(View.GONE);
            linkmanEt.setText(addressModel.getName());
            phoneEt.setText(addressModel.getPhone());
            doorNumberEt.setText(addressModel.getHouseNum());
            addressNameTv.setText(addressModel.getLbsName());
            addressDescTv.setText(addressModel.getAddress());
            if ("1".equals(addressModel.getSex())) {
                manCb.setChecked(true);
            } else if ("2".equals(addressModel.getSex())) {
                womanCb.setChecked(true);
            } else {
                manCb.setChecked(false);
                womanCb.setChecked(false);
            }
        } else {
            detailAddressLayout.setVisibility(View.GONE);
            addressTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only afterTextChanged does work. It recomputes the confirm button state from the current
     * field text.
     */
    private class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setSureBtnStatus();

        }
    }

    /**
     * Door number and sex are optional here. The phone length is checked only on submit, by
     * addAddress or editAddress.
     */
    private void setSureBtnStatus() {
        if (TextUtils.isEmpty(linkmanEt.getText().toString()) ||
                TextUtils.isEmpty(phoneEt.getText().toString()) ||
                TextUtils.isEmpty(addressNameTv.getText().toString())||
                TextUtils.isEmpty(addressDescTv.getText().toString())) {
            sureBtn.setEnabled(false);
        } else {
            sureBtn.setEnabled(true);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Sets the starting button state. For example, an empty add form starts disabled, and an
        // edit form filled from a complete addressModel starts enabled.
        setSureBtnStatus();
    }

    /**
     * Requires a non-null addressModel for its id. A network failure and a non-2xx reply both
     * become DELETE_ADDR_FAIL. A 2xx body is parsed and passed on, and mHandler decides by its
     * resultcode.
     */
    private  void deleteAddress(){
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("addressId",addressModel.getAddressId());
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "address", "delAddress", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                mHandler.sendEmptyMessage(DELETE_ADDR_FAIL);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Runs on OkHttp's callback thread. Parsing happens here, but every UI change
                    // is left to mHandler.
                    ResultBean rb=JSON.parseObject(response.body().string(),ResultBean.class);
                    Message message=mHandler.obtainMessage();
                    message.what=DELETE_ADDR_SUCCESS;
                    message.obj=rb;
                    mHandler.sendMessage(message);
                } else {
                    mHandler.sendEmptyMessage(DELETE_ADDR_FAIL);
                }

            }

        });
    }

    private void addAddress() {
        // The phone must be exactly 11 characters after trimming, so " 12345678901 " passes. Any
        // other length only shows a toast and sends nothing.
        if (phoneEt.getText().toString().trim().length() != 11) {
            toast(R.string.phone_error1);

        } else {
            // Sex is sent as "" when neither box is checked, "1" for man and "2" for woman.
            String sex="";
            if(manCb.isChecked()){
                sex="1";
            }else if(womanCb.isChecked()){
                sex="2";
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("name", linkmanEt.getText().toString());
            params.put("phone", phoneEt.getText().toString());
            params.put("sex", sex);

            // Location fields come only from addressModel, which in add mode is set by the map
            // screen. Without it, the request leaves out lbsName, address and the coordinates.
            if (addressModel != null) {
                params.put("lbsName",addressModel.getLbsName());
                params.put("address", addressModel.getAddress());

                params.put("longitude", String.valueOf(addressModel.getLongitude()));
                params.put("latitude", String.valueOf(addressModel.getLatitude()));
            }
            params.put("houseNum", doorNumberEt.getText().toString());
            // Both new and edited addresses are sent with isDefault "0".
            params.put("isDefault", "0");
            showLoading();

            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "address", "addAddress", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    mHandler.sendEmptyMessage(ADD_ADDR_FAIL);

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        ResultBean resultBean=JSON.parseObject(response.body().string(),ResultBean.class);
                        Message message=mHandler.obtainMessage();
                        message.what=ADD_ADDR_SUCCESS;
                        message.obj=resultBean;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(ADD_ADDR_FAIL);
                    }

                }

            });
        }
    }

    /**
     * Uses the same phone check as addAddress, then posts updateAddress with addressId, the form
     * values and addressModel's location. It reads addressModel without a null check. When no box
     * is checked, sex is sent as "0".
     */
    private void editAddress() {
        if (phoneEt.getText().toString().trim().length() != 11) {
            toast(R.string.phone_error1);

        } else {
            String sex="0";
            if(manCb.isChecked()){
                sex="1";
            }else if(womanCb.isChecked()){
                sex="2";
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("addressId",addressModel.getAddressId());
            params.put("name", linkmanEt.getText().toString());
            params.put("phone", phoneEt.getText().toString());
            params.put("sex", sex);
            // Place name and address are taken from addressModel, not from the two text fields, so
            // they only change through a map choice.
            params.put("lbsName",addressModel.getLbsName());
            params.put("address", addressModel.getAddress());
            params.put("houseNum", doorNumberEt.getText().toString());
            params.put("isDefault", "0");
            params.put("longitude",String.valueOf(addressModel.getLongitude()));
            params.put("latitude",String.valueOf(addressModel.getLatitude()));
            showLoading();
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "address", "updateAddress", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    mHandler.sendEmptyMessage(EDIT_ADDR_FAIL);

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {

                        ResultBean addressResultBean=JSON.parseObject(response.body().string(),ResultBean.class);
                        Message message=mHandler.obtainMessage();
                        message.what=EDIT_ADDR_SUCCESS;
                        message.obj=addressResultBean;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(EDIT_ADDR_FAIL);
                    }
                }
            });
        }
    }

    /**
     * Opens ConfirmAddressAct with request code 9 and passes the current addressModel, when there
     * is one, so the map can start from it.
     */
    private void toMap(){
        Bundle bundle = new Bundle();
        if(addressModel!=null){
            bundle.putSerializable("addressItemBean",addressModel);
        }
        startActivityForResult(ConfirmAddressAct.class, bundle, 9);
    }

    /**
     * ButterKnife binds address_layout's click to this method, which hands the view to the
     * superclass click handling.
     */
    @Override
    @OnClick({R.id.address_layout})
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Dispatches clicks by view id. Every address view opens the map, sure_btn submits according
     * to flag, back_iv may ask before leaving, and right_iv asks before deleting.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.address_layout:
                toMap();
                break;
            case R.id.address_tv://地址信息为空时显示的地址
                toMap();

                break;
            case R.id.address_name_tv:
                toMap();

                break;
            case R.id.address_desc_tv:
                toMap();

                break;
            case R.id.detail_address_layout:
                toMap();
                break;
            case R.id.sure_btn:
                // Any flag other than 0 or 1 makes the button do nothing.
                switch (flag){
                    case 0:
                        addAddress();
                        break;
                    case 1:
                        editAddress();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.back_iv:
                // With changes, back finishes only after the user confirms the prompt. Otherwise
                // it finishes at once without setting a result.
                if(flag==1){//编辑地址 检测地址是否被编辑过
                   if(isEdited()){
                       showNoticeDialog(getString(R.string.drop_edit_str), true, true, new NoticeDialog.DialogBtnClickListener() {
                           @Override
                           public void cancelBtn() {

                           }

                           @Override
                           public void sureBtn() {
                               finish();
                           }
                       });
                   }else{
                       finish();
                   }
                }else {
                    finish();
                }
                break;
            case R.id.right_iv://删除地址
                // The delete request is sent only from the prompt's confirm button.
                showNoticeDialog(getString(R.string.delete_address), getString(R.string.delele_address_str), new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        deleteAddress();
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Receives every request outcome from the OkHttp callbacks. msg.obj holds the parsed
     * ResultBean for success codes and is null for fail codes, whose branches never read rb.
     */
    Handler mHandler = new ZTHandler(AddAddressAct.this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ResultBean rb =(ResultBean)msg.obj;

            switch (msg.what) {
            case ADD_ADDR_SUCCESS:
                hideLoading();
                // Posts ChooseAddAddressEvent for any parsed add reply, before the result code is
                // checked. Code "0" closes with result 8, and the server's description is toasted
                // either way.
                EventBus.getDefault().post(new ChooseAddAddressEvent());

                if("0".equals(rb.getResultcode())){
                    returnUp();
                }
                toast(rb.getResultdesc());
                break;
                case ADD_ADDR_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case DELETE_ADDR_SUCCESS:
                    hideLoading();
                    // On code "0" it finishes and then posts the deleted addressModel itself on
                    // EventBus. Other codes only toast the description.
                    if("0".equals(rb.getResultcode())){
                        returnUp();
                        EventBus.getDefault().post(addressModel);
                    }else{
                        toast(rb.getResultdesc());
                    }
                    break;
                case DELETE_ADDR_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case EDIT_ADDR_SUCCESS:
                    hideLoading();
                    if("0".equals(rb.getResultcode())){
                        returnUp();
                    }
                    toast(rb.getResultdesc());

                    break;
                case EDIT_ADDR_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);

                    break;
            }
        }
    };

    /**
     * A completed save or delete returns result 8, while the back paths finish without setting
     * one.
     */
    private void returnUp() {
        setResult(8);
        finish();
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * Null in add mode until the map returns a location. In edit mode it holds the address being
     * changed, and any map choice replaces it.
     */
    AddressItemBean addressModel;
    /**
     * 准备修改的地址信息是否有过修改
     */
    private boolean isEdited(){
        // Returns false when there is no model. A null address or house number counts as empty, so
        // a blank field matches it. Name, phone, place name and sex are compared as they are. For
        // example, model sex "1" with both boxes cleared gives sexStr "" and counts as edited.
        boolean b=false;
        if(addressModel!=null){
            String sexStr="";
            if(manCb.isChecked()){
                sexStr="1";
            }else if(womanCb.isChecked()){
                sexStr="2";
            }

            b=!TextUtils.equals(addressModel.getName(),linkmanEt.getText().toString())||
                    !TextUtils.equals(addressModel.getPhone(),phoneEt.getText().toString())||
                    !TextUtils.equals(addressModel.getLbsName(),addressNameTv.getText().toString())||
                    !TextUtils.equals(TextUtils.isEmpty(addressModel.getAddress())?"":addressModel.getAddress(),addressDescTv.getText().toString())||
                    !TextUtils.equals(TextUtils.isEmpty(addressModel.getHouseNum())?"":addressModel.getHouseNum(),doorNumberEt.getText().toString())||
                    !TextUtils.equals(addressModel.getSex(),sexStr);
        }
        return b;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, and only result 9 with data is used. The
        // returned bean replaces addressModel entirely and fills place name and address, while the
        // contact fields keep what the user typed.
        switch (resultCode){
            case 9:
                if(data!=null){
                    AddressItemBean mapAddressModel= (AddressItemBean) data.getExtras().getSerializable("addressItemBean");
                    addressModel=mapAddressModel;
                    addressTv.setVisibility(View.GONE);
                    detailAddressLayout.setVisibility(View.VISIBLE);
                    addressNameTv.setText(addressModel.getLbsName());
                    addressDescTv.setText(addressModel.getAddress());
                }
                break;
            default:
                break;
        }
    }
}
