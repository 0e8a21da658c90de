/*
 * Shows a store's cleaning staff in a list, with add, edit and delete through popups that call the
 * cleaner endpoints of the Retrofit client. The operator and store ids are read from DBUtil when
 * the views are bound, and sent with the list, add and edit requests. One static list holds the
 * loaded rows, and the adapter reads and writes the same list while binding. Tapping a row selects
 * it and stores its position in index. The edit and delete actions then work on that row, and a
 * bar of actions replaces the add button while a row is selected.
 */
package com.velbera.qngj_commercial.ui.modular.housing.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.CleanrInfoEntry;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.EditIDCardCheckUtil;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.housing.HousingManageActivity;
import com.velbera.qngj_commercial.ui.modular.housing.popu.AddStaffPopu;
import com.velbera.qngj_commercial.ui.modular.housing.popu.DeleteStaffPopu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class CleaningStaffFragment extends MyFragment<HousingManageActivity> implements View.OnClickListener {


    private RelativeLayout staff_bianji_btn, staff_shanchu_btn;
    private TextView add_staff_tv;
    private LinearLayout staff_setting_liner, empty_ll;
    private RecyclerView clean_staff_recyclerview;
    private CleanIngStaffAdapter cleanIngStaffAdapter;
    /**
     * Static, so it is shared by every instance of this fragment and by the static adapter, whose
     * convert indexes it by layout position; it must stay in step with the adapter's data or
     * convert reads the wrong row or goes out of bounds.
     */
    private static List<CleanrInfoEntry.DataBean.ListBean> newList = new ArrayList<>();
    /**
     * Position of the row tapped last; edit and delete both read newList at this position, so it
     * must point at a loaded row when either runs.
     */
    private int index;
    private String operator_id, storeId;
    /**
     * Sent as the page number of the list request; every path shown sets it back to 1 before
     * loading.
     */
    private int pageNum = 1;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        empty_ll = findViewById(R.id.empty_ll);
        refreshLayout = findViewById(R.id.refreshLayout);
        staff_bianji_btn = findViewById(R.id.staff_bianji_btn);
        staff_shanchu_btn = findViewById(R.id.staff_shanchu_btn);
        add_staff_tv = findViewById(R.id.add_staff_tv);
        staff_setting_liner = findViewById(R.id.staff_setting_liner);
        add_staff_tv.setOnClickListener(this);
        staff_bianji_btn.setOnClickListener(this);
        staff_shanchu_btn.setOnClickListener(this);
        staff_setting_liner.setOnClickListener(this);
        clean_staff_recyclerview = findViewById(R.id.clean_staff_recycleview);
        // Ids are read once here and reused by each request in this fragment.
        operator_id = DBUtil.query("operator_id");
        storeId = DBUtil.query("store_id");
    }

    @Override
    protected void initData() {
        clean_staff_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        cleanIngStaffAdapter = new CleanIngStaffAdapter(R.layout.clean_staff_item_layout);
        clean_staff_recyclerview.setAdapter(cleanIngStaffAdapter);
        cleanIngStaffAdapter.setOnCheckItemListener(new CleanIngStaffAdapter.OnCheckItemListener() {
            @Override
            public void onItemClick(int i) {
                index = i;
                // Setting defItem before the rebind below is what lets convert clear isSelect on
                // every other row, so at most one row stays selected; e.g. with row 0 selected,
                // tapping row 2 sets row 2 true and the rebind sets row 0 false.
                cleanIngStaffAdapter.setDefSelect(i);
                // A second tap on the selected row deselects it and brings back the add button
                // instead of the action bar.
                if (newList.get(i).isSelect) {
                    newList.get(i).isSelect = false;
                    add_staff_tv.setVisibility(View.VISIBLE);
                    staff_setting_liner.setVisibility(View.GONE);
                }else {
                    newList.get(i).isSelect = true;
                    add_staff_tv.setVisibility(View.GONE);
                    staff_setting_liner.setVisibility(View.VISIBLE);
                }
                cleanIngStaffAdapter.notifyDataSetChanged();
            }
        });
        pageNum = 1;
        queryCleanerList();
    }

    public void queryCleanerList() {
        showDialog();
        // The list is emptied and the adapter told at once, so no stale rows show while the
        // request runs.
        newList.clear();
        cleanIngStaffAdapter.notifyDataSetChanged();
        Map<String, Object> map = new HashMap<>();
        map.put("operatorId", operator_id);
        map.put("storeId", storeId);
        map.put("createTime", "");
        map.put("net_house_id", "");
        map.put("pageNum", pageNum);
        // Asks for up to 100 rows on one page; rows past that are not loaded.
        map.put("pageSize", 100);
        RetrofitClient.client().cleanerInfo(map).enqueue(new BaseJavaRetrofitCallback<CleanrInfoEntry>() {
            @Override
            public void onSuccess(Call<CleanrInfoEntry> call, CleanrInfoEntry cleanrInfoEntry) {
                hideDialog();
                // Because of the short circuit, data.list is only read when the code is 0; a
                // failure code or an empty list both show the empty view.
                if (cleanrInfoEntry.code == 0 && cleanrInfoEntry.data.list.size() > 0) {
                    empty_ll.setVisibility(View.GONE);
                    newList.addAll(cleanrInfoEntry.data.list);
                } else {
                    empty_ll.setVisibility(View.VISIBLE);
                }
                // Runs in both branches, so on a failure code the adapter gets the emptied list.
                cleanIngStaffAdapter.setNewData(newList);
                // Both finish calls run on success and on failure, so the refresh layout never
                // stays in its loading state.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(int i, String s) {
                // On failure the list stays empty, since it was cleared before the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                toast(getString(R.string.exit_error));
                hideDialog();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_staff_tv:
                //添加员工
                AddStaffPopu addStaffPopu = new AddStaffPopu(mContext, 1, new AddStaffPopu.OnInterfaceSureLinter() {
                    @Override
                    public void addSureFun(int type, String name, String phoneNum, String idcard) {
                        // Mode 1 of the popup is adding; its callback may also come with another
                        // type, which is ignored.
                        if (type == 1) {
                            showDialog();
                            Map<String, Object> map = new HashMap<>();
                            map.put("operatorId", operator_id);
                            map.put("storeId", storeId);
                            map.put("name", name);
                            map.put("phone", phoneNum);
                            map.put("idCard", idcard);
                            RetrofitClient.client().addCleaner(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry success) {
                                    // On success the whole list is reloaded from the server
                                    // instead of inserting the new row locally, so the order and
                                    // ids come from the server.
                                    if (success.getCode() == 0) {
                                        toast("添加成功");
                                        pageNum = 1;
                                        newList.clear();
                                        queryCleanerList();
                                    } else {
                                        toast("添加失败");
                                    }
                                    hideDialog();
                                }

                                @Override
                                public void onFail(int failCode, String error) {
                                    hideDialog();
                                    toast("添加失败");
                                }
                            });
                        }
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(addStaffPopu).show();

                break;
            case R.id.staff_bianji_btn:
                //编辑
                onEditListener();
                break;
            case R.id.staff_shanchu_btn:
                //删除
                onDeteteListener();
                break;
        }
    }

    /**
     * Asks for confirmation, then deletes the row at index; the row object is taken when the user
     * confirms, not when the popup opens.
     */
    private void onDeteteListener() {
        new XPopup.Builder(mContext)
                .asCustom(new DeleteStaffPopu(mContext, "是否删除该员工", new DeleteStaffPopu.OnInterfaceSureLinter() {
                    @Override
                    public void addSureFun() {
                        CleanrInfoEntry.DataBean.ListBean listBean = newList.get(index);
                        Map<String, Object> map = new HashMap<>();
                        // The id of one cleaner is sent under the key ids.
                        map.put("ids", listBean.id);
                        RetrofitClient.client().deleteCleaner(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry success) {
                                if (success.getCode() == 0) {
                                    // Removes by object, not by position, so the right row is
                                    // dropped even if positions have moved while the request ran.
                                    newList.remove(listBean);
                                    cleanIngStaffAdapter.setNewData(newList);
                                    // The deleted row was the selected one, so the action bar is
                                    // hidden and the add button shown again.
                                    staff_setting_liner.setVisibility(View.GONE);
                                    add_staff_tv.setVisibility(View.VISIBLE);
                                    toast("删除成功");
                                } else {
                                    toast("删除失败");
                                }
                            }

                            @Override
                            public void onFail(int failCode, String error) {
                                toast("删除失败");
                            }
                        });
                    }

                    @Override
                    public void cancelFun() {

                    }
                })).show();
    }

    /**
     * Opens the popup in mode 2, prefilled with the selected row's name, phone and ID card, and on
     * success updates that row in place.
     */
    private void onEditListener() {
        // The row is taken when the popup opens, so the edit applies to it even if index changes
        // before confirming.
        CleanrInfoEntry.DataBean.ListBean listBean = newList.get(index);
        new XPopup.Builder(mContext)
                .asCustom(new AddStaffPopu(mContext, 2, listBean.name, listBean.phone, listBean.idCard, new AddStaffPopu.OnInterfaceSureLinter() {
                    @Override
                    public void addSureFun(int type, String name, String s, String idcard) {
                        if (type == 2) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("operatorId", operator_id);
                            map.put("id", listBean.id);
                            map.put("name", name);
                            map.put("phone", s);
                            map.put("idCard", idcard);
                            RetrofitClient.client().editCleaner(map).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry success) {
                                    if (success.getCode() == 0) {
                                        toast("编辑成功");
                                        // This is the same object held in newList, so changing its
                                        // fields and setting the data again is enough to redraw
                                        // the row without reloading.
                                        CleanrInfoEntry.DataBean.ListBean infobean = listBean;
                                        infobean.phone = s;
                                        infobean.name = name;
                                        infobean.idCard = idcard;
                                        cleanIngStaffAdapter.setNewData(newList);
                                    } else {
                                        toast("编辑失败");
                                    }
                                }

                                @Override
                                public void onFail(int failCode, String error) {
                                    toast("编辑失败");
                                }
                            });
                        }
                    }
                })).show();

    }


    /**
     * Binds each cleaner to one row and reports taps through OnCheckItemListener. defItem holds
     * the selected position, or -1 when none has been set.
     */
    public static class CleanIngStaffAdapter extends BaseQuickAdapter<CleanrInfoEntry.DataBean.ListBean, BaseViewHolder> {
        private OnCheckItemListener onItemListener;
        /**
         * Stays -1 until the first tap; while it is -1, convert draws every row unselected and
         * clears its isSelect.
         */
        private int defItem = -1;

        public CleanIngStaffAdapter(int layoutResId) {
            super(layoutResId);
        }

        public void setOnCheckItemListener(OnCheckItemListener listener) {
            this.onItemListener = listener;
        }

        public void setDefSelect(int i) {
            this.defItem = i;
        }

        @Override
        protected void convert(BaseViewHolder helper, CleanrInfoEntry.DataBean.ListBean listBean) {
            LinearLayout linearLayout = helper.getView(R.id.staff_item_liner);
            helper.setText(R.id.cleaner_name_tv, listBean.name);
            helper.setText(R.id.cleaner_phone_tv, listBean.phone);
            String idCard = listBean.idCard;
            // A valid ID card number is shown masked by idCardHide; any other value is shown as
            // stored.
            if (EditIDCardCheckUtil.IDCardValidate(idCard)) {
                helper.setText(R.id.cleaner_card_tv, EditIDCardCheckUtil.idCardHide(idCard));
            } else {
                helper.setText(R.id.cleaner_card_tv, listBean.idCard);
            }
            // This position is used both to compare with defItem and to index the static newList,
            // so the adapter data and newList must list rows in the same order.
            int layoutPosition = helper.getLayoutPosition();
            if (defItem != -1) {
                // Only the row at defItem can show the selected colour, and only while its
                // isSelect is true, so a deselected row at defItem returns to the default colour.
                if (defItem == layoutPosition) {
                    if ((listBean.isSelect)) {
                        linearLayout.setBackgroundColor(Color.parseColor("#FFFADE"));
                    }else {
                        linearLayout.setBackgroundColor(Color.parseColor("#F2F8FF"));
                    }
                } else {
                    linearLayout.setBackgroundColor(Color.parseColor("#F2F8FF"));
                    // Besides drawing, binding clears the selection flag of every row other than
                    // defItem in the shared list.
                    newList.get(layoutPosition).isSelect = false;
                }
            } else {
                linearLayout.setBackgroundColor(Color.parseColor("#F2F8FF"));
                newList.get(layoutPosition).isSelect = false;
            }
            // The position is read when the tap happens, not at bind time, so a row still reports
            // its current position after earlier rows are removed.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.onItemClick(helper.getLayoutPosition());
                    }
                }
            });


        }

        /**
         * Implemented by the fragment, which gets the tapped row's layout position.
         */
        public interface OnCheckItemListener {
            void onItemClick(int i);
        }
    }

    @Override
    protected int getLayoutId() {
        // The fragment's own layout, which holds the list, empty view, refresh layout and staff
        // buttons looked up in initView.
        return R.layout.clean_staff_layout;
    }
}
