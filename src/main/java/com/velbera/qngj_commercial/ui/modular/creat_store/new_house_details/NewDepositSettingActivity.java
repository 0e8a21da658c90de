/*
 * Lets an operator view and edit a listing's deposit settings. On start it fetches the listing by
 * the id in the launching intent and fills the form. On save it posts the form's current values
 * back along with the locally stored operator id. The form's texts come either from the loaded
 * details or from bottom wheel pickers. The discount checkbox both shows or hides the discount row
 * and sets the flag that the save request sends.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store.new_house_details;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class NewDepositSettingActivity extends MyActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private EditText hotel_address_tc;
    private TextView daySumTv, room_rate_tv, discountText;
    private CheckBox yh;
    private RelativeLayout discountLiner;
    /**
     * Both ids are set in initData and reused unchanged by the save request in onClick.
     */
    private String operator_id;
    private String netHouseId;
    /* 是否优惠 */
    private int is_discount = 0;

    @Override
    protected void initView() {
        hotel_address_tc = findViewById(R.id.hotel_address_tc);
        daySumTv = findViewById(R.id.daySumTv);
        room_rate_tv = findViewById(R.id.room_rate_tv);
        yh = findViewById(R.id.Yh);
        TextView saveTv = findViewById(R.id.saveTv);
        discountText = findViewById(R.id.discountText);
        discountLiner = findViewById(R.id.discountLiner);

        saveTv.setOnClickListener(this);
        daySumTv.setOnClickListener(this);
        // Registering this listener means the setChecked calls in onSuccess also run
        // onCheckedChanged when they change the state, so is_discount and the row's visibility
        // follow the loaded data, not just user taps.
        yh.setOnCheckedChangeListener(this);
        discountLiner.setOnClickListener(this);
        room_rate_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        netHouseId = getIntent().getStringExtra("netHouseId");
        // The form is filled asynchronously; until this returns, fields show the layout's
        // defaults.
        RetrofitClient.client().houseDetails(netHouseId).enqueue(new BaseJavaRetrofitCallback<NetHouseDetailsBean>() {
            @Override
            public void onSuccess(Call<NetHouseDetailsBean> call, NetHouseDetailsBean entry) {
                NetHouseDetailsBean.DataBean bean = entry.data;
                hotel_address_tc.setText(bean.houseDeposit);
                daySumTv.setText(bean.houseDepositDay);
                room_rate_tv.setText(bean.houseDepositMoney);
                // A null isDiscount leaves the checkbox untouched, so is_discount keeps its
                // current value (0 unless the user already toggled it).
                Integer in = bean.isDiscount;
                if (in != null) {
                    if (in == 1) {
                        yh.setChecked(true);
                    } else {
                        yh.setChecked(false);
                    }
                }
                // The discount text is filled even when isDiscount is 0, so a hidden row still
                // holds a value that save will send.
                discountText.setText(bean.discount);

            }

            // On failure the error is shown and the screen closes, so layout defaults are never saved.
            @Override
            public void onFail(int code, String _err) {
                toast("" + _err);
                finish();
            }
        });

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            is_discount = 1;
            discountLiner.setVisibility(View.VISIBLE);
        } else {
            is_discount = 0;
            discountLiner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.daySumTv:
                // The picked label itself becomes the field text and is sent verbatim on save,
                // e.g. position 8 gives "10天" including the unit suffix, not the number 10.
                List<String> houseTypeList = Arrays.asList("1天", "2天", "3天", "4天", "5天", "6天", "7天", "8天", "10天", "15天", "30天", "90天");
                Util.alertBottomWheelOption(mContext, houseTypeList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        daySumTv.setText(houseTypeList.get(postion));
                    }
                });
                break;
            case R.id.discountLiner:
                // As with the day picker, the text such as "30%" is what gets saved, percent sign
                // included.
                List<String> yarenList = Arrays.asList("0%", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%");
                Util.alertBottomWheelOption(mContext, yarenList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        discountText.setText(yarenList.get(postion));
                    }
                });
                break;
            case R.id.room_rate_tv:
                // The deposit money field is chosen from the same percentage list, so its saved
                // value is a percent string like "50%".
                List<String> roomRateList = Arrays.asList("0%", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%");
                Util.alertBottomWheelOption(mContext, roomRateList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        room_rate_tv.setText(roomRateList.get(postion));
                    }
                });
                break;
            case R.id.saveTv:
                // Values are read from the views at tap time, so they reflect whichever of the
                // loaded data or a later picker choice came last.
                String houseDeposit = hotel_address_tc.getText().toString();
                String houseDepositDay = daySumTv.getText().toString();
                String houseDepositMoney = room_rate_tv.getText().toString();
                String discount = discountText.getText().toString();
                // The progress dialog is hidden in both callbacks below, whatever the outcome.
                showDialog();
                Map<String, Object> map = new HashMap<>();
                map.put("operator_id", operator_id);
                map.put("net_house_id", netHouseId);//房源id
                map.put("house_deposit", houseDeposit);
                map.put("house_deposit_day", houseDepositDay);
                map.put("house_deposit_money", houseDepositMoney);
                map.put("is_discount", is_discount);
                map.put("discount", discount);
                RetrofitClient.client().updateHouseV2(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override

                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                        // Only code 0 counts as success and closes the screen; any other code
                        // shows the server's message and keeps the form open for another try.
                        if (entry.getCode() == 0) {
                            toast("编辑成功");
                            finish();
                        } else {
                            toast("" + entry.getMsg());
                        }
                        hideDialog();
                    }

                    @Override
                    public void onFail(int code, String _err) {
                        // A transport failure only dismisses the dialog; no message is shown and
                        // the form stays as it was.
                        hideDialog();
                    }
                });
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_deposit_setting;
    }


}
