/*
 * Holds the pricing step of a listing form: base and weekend prices, a deposit, a deposit refund
 * period, a room-rate percentage, an optional discount, and a list of multi-night discount rows. A
 * sticky HouseMessageNewEvent with code 6 puts the fragment in edit mode, loads the saved details
 * and fills the form, rebuilding the rows from a "days,discount;" string. On save, the rows are
 * turned back into that same string, the required fields are checked and a price map is posted.
 * For a new listing, six stored section flags then gate a second request that completes creation.
 * The row list is shared by the fragment and its inner adapter; every edit changes that list and
 * then hands it back to the adapter.
 */
package com.velbera.qngj_commercial.ui.modular.creat_store;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.SPUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.DisCountPriceBean;
import com.velbera.qngj_commercial.bean.HouseMessageNewEvent;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The generic argument ties the fragment to its host activity; finish() and the dialogs go through
 * that host via MyFragment.
 */
public class HousePriceFragment extends MyFragment<BuildHouseReasureActivity> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * lanzhou_day_tv and lanzhou_yoshi_tv are not bound here; the adapter's convert overwrites
     * them on every bind, so they end up pointing at the views of the row bound most recently.
     */
    private TextView room_rate_tv, refund_day_sum_relative, discountText, nextTv, lanzhou_day_tv, lanzhou_yoshi_tv;
    private EditText week_price_edit, basics_price_edit, yaren;
    private CheckBox yh;
    private RelativeLayout discountLiner;
    private RecyclerView discount_recyclerview;
    /**
     * The same list instance is handed to DisCountPriceAdapter, so changing it here changes the
     * adapter's data before setNewData is called.
     */
    private List<DisCountPriceBean> disCountPriceBeanList = new ArrayList<>();
    private DisCountPriceAdapter disCountPriceAdapter;
    /**
     * netHouseId comes only from the edit event, while net_house_id is chosen again on each save
     * from netHouseId or the stored uuid.
     */
    private String operator_id, netHouseId, net_house_id;
    /**
     * Becomes true only when a code 6 event arrives, and then decides both the save id and what
     * happens after a successful save.
     */
    private boolean isEdit;
    /**
     * Mirrors the check box through onCheckedChanged and is sent as an integer, 1 or 0, under
     * is_discount.
     */
    private int is_discount = 0;

    /**
     * Runs on the main thread because it touches views. Being sticky, it still receives an event
     * posted before initData registered the fragment, and by then the adapter and views exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(HouseMessageNewEvent event) {
        // Only code 6 switches to edit mode; any other code is just consumed and dropped.
        if (event.getCode() == 6) {
            isEdit = true;
            nextTv.setText("保存");
            netHouseId = event.getNetHouseId();
            Log.i("net_house_id", netHouseId + " :netHouseId");
            // The form is filled in the async callback, so any field the user changes before the
            // response arrives is overwritten.
            RetrofitClient.client().houseDetails(netHouseId)
                    .enqueue(new BaseJavaRetrofitCallback<NetHouseDetailsBean>() {
                        @Override
                        public void onSuccess(Call<NetHouseDetailsBean> call, NetHouseDetailsBean bean) {
                            NetHouseDetailsBean.DataBean dataBean = bean.data;
                            yaren.setText(dataBean.houseDeposit);
                            basics_price_edit.setText(dataBean.sellingPrice);
                            week_price_edit.setText(dataBean.weekendSellingPrice);
                            refund_day_sum_relative.setText(dataBean.houseDepositDay);
                            room_rate_tv.setText(dataBean.houseDepositMoney);
                            // A null isDiscount leaves the check box as it is. Any non-1 value
                            // unchecks it, and a real state change fires onCheckedChanged, which
                            // keeps is_discount and the panel visibility in step.
                            Integer isDiscount = dataBean.isDiscount;
                            if (isDiscount != null) {
                                if (isDiscount == 1)
                                    yh.setChecked(true);
                                else
                                    yh.setChecked(false);
                            }
                            discountText.setText(dataBean.discount);
                            String evenLiveDiscount = dataBean.evenLiveDiscount;
                            // An empty string keeps the existing rows, including the single blank
                            // row added in initData.
                            if (!TextUtils.isEmpty(evenLiveDiscount)) {
                                disCountPriceBeanList.clear();
                                // Rows split on ";" and fields on ",". For example
                                // "3天,8.0折;7天,6.0折" gives two rows, and "5天" alone gives a row
                                // with an empty discount. Trailing empty pieces are dropped by
                                // split, so a trailing ";" from a save adds no row.
                                List<String> discountRows = Arrays.asList(evenLiveDiscount.split(";"));
                                for (int i = 0; i < discountRows.size(); i++) {
                                    String[] rowFields = discountRows.get(i).split(",");
                                    DisCountPriceBean priceBean = new DisCountPriceBean();
                                    if (rowFields.length == 2) {
                                        priceBean.setDaySum(rowFields[0]);
                                        priceBean.setFavourable(rowFields[1]);
                                    } else if (rowFields.length == 1) {
                                        priceBean.setDaySum(rowFields[0]);
                                        priceBean.setFavourable("");
                                    } else {
                                        priceBean.setDaySum("");
                                        priceBean.setFavourable("");
                                    }
                                    disCountPriceBeanList.add(priceBean);
                                }
                                disCountPriceAdapter.setNewData(disCountPriceBeanList);
                            }
                        }

                        // A failed detail load closes the host rather than leaving an edit form
                        // with nothing loaded in it.
                        @Override
                        public void onFail(int code, String message) {
                            toast(getString(R.string.exit_error));
                            finish();
                        }
                    });
        }
        // Removing the sticky event means it is handled once and is not replayed if the fragment
        // registers again later.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check mirrors the guarded register in initData, so unregistering happens only if
        // registration succeeded.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.house_price_layout;
    }

    @Override
    protected void initView() {
        // Ids are looked up in getLayoutId's layout. Each view that opens a picker or toggles a
        // state shares this fragment's single click or checked handler.
        yh = findViewById(R.id.Yh);
        discountLiner = findViewById(R.id.discountLiner);
        discountText = findViewById(R.id.discountText);
        yaren = findViewById(R.id.yajin);
        nextTv = findViewById(R.id.nextTv);
        room_rate_tv = findViewById(R.id.room_rate_tv);
        week_price_edit = findViewById(R.id.week_price_edit);
        basics_price_edit = findViewById(R.id.basics_price_edit);
        refund_day_sum_relative = findViewById(R.id.refund_day_sum_relative);
        discount_recyclerview = findViewById(R.id.discount_recyclerview);

        yaren.setOnClickListener(this);
        room_rate_tv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        refund_day_sum_relative.setOnClickListener(this);
        yh.setOnCheckedChangeListener(this);
        discountLiner.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Read once here, then sent with both the price request and the creation request.
        operator_id = DBUtil.query("operator_id");
        // Seeding one empty row before the adapter is built means a new listing starts with one
        // discount line to fill in.
        disCountPriceBeanList.add(new DisCountPriceBean());
        discount_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        disCountPriceAdapter = new DisCountPriceAdapter(R.layout.discount_item_layout, disCountPriceBeanList);
        discount_recyclerview.setAdapter(disCountPriceAdapter);
        // One child-click listener serves all four tappable views in each row, telling them apart
        // by view id.
        disCountPriceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.add_discount_image:
                        DisCountPriceBean disCountPriceBean = new DisCountPriceBean();
                        disCountPriceBean.setFavourable("");
                        disCountPriceBean.setDaySum("");
                        disCountPriceBeanList.add(disCountPriceBean);
                        disCountPriceAdapter.setNewData(disCountPriceBeanList);
                        break;
                    case R.id.delete_discount_image:
                        // The delete button refuses to remove the last row, so it can never empty
                        // the list on its own.
                        if (disCountPriceBeanList.size() == 1) {
                            toast("至少保留一项折扣设置");
                            return;
                        }
                        int finalPosition = position;
                        // Removes the entry found at the tapped position and rebinds, so the
                        // numbering in each row title shifts to match.
                        disCountPriceBeanList.remove(disCountPriceBeanList.get(finalPosition));
                        disCountPriceAdapter.setNewData(disCountPriceBeanList);
                        break;
                    case R.id.lianzhu_day_tv:
                        List<String> daySumList = Arrays.asList("2天", "3天", "4天", "5天", "6天", "7天", "8天",
                                "10天", "15天", "30天");
                        // The callback captures the position of the tapped row and writes the
                        // chosen label into that row's bean before rebinding.
                        Util.alertBottomWheelOption(mContext, daySumList, new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int index) {
                                disCountPriceBeanList.get(position).setDaySum(daySumList.get(index));
                                disCountPriceAdapter.setNewData(disCountPriceBeanList);
                            }
                        });
                        break;
                    case R.id.lianzhu_youhui_tv:
                        List<String> discountList = Arrays.asList("9.0折", "8.0折", "7.0折", "6.0折",
                                "5.0折", "4.0折", "3.0折", "2.0折", "1.0折");
                        Util.alertBottomWheelOption(mContext, discountList, new Util.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int index) {
                                disCountPriceBeanList.get(position).setFavourable(discountList.get(index));
                                disCountPriceAdapter.setNewData(disCountPriceBeanList);
                            }
                        });
                        break;
                }
            }
        });

        // Registering last, after the adapter exists, ensures the sticky event's handler can
        // safely call setNewData and setText.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    public static HousePriceFragment newInstance() {
        return new HousePriceFragment();
    }

    /**
     * Returns the opposite of whatever the MyFragment default is.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    /**
     * Toggles the discount picker panel and the flag together, so the value sent as is_discount
     * always matches what is shown.
     */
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
            // Each picker case shows a fixed list of labels and copies the chosen label text
            // straight into its TextView; that text is later sent unchanged.
            case R.id.refund_day_sum_relative:
                List<String> houseTypeList = Arrays.asList("1天", "2天", "3天", "4天", "5天", "6天", "7天",
                        "8天", "10天", "15天", "30天", "90天");
                Util.alertBottomWheelOption(mContext, houseTypeList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int index) {
                        refund_day_sum_relative.setText(houseTypeList.get(index));
                    }
                });
                break;
            case R.id.room_rate_tv:
                List<String> roomRateList = Arrays.asList("0%", "10%", "20%", "30%", "40%", "50%", "60%",
                        "70%", "80%", "90%", "100%");
                Util.alertBottomWheelOption(mContext, roomRateList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int index) {
                        room_rate_tv.setText(roomRateList.get(index));
                    }
                });
                break;
            case R.id.discountLiner:
                List<String> discountRateList = Arrays.asList("0%", "10%", "20%", "30%", "40%", "50%", "60%", "70%",
                        "80%", "90%", "100%");
                Util.alertBottomWheelOption(mContext, discountRateList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int index) {
                        discountText.setText(discountRateList.get(index));
                    }
                });
                break;
            case R.id.nextTv:
                // Each row becomes "daySum,favourable" followed by ";". For example, rows (3天,
                // 8.0折) and (7天, 6.0折) give "3天,8.0折;7天,6.0折;", the format that onEvent splits
                // back apart.
                StringBuffer evenLiveDiscount = new StringBuffer();
                for (DisCountPriceBean disCountPriceBean : disCountPriceBeanList) {
                    String s = disCountPriceBean.getDaySum() + "," + disCountPriceBean.getFavourable();
                    if (s.length() > 0)
                        evenLiveDiscount.append(s);
                    evenLiveDiscount.append(";");
                }
                Log.i("xxx", evenLiveDiscount.toString());
                // The discount text is read but is not part of the required-field check below, so
                // it may be sent empty.
                String basicsPrice = EditTextUtils.getEditAcount(basics_price_edit);
                String sellingPrice = EditTextUtils.getEditAcount(week_price_edit);
                String houseDeposit = EditTextUtils.getEditAcount(yaren);
                String houseDepositDay = refund_day_sum_relative.getText().toString();
                String houseDepositMoney = room_rate_tv.getText().toString();
                String discount = discountText.getText().toString();
                if (TextUtils.isEmpty(basicsPrice) ||
                        TextUtils.isEmpty(sellingPrice) ||
                        TextUtils.isEmpty(houseDeposit) ||
                        TextUtils.isEmpty(houseDepositDay) ||
                        TextUtils.isEmpty(houseDepositMoney) ||
                        TextUtils.isEmpty(evenLiveDiscount.toString())) {
                    toast("请填写房源价格相关内容");
                    return;
                }
                Map<String, Object> priceMap = new HashMap<>();
                // Edit mode saves against the id from the event; a new listing uses the uuid
                // stored in DBUtil under "uuid".
                if (isEdit) {
                    net_house_id = netHouseId;
                } else {
                    net_house_id = DBUtil.query("uuid");
                }
                priceMap.put("net_house_id", net_house_id);
                priceMap.put("operator_id", operator_id);
                // Both currencies are sent as a fixed literal rather than taken from the form.
                priceMap.put("selling_currency", "人民币");
                priceMap.put("weekend_selling_currency", "人民币");
                priceMap.put("selling_price", basicsPrice);
                priceMap.put("weekend_selling_price", sellingPrice);
                priceMap.put("even_live_discount", evenLiveDiscount.toString());
                priceMap.put("house_deposit", houseDeposit);
                priceMap.put("house_deposit_day", houseDepositDay);
                priceMap.put("house_deposit_money", houseDepositMoney);
                priceMap.put("is_discount", is_discount);
                priceMap.put("discount", discount);
                RetrofitClient.client().insertHousePrice(priceMap)
                        .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                // Only code 0 counts as success; any other code shows the generic
                                // failure string and keeps the form open.
                                if (entry.getCode() == 0) {
                                    if (isEdit) {
                                        toast("编辑成功");
                                        finish();
                                    } else {
                                        // Each flag defaults to false when absent. They are
                                        // checked in order, and the first missing one produces a
                                        // toast naming that section, so creation only proceeds
                                        // when all six are true.
                                        boolean houseDz = SPUtils.getInstance().getBoolean("house_dz", false);
                                        boolean houseXq = SPUtils.getInstance().getBoolean("house_xq", false);
                                        boolean houseMs = SPUtils.getInstance().getBoolean("house_ms", false);
                                        boolean houseFw = SPUtils.getInstance().getBoolean("house_fw", false);
                                        boolean houseGz = SPUtils.getInstance().getBoolean("house_gz", false);
                                        boolean houseZp = SPUtils.getInstance().getBoolean("house_zp", false);
                                        if (houseDz) {
                                            if (houseXq) {
                                                if (houseMs) {
                                                    if (houseFw) {
                                                        if (houseGz) {
                                                            if (houseZp) {
                                                                // The dialog is hidden in both callbacks below, so
                                                                // it does not stay open after the creation request
                                                                // finishes or fails.
                                                                showDialog();
                                                                Map<String, Object> houseMap = new HashMap<>();
                                                                houseMap.put("net_house_id", net_house_id);
                                                                houseMap.put("operator_id", operator_id);
                                                                // The second request needs only the listing id and
                                                                // operator id, so it relies on the earlier steps'
                                                                // data already being stored on the server.
                                                                RetrofitClient.client().addHouseInfo(houseMap)
                                                                        .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                                            @Override
                                                                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                                                                if (entry.getCode() == 0) {
                                                                                    toast("房源创建成功");
                                                                                    finish();
                                                                                } else {
                                                                                    toast("房源创建失败");
                                                                                }
                                                                                hideDialog();
                                                                            }

                                                                            @Override
                                                                            public void onFail(int code, String message) {
                                                                                hideDialog();
                                                                                toast(getString(R.string.exit_error));
                                                                            }
                                                                        });
                                                            } else
                                                                toast("请填写房屋照片");
                                                        } else
                                                            toast("请填写房屋入住规则");
                                                    } else
                                                        toast("请填写设施服务");
                                                } else
                                                    toast("请填写房屋描述");
                                            } else
                                                toast("请填写房屋详情");
                                        } else
                                            toast("请填写房屋位置");
                                    }
                                } else
                                    toast(getString(R.string.fail));
                            }

                            // A transport failure only shows an error; the form stays open so the
                            // user can retry.
                            @Override
                            public void onFail(int code, String message) {
                                toast(getString(R.string.exit_error));
                            }
                        });
                break;
        }
    }

    /**
     * An inner class, so it can reach the fragment's view fields and mContext.
     */
    class DisCountPriceAdapter extends BaseQuickAdapter<DisCountPriceBean, BaseViewHolder> {
        /**
         * Holds the same reference passed to super, namely the fragment's shared row list.
         */
        private List<DisCountPriceBean> disCountPriceBeanList;

        public DisCountPriceAdapter(int discount_item_layout, List<DisCountPriceBean> disCountPriceBeanList) {
            super(discount_item_layout,disCountPriceBeanList);
            this.disCountPriceBeanList = disCountPriceBeanList;
        }

        @Override
        protected void convert(BaseViewHolder helper, DisCountPriceBean item) {
            // Row titles are numbered from one by layout position, so row 0 shows "折扣1:".
            helper.setText(R.id.discount_title_name, "折扣" + (helper.getLayoutPosition() + 1) + ":");
            lanzhou_day_tv = helper.getView(R.id.lianzhu_day_tv);
            lanzhou_yoshi_tv = helper.getView(R.id.lianzhu_youhui_tv);
            // Null and empty values both clear the text. Clearing matters because a bound view can
            // still show text from an earlier bind.
            if (!TextUtils.isEmpty(item.getDaySum()))
                lanzhou_day_tv.setText("" + item.getDaySum());
            else
                lanzhou_day_tv.setText("");
            if (!TextUtils.isEmpty(item.getFavourable()))
                lanzhou_yoshi_tv.setText("" + item.getFavourable());
            else
                lanzhou_yoshi_tv.setText("");
            // Registering these ids is what routes taps on them to the fragment's
            // OnItemChildClickListener.
            helper.addOnClickListener(R.id.add_discount_image);
            helper.addOnClickListener(R.id.delete_discount_image);
            helper.addOnClickListener(R.id.lianzhu_day_tv);
            helper.addOnClickListener(R.id.lianzhu_youhui_tv);
        }

        /**
         * Returning the position gives each row its own view type, so RecyclerView only reuses a
         * holder for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
}
