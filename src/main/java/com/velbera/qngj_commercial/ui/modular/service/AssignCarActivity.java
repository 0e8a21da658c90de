/*
 * Shows ten placeholder car rows with a footer that opens and closes an add-car panel, and
 * highlights whichever row is tapped. The adapter keeps one selected position in defItem, where -1
 * means none. A tap stores the new position and redraws every row, so the previous highlight is
 * cleared and only one row stays marked.
 */
package com.velbera.qngj_commercial.ui.modular.service;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyActivity;

import java.util.ArrayList;
import java.util.List;

public class AssignCarActivity extends MyActivity implements OnTitleBarListener , View.OnClickListener {
    private RecyclerView assign_car_recyclerview;
    private LinearLayout add_car_type_liner;
    private TextView add_car_success_btn;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_assign_car;
    }

    @Override
    protected void initView() {
        // Ten empty strings set the row count; convert never reads the item, so every row looks
        // the same.
        List<String> carList = new ArrayList<>();
        for(int i=0;i<10;i++){
            carList.add("");
        }
        // The footer is inflated without a parent, and its buttons are looked up on it directly
        // because they are not yet part of the activity's layout.
        View view = LayoutInflater.from(this).inflate(R.layout.assign_foot_view, null);
        add_car_type_liner=view.findViewById(R.id.add_car_type_liner);
        add_car_success_btn=view.findViewById(R.id.add_car_success_btn);
        TextView add_car_btn=view.findViewById(R.id.add_car_btn);
        assign_car_recyclerview=findViewById(R.id.assign_car_recycleview);
        assign_car_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        AssignCarAdapter assignCarAdapter=new AssignCarAdapter(R.layout.assign_car_item_layout,carList);
        assign_car_recyclerview.setAdapter(assignCarAdapter);
        // Once added, the footer appears after the ten rows, and its two buttons are handled by
        // this activity's onClick.
        assignCarAdapter.addFooterView(view);
        add_car_btn.setOnClickListener(this);
        add_car_success_btn.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLeftClick(View v) {
        // The screen closes when the title bar's left button is pressed.
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {

    }

    public static class AssignCarAdapter extends BaseQuickAdapter {
        /**
         * Position of the highlighted row, or -1 when no row has been tapped yet.
         */
        private int defItem = -1;

        public AssignCarAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        public void setDefSelect(int position) {
            defItem = position;
            // Every row is redrawn, not just the new one, so the row that was highlighted before
            // also gets the unselected background.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(final BaseViewHolder helper, Object item) {
            helper.addOnClickListener(R.id.ooo);
            View linearLayout_box = helper.getView(R.id.choolse_car_box);
            // With no selection yet, every row gets the unselected background.
            if (defItem != -1) {
                if(defItem == helper.getLayoutPosition()){
                    linearLayout_box.setBackgroundResource(R.drawable.wifi_selector);
                }else{
                    linearLayout_box.setBackgroundResource(R.drawable.wifi_no_selector);
                }
            } else {
                linearLayout_box.setBackgroundResource(R.drawable.wifi_no_selector);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than when the row is bound,
                    // so it matches the row's current place in the list.
                    setDefSelect(helper.getLayoutPosition());
                    Toast.makeText(mContext,helper.getLayoutPosition()+"   index",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_car_btn:
                // The add-car panel sits in the footer, so opening it makes the list longer at the
                // bottom.
                add_car_type_liner.setVisibility(View.VISIBLE);
                break;
            case R.id.add_car_success_btn:
                add_car_type_liner.setVisibility(View.GONE);
                break;
        }
    }
}
