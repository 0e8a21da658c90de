/*
 * Runs a catering order form in which every choice depends on the store chosen first. initData
 * loads the operator's stores. Picking a store clears the dependent selections and sends three
 * requests, for dishes, restaurants and houses. Each reply fills a list of beans and a list of
 * names kept at the same positions, so a wheel position indexes both. The remaining pickers, the
 * dish popup and the time picker fill text views and id fields. Submit checks that every text view
 * is non-empty, builds a JSON map from the fields and posts it. storeRequestSeq makes replies that
 * arrive after a newer store pick be ignored.
 */
package com.velbera.qngj_commercial.ui.modular.catering;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.FoodListEntry;
import com.velbera.qngj_commercial.bean.PlaceOrderBean;
import com.velbera.qngj_commercial.bean.RestaurantListBean;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.json.StaticJsonData;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.catering.popu.SelectFoodPop;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class OrderFoodActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {

    private TextView orderSourceTv,haveMealsTimeTv, payTypeTv,orderTotalMoney;
    private EditText orderPeopleSumEdit, orderUserPhoneTv, orderUserNameEdit;
    /**
     * Holds the wheel position chosen from StaticJsonData.payType, not its text, and is sent as
     * "payment". It stays -1 until a pay type is picked, but submit is blocked until payTypeTv has
     * text.
     */
    private int payTypeIndex = -1;
    private PlaceOrderBean placeOrderBean;
    /**
     * Set only by the dish popup callback, which also fills foodCloseNameTv, so a submit that
     * passes validation always has a value here.
     */
    private Double total_money;
    /**
     * The bean lists below hold whole response objects, and each *Name list holds one display
     * string per bean in the same order. A wheel click at position i reads the name from one list
     * and the id from the other, so the two must stay the same length.
     */
    private List<RestaurantListBean.DataBean.ListBean> restaurantList;
    private List<String> restaurantListName = new ArrayList<>();
    private List<StoreListBean.DataBean.ListBean> storeList;
    private List<String> storeListName = new ArrayList<>();
    private List<StoreHouseListBean.DataBean> houseDataList;
    private List<String> houseListName = new ArrayList<>();
    /**
     * Replaced by the food-list response list and cleared whenever another store is picked. The
     * dish popup only opens while it is non-empty.
     */
    private List<FoodListEntry.DataBean.ListBean> foodListData = new ArrayList<>();
    /**
     * Dish ids from the popup. At submit, a parallel quantity list is built with one entry per id.
     */
    private List<Integer> menuList = new ArrayList<>();
    /**
     * Increments once per store pick, and each request of that pick captures the new value. For
     * example, if store A is picked (seq 1) and then store B (seq 2) before A's restaurant reply
     * arrives, A's reply compares 1 with 2 and is dropped, so A's names never land in B's freshly
     * cleared lists.
     */
    private int storeRequestSeq;
    //参数
    private String restaurant_id, net_house_id, operator_id, storeId, house_number, source;
    private TextView orderRestaurantNameTv, foodHouseNameTv, foodCloseNameTv, orderStoreNameTv;
    private RelativeLayout sureOrderBtn;
    /**
     * Built once in initStartTimePicker and only shown when the meal-time field is clicked.
     */
    private  TimePickerView mStartDatePickerView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_food;
    }

    @Override
    protected void initView() {
        // Runs before haveMealsTimeTv is looked up. This works because the picker's select
        // callback reads that field only when a time is chosen, by which point initView has
        // finished.
        initStartTimePicker();
        placeOrderBean = new PlaceOrderBean();
        orderRestaurantNameTv = (TextView) findViewById(R.id.orderRestaurantNameTv);
        orderPeopleSumEdit = (EditText) findViewById(R.id.orderPeopleSumEdit);
        orderUserNameEdit = (EditText) findViewById(R.id.orderUserNameEdit);
        orderUserPhoneTv = (EditText) findViewById(R.id.orderUserPhoneTv);
        foodCloseNameTv = (TextView) findViewById(R.id.foodCloseNameTv);
        foodHouseNameTv = (TextView) findViewById(R.id.foodHouseNameTv);
        orderStoreNameTv = (TextView) findViewById(R.id.orderStoreNameTv);
        haveMealsTimeTv = (TextView) findViewById(R.id.haveMealsTimeTv);
        orderTotalMoney = (TextView) findViewById(R.id.orderTotalMoney);
        orderSourceTv = (TextView) findViewById(R.id.orderSourceTv);
        sureOrderBtn = (RelativeLayout) findViewById(R.id.sureOrderBtn);
        payTypeTv = (TextView) findViewById(R.id.payTypeTv);

        orderSourceTv.setOnClickListener(this);
        payTypeTv.setOnClickListener(this);
        sureOrderBtn.setOnClickListener(this);
        foodHouseNameTv.setOnClickListener(this);
        orderStoreNameTv.setOnClickListener(this);
        haveMealsTimeTv.setOnClickListener(this);
        foodCloseNameTv.setOnClickListener(this);
        orderRestaurantNameTv.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The operator id from local storage is sent with every request on this screen.
        operator_id = DBUtil.query("operator_id");
        //查询的门店
        RetrofitClient.client().storeList(operator_id, 1, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean entry) {
                StoreListBean.DataBean dataBean = entry.data;
                storeList = dataBean.list;
                if (storeList.size() > 0) {
                    for (int i = 0; i < storeList.size(); i++) {
                        storeListName.add(storeList.get(i).storeName);
                    }
                } else {
                    ToastUtils.show("暂无门店");
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtils.show("请求异常");
            }
        });

    }

    @Override
    public void onLeftClick(View view) {
        // Closes the screen on the title bar's left button before passing the click on to the base
        // class.
        finish();
        super.onLeftClick(view);
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches every registered click by view id; each case fills one part of the form or
        // submits it.
        switch (v.getId()) {
            case R.id.haveMealsTimeTv: {
                mStartDatePickerView.show();
            }
            break;
            case R.id.sureOrderBtn: {

                // Every chosen dish is ordered once. For example, menuList [3, 7] gives numberList
                // [1, 1], and the two are sent as the parallel "menu" and "menuNumber" arrays.
                List<Integer> numberList = new ArrayList<>();
                for (int i = 0; i < menuList.size(); i++) {
                    numberList.add(1);
                }
                String totalMoney = String.valueOf(total_money);
                String T_name = EditTextUtils.getEditAcount(orderUserNameEdit);
                String T_phone = EditTextUtils.getEditAcount(orderUserPhoneTv);
                String T_number = EditTextUtils.getEditAcount(orderPeopleSumEdit);
                orderTotalMoney.getText().toString();
                String T_arriveTime = haveMealsTimeTv.getText().toString();
                // Validation looks only at the displayed text, not at the id fields behind it.
                // This is why clearing a text view on a store change forces the user to pick that
                // item again.
                if (TextUtils.isEmpty(T_name) || TextUtils.isEmpty(T_phone) || TextUtils.isEmpty(T_number)
                        || TextUtils.isEmpty(T_arriveTime) || TextUtils.isEmpty(foodHouseNameTv.getText().toString())
                        || TextUtils.isEmpty(orderRestaurantNameTv.getText().toString()) ||
                        TextUtils.isEmpty(foodCloseNameTv.getText().toString())
                        || TextUtils.isEmpty(orderStoreNameTv.getText().toString())
                        || TextUtils.isEmpty(payTypeTv.getText().toString()) || TextUtils.isEmpty(orderSourceTv.getText().toString())) {
                    toast("请选择点餐内容");
                } else {
                    // The loading dialog is hidden in both callbacks, whatever the result.
                    showDialog();
                    Map<String,Object> params = new HashMap<>();
                    params.put("operator_id", operator_id);
                    params.put("store_id", storeId);
                    params.put("net_house_id", net_house_id);
                    params.put("restaurant_id", restaurant_id);
                    params.put("user_name", T_name);
                    params.put("house_number", house_number);
                    params.put("phone", T_phone);
                    params.put("user_number", T_number);
                    params.put("menu", menuList);
                    params.put("source", source);
                    params.put("menuNumber", numberList);
                    params.put("dining_time", T_arriveTime);
                    params.put("payment", payTypeIndex);
                    params.put("total_money", totalMoney);
                    // The map is serialized to one JSON object; the two Integer lists become JSON
                    // arrays and payment a number.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),GsonUtils.toJson(params));
                    RetrofitClient.client().restaurantAddOrder(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                            // Only code 0 closes the screen. Any other code shows a toast and
                            // leaves the form filled in so it can be sent again.
                            if (entry.getCode() == 0) {
                                toast("下单成功");
                                finish();
                            } else {
                                toast("下单失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            toast("系统异常");
                            hideDialog();
                        }
                    });
                }


            }
            break;
            case R.id.orderSourceTv: {
                // The chosen label itself is both shown and sent as source; no index is kept.
                List<String> roomRateList = Arrays.asList("美团民宿", "小猪短租", "雀鸟民宿", "途家民宿", "爱彼迎", "蚂蚁短租", "其他");
                Util.alertBottomWheelOption(mContext, roomRateList, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int position) {
                        orderSourceTv.setText(roomRateList.get(position));
                        source = roomRateList.get(position);
                    }
                });
            }
            break;
            case R.id.payTypeTv: {
                Util.alertBottomWheelOption(mContext, StaticJsonData.payType, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int position) {
                        payTypeTv.setText(StaticJsonData.payType.get(position));
                        // The position, not the label, is stored. It is sent as payment, so the
                        // order of StaticJsonData.payType decides the value the server receives.
                        payTypeIndex = position;
                    }
                });
            }
            break;
            case R.id.orderStoreNameTv: {
                //门店选择
                if (null != storeList && storeListName.size() > 0) {
                    Util.alertBottomWheelOption(mContext, storeListName, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int position) {
                            orderStoreNameTv.setText(storeListName.get(position));
                            storeId = storeList.get(position).storeId;
                            // Captured before any request, so all three callbacks of this pick
                            // compare against the same number.
                            final int seq = ++storeRequestSeq;
                            // Drops data from the previous store before the new replies arrive.
                            // The replies append to these lists, so without this the names of two
                            // stores would mix.
                            foodListData.clear();
                            houseListName.clear();
                            restaurantListName.clear();
                            //清空
                            clearNameInfo(foodHouseNameTv);
                            clearNameInfo(orderRestaurantNameTv);
                            clearNameInfo(foodCloseNameTv);
                            orderTotalMoney.setText("￥0");
                            //点餐类型分类
                            Map<String, Object> map = new HashMap<>();
                            map.put("operator_id", operator_id);
                            map.put("store_id", storeId);
                            // The dialog is shown once for the food request and again for the
                            // restaurant request, and each of their callbacks hides it.
                            showDialog();
                            RetrofitClient.client().foodList(map).enqueue(new BaseJavaRetrofitCallback<FoodListEntry>() {
                                @Override
                                public void onSuccess(Call<FoodListEntry> call, FoodListEntry entry) {
                                    // A stale reply still hides its dialog, so a superseded
                                    // request does not leave it showing.
                                    if (seq != storeRequestSeq) {
                                        hideDialog();
                                        return;
                                    }
                                    // A non-zero code is dropped silently here, leaving
                                    // foodListData empty so the dish field will not open.
                                    if (entry.code == 0) {
                                        List<FoodListEntry.DataBean.ListBean> list = entry.data.list;
                                        if (list.size() > 0) {
                                            foodListData = list;
                                        } else {
                                            toast("暂无数据");
                                        }
                                    }
                                    hideDialog();
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    hideDialog();
                                    toast("请求异常");
                                }
                            });
                            //查询餐厅
                            Map<String,Object> params = new HashMap<>();
                            params.put("operator_id", operator_id);
                            params.put("store_id", storeId);
                            showDialog();
                            RetrofitClient.client().restaurantList(params).enqueue(new BaseJavaRetrofitCallback<RestaurantListBean>() {
                                @Override
                                public void onSuccess(Call<RestaurantListBean> call, RestaurantListBean entry) {
                                    if (seq != storeRequestSeq) {
                                        hideDialog();
                                        return;
                                    }
                                    if (entry.code == 0) {
                                        restaurantList = entry.data.list;
                                        if (restaurantList.size() > 0) {
                                            for (int i = 0; i < restaurantList.size(); i++) {
                                                // Appends to restaurantListName, which was cleared
                                                // at the pick. restaurantList is replaced whole, so
                                                // both stay the same length.
                                                restaurantListName.add(restaurantList.get(i).restaurantName);
                                            }
                                        } else {
                                            toast("暂无餐厅信息");
                                        }
                                    } else {
                                        toast("请求失败");
                                    }
                                    hideDialog();
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    toast("请求异常");
                                    hideDialog();
                                }
                            });

                            // storeList.get(position).storeId is the same value just stored in
                            // storeId.
                            RetrofitClient.client().houseList(operator_id, storeList.get(position).storeId).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
                                @Override
                                public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean entry) {
                                    // This request showed no loading dialog, so a stale reply just
                                    // returns.
                                    if (seq != storeRequestSeq) {
                                        return;
                                    }
                                    if (entry.code == 0) {
                                        houseDataList = entry.data;
                                        if (houseDataList.size() > 0) {
                                            for (int i = 0; i < houseDataList.size(); i++) {
                                                houseListName.add(houseDataList.get(i).netHouseName);
                                            }
                                        } else {
                                            ToastUtils.show("暂无房源");
                                        }
                                    }
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    ToastUtils.show("请求异常");
                                }
                            });
                        }
                    });
                }

            }
            break;
            case R.id.foodCloseNameTv: {
                // Without dishes loaded for the chosen store, the click does nothing.
                if (foodListData != null && foodListData.size() > 0) {

                    SelectFoodPop popu = new SelectFoodPop(mContext, foodListData);
                    new XPopup.Builder(mContext)
                            .asCustom(popu)
                            .show();
                    // The listener is attached after show(). It replaces the dish ids, the total
                    // and the shown amount together, each time the popup confirms.
                    popu.setOkListener(new SelectFoodPop.OkCallback() {
                        @Override
                        public void result(String goodsName, List<Integer> goodsId, Double money) {
                            foodCloseNameTv.setText(goodsName);
                            total_money = money;
                            orderTotalMoney.setText("￥" + money);
                            menuList = goodsId;
                            // Logs the chosen dish ids for debugging.
                            Log.i("xxx", menuList.toString());
                        }
                    });
                }
            }
            break;
            case R.id.orderRestaurantNameTv: {
                // restaurantList is null until the first restaurant reply. The name-list check
                // also covers a store that has no restaurants.
                if (null != restaurantList && restaurantListName.size() > 0) {
                    Util.alertBottomWheelOption(mContext, restaurantListName, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int position) {
                            orderRestaurantNameTv.setText(restaurantListName.get(position));
                            restaurant_id = restaurantList.get(position).restaurantId;
                        }
                    });
                } else {
                    toast("当前门店暂无餐厅");
                }
            }
            break;
            case R.id.foodHouseNameTv: {
                if (houseDataList != null && houseListName.size() > 0) {
                    Util.alertBottomWheelOption(mContext, houseListName, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int position) {
                            foodHouseNameTv.setText(houseListName.get(position));
                            net_house_id = houseDataList.get(position).netHouseId;
                            // house_number receives the house's display name, the same text shown
                            // in foodHouseNameTv.
                            house_number = houseListName.get(position);
                        }
                    });

                } else {
                    toast("当前门店暂无房源");
                }

            }
            break;
        }
    }
    /**
     * Sets up a full date-and-time wheel whose chosen value is kept only as text in
     * haveMealsTimeTv, which submit sends as dining_time.
     */
    private void initStartTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
                                                 // All three calendars start at the current time.
                                                 Calendar endDate = Calendar.getInstance();
        try {
            // If either date string fails to parse, the exception is only printed and that bound
            // keeps the current time.
            startDate.setTime(DateTimeHelper.parseStringToDate("1970-01-01"));
            endDate.setTime(DateTimeHelper.parseStringToDate( "2900-01-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //时间选择器
        mStartDatePickerView = new TimePickerBuilder(OrderFoodActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Uses the same pattern the server receives as dining_time; the formatted text is
                // the only record of the choice.
                haveMealsTimeTv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
            }
        })
                .setDecorView((RelativeLayout) findViewById(R.id.fa))
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setTitleText("")
                .setTitleSize(20)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))//确定按钮文字颜色
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))//设置选中项的颜色
                .setLineSpacingMultiplier(1.8F)
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))//设置分割线的颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDate(selectedDate)
                .build();
        mStartDatePickerView.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                    }
                });
    }
    /**
     * Sets an empty string, which submit validation treats as an unfilled field.
     */
    public void clearNameInfo(TextView view) {
        view.setText("");
    }
}
