/*
 * Lets the user create a restaurant: pick one of the operator's stores, enter a name and address,
 * and build a list of dishes with names and prices, then submit it all as one JSON request.
 * initData loads the store list into two parallel lists that the store picker in onClick reads by
 * index. The dish rows are backed by foodBeanList, which the adapter's TextWatchers update as the
 * user types, so the submit branch reads what was typed without going back to the views. On a
 * successful submit it posts a MessageSotreEvent and closes.
 */
package com.velbera.qngj_commercial.ui.modular.catering;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AddFoodBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.widget.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * @ClassName EstablishCaterActivity
 * @Description 创建餐厅及菜品
 */
public class EstablishCaterActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {
    /**
     * storeId stays null until a store is picked in the wheel, and a null storeId fails the
     * TextUtils.isEmpty check on submit.
     */
    private String operator_id, storeId;
    private TextView sureAddBtn, closeStoreName;
    private EditText canTAddressEdit, canTNameEdit;
    /**
     * storeString and listStore are filled in the same loop, so index pos in the picker names the
     * same store in both lists.
     */
    private List<String> storeString = new ArrayList<>();
    private List<StoreListBean.DataBean.ListBean> listStore;
    /**
     * The adapter is built on this same list instance, so adding, removing or editing a bean here
     * changes what is shown and what is submitted.
     */
    private List<AddFoodBean> foodBeanList = new ArrayList<>();
    private BuilderCanTingAdapter builderCanTingAdapter;
    /**
     * Recomputed by the dish loop on every submit, and read only after that loop has run.
     */
    private boolean isAdd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_establish_cater;
    }

    @Override
    protected void initView() {
        sureAddBtn = findViewById(R.id.sureAddBtn);
        canTAddressEdit = findViewById(R.id.canTAddressEdit);
        canTNameEdit = findViewById(R.id.canTNameEdit);
        // The screen opens with one blank dish row ready for input.
        foodBeanList.add(new AddFoodBean());
        RecyclerView recyclerView = findViewById(R.id.builder_ct_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        builderCanTingAdapter = new BuilderCanTingAdapter(R.layout.builder_ct_item_layout, foodBeanList);
        // Removes the row at the clicked position from the shared list, then hands the same list
        // back to the adapter so it redraws without that row.
        builderCanTingAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.deleteCpBtn:
                    foodBeanList.remove(position);
                    builderCanTingAdapter.setNewData(foodBeanList);
                    break;
                default:
                    break;
            }
        });
        recyclerView.setAdapter(builderCanTingAdapter);
        ImageView addFoodBtn = findViewById(R.id.add_btn);
        closeStoreName = findViewById(R.id.closeStoreName);
        closeStoreName.setOnClickListener(this);
        addFoodBtn.setOnClickListener(this);
        sureAddBtn.setOnClickListener(this);
    }


    /**
     * Binds each AddFoodBean to a row with a name field, a price field and a delete button, and
     * writes each edit straight back into the bound bean.
     */
    public static class BuilderCanTingAdapter extends BaseQuickAdapter<AddFoodBean, BaseViewHolder> {


        public BuilderCanTingAdapter(int layoutResId, List<AddFoodBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddFoodBean item) {
            EditText cpNameEdit = helper.getView(R.id.addCpNameEdit);
            EditText cpPriceEdit = helper.getView(R.id.addCpPriceEdit);
            RelativeLayout deleteCpBtn = helper.getView(R.id.deleteCpBtn);
            helper.addOnClickListener(R.id.deleteCpBtn);
            // Row views are recycled, so the watcher stored in the tag on a previous bind is
            // removed first. Left in place, it would write this row's text into another item's
            // bean, and the setText calls below would overwrite that bean.
            if (cpNameEdit.getTag() instanceof TextWatcher) {
                cpNameEdit.removeTextChangedListener((TextWatcher) cpNameEdit.getTag());
            }
            if (cpPriceEdit.getTag() instanceof TextWatcher) {
                cpPriceEdit.removeTextChangedListener((TextWatcher) cpPriceEdit.getTag());
            }
            String foodNameStr = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
            // String.valueOf on a null Double gives "null", which is why that text is checked
            // next. A price of 12.5 shows "12.5", and a null price shows an empty field.
            String foodPriceStr = String.valueOf(item.getPrice());
            cpNameEdit.setText(foodNameStr);
            if (!foodPriceStr.equals("null")) {
                cpPriceEdit.setText(foodPriceStr);
            } else {
                cpPriceEdit.setText("");
            }
            // These watchers are attached only after setText, so filling the fields during binding
            // does not write back into the bean.
            TextWatcher nameTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setName(s.toString().trim());
                }
            };
            TextWatcher priceTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Blank or unparsable text stores 0.00 instead of leaving the old price. "abc"
                    // becomes 0.0, and so does "", so either one fails the price > 0 check on
                    // submit.
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        try {
                            item.setPrice(Double.valueOf(s.toString().trim()));
                        } catch (NumberFormatException e) {
                            item.setPrice(0.00);
                        }
                    } else {
                        item.setPrice(0.00);
                    }
                }
            };
            cpNameEdit.addTextChangedListener(nameTextWatcher);
            cpNameEdit.setTag(nameTextWatcher);
            cpPriceEdit.addTextChangedListener(priceTextWatcher);
            cpPriceEdit.setTag(priceTextWatcher);
        }
    }


    @Override
    protected void initData() {
        // 获取登录用户ID
        operator_id = DBUtil.query("operator_id");
        // The response arrives asynchronously, and until it does, storeString is empty.
        RetrofitClient.client().storeList(operator_id, 1, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean bean) {
                hideDialog();
                // 获取返回的数据
                StoreListBean.DataBean dataBean = bean.data;
                listStore = dataBean.list;
                // Names are appended in response order, which keeps the index alignment with
                // listStore.
                for (StoreListBean.DataBean.ListBean list : listStore) {
                    storeString.add(list.storeName);
                }
            }

            @Override
            public void onFail(int errType, String e) {
                hideDialog();
            }

        });
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeStoreName:
                // The picked position indexes both parallel lists, setting the visible name and
                // the storeId that is submitted.
                Util.alertBottomWheelOption(mContext, storeString, (view, pos) -> {
                    closeStoreName.setText(storeString.get(pos));
                    storeId = listStore.get(pos).storeId;
                });
                break;
            case R.id.add_btn:
                // Adds a blank dish and rebinds every row so the new one appears.
                foodBeanList.add(new AddFoodBean());
                builderCanTingAdapter.notifyDataSetChanged();
                break;
            case R.id.sureAddBtn:
                String canTAddress = EditTextUtils.getEditAcount(canTAddressEdit);
                String canTNam = EditTextUtils.getEditAcount(canTNameEdit);
                // The dish list goes into the map as the beans themselves, so their current names
                // and prices are serialized with it.
                Map<String, Object> map = new HashMap<>();
                map.put("operator_id", operator_id);
                map.put("store_id", storeId);
                map.put("location", canTAddress);
                map.put("restaurant_name", canTNam);
                map.put("restaurantMenus", foodBeanList);
                // The restaurant fields, a chosen store and at least one dish are all required
                // before the dishes are checked.
                if (TextUtils.isEmpty(canTAddress) || TextUtils.isEmpty(canTNam) || TextUtils.isEmpty(storeId) || foodBeanList.size() <= 0) {
                    toast("请完善餐厅信息");
                    return;
                }
                // isAdd ends false at the first dish with an empty name, a null price or a price
                // that is not above zero. With prices 5.0 then 0.0, the first dish sets true and
                // the second sets false and breaks. The negated comparison also rejects NaN.
                for (int i = 0; i < foodBeanList.size(); i++) {
                    foodBeanList.get(i).getPrice();
                    if (TextUtils.isEmpty(foodBeanList.get(i).getName()) || foodBeanList.get(i).getPrice() == null || !(foodBeanList.get(i).getPrice() > 0.00)) {
                        isAdd = false;
                        break;
                    } else {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    toast("请完善餐厅信息");
                    return;
                }
                showDialog();
                // The whole map is serialized by GsonUtils and sent as a JSON body.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
                RetrofitClient.client().cleatRestaurant(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry bean) {
                        // Only code 0 counts as success: it shows a toast, broadcasts the event on
                        // the default EventBus and closes. Any other code shows the fail string.
                        // The dialog is hidden in both cases.
                        if (bean.getCode() == 0) {
                            toast("添加成功");
                            EventBus.getDefault().post(new MessageSotreEvent(434));
                            finish();
                        } else {
                            toast(getString(R.string.fail));
                        }
                        hideDialog();
                    }

                    @Override
                    public void onFail(int errType, String e) {
                        // Transport or parse failures hide the dialog and show the error string,
                        // leaving the form as it was so it can be submitted again.
                        hideDialog();
                        toast(getString(R.string.exit_error));
                    }


                });
                break;
            default:
                break;
        }
    }
}
