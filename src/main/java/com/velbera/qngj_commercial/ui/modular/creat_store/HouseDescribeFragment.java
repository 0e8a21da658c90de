/*
 * Collects a house's name, introduction, traffic location and surroundings text in four input
 * fields and submits them in one request, either while creating a listing or while editing an
 * existing one. A sticky HouseMessageNewEvent with code 2 switches the fragment into edit mode,
 * keeps the house id and fills the fields from the house-details request. Pressing nextTv checks
 * that all four fields are filled and sends them with the house id and operator id. On success,
 * edit mode calls finish(), while create mode records the step and posts MessageCreatEvent(3).
 */
package com.velbera.qngj_commercial.ui.modular.creat_store;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.tools.SPUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.HouseMessageNewEvent;
import com.velbera.qngj_commercial.bean.MessageCreatEvent;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class HouseDescribeFragment extends MyFragment<BuildHouseReasureActivity> implements View.OnClickListener {

    private TextView houseInfoEtSumTv;
    private TextView houseLocationEtSumTv;
    private TextView aroundInfoEtSumTv;

    private EditText houseNameEt;
    private EditText houseInfoEt;
    private EditText houseLocationEt;
    private EditText aroundInfoEt;

    private TextView nextTv;
    private String operator_id;
    /**
     * True only after a code-2 event arrives; it decides which house id is submitted and what
     * happens after a successful save.
     */
    private boolean isEdit;
    /**
     * Id taken from the edit event; in edit mode it is sent as net_house_id instead of the value
     * stored under "uuid".
     */
    private String netHouseId;
    /**
     * Id used for the most recent submit, chosen in onClick from netHouseId or from the value
     * stored under "uuid".
     */
    private String uuid;

    /**
     * Sticky, so an event posted before this fragment registers in initData is still delivered at
     * registration, on the main thread. It writes to nextTv and the edit fields, so initView must
     * have assigned them by then, or setText would throw.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HouseMessageNewEvent house) {
        // Any other code leaves the fragment in create mode, but the event is still removed below.
        if (house.getCode() == 2) {
            isEdit = true;
            nextTv.setText("编辑房源");
            netHouseId = house.getNetHouseId();
            Log.i("net_house_id", netHouseId + " :netHouseId");
            // Asynchronous: the fields are filled only when the response arrives, so anything
            // typed before then is overwritten.
            RetrofitClient.client().houseDetails(netHouseId).enqueue(new BaseJavaRetrofitCallback<NetHouseDetailsBean>() {
                @Override
                public void onSuccess(Call<NetHouseDetailsBean> call, NetHouseDetailsBean netHouseDetailsBean) {
                    NetHouseDetailsBean.DataBean dataBean = netHouseDetailsBean.data;
                    houseNameEt.setText(dataBean.netHouseName);
                    houseInfoEt.setText(dataBean.houseIntroduced);
                    houseLocationEt.setText(dataBean.trafficLocation);
                    aroundInfoEt.setText(dataBean.introductionSurrounding);
                }

                @Override
                public void onFail(int code, String errorMsg) {
                    // On failure the fields keep whatever they held, and isEdit stays true, so a
                    // later submit still targets netHouseId.
                    toast(getString(R.string.exit_error));
                }
            });
        }
        // Removing the sticky event, whatever its code, stops it from being delivered again when
        // this or another subscriber registers later.
        EventBus.getDefault().removeStickyEvent(house);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in initData so the bus drops its reference to this
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class setting.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_fragment_three;
    }

    @Override
    protected void initView() {
        // Read once here and reused for every submit from this fragment.
        operator_id = DBUtil.query("operator_id");
        houseInfoEtSumTv = findViewById(R.id.houseInfoEtSumTv);
        houseLocationEtSumTv = findViewById(R.id.houseLocationEtSumTv);
        aroundInfoEtSumTv = findViewById(R.id.aroundInfoEtSumTv);

        houseNameEt = findViewById(R.id.houseNameEt);
        houseInfoEt = findViewById(R.id.houseInfoEt);
        houseLocationEt = findViewById(R.id.houseLocationEt);
        aroundInfoEt = findViewById(R.id.aroundInfoEt);

        nextTv = findViewById(R.id.nextTv);
        nextTv.setOnClickListener(this);


        // The three counters show the current length over 200; for example, 37 typed characters
        // show "37/200". The code here does not cut input at 200, and the name field has no
        // counter.
        aroundInfoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                aroundInfoEtSumTv.setText(s.length() + "/200");

            }
        });

        houseInfoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                houseInfoEtSumTv.setText(s.length() + "/200");

            }
        });

        houseLocationEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                houseLocationEtSumTv.setText(s.length() + "/200");

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextTv:
                String houseNameEtStr = EditTextUtils.getEditAcount(houseNameEt);
                String houseInfoEtStr = EditTextUtils.getEditAcount(houseInfoEt);
                String houseLocationEtStr = EditTextUtils.getEditAcount(houseLocationEt);
                String aroundInfoEtStr = EditTextUtils.getEditAcount(aroundInfoEt);
                // TextUtils.isEmpty treats null and "" as empty, so each of the four values needs
                // at least one character. Otherwise only the toast below runs and no request is
                // made.
                if (!TextUtils.isEmpty(houseNameEtStr) && !TextUtils.isEmpty(houseInfoEtStr) && !TextUtils.isEmpty(houseLocationEtStr) && !TextUtils.isEmpty(aroundInfoEtStr)) {
                    // Every path after this, success or failure, ends in hideDialog.
                    showDialog();
                    // Edit mode updates the house from the event; create mode uses the id stored
                    // under "uuid".
                    if (isEdit) {
                        uuid = netHouseId;
                    } else {
                        uuid = DBUtil.query("uuid");
                    }
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("net_house_id", uuid);
                    maps.put("operator_id", operator_id);
                    maps.put("net_house_name", houseNameEtStr);
                    maps.put("house_introduced", houseInfoEtStr);
                    maps.put("traffic_location", houseLocationEtStr);
                    maps.put("introduction_surrounding", aroundInfoEtStr);
                    RetrofitClient.client().addRoomDescribe(maps).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry houseMessageEntry) {
                            // A response with a non-zero code counts as a failure even though the
                            // call itself succeeded.
                            if (houseMessageEntry.getCode() == 0) {
                                if (isEdit) {
                                    finish();
                                    toast("编辑成功");
                                } else {
                                    toast("添加成功");
                                    // Marks this step as done under the "house_ms" key, then
                                    // MessageCreatEvent(3) tells subscribers that the describe
                                    // step finished.
                                    SPUtils.getInstance().put("house_ms", true);
                                    EventBus.getDefault().post(new MessageCreatEvent(3));
                                }

                            } else {
                                toast(getString(R.string.fail));
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String errorMsg) {
                            toast(getString(R.string.exit_error));
                            hideDialog();
                        }
                    });

                } else {
                    toast("请填写相关房屋描述内容");
                }

                break;
        }
    }

    @Override
    protected void initData() {

        // EventBus throws if the same subscriber registers twice, so this check lets initData run
        // more than once without an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Takes no arguments; edit mode and the house id arrive only through the sticky event.
     */
    public static HouseDescribeFragment newInstance() {
        HouseDescribeFragment fragment = new HouseDescribeFragment();
        return fragment;
    }
}
