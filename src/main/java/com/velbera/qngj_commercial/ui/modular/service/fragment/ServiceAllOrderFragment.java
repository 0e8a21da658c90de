/*
 * Lazily fills a RecyclerView with eight blank rows. The adapter styles the badge of the first
 * three rows, and every row opens ServiceOrderDetailsActivity when tapped. The badge's original
 * layout colour is cached on the view so that rows from position 3 on fall back to it.
 */
package com.velbera.qngj_commercial.ui.modular.service.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.ui.modular.service.ServiceOrderDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.user.fragment.LazyLoadFragment;

import java.util.ArrayList;
import java.util.List;

public class ServiceAllOrderFragment  extends LazyLoadFragment {


    @Override
    protected void lazyLoad() {
       showToast("开始加载数据");

        // Eight empty strings yield eight rows. convert never reads the item value.
        List<String> list  = new ArrayList<>();
        for (int i =0,j = 8 ; i < j;i++){
            list.add("");
        }
        RecyclerView recycle_view_service = (RecyclerView) findViewById(R.id.recycle_service);
        recycle_view_service.setLayoutManager(new LinearLayoutManager(getContext()));

        ServiceAllOrderAdapter serviceAllOrderAdapter  = new ServiceAllOrderAdapter(R.layout.service_all_order_item_layout,list);
        recycle_view_service.setAdapter(serviceAllOrderAdapter);
    }


    @Override
    protected int setContentView() {
        return R.layout.service_all_order_layout;
    }


    public static class ServiceAllOrderAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        public ServiceAllOrderAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Registers the child with id ooo so the adapter's child-click listener receives its
            // taps.
            helper.addOnClickListener(R.id.ooo);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext,ServiceOrderDetailsActivity.class));
                }
            });

            TextView jingdian_code_tv = helper.getView(R.id.jingdian_code_tv);
            // The layout's own text colours are stored in the view's tag the first time the view
            // is bound. A recycled view that was tinted for rows 0–2 can then restore them in the
            // default branch; without this it would keep, for example, #FFB903.
            ColorStateList layoutColors = (ColorStateList) jingdian_code_tv.getTag(R.id.jingdian_code_tv);
            if (layoutColors == null) {
                layoutColors = jingdian_code_tv.getTextColors();
                jingdian_code_tv.setTag(R.id.jingdian_code_tv, layoutColors);
            }
            // Layout position picks the style: positions 0, 1 and 2 each get their own background
            // and colour. Position 3 and later reuse the position-0 background with the cached
            // colour.
            int position =  helper.getLayoutPosition();
            switch (position) {

                case 0:
                    jingdian_code_tv.setBackgroundResource(R.drawable.service_hs_bg);
                    jingdian_code_tv.setTextColor(Color.parseColor("#FFB903"));
                    break;
                case 1:
                    jingdian_code_tv.setBackgroundResource(R.drawable.service_fhs_bg);
                    jingdian_code_tv.setTextColor(Color.parseColor("#FFBC86"));
                    break;
                case 2:
                    jingdian_code_tv.setBackgroundResource(R.drawable.service_ls_bg);
                    jingdian_code_tv.setTextColor(Color.parseColor("#86AAFF"));
                    break;
                default:
                    jingdian_code_tv.setBackgroundResource(R.drawable.service_hs_bg);
                    jingdian_code_tv.setTextColor(layoutColors);
                    break;
            }
        }
    }
}
