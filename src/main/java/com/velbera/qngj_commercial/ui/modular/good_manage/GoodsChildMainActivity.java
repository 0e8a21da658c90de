/*
 * Shows the goods of one group, passed as a serialized object under "data", and lets the user
 * open, add or delete items. The inner adapter reads and changes the activity's `newList`, which
 * is the same list object received from the extras, so selection flags and removals are shared
 * between them. `showDeleteF(1)` enters delete mode and shows a selection area on each row; -1
 * hides it. The confirm button collects the selected rows, asks for confirmation, then sends one
 * delete request per item and removes each item as its own response succeeds. A row's delete icon
 * takes the same remove-and-refresh path for a single item.
 */
package com.velbera.qngj_commercial.ui.modular.good_manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.GoodListEntry;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.DisPlayUtils;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.DeleteItemPopu;
import com.velbera.qngj_commercial.ui.modular.housing.popu.DeleteStaffPopu;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GoodsChildMainActivity extends MyActivity implements View.OnClickListener{

    private RecyclerView good_child_manage_recycle;
    private RelativeLayout bottom_tv,sure_add_delete_relative;
    private TextView add_device_tv,delete_device_tv;
    private int margin;
    private LinearLayout empty_ll;
    private GoodManageChildListAdapter goodManageChildListAdapter;
    /**
     * Deserialized group from the extras. Its `netHouseName` labels every row, because the items
     * themselves carry no house name here.
     */
    private GoodListEntry.DataBean data;
    /**
     * Starts as an empty list. Without extras it stays empty, and the selection and delete loops
     * run zero times.
     */
    private List<GoodListEntry.DataBean.ListBean> newList=new ArrayList<>();

    @Override
    protected void initView() {
        margin = DisPlayUtils.dip2px(30);
        empty_ll = (LinearLayout) findViewById(R.id.empty_ll);
        bottom_tv= (RelativeLayout) findViewById(R.id.bottom_tv);
        good_child_manage_recycle= (RecyclerView) findViewById(R.id.good_child_manage_recycle);
        sure_add_delete_relative= (RelativeLayout) findViewById(R.id.sure_add_delete_relative);
        delete_device_tv= (TextView) findViewById(R.id.delete_device_tv);
        add_device_tv= (TextView) findViewById(R.id.add_device_tv);

        add_device_tv.setOnClickListener(this);
        delete_device_tv.setOnClickListener(this);
        sure_add_delete_relative.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_child_main;
    }

    @Override
    protected void initData() {
        good_child_manage_recycle.setLayoutManager(new LinearLayoutManager(this));
        goodManageChildListAdapter=new GoodManageChildListAdapter(R.layout.device_list_item_layout);
        good_child_manage_recycle.setAdapter(goodManageChildListAdapter);
        Bundle bundle = getIntent().getExtras();
        // Without extras, no data is set and the empty view keeps its layout default visibility.
        if (bundle!=null){
            data= (GoodListEntry.DataBean) bundle.getSerializable("data");
            List<GoodListEntry.DataBean.ListBean> dataBeanList = data.list;
            if (dataBeanList!=null){
                // Aliases the group's list rather than copying it, so removals also change
                // `data.list`.
                newList=dataBeanList;
                empty_ll.setVisibility(newList.isEmpty() ? View.VISIBLE : View.GONE);
            }else {
                empty_ll.setVisibility(View.VISIBLE);
            }
            goodManageChildListAdapter.setNewData(newList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_device_tv:
                startTargetActivity(this, AddEditGoodsActivity.class);
                break;
            case R.id.sure_add_delete_relative:
                //确定按钮
                List<GoodListEntry.DataBean.ListBean> selectedGoods=new ArrayList<>();
                // Gathers every item whose selector flag was toggled on through `multipleChoose`.
                for (int i = 0; i < newList.size(); i++) {
                    synchronized (this){
                        if (newList.get(i).isSelector()){
                            selectedGoods.add(newList.get(i));
                        }
                    }
                }

                // The confirm popup is shown only when at least one item is selected. Otherwise a
                // toast asks the user to select.
                if (selectedGoods.size()>0){
                    DeleteStaffPopu deleteStaffPopu=new DeleteStaffPopu(this,"是否确定删除选中物品",new DeleteStaffPopu.OnInterfaceSureLinter(){
                        @Override
                        public void addSureFun() {
                            // One request is sent per selected item. `finalI` pins the index, and
                            // removal goes by object, so responses may arrive in any order and
                            // still remove the right item.
                            for (int i = 0; i < selectedGoods.size(); i++) {
                                int finalI = i;
                                RetrofitClient.client().deleteGoodList(selectedGoods.get(i).id).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                        if (entry.getCode()==0){
                                            ToastUtils.show("删除成功");
                                            newList.remove(selectedGoods.get(finalI));
                                            goodManageChildListAdapter.setNewData(newList);
                                            empty_ll.setVisibility(newList.isEmpty() ? View.VISIBLE : View.GONE);
                                        }else {
                                            ToastUtils.show("删除失败");
                                        }
                                    }

                                    @Override
                                    public void onFail(int errorCode, String message) {
                                        ToastUtils.show("删除失败");
                                    }
                                });
                            }

                            // Delete mode is left right away, before any response arrives. Rows
                            // then disappear one by one as their deletes succeed.
                            goodManageChildListAdapter.showDeleteF(-1);
                            sure_add_delete_relative.setVisibility(View.GONE);
                            bottom_tv.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void cancelFun() {
                            // Cancelling restores the normal bottom bar but does not change any
                            // item's selector flag.
                            goodManageChildListAdapter.showDeleteF(-1);
                            sure_add_delete_relative.setVisibility(View.GONE);
                            bottom_tv.setVisibility(View.VISIBLE);
                        }
                    });
                    new XPopup.Builder(mContext).asCustom(deleteStaffPopu).show();
                }else {
                    toast("请选择要删除的物品");
                }


                break;
            case R.id.delete_device_tv:
                // Swaps the bottom bar for the confirm bar and redraws rows with their selection
                // areas visible.
                sure_add_delete_relative.setVisibility(View.VISIBLE);
                bottom_tv.setVisibility(View.GONE);
                goodManageChildListAdapter.showDeleteF(1);
                break;
        }
    }


    public class GoodManageChildListAdapter  extends BaseQuickAdapter<GoodListEntry.DataBean.ListBean, BaseViewHolder> {
        /**
         * 1 shows the selection area on each row; any other value hides it. It starts at -1, so
         * rows open in normal mode.
         */
        private int inFlag=-1;
        public GoodManageChildListAdapter(int layoutResId) {
            super(layoutResId);
        }
        public void showDeleteF(int flag) {
            this.inFlag = flag;
            notifyDataSetChanged();
        }
        /**
         * Toggles the flag of the item at `pos` in `newList`, then redraws every row so its
         * background follows the new state.
         */
        public void multipleChoose(int pos) {
            GoodListEntry.DataBean.ListBean listBean = newList.get(pos);
            if (listBean.isSelector()) {
                listBean.setSelector(false);
            } else {
                listBean.setSelector(true);
            }
            notifyDataSetChanged();
        }
        /**
         * Sets every item's flag to `isSelect` in one pass, then redraws all rows.
         */
        private void setData(boolean isSelect) {
            for (GoodListEntry.DataBean.ListBean bean : newList) {
                if (isSelect) {
                    bean.setSelector(true);
                } else {
                    bean.setSelector(false);
                }
            }
            notifyDataSetChanged();
        }
        @Override
        protected void convert(BaseViewHolder helper, GoodListEntry.DataBean.ListBean item) {
            RelativeLayout device_view_rela = helper.getView(R.id.device_view_rela);
            View device_view = helper.getView(R.id.device_view);

            // Rows are numbered from their layout position plus one. For example, the third row
            // reads as item 3 whatever the item's id is.
            helper.setText(R.id.good_name_tv,"物品"+(helper.getLayoutPosition()+1)+"："+item.thingName);
            helper.setText(R.id.good_bind_house_tv,"绑定房源："+data.netHouseName);
            helper.setText(R.id.device_details_tv,"数量："+item.count);

            ImageView deleteImage=helper.getView(R.id.delete_good_image);

            if (inFlag == 1) {
                device_view_rela.setVisibility(View.VISIBLE);
            } else {
                device_view_rela.setVisibility(View.GONE);
            }

            // The selection state is read from `newList` at the adapter position. This works
            // because `newList` is the same list passed to `setNewData`.
            if (newList.get(helper.getAdapterPosition()).isSelector()) {
                device_view.setBackgroundResource(R.drawable.wifi_selector);
            } else {
                device_view.setBackgroundResource(R.drawable.wifi_no_selector);
            }


            // The listener is attached again on each bind. The position is read at click time, so
            // it stays correct after earlier rows are removed.
            device_view_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleChoose(helper.getAdapterPosition());
                }
            });

            //添加监听
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("id",item.id);
                    mContext.startActivity(intent);
                }
            });

            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeleteItemPopu deleteItemPopu=new DeleteItemPopu(mContext,"是否确定删除该物品");
                    new XPopup.Builder(mContext).asCustom(deleteItemPopu).show();
                    // The confirmation callback is attached right after the popup is shown. Its
                    // `dataContent` runs the delete for this row's item only.
                    deleteItemPopu.setItemOnClickInterfacei(new DeleteItemPopu.ItemOnClickInterface() {
                        @Override
                        public void dataContent() {
                            RetrofitClient.client().deleteGoodList(item.id).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry entry) {
                                    if (entry.getCode()==0){
                                        ToastUtils.show("删除成功");
                                        // Removed by object, and the adapter's data is reset to
                                        // the same list. The empty view appears when the last item
                                        // goes.
                                        newList.remove(item);
                                        setNewData(newList);
                                        empty_ll.setVisibility(newList.isEmpty() ? View.VISIBLE : View.GONE);
                                    }else {
                                        ToastUtils.show("删除失败");
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String message) {
                                    ToastUtils.show("删除失败");
                                }
                            });
                        }
                    });
                }
            });


        }
    }

}
