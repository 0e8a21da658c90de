/*
 * Collects one food order into a PlaceOrderBean and hands it back to the calling activity with
 * RESULT_OK, under the serializable extra "OrderBean". The order covers restaurant, house, pay
 * type, time, service person and dishes. initData() sends three independent requests using the
 * stored operator_id and the intent's "StoreId": houses, service people and restaurants. A
 * successful house response with at least one house chains a fourth request for the store's
 * dishes. Each response fills an entity list plus a name list in the same order. Each picker shows
 * the names and uses the chosen index in both lists, so the two lists must stay aligned. The
 * confirm button returns the bean only when every required field is non-empty.
 */
package com.velbera.qngj_commercial.ui.modular.placeorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.FoodListEntry;
import com.velbera.qngj_commercial.bean.PlaceOrderBean;
import com.velbera.qngj_commercial.bean.RestaurantListBean;
import com.velbera.qngj_commercial.bean.ServicePeopleBean;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.json.StaticJsonData;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.catering.popu.SelectFoodPop;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ChildCyOrderActivity extends MyActivity implements View.OnClickListener{

    private LinearLayout sureFoodBtn;
    private TextView foodTimeTv;
    private TextView foodPayTypeTV;
    private TextView foodHouseNameTv;
    private TextView foodCloseCtName;
    private TextView servicePeopleNameTv;
    private TimePickerView mStartDatePickerView;
    private TextView foodProductCloseNameTv;
    /**
     * Created in initData() and filled piece by piece by the picker callbacks below. The confirm
     * button passes this same object back to the caller.
     */
    private PlaceOrderBean placeOrderBean ;

    /**
     * Stays null until a successful house response. Index i here matches index i in houseListName.
     */
    private List<StoreHouseListBean.DataBean> houseDataList;
    private List<FoodListEntry.DataBean.ListBean>foodListData;
    private List<RestaurantListBean.DataBean.ListBean>restaurantList;
    private List<ServicePeopleBean.DataBean.ListBean>peopleNewList;
    /**
     * The name lists start empty rather than null, so the click handlers can test their size
     * before any response arrives.
     */
    private List<String>houseListName = new ArrayList<>();
    private List<String>restaurantListName = new ArrayList<>();
    private List<String>peopleNameList = new ArrayList<>();
    private SelectFoodPop selectFoodPop;
    /**
     * Holds the last price reported by the dish popup; it is copied into the bean in the same
     * callback.
     */
    private double total_money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_cy_order;
    }

    @Override
    protected void initView() {
        sureFoodBtn = (LinearLayout)findViewById(R.id.sureFoodBtn);
        foodTimeTv = (TextView)findViewById(R.id.foodTimeTv);
        foodPayTypeTV = (TextView)findViewById(R.id.foodPayTypeTV);
        foodHouseNameTv = (TextView)findViewById(R.id.foodHouseNameTv);
        foodCloseCtName = (TextView)findViewById(R.id.foodCloseCtName);
        servicePeopleNameTv = (TextView)findViewById(R.id.servicePeopleNameTv);
        foodProductCloseNameTv = (TextView)findViewById(R.id.foodProductCloseNameTv);
        foodCloseCtName.setOnClickListener(this);
        foodTimeTv.setOnClickListener(this);
        foodPayTypeTV.setOnClickListener(this);
        sureFoodBtn.setOnClickListener(this);
        foodHouseNameTv.setOnClickListener(this);
        servicePeopleNameTv.setOnClickListener(this);
        foodProductCloseNameTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The time picker is built before the bean exists. Its callback reads placeOrderBean only
        // when a time is confirmed, which happens after this method has finished.
        initStartTimePicker();
        placeOrderBean = new PlaceOrderBean();
        // The operator id comes from local storage. The store id comes from the launching intent;
        // both are sent with the requests below.
        String operator_id = DBUtil.query("operator_id");
        String storeId = getIntent().getStringExtra("StoreId");
        //房源
        RetrofitClient.client().houseList(operator_id,storeId).enqueue(new BaseJavaRetrofitCallback<StoreHouseListBean>() {
            @Override
            public void onSuccess(Call<StoreHouseListBean> call, StoreHouseListBean storeHouseListBean) {
                if (storeHouseListBean.code == 0){
                    houseDataList = storeHouseListBean.data;
                    if (houseDataList.size()>0){
                        for (int i = 0;i < houseDataList.size();i++){
                            houseListName.add(houseDataList.get(i).netHouseName);
                        }
                        // This loading indicator is paired with the hideDialog() calls in both
                        // food-list callbacks. Dishes are requested only when the store has at
                        // least one house, so with no houses foodListData stays null.
                        showDialog();
                        Map<String,Object>foodListMap = new HashMap<>();
                        foodListMap.put("operator_id",operator_id);
                        foodListMap.put("store_id",storeId);
                        RetrofitClient.client().foodList(foodListMap).enqueue(new BaseJavaRetrofitCallback<FoodListEntry>() {
                            @Override
                            public void onSuccess(Call<FoodListEntry> call, FoodListEntry foodListEntry) {
                                if (foodListEntry.code == 0){
                                    List<FoodListEntry.DataBean.ListBean> list = foodListEntry.data.list;
                                    if (list.size()>0){
                                        // Assigned only when the list is non-empty, so
                                        // foodListData is either null or holds at least one dish.
                                        foodListData = list;
                                    }else
                                        toast("该门店暂无菜品");
                                }
                                // Runs for any response code, so the indicator is closed even when
                                // code is not 0.
                                hideDialog();
                            }

                            @Override
                            public void onFail(int i, String s) {
                                hideDialog();
                                toast("请求异常");
                            }
                        });
                    }else
                        ToastUtils.show("该门店暂无房源");
                }
            }

            @Override
            public void onFail(int i, String s) {
                ToastUtils.show("请求异常");
            }
        });
        // The service-people request sends only operator_id, without the store id.
        Map<String,Object>param = new HashMap<>();
        param.put("operator_id",operator_id);
        //服务人员
        RetrofitClient.client().servicePeopleList(param).enqueue(new BaseJavaRetrofitCallback<ServicePeopleBean>() {
            @Override
            public void onSuccess(Call<ServicePeopleBean> call, ServicePeopleBean servicePeopleBean) {
                if (servicePeopleBean.code == 0){
                    List<ServicePeopleBean.DataBean.ListBean> list = servicePeopleBean.data.list;
                    if (list.size()>0){
                        peopleNewList = list;
                        for (int i = 0;i < list.size();i++){
                            peopleNameList.add(list.get(i).name);
                        }
                    }
                }else
                    toast(R.string.exit_fail);
            }

            @Override
            public void onFail(int i, String s) {
                toast(R.string.exit_error);
            }
        });
        //餐厅
        Map<String,Object>restaurantListMap = new HashMap<>();
        restaurantListMap.put("operator_id",operator_id);
        restaurantListMap.put("store_id",storeId);
        // Shown for the restaurant request and closed in both of its callbacks.
        showDialog();
        RetrofitClient.client().restaurantList(restaurantListMap).enqueue(new BaseJavaRetrofitCallback<RestaurantListBean>() {
            @Override
            public void onSuccess(Call<RestaurantListBean> call, RestaurantListBean restaurantListBean) {
                if (restaurantListBean.code == 0){
                    // Assigned even when empty, so the click handler also checks the name list
                    // size before opening the picker.
                    restaurantList = restaurantListBean.data.list;
                    if (restaurantList.size()>0){
                        for (int i = 0;i < restaurantList.size();i++){
                            restaurantListName.add(restaurantList.get(i).restaurantName);
                        }
                    }
                }else
                    toast("请求失败");
                hideDialog();
            }

            @Override
            public void onFail(int i, String s) {
                toast("请求异常");
                hideDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.foodCloseCtName:
                // Both checks are needed. The entity list is null before a successful response,
                // and it can be non-null yet empty.
                if (restaurantList !=null&&restaurantListName.size()>0){
                    Util.alertBottomWheelOption(mContext, restaurantListName, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            foodCloseCtName.setText(restaurantListName.get(postion));
                            // The picker index also indexes restaurantList, because names were
                            // added in the same order. For example, picking the second name takes
                            // the id of the second restaurant.
                            placeOrderBean.setRestaurantId(restaurantList.get(postion).restaurantId);
                            placeOrderBean.setRestaurantName(restaurantListName.get(postion));
                        }
                    });
                }else toast("该门店暂无餐厅");
                break;
            case R.id.foodHouseNameTv:
                if (houseDataList != null&&houseListName.size()>0){
                    Util.alertBottomWheelOption(mContext, houseListName, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            foodHouseNameTv.setText(houseListName.get(postion));
                            placeOrderBean.setHouseName(houseListName.get(postion));
                            placeOrderBean.setHouseId(houseDataList.get(postion).netHouseId);
                        }
                    });
                }else
                    toast("该门店暂无房源");
                break;
            case R.id.foodPayTypeTV:
                // The pay type list is static, so this picker needs no check. The chosen index
                // itself is stored as the pay type, so picking the first entry stores 0.
                Util.alertBottomWheelOption(mContext, StaticJsonData.payType, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        foodPayTypeTV.setText(StaticJsonData.payType.get(postion));
                        placeOrderBean.setPayType(postion);
                        placeOrderBean.setPayName(StaticJsonData.payType.get(postion));
                    }
                });
                break;
            case R.id.foodTimeTv:
                mStartDatePickerView.show();
                break;
            case R.id.sureFoodBtn:
                // These are the six required fields. The ids and the price are not checked here
                // because each is set in the same callback as its matching name.
                if (TextUtils.isEmpty(placeOrderBean.getCpName())||
                        TextUtils.isEmpty(placeOrderBean.getHouseName())||
                        TextUtils.isEmpty(placeOrderBean.getTime()) ||
                        TextUtils.isEmpty(placeOrderBean.getServicePeople())||
                        TextUtils.isEmpty(placeOrderBean.getRestaurantName())||
                        TextUtils.isEmpty(placeOrderBean.getPayName())){
                    toast("请填写点餐内容");
                }else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The bean is put into the result bundle as a Serializable. The caller reads
                    // it back under the key "OrderBean".
                    bundle.putSerializable("OrderBean",placeOrderBean);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            case R.id.servicePeopleNameTv:
                if (peopleNewList != null&&peopleNameList.size()>0){
                    Util.alertBottomWheelOption(mContext, peopleNameList, new Util.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            servicePeopleNameTv.setText(peopleNameList.get(postion));
                            placeOrderBean.setServicePeople(peopleNameList.get(postion));
                            placeOrderBean.setServicePeopleId(peopleNewList.get(postion).id);
                        }
                    });
                }else
                    toast("该门店暂无服务人员");
                break;
            case R.id.foodProductCloseNameTv:
                // The else binds to the inner if. If the dishes have not loaded (null), the tap
                // does nothing at all. Because foodListData is never assigned an empty list, the
                // else message is reached only if that list is later emptied.
                if (foodListData!=null)
                    if (foodListData.size()>0){
                        // The popup is created once with the list as it is at the first tap, and
                        // later taps reuse the same instance.
                        if (selectFoodPop == null)
                            selectFoodPop = new SelectFoodPop(mContext,foodListData);
                        new XPopup.Builder(mContext).asCustom(selectFoodPop).show();
                        // The result listener is set again on every tap, right after the popup is
                        // shown.
                        selectFoodPop.setOkListener(new SelectFoodPop.OkCallback() {
                            @Override
                            public void result(String name, List<Integer> foodList, Double price) {
                                // The popup reports the display name, the selected dish ids and
                                // the total price. All three are written into the bean together.
                                foodProductCloseNameTv.setText(name);
                                total_money = price;
                                placeOrderBean.setCpList(foodList);
                                placeOrderBean.setPrice(total_money);
                                placeOrderBean.setCpName(name);
                            }
                        });
                    }else
                        toast("该门店暂无菜品选择");
                break;
        }
    }

    private void initStartTimePicker() {

        // The wheels open on the current system time.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // If either date fails to parse, both range bounds keep the current time, and the allowed
        // range shrinks to the moment of creation.
        try {
            Date parseStartTime = DateTimeHelper.parseStringToDate("1970-01-01");
            Date parseEndTime = DateTimeHelper.parseStringToDate("2900-01-01");
            startDate.setTime(parseStartTime);
            endDate.setTime(parseEndTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Six wheels, from year down to second, with their labels. The choice is confirmed only
        // through the submit button, which triggers onTimeSelect.
        mStartDatePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The same pattern, with seconds, is used for both the visible text and the bean,
                // so the two always match.
                foodTimeTv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
                placeOrderBean.setTime(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
            }
        }).setDecorView((RelativeLayout) findViewById(R.id.fa))
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setTitleText("")
                .setTitleSize(20)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.pickerview_title_text_color))
                .setSubmitText("确定")//确定按钮文字
                .setSubmitColor(getResources().getColor(R.color.pickerview_title_text_color))//确定按钮文字颜色
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                .setLineSpacingMultiplier(1.8f)//设置两横线之间的间隔倍数
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build();
        // Dismissing the picker does nothing extra. Only a confirmed selection writes the time.
        mStartDatePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {

            }
        });
    }
}
