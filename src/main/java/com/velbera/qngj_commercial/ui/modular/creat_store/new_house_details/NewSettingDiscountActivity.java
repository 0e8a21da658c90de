/*
 * Edits the consecutive-stay discount rules of one room. initData loads the room details, splits
 * the stored evenLiveDiscount string into day/discount rows in disCountPriceBeanList, and hands
 * them to the adapter. Taps on a row add a row, remove it, or pick its days or discount from a
 * bottom wheel. The submit button joins the rows back into one string and posts it with the
 * operator and room ids. The activity and the adapter share the one list instance, and each change
 * is followed by setNewData so the rows redraw.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store.new_house_details;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.DisCountPriceBean;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class NewSettingDiscountActivity extends MyActivity implements View.OnClickListener {
    /**
     * Assigned by the adapter's convert on every bind, so these always point at the views of the
     * row bound last, not at any chosen row.
     */
    private TextView lanzhou_day_tv, lanzhou_yoshi_tv;
    private RecyclerView discount_recyclerview;
    //添加折扣设置
    private DisCountPriceAdapter disCountPriceAdapter;
    /**
     * The same instance is passed to the adapter, so edits made here are what the adapter shows
     * after setNewData.
     */
    private List<DisCountPriceBean> disCountPriceBeanList = new ArrayList<>();
    private String operator_id, netHouseId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_setting_discount;
    }

    @Override
    protected void initView() {
        discount_recyclerview = findViewById(R.id.discount_recyclerview);
        findViewById(R.id.submit_tv).setOnClickListener(this);
        discount_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        disCountPriceAdapter = new DisCountPriceAdapter(R.layout.discount_item_layout, disCountPriceBeanList);
        discount_recyclerview.setAdapter(disCountPriceAdapter);

        disCountPriceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.add_discount_image:
                        // A new row starts with empty strings so convert shows blank text, and it
                        // is appended at the end whichever row's add icon was tapped.
                        DisCountPriceBean disCountPriceBean = new DisCountPriceBean();
                        disCountPriceBean.setFavourable("");
                        disCountPriceBean.setDaySum("");
                        disCountPriceBeanList.add(disCountPriceBean);
                        disCountPriceAdapter.setNewData(disCountPriceBeanList);
                        break;
                    case R.id.delete_discount_image:
                        // At least one row must stay on screen, so deleting the last remaining row
                        // only shows a message.
                        if (disCountPriceBeanList.size() == 1) {
                            toast("至少保留一项折扣设置");
                        } else {
                            // The removal index comes from the clicked child's adapter position,
                            // and the list is redrawn afterwards so the numbered titles shift up.
                            disCountPriceBeanList.remove(disCountPriceBeanList.get(position));
                            disCountPriceAdapter.setNewData(disCountPriceBeanList);
                        }
                        break;
                    case R.id.lianzhu_day_tv:
                        // The chosen label is stored verbatim with its unit, e.g. wheel index 1
                        // stores "3天" as the row's daySum, and that text is what gets submitted.
                        List<String> daySumList = Arrays.asList("2天", "3天", "4天", "5天", "6天", "7天", "8天", "10天", "15天", "30天");
                        Util.alertBottomWheelOption(mContext, daySumList, new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {
                                // position is the tapped row (captured as final), while postion is
                                // the index picked on the wheel.
                                disCountPriceBeanList.get(position).setDaySum(daySumList.get(postion));
                                disCountPriceAdapter.setNewData(disCountPriceBeanList);
                            }
                        });
                        break;
                    case R.id.lianzhu_youhui_tv:
                        // As with days, the picked label such as "8.0折" (wheel index 1) is stored
                        // and later sent as is.
                        List<String> discountList = Arrays.asList("9.0折", "8.0折", "7.0折", "6.0折", "5.0折", "4.0折", "3.0折", "2.0折", "1.0折");
                        Util.alertBottomWheelOption(mContext, discountList, new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {
                                disCountPriceBeanList.get(position).setFavourable(discountList.get(postion));
                                disCountPriceAdapter.setNewData(disCountPriceBeanList);
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The operator id is read from local storage and sent with the update request on submit.
        operator_id = DBUtil.query("operator_id");
        netHouseId = getIntent().getStringExtra("netHouseId");
        RetrofitClient.client().houseDetails(netHouseId).enqueue(new BaseJavaRetrofitCallback<NetHouseDetailsBean>() {
            @Override
            public void onSuccess(Call<NetHouseDetailsBean> call, NetHouseDetailsBean netHouseDetailsBean) {
                // Stored as rows separated by ";" with days and discount separated by ",", e.g.
                // "3天,9.0折;7天,8.0折" yields two rows, ("3天", "9.0折") and ("7天", "8.0折").
                String evenLiveDiscount = netHouseDetailsBean.data.evenLiveDiscount;
                //处理连住优惠
                if (!TextUtils.isEmpty(evenLiveDiscount)) {
                    // Cleared so the loaded rows replace whatever the list already holds rather
                    // than being appended to it.
                    disCountPriceBeanList.clear();
                    List<String> disCountStringList = Arrays.asList(evenLiveDiscount.split(";"));
                    for (int i = 0; i < disCountStringList.size(); i++) {
                        String[] item = disCountStringList.get(i).split(",");
                        DisCountPriceBean disCountPriceBean = new DisCountPriceBean();
                        // A piece with two parts fills both fields, a piece with one part such as
                        // "5天" fills only the days, and any other split leaves a blank row;
                        // trailing empty pieces are dropped by String.split, so "3天,9.0折;" gives a
                        // single row.
                        if (item.length == 2) {
                            disCountPriceBean.setDaySum(item[0]);
                            disCountPriceBean.setFavourable(item[1]);
                        } else if (item.length == 1) {
                            disCountPriceBean.setDaySum(item[0]);
                            disCountPriceBean.setFavourable("");
                        } else {
                            disCountPriceBean.setDaySum("");
                            disCountPriceBean.setFavourable("");
                        }
                        disCountPriceBeanList.add(disCountPriceBean);
                    }
                } else {
                    // With nothing stored the screen still shows one row to edit, built from the
                    // bean's defaults.
                    disCountPriceBeanList.add(new DisCountPriceBean());
                }
                disCountPriceAdapter.setNewData(disCountPriceBeanList);
            }

            // On failure the error is shown and the screen closes, since rows cannot be edited
            // without the saved data.
            @Override
            public void onFail(int code, String errorMsg) {
                toast("" + errorMsg);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_tv) {//提交数据
            // Each row becomes "days,discount;", e.g. rows ("3天", "9.0折") and ("", "") produce
            // "3天,9.0折;,;", matching the format parsed in initData.
            StringBuilder evenLiveDiscount = new StringBuilder();
            for (DisCountPriceBean disCountPriceBean : disCountPriceBeanList) {
                String item = disCountPriceBean.getDaySum() + "," + disCountPriceBean.getFavourable();
                if (item.length() > 0) {
                    evenLiveDiscount.append(item);
                }
                evenLiveDiscount.append(";");
            }
            // Every row appends at least ";", so the string is empty only when the list has no
            // rows, e.g. before the details have loaded.
            if (TextUtils.isEmpty(evenLiveDiscount.toString())) {
                return;
            }
            // The progress dialog opened here is closed in both request callbacks.
            showDialog();
            Map<String, Object> map = new HashMap<>();
            map.put("operator_id", operator_id);//操作人ID
            map.put("net_house_id", netHouseId);//房间ID
            map.put("even_live_discount", evenLiveDiscount.toString());
            RetrofitClient.client().updateHouseV2(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                @Override
                public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                    // Code 0 means the save succeeded and the screen closes; any other code shows
                    // the server message and leaves the rows open for another try.
                    if (entry.getCode() == 0) {
                        toast("编辑成功");
                        finish();
                    } else {
                        toast("" + entry.getMsg());
                    }
                    hideDialog();
                }

                @Override
                public void onFail(int code, String errorMsg) {
                    // A failed request only closes the dialog, and no message is shown here.
                    hideDialog();
                }
            });
        }
    }

    /**
     * Binds one discount row per bean and forwards taps on its child views to the listener set in
     * initView.
     */
    class DisCountPriceAdapter extends BaseQuickAdapter<DisCountPriceBean, BaseViewHolder> {
        private List<DisCountPriceBean> disCountPriceBeanList;

        public DisCountPriceAdapter(int layoutResId, List<DisCountPriceBean> disCountPriceBeanList) {
            super(layoutResId, disCountPriceBeanList);
            // Keeps a reference to the same list the activity edits.
            this.disCountPriceBeanList = disCountPriceBeanList;
        }

        @Override
        protected void convert(BaseViewHolder helper, DisCountPriceBean item) {
            //折扣连住天数
            helper.setText(R.id.discount_title_name, "折扣" + (helper.getLayoutPosition() + 1) + ":");
            // These writes go to the activity's fields, overwriting them on each bind.
            lanzhou_day_tv = helper.getView(R.id.lianzhu_day_tv);
            lanzhou_yoshi_tv = helper.getView(R.id.lianzhu_youhui_tv);
            if (!TextUtils.isEmpty(item.getDaySum())) {
                lanzhou_day_tv.setText("" + item.getDaySum());
            } else {
                lanzhou_day_tv.setText("");
            }
            //优惠折扣
            if (!TextUtils.isEmpty(item.getFavourable())) {
                lanzhou_yoshi_tv.setText("" + item.getFavourable());
            } else {
                lanzhou_yoshi_tv.setText("");
            }
            // These four child views are the ids handled by the activity's item child click
            // switch.
            helper.addOnClickListener(R.id.add_discount_image, R.id.delete_discount_image, R.id.lianzhu_day_tv, R.id.lianzhu_youhui_tv);
        }

        /**
         * Returning the position as the view type puts each row in its own recycling pool, so
         * RecyclerView never reuses one row's views for another position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
}
