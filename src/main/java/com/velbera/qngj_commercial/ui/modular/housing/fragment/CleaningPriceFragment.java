/*
 * Shows a store's cleaning prices, one row per house type with basic, standard and senior tiers,
 * and lets the user add, edit or delete rows through popups that call RetrofitClient. initData
 * reads operator_id and store_id from DBUtil, registers on EventBus and calls queryPriceList,
 * which rebuilds the adapter on each successful non-empty reply; a MessageSotreEvent with code
 * 2001 swaps the store id and reloads. Tapping a row stores its position in index and toggles its
 * isSelect flag, which swaps the add button for the edit and delete buttons that act on
 * list.get(index). The list is shared by the fragment, its callbacks and the adapter, which also
 * writes isSelect while binding.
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
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.EditPriceBean;
import com.velbera.qngj_commercial.bean.HousePriceBean;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.housing.HousingManageActivity;
import com.velbera.qngj_commercial.ui.modular.housing.popu.DeleteStaffPopu;
import com.velbera.qngj_commercial.ui.modular.housing.popu.EditCleanPricePopu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 介绍:清洗价格内容
 */

public class CleaningPriceFragment extends MyFragment<HousingManageActivity> implements View.OnClickListener {
    /**
     * 选中
     */
    private int index;
    /**
     * Replaced by a new instance on each successful non-empty query and null until the first one;
     * the edit and delete callbacks call setNewData on it.
     */
    private CleanIngPriceAdapter cleanIngPriceAdapter;
    /**
     * Rows from the last successful query; the same List object is handed to the adapter, so
     * removals and in-place price changes made here are what the adapter shows.
     */
    private List<HousePriceBean.DataBean.ListBean> list;
    private RecyclerView clean_price_recyclerview;
    /**
     * Shown in place of clean_price_have when a query or a delete leaves no rows.
     */
    private LinearLayout empty_ll;
    private RelativeLayout clean_price_have;
    private TextView add_staff_tv;
    /**
     * Holds the edit and delete buttons; it is visible only while the last tapped row is selected,
     * and add_staff_tv is hidden for that time.
     */
    private LinearLayout setting_btn_liner;
    private RelativeLayout shanchu_btn;
    /**
     * Runs on the main thread because the reload it starts ends in view changes. Only code 2001 is
     * handled: the event's store id replaces store_id, operator_id stays, and the list is queried
     * again for that store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent event) {
        if(event.getCode()==2001){
            store_id = event.getStore_id();
            queryPriceList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initData so the subscriber is released together with
        // the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Read from DBUtil in initData and sent with every query and every add request.
     */
    private String operator_id;
    /**
     * Starts as the DBUtil value; a 2001 event overwrites it, so later adds and queries go to that
     * store.
     */
    private String store_id;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The edit button is visible only while a row is selected, so index holds that row's
            // position; the popup is prefilled with the row's name and its three prices turned
            // into strings with + "".
            case R.id.bianji_btn:
                HousePriceBean.DataBean.ListBean listBean = list.get(index);
                new XPopup.Builder(mContext)
                        .asCustom(new EditCleanPricePopu(mContext, listBean.netHouseName,
                                listBean.simpleCleanPrice + "",
                                listBean.standardCleanPrice + "",
                                listBean.seniorCleanPrice + "", new EditCleanPricePopu.OnInterfaceSureLinter() {
                            @Override
                            public void addSureFun(String jd, String bz, String gj) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("id", listBean.id);
                                map.put("simple_clean_price", jd);
                                map.put("standard_clean_price", bz);
                                map.put("senior_clean_price", gj);
                                // This local list shadows the field, which is why the success
                                // callback below has to name CleaningPriceFragment.this.list.
                                List<EditPriceBean> list = new ArrayList<>();
                                EditPriceBean editPriceBean = new EditPriceBean();
                                editPriceBean.setId(listBean.id + "");
                                editPriceBean.setSenior_clean_price(gj);
                                editPriceBean.setSimple_clean_price(jd);
                                editPriceBean.setStandard_clean_price(bz);
                                list.add(editPriceBean);
                                // The edit endpoint takes a JSON array, here holding one
                                // EditPriceBean with the row id and the three prices as typed.
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(list));
                                RetrofitClient
                                        .client()
                                        .editHousePrice(requestBody)

                                        .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                            @Override
                                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                                // Code 0 means success; any other code leaves the
                                                // row unchanged and only shows a toast.
                                                if (response.getCode() == 0) {
                                                    toast("编辑成功");
                                                    // The row object is updated in place with the typed
                                                    // text parsed by Double.valueOf, so the popup must
                                                    // return numeric strings; typing 80 makes the row
                                                    // show ￥80.0 once the adapter rebinds.
                                                    listBean.simpleCleanPrice=Double.valueOf(jd);
                               listBean.standardCleanPrice=Double.valueOf(bz);
                               listBean.seniorCleanPrice=Double.valueOf(gj);
                                    // The row's isSelect stays true and defItem is unchanged, so
                                    // after the refresh the edited row keeps its highlight and the
                                    // action buttons stay shown.
                                    cleanIngPriceAdapter.setNewData(CleaningPriceFragment.this.list);
                                                } else {
                                                    toast("编辑失败");
                                                }
                                            }

                                            @Override
                                            public void onFail(int statusCode, String desc) {
                                                // 请求失败
                                                toast("编辑失败");
                                            }
                                        });
                            }
                        }))
                        .show();
                break;
            case R.id.shanchu_btn:

                // A confirmation popup comes first; the row is looked up only after the user
                // confirms, using index as it is at that moment.
                new XPopup.Builder(mContext)
                        .asCustom(new DeleteStaffPopu(mContext, "是否删除该价格", new DeleteStaffPopu.OnInterfaceSureLinter() {
                            @Override
                            public void addSureFun() {
                                HousePriceBean.DataBean.ListBean listBean = list.get(index);
                                Map<String, Object> map = new HashMap<>();
                                // The delete endpoint takes a map with the key ids, here holding a
                                // single row id.
                                map.put("ids", listBean.id);
                                RetrofitClient
                                        .client()
                                        .deleteHousePrice(map)

                                        .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                            @Override
                                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                                if (response.getCode() == 0) {
                                                    // The row is removed by object, not by position.
                                                    // After a delete no row is selected, so the action
                                                    // buttons give way to the add button again.
                                                    list.remove(listBean);
                                                    cleanIngPriceAdapter.setNewData(list);
                                                    // When the last row is removed, the list area gives
                                                    // way to the empty layout; the adapter keeps the now
                                                    // empty list.
                                                    if (list.isEmpty()) {
                                                        clean_price_have.setVisibility(View.GONE);
                                                        empty_ll.setVisibility(View.VISIBLE);
                                                    }
                                                    setting_btn_liner.setVisibility(View.GONE);
                                                    add_staff_tv.setVisibility(View.VISIBLE);
                                                    toast("删除成功");
                                                } else {
                                                    toast("删除失败");
                                                }
                                            }

                                            @Override
                                            public void onFail(int statusCode, String desc) {
                                                // 请求失败
                                                toast("删除失败");
                                            }
                                        });

                            }

                            // Cancelling sends nothing and leaves the selection and buttons as
                            // they were.
                            @Override
                            public void cancelFun() {

                            }
                        }))
                        .show();
                break;
            case R.id.add_staff_tv:
                new XPopup.Builder(mContext)
                        .asCustom(new EditCleanPricePopu(mContext, new EditCleanPricePopu.OnInterfaceSureLinter() {
                            @Override
                            public void addSureFun(String jd, String bz, String gj) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("simple_clean_price", jd);
                                map.put("standard_clean_price", bz);
                                map.put("senior_clean_price", gj);
                                List<EditPriceBean> list = new ArrayList<>();
                                EditPriceBean editPriceBean = new EditPriceBean();
                                editPriceBean.setSenior_clean_price(gj);
                                editPriceBean.setOperator_id(operator_id);
                                editPriceBean.setStore_id(store_id);
                                editPriceBean.setSimple_clean_price(jd);
                                editPriceBean.setStandard_clean_price(bz);
                                list.add(editPriceBean);
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(list));

                                RetrofitClient
                                        .client()
                                        .addHouseCleanPrice(requestBody)

                                        .enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                            @Override
                                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                                if (response.getCode() == 0) {
                                                    toast("添加成功");
                                                    // A successful add reloads the whole list instead of
                                                    // inserting locally, which also rebuilds the adapter
                                                    // and clears any selection.
                                                    queryPriceList();
                                                } else {
                                                    toast("添加失败");
                                                }
                                            }

                                            @Override
                                            public void onFail(int statusCode, String desc) {
                                                // 请求失败
                                                toast("添加失败");
                                            }
                                        });
                            }
                        }))
                        .show();
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.clean_price_layout;
    }

    /**
     * Binds the views and routes the add, edit and delete buttons to onClick; the edit button
     * needs no field because it is shown and hidden through setting_btn_liner.
     */
    @Override
    protected void initView() {
        clean_price_have = findViewById(R.id.clean_price_have);
        empty_ll = findViewById(R.id.empty_ll);
        add_staff_tv = findViewById(R.id.add_staff_tv);
        clean_price_recyclerview = findViewById(R.id.clean_price_recycleview);
        setting_btn_liner = findViewById(R.id.setting_btn_liner);
        RelativeLayout bianji_btn = findViewById(R.id.bianji_btn);
        shanchu_btn = findViewById(R.id.shanchu_btn);
        add_staff_tv.setOnClickListener(this);
        bianji_btn.setOnClickListener(this);
        shanchu_btn.setOnClickListener(this);
    }

    /**
     * 清洗价格查询
     */
    public void queryPriceList() {
        Map<String, Object> map = new HashMap<>();
        // The query sends the store under the key storeId, while the add request's JSON row uses
        // store_id.
        map.put("operator_id", operator_id);
        map.put("storeId", store_id);
        RetrofitClient
                .client()
                .queryPriceList(map)
                .enqueue(new BaseJavaRetrofitCallback<HousePriceBean>() {
                    @Override
                    public void onSuccess(Call<HousePriceBean> call, HousePriceBean response) {
                        // On any other code, and on failure, the screen keeps what it showed
                        // before.
                        if (response.code == 0) {
                                // The field now points at the new reply list, and the add button
                                // comes back because a fresh list starts with no selection.
                                list = response.data.list;
                                setting_btn_liner.setVisibility(View.GONE);
                                add_staff_tv.setVisibility(View.VISIBLE);
                            if (list.size() > 0) {
                                clean_price_have.setVisibility(View.VISIBLE);
                                empty_ll.setVisibility(View.GONE);
                                // A new LayoutManager and adapter are made on every non-empty
                                // reply, so defItem goes back to -1 and each row bound by the new
                                // adapter gets its isSelect cleared.
                                clean_price_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                                cleanIngPriceAdapter = new CleanIngPriceAdapter(R.layout.clean_price_item_layout, list);
                                clean_price_recyclerview.setAdapter(cleanIngPriceAdapter);
                                cleanIngPriceAdapter.setOnItemListener(new CleanIngPriceAdapter.OnItemListener() {
                                    @Override
                                    public void onClick(int layoutPosition) {
                                        // Clicking toggles the row's flag: the action buttons show
                                        // in place of the add button when it turns on, and the add
                                        // button comes back when it turns off.
                                        index = layoutPosition;
                                        cleanIngPriceAdapter.setDefSelect(layoutPosition);
                                        // Example: with rows 0 to 2 and row 2 selected, tapping
                                        // row 0 sets index and defItem to 0 and turns row 0 on;
                                        // the rebind then clears row 2 because it is no longer
                                        // defItem.
                                        if (list.get(layoutPosition).isSelect) {
                                            list.get(layoutPosition).isSelect = false;
                                            setting_btn_liner.setVisibility(View.GONE);
                                            add_staff_tv.setVisibility(View.VISIBLE);
                                        } else {
                                            add_staff_tv.setVisibility(View.GONE);
                                            list.get(layoutPosition).isSelect = true;
                                            setting_btn_liner.setVisibility(View.VISIBLE);
                                        }
                                        // Redraws every row so convert can move the highlight and
                                        // clear the old row's flag.
                                        cleanIngPriceAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                clean_price_have.setVisibility(View.GONE);
                                empty_ll.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Query failures show nothing, unlike the add, edit and delete calls, which
                    // toast.
                    @Override
                    public void onFail(int statusCode, String desc) {
                        // 请求失败

                    }
                });
    }


    @Override
    protected void initData() {
        // EventBus throws if the same subscriber registers twice, so the check makes a repeated
        // initData call harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        operator_id = DBUtil.query("operator_id");
        store_id = DBUtil.query("store_id");
        queryPriceList();
    }

    /**
     * Draws each price row and reports taps by position; it keeps its own reference to the list it
     * was built with so convert can reset isSelect flags.
     */
    public static class CleanIngPriceAdapter extends BaseQuickAdapter<HousePriceBean.DataBean.ListBean, BaseViewHolder> {
        private OnItemListener onItemListener;
        /**
         * Position of the last tapped row, or -1 until setDefSelect is called; while it is -1 no
         * row is highlighted.
         */
        private int defItem = -1;
        private List<HousePriceBean.DataBean.ListBean> data;

        public CleanIngPriceAdapter(int layoutResId, List<HousePriceBean.DataBean.ListBean> data) {
            super(layoutResId, data);
            this.data = data;
        }

        public void setOnItemListener(OnItemListener onItemListener) {
            this.onItemListener = onItemListener;
        }

        /**
         * Only records the position; the caller must notify the adapter before any background
         * changes.
         */
        public void setDefSelect(int defItem) {
            this.defItem = defItem;
        }

        @Override
        protected void convert(BaseViewHolder helper, HousePriceBean.DataBean.ListBean itemData) {
            LinearLayout item_liner = helper.getView(R.id.price_item_liner);
            // Prices are doubles joined to the currency sign, so a price of 45 shows as ￥45.0.
            helper.setText(R.id.jd_price_tv, "￥" + itemData.simpleCleanPrice);
            helper.setText(R.id.bz_price_tv, "￥" + itemData.standardCleanPrice);
            helper.setText(R.id.gj_price_tv, "￥" + itemData.seniorCleanPrice);
            helper.setText(R.id.name, itemData.netHouseName);

            int layoutPosition = helper.getLayoutPosition();
            // A row is highlighted only when it sits at defItem and its isSelect is true, so
            // tapping the same row twice returns it to the plain color.
            if (defItem != -1) {
                if (defItem == layoutPosition) {
                    if (itemData.isSelect) {
                        item_liner.setBackgroundColor(Color.parseColor("#FFFADE"));
                    } else {
                        item_liner.setBackgroundColor(Color.parseColor("#F2F8FF"));
                    }
                } else {
                    item_liner.setBackgroundColor(Color.parseColor("#F2F8FF"));
                    // Binding any row other than defItem clears its flag, which is how selecting a
                    // new row drops the old one; the write goes through data, the list given to
                    // the constructor.
                    data.get(layoutPosition).isSelect = false;
                }
            } else {
                // With no defItem every bound row is drawn plain and marked unselected.
                item_liner.setBackgroundColor(Color.parseColor("#F2F8FF"));
                data.get(layoutPosition).isSelect = false;
            }


            // The position is captured at bind time and each bind sets a new listener, so a tap
            // reports the position the row had at its last rebind.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemListener != null) {
                        onItemListener.onClick(layoutPosition);
                    }
                }
            });
        }


        /**
         * The fragment implements this to get the tapped position and run its select and unselect
         * logic.
         */
        public interface OnItemListener {
            void onClick(int layoutPosition);
        }
    }
}
