/*
 * Collects a new dish's name, price, store and restaurant in a centered popup and hands them to
 * the caller through ItemOnClickInterface. initPopupContent reads the operator id, requests the
 * store list and wires the listeners. Once the store spinner reports a selection, onItemSelected
 * requests that store's restaurants and refills the restaurant spinner, whose own selection sets
 * restaurantId. storeId and restaurantId are shared between the selection handler, the network
 * callbacks and the confirm handler. Confirm reports back only after all four values are present
 * and the price text parses as a number, and the popup then dismisses itself.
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
import com.velbera.qngj_commercial.bean.RestaurantListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.provider.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Handles its own clicks and spinner selections, so both spinners and all three buttons are routed
 * into the two switch statements below.
 */
public class AddCaiPinPopu  extends CenterPopupView implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Receives the validated values; it is set by the constructor and can be replaced through
     * setItemOnClickInterfaced.
     */
    private ItemOnClickInterface itemOnClickInterface;
    private EditText addCpEditName;
    private EditText addCpEditPrice;

    private Spinner cpStoreNameSpinner;
    private Spinner ctNameSpinner;

    private Context context;
    private String operator_id;
    /**
     * Filled from the store response; the store spinner's positions index into this list, so it
     * must match storeListName entry for entry.
     */
    private List<StoreListBean.DataBean.ListBean> storeList;
    private String storeId;
    private List<String> storeListName = new ArrayList<>();
    private ArrayAdapter arr_adapter;

    /**
     * Set only when the restaurant spinner reports a row, and cleared whenever a new store is
     * picked, so a restaurant from the previous store cannot pass the confirm check.
     */
    private String restaurantId;
    /**
     * Restaurants from the most recently accepted store response; restaurant spinner positions
     * index into it.
     */
    private List<RestaurantListBean.DataBean.ListBean> restaurantList;
    private List<String> restaurantListName = new ArrayList<>();

    public AddCaiPinPopu(Context context,ItemOnClickInterface itemOnClickInterface) {
        super(context);
        this.context = context;
        this.itemOnClickInterface = itemOnClickInterface;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.cpStoreNameSpinner:
                // The position comes from the store spinner, whose adapter was built from
                // storeList in the same order.
                storeId = storeList.get(position).storeId;
                restaurantId = null;
                // Captured so the callback can tell whether this store is still the selected one
                // when the response arrives.
                final String requestedStoreId = storeId;

                Map<String, Object> map = new HashMap<>();
                map.put("operator_id", operator_id);
                map.put("store_id", storeId);

                // Each store selection fetches that store's restaurants and rebuilds the
                // restaurant spinner from the response. Until ctNameSpinner reports a selection,
                // restaurantId stays empty.
                RetrofitClient.client().restaurantList(map).enqueue(new BaseJavaRetrofitCallback<RestaurantListBean>() {
                    @Override
                    public void onSuccess(Call<RestaurantListBean> call, RestaurantListBean response) {
                        // Drops a response for a store that is no longer selected. For example, if
                        // store A is picked and then store B before A's list returns, A's response
                        // has requestedStoreId A but storeId B, so it is ignored and the spinner
                        // is not filled with A's restaurants.
                        if (!TextUtils.equals(requestedStoreId, storeId)) {
                            return;
                        }
                        // Only code 0 counts as success; other codes leave the restaurant spinner
                        // as it was.
                        if (response.code.intValue() == 0){
                            restaurantList=response.data.list;
                            if (restaurantList.size()>0){
                                restaurantListName.clear();
                                for (int i = 0;i<restaurantList.size();i++){
                                    restaurantListName.add(restaurantList.get(i).restaurantName);
                                }
                                setSpinnerDate(ctNameSpinner,restaurantListName);
                            }else{
                                restaurantListName.clear();
                                restaurantId=null;
                                ToastUtils.show("当前门店暂无餐厅");
                                setSpinnerDate(ctNameSpinner,restaurantListName);
                            }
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
                // Rows of the restaurant spinner line up with restaurantList because both come
                // from the same response.
                restaurantId=restaurantList.get(position).restaurantId;
                break;
        }
    }

    public void setItemOnClickInterfaced(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        // The stored operator id goes into both the store request and the restaurant request.
        operator_id= DBUtil.query("operator_id");
        TextView sure = findViewById(R.id.wifi_sure_tv);
        TextView cancel = findViewById(R.id.wifi_dismiss_tv);

        ImageView close = findViewById(R.id.wifi_dismiss_iv);

        addCpEditName = findViewById(R.id.addCpEditName);
        addCpEditPrice = findViewById(R.id.addCpEditPrice);

        cpStoreNameSpinner = findViewById(R.id.cpStoreNameSpinner);
        ctNameSpinner= findViewById(R.id.ctNameSpinner);

        // Requests stores with the fixed arguments 1 and 100; the store spinner stays empty until
        // the response arrives.
        RetrofitClient.client().storeList(operator_id,1,100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean response) {
                StoreListBean.DataBean data = response.data;
                storeList =data.list;
                // An empty store list leaves nothing to choose, so the popup shows a toast and
                // closes itself.
                if (storeList.size()>0){
                    for (int i = 0;i<storeList.size();i++){
                        storeListName.add(storeList.get(i).storeName);
                    }
                    setSpinnerDate(cpStoreNameSpinner,storeListName);

                }else{
                    ToastUtils.show("暂无门店");
                    dismiss();
                }
            }

            @Override
            public void onFail(int code, String error) {
                ToastUtils.show("请求异常");
            }
        });

        // Once the store adapter is set, the spinner reports its first row, which triggers the
        // first restaurant request without any user action.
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
                String nameContent = EditTextUtils.getEditAcount(addCpEditName);
                String priceContent = EditTextUtils.getEditAcount(addCpEditPrice);
                // All four values must be non-empty. A missing restaurant covers both a store with
                // no restaurants and a restaurant spinner that has not reported a row yet.
                if(TextUtils.isEmpty(nameContent)||TextUtils.isEmpty(priceContent)||TextUtils.isEmpty(storeId)||TextUtils.isEmpty(restaurantId)){
                    ToastUtils.show("请输入添加菜品内容");
                }else {
                    // The parse is only a check and its result is discarded. "12.5" passes, while
                    // "12,5" or "abc" shows the toast, and break leaves the popup open for
                    // correction.
                    try {
                        Double.valueOf(priceContent);
                    } catch (NumberFormatException e) {
                        ToastUtils.show("请输入添加菜品内容");
                        break;
                    }
                    // The callback runs before dismiss, so the caller receives the values while
                    // the popup is still showing.
                    itemOnClickInterface.dataContent(nameContent,priceContent,storeId,restaurantId);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Builds a fresh adapter over the given list on every call. ArrayAdapter keeps a reference to
     * that list rather than a copy, and the name lists are cleared and refilled in place before
     * this call rebinds them.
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
        return R.layout.cai_pin_layout;
    }

    /**
     * The price is passed on as the raw text typed in; confirm only checks that it parses.
     */
    public interface ItemOnClickInterface {
        /**
         * Called only from the confirm branch after validation, with storeId and restaurantId
         * taken from the selected spinner rows.
         */
        void dataContent(String name, String price,String storeId,String restaurantId);
    }


}
