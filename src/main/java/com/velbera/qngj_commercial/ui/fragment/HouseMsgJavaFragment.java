/*
 * Shows a vertical list inside the main activity: initView fills a RecyclerView with ten identical
 * placeholder strings and binds them through a raw-typed adapter. The adapter's convert writes
 * nothing, so each row shows its item layout as inflated and every row looks the same. Click
 * handling and data loading hold no logic yet.
 */
package com.velbera.qngj_commercial.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class HouseMsgJavaFragment extends MyFragment<MainActivity> implements View.OnClickListener {

    public static HouseMsgJavaFragment newInstance() {
        return new HouseMsgJavaFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.house_meg_layout;
    }

    @Override
    protected void initView() {
        RecyclerView houseMsgRecyv = findViewById(R.id.hosue_msg_recycle);
        // LinearLayoutManager stacks rows vertically by default.
        houseMsgRecyv.setLayoutManager(new LinearLayoutManager(mContext));
        List<String> dataList = new ArrayList<>();
        // Ten entries give ten rows; the strings themselves never appear on screen, because
        // convert writes nothing into the holder.
        for (int i = 0; i < 10; i++) {
            dataList.add("xx");
        }
        HouseMsgAdapter msgAdapter = new HouseMsgAdapter(R.layout.all_message_item_layout, dataList);
        houseMsgRecyv.setAdapter(msgAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    public static class HouseMsgAdapter extends BaseQuickAdapter{

        public HouseMsgAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, Object o) {

        }
    }
}
