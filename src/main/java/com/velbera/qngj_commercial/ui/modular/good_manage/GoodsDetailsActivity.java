/*
 * Shows one goods record fetched from the server by the integer id passed in the intent, and links
 * to the edit screen for that same id. The request is sent from onResume, so the fields are filled
 * again each time the screen returns to the foreground, for example after coming back from
 * AddEditGoodsActivity. A loading dialog is shown before the request and hidden on both success
 * and failure. Only a response with code 0 writes to the views.
 */
package com.velbera.qngj_commercial.ui.modular.good_manage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.GoodDetailsEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;

import retrofit2.Call;

public class GoodsDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private TextView menDianNameTv;
    private TextView good_details_price_tv;
    private TextView good_details_sum_tv;
    private TextView good_title_name_tv;
    private TextView good_bing_house_tv;
    private TextView good_brand_tv;
    private TextView good_type_tv;
    private TextView storeNameTv;
    private TextView good_xh_tv;
    private TextView remark;
    /**
     * Goods id read from the intent extra "id" on each resume. It is -1 when the extra is absent,
     * and that value is still sent to the server and forwarded to the edit screen.
     */
    private int id;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_goods_details;
    }

    @Override
    protected void initView() {
        menDianNameTv = findViewById(R.id.menDianNameTv);
        good_details_price_tv = findViewById(R.id.good_details_price_tv);
        good_details_sum_tv = findViewById(R.id.good_details_sum_tv);
        good_title_name_tv = findViewById(R.id.good_title_name_tv);
        good_bing_house_tv = findViewById(R.id.good_bing_hosue_tv);
        good_brand_tv = findViewById(R.id.good_brand_tv);
        good_type_tv = findViewById(R.id.good_type_tv);
        storeNameTv=findViewById(R.id.storeNameTv);
        good_xh_tv=findViewById(R.id.good_xh_tv);
        remark = (TextView) findViewById(R.id.remark);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialog();
        id = getIntent().getIntExtra("id", -1);
        RetrofitClient.client().detailsGoodList(id).enqueue(new BaseJavaRetrofitCallback<GoodDetailsEntry>() {
            @Override
            public void onSuccess(Call<GoodDetailsEntry> call, GoodDetailsEntry goodDetailsEntry) {
                if (goodDetailsEntry.code==0){
                    GoodDetailsEntry.DataBean data =goodDetailsEntry.data;
                    storeNameTv .setText(data.storeName);
                    good_title_name_tv.setText("物品："+data.getThingName());
                    good_bing_house_tv.setText(data.getNetHouseName());
                    good_brand_tv.setText(data.getBrand());
                    good_type_tv.setText(data.getType());
                    good_details_price_tv.setText("￥"+data.getPrice());
                    // Appending an empty string turns the value into text, so setText gets a
                    // CharSequence; an int passed on its own would be taken as a string resource
                    // id.
                    good_details_sum_tv.setText(data.getCount()+"");
                    good_xh_tv.setText(data.getDailyConsume()+"");
                    // A null remark shows as an empty field rather than the text null.
                    remark.setText(data.remark == null ? "" : data.remark+"");
                }
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
            }
        });

    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        // The edit screen receives this goods id under the key "sign", not "id".
        Bundle bundle = new Bundle();
        bundle.putInt("sign", id);
        openActivity(AddEditGoodsActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {

    }
}
