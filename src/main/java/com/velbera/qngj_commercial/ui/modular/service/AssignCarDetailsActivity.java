/*
 * Reads a JSON array of cars from the "car" string extra, parses it into CarBean objects and lists
 * each car's owner name, model and plate number with a fixed label before each value.
 */
package com.velbera.qngj_commercial.ui.modular.service;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.CarBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.util.GsonUtils;

import java.util.List;

public class AssignCarDetailsActivity extends MyActivity{
    private RecyclerView assign_car_details_recyclerview;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_assign_car_details;
    }

    @Override
    protected void initView() {
        assign_car_details_recyclerview=findViewById(R.id.assign_car_details_recyclerview);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        String car = extras.getString("car");
        // The extra must hold a JSON array whose elements match CarBean's fields; the parsed list
        // becomes the adapter's data as it is.
        List<CarBean> carBeanList = GsonUtils.fromJsonList(car, CarBean.class);
        assign_car_details_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        AssignCarDetailsAdapter assignCarDetailsAdapter=new AssignCarDetailsAdapter(R.layout.assign_car_details_item_layout,carBeanList);
        assign_car_details_recyclerview.setAdapter(assignCarDetailsAdapter);
    }

    public static class AssignCarDetailsAdapter extends BaseQuickAdapter<CarBean, BaseViewHolder> {
        public AssignCarDetailsAdapter(int layoutResId, @Nullable List<CarBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(final BaseViewHolder helper, CarBean item) {
            helper.addOnClickListener(R.id.ooo);
            // Each value is joined onto a label, so a field that is null shows as the text "null"
            // after its label.
            helper.setText(R.id.carUserName,"车主实名："+item.ownerName);
            helper.setText(R.id.carType,"车型："+item.model);
            helper.setText(R.id.carCode,"车牌号码："+item.licensePlate);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
