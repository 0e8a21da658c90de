/*
 * Receives a fee category's name and id from the extras TAG and ID and uses the name as the title.
 * It then requests that category's details by id. When code is 0 it fills five text views. In the
 * two longer texts, literal backslash-n pairs are turned into real line breaks before display.
 */
package com.velbera.qngj_commercial.ui.modular.me.bookkeeping;

import android.view.View;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ChargeIngaDetailsBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;

import retrofit2.Call;

/**
 * 费用标准详情
 */
public class ChargingStandardDetailsActivity extends MyActivity {

    private TitleBar titleBar;
    private TextView payment_method, unit_price_lease, charge_mode, favorable_policy, functional_description;
    private String titleName, id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charging_standard_details;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        payment_method = (TextView) findViewById(R.id.payment_method);
        unit_price_lease = (TextView) findViewById(R.id.unit_price_lease);
        charge_mode = (TextView) findViewById(R.id.charge_mode);
        favorable_policy = (TextView) findViewById(R.id.favorable_policy);
        functional_description = (TextView) findViewById(R.id.functional_description);
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    protected void initData() {
        // Set by ChargingStandardActivity when a row is tapped. The id is the only parameter of
        // the detail request.
        titleName = getIntent().getExtras().getString("TAG");
        id = getIntent().getExtras().getString("ID");
        titleBar.setTitle(titleName);
        showDialog();
        RetrofitClient.client().appFeesDetails(id).enqueue(new BaseJavaRetrofitCallback<ChargeIngaDetailsBean>() {
            @Override
            public void onSuccess(Call<ChargeIngaDetailsBean> call, ChargeIngaDetailsBean response) {
                // The views are filled only when code is 0. The dialog is hidden on every path.
                if (response.code == 0) {
                    ChargeIngaDetailsBean.DataBean bean = response.data;
                    payment_method.setText(bean.paymentMethod);
                    unit_price_lease.setText(bean.unitPriceLease);
                    charge_mode.setText(bean.chargeMode);
                    String content1 = bean.favorablePolicy;
                    String content2 = bean.functionalDescription;
                    // Replaces each two-character backslash-n sequence with a real newline. For
                    // example, "a\nb" as sent becomes "a", a line break, then "b". A null field
                    // stays null.
                    String newcontent1 = content1 == null ? null : content1.replace("\\n","\n");
                    String newcontent2 = content2 == null ? null : content2.replace("\\n","\n");

                    favorable_policy.setText(newcontent1);
                    functional_description.setText(newcontent2);
                }
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
            }
        });
    }
}
