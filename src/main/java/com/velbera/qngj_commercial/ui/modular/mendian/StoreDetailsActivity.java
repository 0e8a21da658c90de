/*
 * Shows one store's details and the houses bound to it, loaded from the server by the store id
 * passed in the intent extras. The "edit" extra chooses between read-only text with a plain list,
 * and editable fields with a sliding list, a delete icon and a save button. Bound houses live in
 * listData, which the adapter shares through setRefreshData. Adding a house goes through
 * seeUnbindHouse, a picker dialog and addStoreHouse, then clears the list and reloads it. Saving
 * sends the edited fields and, once delete mode has been entered, unbinds every house tagged in
 * the list.
 */
package com.velbera.qngj_commercial.ui.modular.mendian;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AddHouseStoreBean;
import com.velbera.qngj_commercial.bean.NewStoreHouseBean;
import com.velbera.qngj_commercial.bean.SeeUnBindBean;
import com.velbera.qngj_commercial.bean.StoreDetailsBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.DisPlayUtils;
import com.velbera.qngj_commercial.mode.util.EditTextUtils;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.creat_store.ChooseHouseTypeActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.HouseResourceDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.AddHouseManageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * description：门店详情
 */
public class StoreDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {
    private StoreDetailsAdapter storeDetailsAdapter;
    private RecyclerView store_house_recyclerview_id_one;
    /**
     * Bound houses in display order; filled by iniNewtData, shrunk by unbind callbacks and cleared
     * before a reload, and handed to the adapter as the same list object.
     */
    private List<NewStoreHouseBean> listData = new ArrayList<>();
    private LinearLayout store_liner_delete;
    private ImageView add_house_image;
    private String house_category;
    private String store_id;
    private String operator_id;
    private SlideRecyclerView store_hose_recyclerview_id;
    private ImageView delete_house_image;
    private TextView show_store_name_tv, show_address_tv, show_phone_tv;
    private EditText edit_store_details_name_id, edit_store_details_address_id, edit_store_details_phone_id;
    /**
     * Static, so it is shared by every instance; initView sets it to 15dp converted to pixels each
     * time it runs.
     */
    private static int margin;
    private RelativeLayout store_details_bottom_id;
    /**
     * Set true by the delete icon and not cleared again, so every later save walks the list for
     * tagged houses.
     */
    private boolean isDelete;
    /**
     * Read from the "edit" extra; stays false when the intent carries no extras.
     */
    private boolean edit;
    private LinearLayout bianji_mode_liner, show_mode_liner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_details;
    }

    @Override
    protected void initView() {
        // The dip-to-pixel conversion depends on the screen density, so this is computed at
        // runtime rather than stored as a constant.
        margin = DisPlayUtils.dip2px(15);
        show_phone_tv = findViewById(R.id.show_phone_tv);
        show_address_tv = findViewById(R.id.show_address_tv);
        add_house_image = findViewById(R.id.add_house_image);
        store_liner_delete = findViewById(R.id.store_liner_delete);
        show_store_name_tv = findViewById(R.id.show_store_name_tv);
        delete_house_image = findViewById(R.id.delete_house_iamge);
        bianji_mode_liner = findViewById(R.id.bianji_modle_liner);
        show_mode_liner = findViewById(R.id.show_modle_liner);
        store_house_recyclerview_id_one = findViewById(R.id.store_house_recyclerview_id_one);
        store_details_bottom_id = findViewById(R.id.store_details_bottom_id);
        edit_store_details_address_id = findViewById(R.id.edit_store_details_addrss_id);
        edit_store_details_phone_id = findViewById(R.id.edit_store_details_phone_id);
        edit_store_details_name_id = findViewById(R.id.edit_store_details_name_id);
        store_hose_recyclerview_id = findViewById(R.id.store_hosue_recycleview_id);
        // Only these three views click through onClick; row clicks are wired inside the adapter's
        // convert.
        delete_house_image.setOnClickListener(this);
        add_house_image.setOnClickListener(this);
        store_details_bottom_id.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //房源类型
        house_category = DBUtil.query("house_category");
        // Used as the request parameter when listing unbound houses in loadRoomResource.
        operator_id = DBUtil.query("operator_id");
        Bundle bundle = getIntent().getExtras();
        store_house_recyclerview_id_one.setLayoutManager(new LinearLayoutManager(this));
        store_hose_recyclerview_id.setLayoutManager(new LinearLayoutManager(this));
        // One adapter serves both lists; only the list that matches the edit mode receives it.
        storeDetailsAdapter = new StoreDetailsAdapter(R.layout.store_details_house_item_layout);
        // Without extras store_id stays null, edit stays false and neither RecyclerView gets the
        // adapter, though the visibility lines below still run for read mode.
        if (bundle != null) {
            store_id = bundle.getString("store_id");
            edit = bundle.getBoolean("edit");
            if (edit) {
                store_house_recyclerview_id_one.setVisibility(View.GONE);
                store_hose_recyclerview_id.setVisibility(View.VISIBLE);
                store_hose_recyclerview_id.setAdapter(storeDetailsAdapter);
            } else {
                store_hose_recyclerview_id.setVisibility(View.GONE);
                store_house_recyclerview_id_one.setVisibility(View.VISIBLE);
                store_house_recyclerview_id_one.setAdapter(storeDetailsAdapter);
            }
        }

        // In edit mode the save button, delete row and editable fields show and the read-only text
        // hides; read mode is the exact reverse.
        store_details_bottom_id.setVisibility(edit ? View.VISIBLE : View.GONE);
        store_liner_delete.setVisibility(edit ? View.VISIBLE : View.GONE);
        bianji_mode_liner.setVisibility(edit ? View.VISIBLE : View.GONE);
        show_mode_liner.setVisibility(edit ? View.GONE : View.VISIBLE);
        storeDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // txt_delete is registered as a child-click view in convert, so this fires for
                // that button only; it unbinds right away using the entry's binding id, not its
                // netHouseId.
                if (view.getId() == R.id.txt_delete) {
                    showDialog();
                    RetrofitClient.client().unbindHouse(listData.get(position).id).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                            if (entry.getCode() == 0) {
                                toast("解绑成功");
                                // The entry is looked up by position when the response arrives,
                                // not when the button was tapped.
                                listData.remove(listData.get(position));
                                storeDetailsAdapter.setRefreshData(listData);
                            } else {
                                toast("解绑成失败");
                            }
                            hideDialog();
                        }

                        @Override
                        public void onFail(int code, String error) {
                            toast("请求错误");
                            hideDialog();
                        }
                    });
                }
            }
        });
        // Called last, after the adapter and listeners exist, because the response fills the
        // adapter.
        iniNewtData();
    }

    /**
     * 数据
     */
    public void iniNewtData() {
        // The dialog is hidden on both success and failure of the request below.
        showDialog();
        RetrofitClient.client().storeDetails(store_id).enqueue(new BaseJavaRetrofitCallback<StoreDetailsBean>() {
            @Override
            public void onSuccess(Call<StoreDetailsBean> call, StoreDetailsBean entry) {
                hideDialog();
                StoreDetailsBean.DataBean data = entry.data;
                edit_store_details_phone_id.setText(data.contactInformation);
                edit_store_details_name_id.setText(data.storeName);
                edit_store_details_address_id.setText(data.storeAddress);

                show_phone_tv.setText(data.contactInformation);
                show_store_name_tv.setText(data.storeName);
                show_address_tv.setText(data.storeAddress);
                List<StoreDetailsBean.DataBean.NetHouseInfosBean> netHouseInfos = data.netHouseInfos;
                // An empty house list only shows a toast; the adapter keeps whatever it had, since
                // nothing is refreshed.
                if (netHouseInfos.size() > 0) {
                    // Each server entry is copied into a NewStoreHouseBean with the tag cleared,
                    // so no house starts out selected.
                    for (StoreDetailsBean.DataBean.NetHouseInfosBean net : netHouseInfos) {
                        NewStoreHouseBean newBean = new NewStoreHouseBean();
                        newBean.setTag(false);
                        newBean.setId(net.id);
                        newBean.setNetHouseId(net.netHouseId);
                        newBean.setNetHouseName(net.netHouseName);
                        newBean.setNetHouseLocation(net.netHouseLocation);
                        // Appends rather than replaces, which is why callers clear listData before
                        // calling this again.
                        listData.add(newBean);
                        // The adapter is refreshed after each append with the same list object, so
                        // the final pass shows all entries.
                        storeDetailsAdapter.setRefreshData(listData);
                    }
                } else {
                    toast("该门店暂无已绑定房源");
                }
            }

            @Override
            public void onFail(int code, String error) {
                toast(getString(R.string.exit_error));
                hideDialog();
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        // Only delegates to the parent's back handling; onRightClick below does nothing.
        super.onLeftClick(view);
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //添加
            case R.id.add_house_image:
                loadRoomResource();
                break;
            case R.id.delete_house_iamge:
                // Entering delete mode shows the selection overlay on every row; the actual
                // unbinding waits for the save button.
                isDelete = true;
                storeDetailsAdapter.delete(1);
                break;
            case R.id.store_details_bottom_id:
                // The variable named address holds the store name field and is sent as store_name.
                String address = EditTextUtils.getEditAcount(edit_store_details_name_id);
                String details_address = EditTextUtils.getEditAcount(edit_store_details_address_id);
                String phone = EditTextUtils.getEditAcount(edit_store_details_phone_id);
                // If any of the three fields is empty nothing is sent, the tagged houses stay
                // bound and the overlay stays visible.
                if (TextUtils.isEmpty(address) || TextUtils.isEmpty(details_address) || TextUtils.isEmpty(phone)) {
                    toast("请完善门店详情信息");
                } else {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("store_id", store_id);
                    maps.put("store_name", address);
                    maps.put("contact_information", phone);
                    maps.put("store_address", details_address);
                    // The map is serialised to a JSON object and posted with a JSON content type.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(maps));
                    // Sent without a loading dialog and independently of the unbind requests
                    // below, so their results can arrive in any order.
                    RetrofitClient.client().updateStore(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                        @Override
                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                            if (entry.getCode() == 0) {
                                toast("修改成功");
                            } else {
                                toast("修改失败");
                            }
                        }

                        @Override
                        public void onFail(int code, String error) {
                            toast("请求错误，请重试");
                        }
                    });
                    if (isDelete) {
                        // The adapter's list is the same object as listData whenever it was filled
                        // by iniNewtData or by the row unbind.
                        List<NewStoreHouseBean> list = storeDetailsAdapter.toDataList();
                        // 门店尚未加载到房源时列表为空
                        if (list != null) {
                            for (NewStoreHouseBean houseBean : list) {
                                if (houseBean.isTag()) {
                                    // One dialog show per tagged house; each callback hides it on
                                    // success or failure.
                                    showDialog();
                                    RetrofitClient.client().unbindHouse(houseBean.id).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                        @Override
                                        public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                            if (entry.getCode() == 0) {
                                                isDelete = true;
                                                // Runs after the loop has finished, because the
                                                // callback is asynchronous, and then redraws the
                                                // adapter with the shortened list.
                                                list.remove(houseBean);
                                                storeDetailsAdapter.setRefreshData(list);
                                            } else {
                                                toast("解绑失败");
                                            }
                                            hideDialog();
                                        }

                                        @Override
                                        public void onFail(int code, String error) {
                                            toast("请求错误");
                                            hideDialog();
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // Hides the overlay as soon as the requests are queued, without waiting for
                    // their outcome.
                    storeDetailsAdapter.delete(-1);
                }
                break;

        }
    }

    public void loadRoomResource() {
        // A failed request leaves the screen unchanged, as onFail below is empty.
        RetrofitClient.client().seeUnbindHouse(operator_id).enqueue(new BaseJavaRetrofitCallback<SeeUnBindBean>() {
            @Override
            public void onSuccess(Call<SeeUnBindBean> call, SeeUnBindBean bean) {
                // A non-zero code, null data or an empty list leads to the house-type screen.
                if (bean.code == 0 && bean.data != null && bean.data.size() > 0) {
                    final List<SeeUnBindBean.DataBean> data = bean.data;
                    if (data.size() > 0) {
                        // The dialog lists the operator's unbound houses; picking one binds it to
                        // this store.
                        new AddHouseManageDialog(mContext).builder().setTitle("请选择操作").setCancelable(true).setCanceledOnTouchOutside(true).setData(data,
                                new AddHouseManageDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int position) {
                                        SeeUnBindBean.DataBean dataBean = data.get(position);
                                        AddHouseStoreBean addHouseStoreBean = new AddHouseStoreBean();
                                        addHouseStoreBean.setNet_house_id(dataBean.netHouseId);
                                        addHouseStoreBean.setStore_id(store_id);
                                        // The server receives a JSON array with one element
                                        // holding the picked house id and this store's id.
                                        AddHouseStoreBean[] addhouselist = {addHouseStoreBean};
                                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(addhouselist));
                                        showDialog();
                                        RetrofitClient.client().addStoreHouse(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                            @Override
                                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                                if (entry.getCode() == 0) {
                                                    toast("房源绑定成功");
                                                    // Cleared first because iniNewtData appends to
                                                    // listData; without this the existing houses would
                                                    // appear twice.
                                                    listData.clear();
                                                    iniNewtData();
                                                } else {
                                                    toast("房源绑定失败");
                                                }
                                                hideDialog();
                                            }

                                            @Override
                                            public void onFail(int code, String error) {
                                                toast("请求错误");
                                                hideDialog();
                                            }
                                        });
                                    }
                                }).show();
                    }
                } else {
                    // With no unbound houses available, the user is sent to pick a house type
                    // instead.
                    Intent intent = new Intent(mContext, ChooseHouseTypeActivity.class);
                    // An empty store_id only shows a toast and starts nothing.
                    if (!TextUtils.isEmpty(store_id)) {
                        if (!TextUtils.isEmpty(house_category)) {
                            // Categories "1" to "4" map to the same integers; an empty category
                            // defaults to 2, and any other value starts the activity with no
                            // category extra.
                            if (house_category.equals("1")) {
                                intent.putExtra("category", 1);
                            } else if (house_category.equals("2")) {
                                intent.putExtra("category", 2);
                            } else if (house_category.equals("3")) {
                                intent.putExtra("category", 3);
                            } else if (house_category.equals("4")) {
                                intent.putExtra("category", 4);
                            }
                        } else {
                            intent.putExtra("category", 2);
                        }
                        startActivity(intent);
                    } else {
                        toast("当前账户暂无门店，请先选择或者添加门店");
                    }
                }
            }

            @Override
            public void onFail(int code, String error) {
            }
        });
    }

    public class StoreDetailsAdapter extends BaseQuickAdapter<NewStoreHouseBean, BaseViewHolder> {
        /**
         * The list last passed to setRefreshData; null until the first refresh, and read by
         * convert, multipleChoose and toDataList.
         */
        private List<NewStoreHouseBean> data;
        /**
         * 1 shows the selection overlay on every row; any other value, including the starting -1,
         * hides it.
         */
        private int inFlag = -1;

        public StoreDetailsAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * 获取数据集合
         */
        private List<NewStoreHouseBean> toDataList() {
            // Returns the shared list itself, so callers that change it change what the adapter
            // draws.
            return data;
        }

        /**
         * 刷新适配器
         */
        private void setRefreshData(List<NewStoreHouseBean> newDatas) {
            // Keeps its own reference as well as handing the list to setNewData, so the tag
            // lookups in convert read the same entries.
            this.data = newDatas;
            setNewData(newDatas);
        }

        /**
         * 多选的
         */
        public void multipleChoose(int datas) {
            // Flips the tag of the bean at that index and redraws every row; the save button reads
            // these tags to decide what to unbind.
            NewStoreHouseBean indexData = data.get(datas);
            if (indexData.isTag()) {
                indexData.setTag(false);
            } else {
                indexData.setTag(true);
            }
            notifyDataSetChanged();
        }


        /**
         * 重绘数据
         */
        public void delete(int flag) {
            // Redraws all rows so convert applies the new overlay state; the main activity passes
            // 1 to enter delete mode and -1 after saving.
            inFlag = flag;
            notifyDataSetChanged();
        }


        @Override
        protected void convert(BaseViewHolder helper, NewStoreHouseBean item) {
            // Lets the activity's child-click listener receive taps on this row's txt_delete.
            helper.addOnClickListener(R.id.txt_delete);
            //删除的布局
            RelativeLayout deivice_rela_deivice = helper.getView(R.id.device_view_rela);
            if (inFlag == 1) {
                deivice_rela_deivice.setVisibility(View.VISIBLE);
            } else {
                deivice_rela_deivice.setVisibility(View.GONE);
            }
            //选择的
            View device_is_Selected = helper.getView(R.id.user_view);
            helper.addOnClickListener(R.id.ooo);
            //房源地址
            TextView store_room_address_tv = helper.getView(R.id.store_room_address_tv);
            //房源
            TextView store_room_tv = helper.getView(R.id.store_room_tv);
            // The label number is the layout position plus one, so the third row reads "房源3："
            // followed by the house name.
            store_room_tv.setText("房源" + (helper.getLayoutPosition() + 1) + "：" + item.netHouseName);
            store_room_address_tv.setText("房源地址：" + item.netHouseLocation);
            //如果是多选
            if (data.get(helper.getAdapterPosition()).isTag()) {
                device_is_Selected.setBackgroundResource(R.drawable.wifi_selector);
            } else {
                device_is_Selected.setBackgroundResource(R.drawable.wifi_no_selector);
            }

            // Tapping the overlay toggles the row at its position at tap time, so the result stays
            // correct after rows above it are removed.
            deivice_rela_deivice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleChoose(helper.getAdapterPosition());
                }
            });

            // Tapping a row opens the house detail screen, passing netHouseId under
            // "houseDetails".
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HouseResourceDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("houseDetails", item.netHouseId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }


        @Override
        public int getItemViewType(int position) {
            // Gives each position its own view type, so RecyclerView never reuses one row's holder
            // for a row at another position.
            return position;
        }
    }
}
