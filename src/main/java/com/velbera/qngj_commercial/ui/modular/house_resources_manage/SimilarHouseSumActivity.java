/*
 * Shows a building's name and how many room numbers it has, using the same getHouseNumbers request
 * as RoomNumberActivity. Tapping the building row opens that screen. Because onResume fetches the
 * count, the count refreshes after returning from RoomNumberActivity, where numbers are added or
 * deleted.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.SimilarHouseNumberBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 楼房总数管理
 */
public class SimilarHouseSumActivity extends MyActivity implements View.OnClickListener {
    private RelativeLayout houseCodeLiner;
    private TextView houseNameTv;
    private TextView similarSumTv;
    private String operator_id;
    private String net_house_id;
    private String net_house_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_similar_house_sum;
    }

    @Override
    protected void initView() {
        houseCodeLiner = (RelativeLayout) findViewById(R.id.houseCodeLiner);
        houseNameTv = (TextView) findViewById(R.id.houseNameTv);
        similarSumTv = (TextView) findViewById(R.id.similarSumTv);
        // Building id from the Intent; it is passed on unchanged to RoomNumberActivity.
        net_house_id = getIntent().getStringExtra("net_house_id");
        houseCodeLiner.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("operator_id", operator_id);
        map.put("net_house_id", net_house_id);
        showDialog();
        RetrofitClient.client().getHouseNumbers(map).enqueue(new BaseJavaRetrofitCallback<SimilarHouseNumberBean>() {
            @Override
            public void onSuccess(Call<SimilarHouseNumberBean> call, SimilarHouseNumberBean response) {
                if (response.code == 0) {
                    SimilarHouseNumberBean.DataBean data = response.data;
                    // The sum is the size of the returned list, so three room numbers show "3".
                    // Appending "" turns the int into text, and a null netHouseName would appear
                    // as "null".
                    similarSumTv.setText(data.houseNumbers.size() + "");
                    houseNameTv.setText(data.netHouseName + "");
                }
                // hideDialog runs for any code and also in onFail, which matches the showDialog
                // call before the request.
                hideDialog();
            }

            @Override
            public void onFail(int i, String s) {
                hideDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.houseCodeLiner) {
            //跳楼号
            Bundle bundle = new Bundle();
            // RoomNumberActivity reads this same key from its Intent extras.
            bundle.putString("net_house_id", net_house_id);
            openActivity(RoomNumberActivity.class, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
