/*
 * Edits an existing restaurant. The form is filled from the entry passed under "account", and the
 * dishes become an editable list of AddFoodBean rows. The operator's stores are also loaded for a
 * bottom wheel picker. foodBeanList is shared three ways: it is the adapter's data, each row's
 * text watchers write typed names and prices straight into its items, and on confirm the same list
 * is sent as "restaurantMenus" in a JSON edit request. Ids of removed dish rows collect in idS.
 * Only after the edit returns code 0 is each one sent to deleteFood, and then the screen posts an
 * event and closes.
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
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AddFoodBean;
import com.velbera.qngj_commercial.bean.RestaurantListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.user.popu.DeleteUserPopu;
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
 * desc   : 编辑餐厅
 */
public class EditEstablishCaterActivity extends MyActivity implements View.OnClickListener {

    private EditText canTAddressEdit;
    private TextView closeStoreName;
    private EditText canTNameEdit;
    private TextView sureAddBtn;
    /**
     * Store names in the same order as listStore, so one wheel position indexes both lists.
     */
    private List<String> storeString = new ArrayList<>();
    private EditBuilderCanTingAdapter editBuilderCanTingAdapter;
    /**
     * Each row is one dish. Rows built from the loaded menus carry an id, while rows from the add
     * button start with null id, name and price.
     */
    private List<AddFoodBean> foodBeanList = new ArrayList<>();
    /**
     * Result of the row check in the confirm handler. It is only read right after the loop assigns
     * it.
     */
    boolean isAdd;
    private String operator_id;
    /**
     * Starts as the restaurant's current store and is replaced by the store picked on the wheel.
     */
    private String storeId;
    private List<StoreListBean.DataBean.ListBean> listStore;
    private RestaurantListBean.DataBean.ListBean listBean;
    /**
     * Ids of rows that carried an id and were removed after confirmation. They are held back and
     * sent to deleteFood only once the edit request succeeds.
     */
    private List<Integer> idS = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_establish_cater;
    }

    @Override
    protected void initView() {
        canTAddressEdit = findViewById(R.id.canTAddressEdit);
        closeStoreName = findViewById(R.id.closeStoreName);
        canTNameEdit = findViewById(R.id.canTNameEdit);
        sureAddBtn = findViewById(R.id.sureAddBtn);
        RecyclerView builderCtRecycleview = findViewById(R.id.builder_ct_recycleview);
        builderCtRecycleview.setLayoutManager(new LinearLayoutManager(this));
        editBuilderCanTingAdapter = new EditBuilderCanTingAdapter(R.layout.builder_ct_item_layout);
        // Only the delete button inside a row is handled. The position is captured when it is
        // clicked and used later by the confirmation callback.
        editBuilderCanTingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.deleteCpBtn) {
                    // A row with an id needs a confirmation popup and cannot be removed while it
                    // is the only row left. A row without an id is removed at once, with no popup
                    // and no size limit.
                    if (foodBeanList.get(position).getId() != null) {
                        Integer id = foodBeanList.get(position).getId();
                        if (foodBeanList.size() > 1) {
                            new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "是否确定删除该菜品", new DeleteUserPopu.ItemOnClickInterface() {
                                @Override
                                public void dataContent() {
                                    // The id is queued before the row is removed, so the confirm
                                    // handler can still delete that dish later.
                                    idS.add(id);
                                    foodBeanList.remove(position);
                                    editBuilderCanTingAdapter.setNewData(foodBeanList);
                                }
                            })).show();
                        } else {
                            toast("至少保留一样菜品");
                        }
                    } else {
                        // No id means there is nothing to delete, so the row just leaves the list.
                        foodBeanList.remove(position);
                        editBuilderCanTingAdapter.setNewData(foodBeanList);
                    }
                }

            }
        });
        builderCtRecycleview.setAdapter(editBuilderCanTingAdapter);
        ImageView add_btn = findViewById(R.id.add_btn);
        closeStoreName.setOnClickListener(this);
        sureAddBtn.setOnClickListener(this);
        add_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        operator_id = DBUtil.query("operator_id");
        // Expects the "account" extra put by DiningRoomDetailsActivity.onRightClick.
        listBean = (RestaurantListBean.DataBean.ListBean) getIntent().getExtras().getSerializable("account");
        closeStoreName.setText(listBean.storeName);
        canTNameEdit.setText(listBean.restaurantName);
        canTAddressEdit.setText(listBean.location);
        storeId = listBean.storeId;
        List<RestaurantListBean.DataBean.ListBean.RestaurantMenusBean> restaurantMenus = listBean.restaurantMenus;
        // Copies each menu's name, price and id into a row. For example, two menus produce two
        // rows that each keep their id, so later removing either one adds that id to idS.
        for (int i = 0; i < restaurantMenus.size(); i++) {
            AddFoodBean addFoodBean = new AddFoodBean();
            addFoodBean.setName(restaurantMenus.get(i).dishName);
            addFoodBean.setPrice(restaurantMenus.get(i).dishPrice);
            addFoodBean.setId(restaurantMenus.get(i).id);
            foodBeanList.add(addFoodBean);
        }
        editBuilderCanTingAdapter.setNewData(foodBeanList);
        // The store names fill the picker only after this succeeds. Until then the wheel has no
        // entries.
        RetrofitClient.client().storeList(operator_id, 1, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean bean) {
                hideDialog();
                StoreListBean.DataBean data = bean.data;
                listStore = data.list;
                for (StoreListBean.DataBean.ListBean datum : listStore) {
                    storeString.add(datum.storeName);
                }
            }

            @Override
            public void onFail(int code, String message) {
                hideDialog();
            }
        });

    }


    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        switch (viewId) {
            case R.id.closeStoreName:
                // The position chosen on the wheel sets both the shown name and storeId, because
                // storeString and listStore share one order.
                Util.alertBottomWheelOption(mContext, storeString, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int position) {
                        closeStoreName.setText(storeString.get(position));
                        storeId = listStore.get(position).storeId;
                    }
                });
                break;
            case R.id.sureAddBtn:
                String canTAddress = EditTextUtils.getEditAcount(canTAddressEdit);
                String canTAName = EditTextUtils.getEditAcount(canTNameEdit);
                // The map is built before validation, but it is serialized only if every check
                // passes. It holds foodBeanList itself, so the rows are sent as the watchers last
                // left them.
                Map map = new HashMap();
                map.put("restaurant_id", listBean.restaurantId);
                map.put("store_id", storeId);
                map.put("location", canTAddress);
                map.put("restaurant_name", canTAName);
                map.put("restaurantMenus", foodBeanList);
                // If any of these checks fails, nothing is sent and the same prompt is shown.
                if (!TextUtils.isEmpty(canTAddress) && !TextUtils.isEmpty(canTAName) && !TextUtils.isEmpty(storeId) && foodBeanList.size() > 0) {
                    // Each row needs a non-empty name and a price above 0. For rows priced 10, 0
                    // and 5, row two sets isAdd to false and breaks, and row three is never
                    // checked. Because the list is non-empty here, the loop always assigns isAdd
                    // before it is read.
                    for (int i = 0; i < foodBeanList.size(); i++) {
                        if (!TextUtils.isEmpty(foodBeanList.get(i).getName()) && foodBeanList.get(i).getPrice() != null && foodBeanList.get(i).getPrice() > 0) {
                            isAdd = true;
                        } else {
                            isAdd = false;
                            break;
                        }

                    }
                    if (isAdd) {
                        showDialog();
                        // The body is sent as JSON text with a UTF-8 content type.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(map));
                        RetrofitClient.client().editRestaurant(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry bean) {
                                if (bean.getCode() == 0) {
                                    toast("编辑成功");
                                    // Posts a MessageSotreEvent built with 434 on the default
                                    // EventBus, for any screen subscribed to it.
                                    EventBus.getDefault().post(new MessageSotreEvent(434));
                                    int size = idS.size();
                                    if (size > 0) {
                                        // deleted dishes are removed one by one after the edit succeeds
                                        for (int i = 0; i < size; i++) {
                                            Map map = new HashMap();
                                            // Each request carries a single id under the "ids"
                                            // key. The responses are received, but nothing on this
                                            // screen depends on them.
                                            map.put("ids", idS.get(i));
                                            RetrofitClient.client().deleteFood(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                @Override
                                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                                    int code1 = entry.getCode();
                                                }

                                                @Override
                                                public void onFail(int code, String message) {

                                                }
                                            });
                                        }
                                        // The queue is emptied once every delete has been
                                        // enqueued, without waiting for their results.
                                        idS.clear();
                                    }

                                    // The screen closes right after the deletes are enqueued,
                                    // while they may still be running.
                                    finish();
                                } else {
                                    // With a non-zero code the screen stays open, and both idS and
                                    // the form keep their state for another try.
                                    toast(getString(R.string.exit_error));
                                }
                                hideDialog();
                            }

                            @Override
                            public void onFail(int code, String message) {
                                hideDialog();
                                toast(getString(R.string.exit_error));
                            }
                        });
                    } else {
                        toast("请完善餐厅相关信息");
                    }
                } else {
                    toast("请完善餐厅相关信息");
                }
                break;
            case R.id.add_btn:
                // The new row starts with every field null and is rendered with an empty name and
                // an empty price. It cannot be submitted until both are filled and the price is
                // above 0.
                foodBeanList.add(new AddFoodBean());
                editBuilderCanTingAdapter.notifyDataSetChanged();
                break;


        }


    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
    }


    /**
     * Renders each AddFoodBean as a name field and a price field that write back into that item as
     * the user types.
     */
    public static class EditBuilderCanTingAdapter extends BaseQuickAdapter<AddFoodBean, BaseViewHolder> {

        public EditBuilderCanTingAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddFoodBean item) {
            EditText editText = helper.getView(R.id.addCpNameEdit);
            EditText priceText = helper.getView(R.id.addCpPriceEdit);
            RelativeLayout deleteCpBtn = helper.getView(R.id.deleteCpBtn);
            // Routes taps on the delete button to the activity's OnItemChildClickListener.
            helper.addOnClickListener(R.id.deleteCpBtn);
            // drop the watchers of a recycled row before setting its text
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
            }
            if (priceText.getTag() instanceof TextWatcher) {
                priceText.removeTextChangedListener((TextWatcher) priceText.getTag());
            }
            editText.setText(!TextUtils.isEmpty(item.getName()) ? item.getName() : "");
            // String.valueOf on a null Double gives the text "null", which is why that text is
            // checked for. A price of 12.5 shows as "12.5" and a missing price shows as empty.
            String priceValue = String.valueOf(item.getPrice());
            if (!priceValue.equals("null")) {
                priceText.setText(priceValue);
            } else {
                priceText.setText("");
            }
            // A new watcher pair is made on each bind, holding this bind's item. Typing therefore
            // updates the item that is currently shown.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the trimmed name, so "  Rice " is saved as "Rice" and a name of only
                    // spaces becomes empty and fails the confirm check.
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
                    // Empty text, or text that is not a number such as "." alone, stores 0.0.
                    if (s.toString().trim().length() > 0) {
                        try {
                            // For example, "12.50" stores 12.5 on the item.
                            item.setPrice(Double.valueOf(s.toString().trim()));
                        } catch (NumberFormatException e) {
                            item.setPrice(Double.valueOf(0));
                        }
                    } else {
                        item.setPrice(Double.valueOf(0));
                    }

                }
            };
            // Attaching after setText keeps the initial text from being written back. The tags let
            // the next bind of this view find and remove these watchers.
            editText.addTextChangedListener(textWatcher);
            editText.setTag(textWatcher);
            priceText.addTextChangedListener(priceTextWatcher);
            priceText.setTag(priceTextWatcher);
        }
    }

}
