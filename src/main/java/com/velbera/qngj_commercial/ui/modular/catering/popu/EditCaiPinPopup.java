/*
 * Edits an existing dish in a centered popup, saves it to the server and reports the outcome
 * through ItemOnClickInterface. setListBean must supply the dish before the content is
 * initialized. initPopupContent fills the name and price fields from that dish, seeds storeId and
 * restaurantId, requests the store list and preselects the store whose name matches. Each store
 * selection requests that store's restaurants and preselects the dish's restaurant by id, and a
 * restaurant selection overwrites restaurantId. Confirm validates the fields, sends a one-element
 * JSON array to editFood, and closes the popup only when the server answers with code 0.
 */
package com.velbera.qngj_commercial.ui.modular.catering.popu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.EditFoodEntry;
import com.velbera.qngj_commercial.bean.FoodListEntry;
import com.velbera.qngj_commercial.bean.RestaurantListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class EditCaiPinPopup  extends CenterPopupView implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Receives success or fail after the edit request; it can be replaced through
     * setItemOnClickInterface.
     */
    private ItemOnClickInterface itemOnClickInterface;
    private String name;
    private Double price;

    private Spinner cpStoreNameSpinner;
    private Spinner ctNameSpinner;

    private List<String> storeListName = new ArrayList<>();
    /**
     * Position of the dish's store in storeList. It keeps its default of 0 when no store name
     * matches, so the first store is preselected.
     */
    private int index;
    private Context context;
    private boolean isFirst=true;
    private String operator_id;
    private List<StoreListBean.DataBean.ListBean> storeList;

    private List<String> restaurantListName = new ArrayList<>();
    /**
     * Position of the dish's restaurant in restaurantList, recomputed on every restaurant
     * response.
     */
    private int restaurantIndex;
    private String storeId;
    private List<RestaurantListBean.DataBean.ListBean> restaurantList;

    /**
     * The dish being edited. It is read in initPopupContent and in every restaurant response, so
     * it must be set before initPopupContent runs.
     */
    private FoodListEntry.DataBean.ListBean listBean;
    private EditText editCpName;
    private EditText editCpPrice;
    private String restaurantId;
    private ArrayAdapter arr_adapter;

    public EditCaiPinPopup(Context context, ItemOnClickInterface itemOnClickInterface) {
        super(context);
        this.context = context;
        this.itemOnClickInterface = itemOnClickInterface;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.cpStoreNameSpinner:
                // Picking a store, including the preselection made after the store list loads,
                // replaces storeId and starts a new restaurant request.
                storeId = storeList.get(position).storeId;

                Map<String, Object> map = new HashMap<>();
                map.put("operator_id", operator_id);
                map.put("store_id", storeId);

                RetrofitClient.client().restaurantList(map).enqueue(new BaseJavaRetrofitCallback<RestaurantListBean>() {
                    @Override
                    public void onSuccess(Call<RestaurantListBean> call, RestaurantListBean response) {
                        // Only code 0 rebuilds the spinner; other codes leave the previous
                        // restaurant list in place.
                        if (response.code.intValue() == 0){
                            restaurantList=response.data.list;
                            restaurantIndex=0;
                            if (restaurantList.size()>0){
                                restaurantListName.clear();
                                for (int i = 0;i<restaurantList.size();i++){
                                    restaurantListName.add(restaurantList.get(i).restaurantName);
                                    // The entry's restaurant is preselected by id. restaurantIndex
                                    // is reset for each response, so with no match the first
                                    // restaurant is preselected.
                                    if (listBean.restaurantId.equals(restaurantList.get(i).restaurantId)){
                                        restaurantIndex=i;
                                    }
                                }
                                setSpinnerDate(ctNameSpinner,restaurantListName);
                            }else{
                                // An empty list clears restaurantId, so the confirm check blocks
                                // saving until a store that has restaurants is picked.
                                restaurantListName.clear();
                                restaurantId=null;
                                ToastUtils.show("当前门店暂无餐厅");
                                setSpinnerDate(ctNameSpinner,restaurantListName);
                            }
                            // Runs after the adapter swap, so restaurantIndex refers to the
                            // freshly built name list.
                            ctNameSpinner.setSelection(restaurantIndex);
                        }else {
                            ToastUtils.show("请求失败");
                        }
                    }

                    @Override
                    public void onFail(int code, String error) {
                        ToastUtils.show("请求异常");
                    }
                });
                break;
            case R.id.ctNameSpinner:
                // Spinner rows line up with restaurantList because both come from the same
                // response.
                restaurantId = restaurantList.get(position).restaurantId;
                break;
        }
    }

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void setAccount(String name, Double price) {
        this.name = name;
        this.price = price;
    }

    /**
     * Must be called before initPopupContent runs, since that method dereferences listBean
     * straight away.
     */
    public void setListBean(FoodListEntry.DataBean.ListBean listBean){
        this.listBean = listBean;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        // The stored operator id is sent with both the store request and the restaurant request.
        operator_id= DBUtil.query("operator_id");
        cpStoreNameSpinner = findViewById(R.id.cpStoreNameSpinner);
        ctNameSpinner= findViewById(R.id.ctNameSpinner);
        TextView sure = findViewById(R.id.wifi_sure_tv);
        TextView cancel = findViewById(R.id.wifi_dismiss_tv);
        ImageView close = findViewById(R.id.wifi_dismiss_iv);
        editCpName = findViewById(R.id.editCpName);
        editCpPrice = findViewById(R.id.editCpPrice);

        editCpName.setText(listBean.dishName);
        // A null price leaves the field empty; otherwise the number is shown in its text form,
        // which confirm later parses back.
        if (listBean.dishPrice!=null){
            editCpPrice.setText(listBean.dishPrice+"");
        }else{
            editCpPrice.setText("");
        }
        // Seeded from the dish, so the confirm check can pass even if no spinner reports a
        // selection before the user taps it.
        storeId=listBean.storeId;
        restaurantId=listBean.restaurantId;

        // Requests stores with the fixed arguments 1 and 100; the store spinner stays empty until
        // this returns.
        RetrofitClient.client().storeList(operator_id,1,100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean response) {
                StoreListBean.DataBean data = response.data;
                storeList =data.list;
                if (storeList.size()>0){
                    for (int i = 0;i<storeList.size();i++){
                        storeListName.add(storeList.get(i).storeName);
                        // The dish's store is matched by name, not by id. For stores A, B and C
                        // and a dish in B, index becomes 1; if names repeat, the last match wins.
                        if (listBean.storeName.equals(storeList.get(i).storeName)){
                            index=i;
                        }
                    }
                    setSpinnerDate(cpStoreNameSpinner,storeListName);
                    // Setting the selection after the adapter is bound makes the spinner report
                    // that store, which leads to the restaurant request and preselection above.
                    cpStoreNameSpinner.setSelection(index);
                }else{
                    // An empty store list leaves nothing to choose, so the popup shows a toast and
                    // closes.
                    ToastUtils.show("暂无门店");
                    dismiss();
                }
            }

            @Override
            public void onFail(int code, String error) {
                ToastUtils.show("请求异常");
            }
        });

        cpStoreNameSpinner.setOnItemSelectedListener(this);
        ctNameSpinner.setOnItemSelectedListener(this);

        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    /**
     * These three overrides keep the CenterPopupView defaults unchanged.
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wifi_dismiss_iv:
            case R.id.wifi_dismiss_tv:
                dismiss();
                break;
            case R.id.wifi_sure_tv:
                String dishName = EditTextUtils.getEditAcount(editCpName);
                String dishPrice = EditTextUtils.getEditAcount(editCpPrice);

                // All four values must be non-empty before anything is sent.
                if (TextUtils.isEmpty(restaurantId)||TextUtils.isEmpty(storeId)||TextUtils.isEmpty(dishName)||TextUtils.isEmpty(dishPrice)){
                    ToastUtils.show("请完善菜品信息");
                }else{
                    Double priceValue;
                    // The price is sent as a number. Text that does not parse, such as "12a",
                    // shows the toast, and break keeps the popup open without sending a request.
                    try {
                        priceValue = Double.valueOf(dishPrice);
                    } catch (NumberFormatException e) {
                        ToastUtils.show("请完善菜品信息");
                        break;
                    }
                    // The entry carries listBean's id alongside the edited name, price, store and
                    // restaurant.
                    EditFoodEntry editFoodEntry = new EditFoodEntry();
                    editFoodEntry.setRestaurant_id(restaurantId);
                    editFoodEntry.setStore_id(storeId);
                    editFoodEntry.setId(listBean.id);
                    editFoodEntry.setDish_name(dishName);
                    editFoodEntry.setDish_price(priceValue);

                    // Wrapped in a one-element array, so the JSON body is an array holding a
                    // single object.
                    EditFoodEntry [] editFoodEntries = {editFoodEntry};

                    String info = GsonUtils.toJson(editFoodEntries);
                    // Sent as a JSON request body with a UTF-8 charset.
                    RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),info);

                    RetrofitClient.client().editFood(jsonBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                            // Only code 0 counts as success and closes the popup. Any other code
                            // calls fail and leaves the popup open, so the user can try again.
                            if(response.getCode()==0){
                                itemOnClickInterface.success();
                                dismiss();
                            }else{
                                itemOnClickInterface.fail();
                            }
                        }

                        @Override
                        public void onFail(int code, String error) {
                            // A transport failure also shows a toast and calls fail, without
                            // closing the popup.
                            ToastUtils.show("系统异常");
                            itemOnClickInterface.fail();
                        }
                    });

                }
                break;
        }
    }

    /**
     * Builds a fresh adapter over the given list on every call. ArrayAdapter keeps a reference to
     * that list, and restaurantListName is cleared and refilled in place before being rebound
     * here.
     */
    public void setSpinnerDate(Spinner spinner, List<String> list){
        //数据适配器
        arr_adapter= new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,list);
        //设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        spinner.setAdapter(arr_adapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.edit_cai_pin_layout;
    }

    /**
     * Reports the edit request's outcome; success fires before the popup dismisses itself.
     */
    public interface ItemOnClickInterface {
        void success();
        void fail();
    }


}
