/*
 * Lists the goods grouped by house for the current operator and store, and leads to adding goods,
 * switching store and each house's goods list. The operator id is read once in initView. The store
 * id and name are read again on every onResume, so picking another store through the right title
 * button and coming back reloads the list for that store. Each successful non-empty response
 * builds a fresh layout manager and adapter. An empty list or a non-zero code shows the empty view
 * instead, and a failed request only closes the loading dialog.
 */
package com.velbera.qngj_commercial.ui.modular.good_manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.GoodListEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.DeleteItemPopu;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;

import java.util.List;

import retrofit2.Call;

/**
 * 物品管理界面
 */
public class GoodsManagementActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RecyclerView good_manage_recycle;
    private GoodManageListAdapter goodManageListAdapter;
    private RelativeLayout bottom_tv;
    private TitleBar title_bar;
    /**
     * Read from local storage once when the views are set up, and reused by every list request.
     */
    private String operator_id;
    private LinearLayout empty_ll;
    private String totalStoreName;
    private DeleteItemPopu deleteItemPopu;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_management;
    }

    @Override
    protected void initView() {
        empty_ll = findViewById(R.id.empty_ll);
        operator_id = DBUtil.query("operator_id");
        title_bar = findViewById(R.id.title_bar);
        good_manage_recycle = findViewById(R.id.good_manage_recycle);
        TextView add_goods_tv = findViewById(R.id.add_goods_tv);
        bottom_tv = findViewById(R.id.bottom_tv);
        deleteItemPopu = new DeleteItemPopu(this,"是否确定删除该物品");
        add_goods_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        String store_id = DBUtil.query("store_id");
         totalStoreName = DBUtil.query("store_name");
        // The title bar shows the current store name; tapping it opens the store switch screen.
        title_bar.setRightTitle(totalStoreName + "");
        showDialog();
        RetrofitClient.client().goodList(operator_id, store_id).enqueue(new BaseJavaRetrofitCallback<GoodListEntry>() {
            @Override
            public void onSuccess(Call<GoodListEntry> call, GoodListEntry goodListEntry) {
                if (goodListEntry.code == 0) {
                    List<GoodListEntry.DataBean> data = goodListEntry.data;
                    // A null list and an empty one are both treated as empty.
                    if (data != null && data.size() > 0) {
                        empty_ll.setVisibility(View.GONE);
                        good_manage_recycle.setLayoutManager(new LinearLayoutManager(mContext));
                        goodManageListAdapter = new GoodManageListAdapter(R.layout.device_list_item_layout, data);
                        good_manage_recycle.setAdapter(goodManageListAdapter);
                    } else {
                        empty_ll.setVisibility(View.VISIBLE);
                    }
                } else {
                    empty_ll.setVisibility(View.VISIBLE);
                }
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {
        openActivity(SwitchStoreActivity.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_goods_tv:
                // Opened with no extras, while the details screen opens the same activity with a
                // goods id under "sign".
                startTargetActivity(this, AddEditGoodsActivity.class);

                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }


    /**
     * Binds one house per row: a 1-based house label, the names of its goods joined by semicolons,
     * and their count. Tapping a row opens GoodsChildMainActivity for that house.
     */
    public static class GoodManageListAdapter extends BaseQuickAdapter<GoodListEntry.DataBean, BaseViewHolder> {
        private List<GoodListEntry.DataBean> mDates;

        public GoodManageListAdapter(int layoutResId, List<GoodListEntry.DataBean> data) {
            super(layoutResId, data);
            this.mDates = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodListEntry.DataBean item) {
            // The label number comes from the row position, so the first row reads 房源1 and the
            // third 房源3, whatever id the house has.
            helper.setText(R.id.good_name_tv, "房源" + (helper.getLayoutPosition() + 1) + "：" + item.netHouseName);
            List<GoodListEntry.DataBean.ListBean> list = item.list;
            if (list != null && list.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    stringBuilder.append(list.get(i).thingName);
                    stringBuilder.append(";");
                }
                // The loop appends a semicolon after every name, so the last one is dropped here;
                // names A and B give A;B. The list is non-empty in this branch, so there is always
                // a character to remove.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                helper.setText(R.id.good_bind_house_tv, "物品清单：" + stringBuilder.toString().trim());
                // The count shown is the number of entries in the list, not any quantity field on
                // them.
                helper.setText(R.id.device_details_tv,"数量："+item.list.size()+"");
            }else {
                helper.setText(R.id.good_bind_house_tv, "物品清单：暂无");
                helper.setText(R.id.device_details_tv,"数量："+0+"");
            }
            ImageView deleteImage = helper.getView(R.id.delete_good_image);
            // The delete icon from the shared row layout is hidden on every bind.
            deleteImage.setVisibility(View.GONE);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GoodsChildMainActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole house record, including its goods list, travels to the next screen
                    // as a Serializable extra under "data".
                    bundle.putSerializable("data", item);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
