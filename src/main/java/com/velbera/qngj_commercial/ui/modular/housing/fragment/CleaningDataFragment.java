/*
 * Shows the cleaning schedule for nowMonth as a grid: a header row of days, a left column of house
 * names, and a body where each house row holds one column per entry of weekList. initData reads
 * the operator and store ids, takes the day list, registers for store-change events and calls
 * initNewDate, which fetches the schedule and rebuilds all three adapters from the response.
 * Tapping an empty day cell selects it, clears selection in every other row and shows the add
 * button. Confirming the add popup posts a one-item JSON array to arrangeCleaner and reloads the
 * schedule on success, while the linked header and body scroll views move together sideways.
 */
package com.velbera.qngj_commercial.ui.modular.housing.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ArrangeCleanBean;
import com.velbera.qngj_commercial.bean.CleanScheduleBean;
import com.velbera.qngj_commercial.bean.MonthDayEntry;
import com.velbera.qngj_commercial.bean.CleaningAssignmentBean;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.mode.util.Number_Of_Days;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.housing.HousingManageActivity;
import com.velbera.qngj_commercial.ui.modular.housing.popu.ArrangeCleanPopu;
import com.velbera.qngj_commercial.ui.modular.housing.view.MyScollview;
import com.velbera.qngj_commercial.ui.modular.housing.view.ScoldRecyclerview;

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
 * 保洁日程
 */
public class CleaningDataFragment extends MyFragment<HousingManageActivity> {

    /**
     * Request parameters sent with every call. store_id is replaced when a store-change event
     * arrives.
     */
    private String operator_id,store_id;

    private ScoldRecyclerview cleanDateHouseRecyclerView,cleanDateSumRecyclerView,cleanDateScoldView;

    private LinearLayout empty_ll, haveDataLayout;
    private TextView cleanDate,addCleanDateTv;
    private List<String> list;
    private String nowMonth;
    /**
     * Static so that the static nested CleanDateSumAdapter can read its size for the grid column
     * count. It must be set in initData before any adapter binds.
     */
    private static List<MonthDayEntry> weekList;
    private CleanDateHouseAdapter cleanDateHouseAdapter;
    private CleanDateSumAdapter cleanDateSumAdapter;
    /**
     * Schedule rows from the last successful load. The house-name list, the day grid and the row
     * loop in the selection callback all index this same list, so row i in each refers to the same
     * house.
     */
    private List<CleanScheduleBean.DataBean> data;

    /**
     * Kept as a field because the header adapter scrolls it to today's column after binding.
     */
    private MyScollview sv_above;

    @Override
    protected int getLayoutId() {
        return R.layout.clean_data_layout;
    }

    // 先对应消息事件处理，代码格式为@Subscribe  必须有
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent event) {
        // Update UI
        if (event.getCode() == 2001) {
            // Only event code 2001 is handled: the new store id replaces the old one and the
            // schedule is fetched again for that store.
            store_id = event.getStore_id();
            initNewDate();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in initData, so the fragment is unregistered only if
        // registration actually happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    protected void initView() {
        addCleanDateTv = (TextView) findViewById(R.id.addCleanDateTv);
        empty_ll = (LinearLayout) findViewById(R.id.empty_ll);
        haveDataLayout = (LinearLayout) findViewById(R.id.haveDataLayout);
        cleanDate = (TextView) findViewById(R.id.cleanDate);
        cleanDateHouseRecyclerView = (ScoldRecyclerview) findViewById(R.id.cleanDateHouseRecyclerView);
        cleanDateSumRecyclerView = (ScoldRecyclerview) findViewById(R.id.cleanDateSumRecyclerView);
        cleanDateScoldView = (ScoldRecyclerview) findViewById(R.id.cleanDateScoldView);
        //两个滚动视图联动滚动
        MyScollview sv_bottom = (MyScollview) findViewById(R.id.sv_bottom);
        sv_above = (MyScollview) findViewById(R.id.sv_above);
        // Each scroll view is given the other so that scrolling either one moves both, which keeps
        // the day header over the matching grid columns.
        sv_bottom.setScrollView(sv_above);
        sv_above.setScrollView(sv_bottom);
        addCleanDateTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Guarded so that a repeated initData call does not register the same subscriber twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        operator_id = DBUtil.query("operator_id");
        store_id = DBUtil.query("store_id");
        // nowMonth is sent as cleanTime in every schedule request, so reloads after a store change
        // still cover this same month.
        nowMonth = Number_Of_Days.getNowMonth();
        cleanDate.setText( Number_Of_Days.getYear() + "  " + Number_Of_Days.getMonth() + "月");
        weekList = Number_Of_Days.getWeekList();
        initNewDate();
    }

    //获取保洁日程数据
    public void initNewDate() {
        // Clearing the pending selection and hiding the add button before reloading keeps the
        // button hidden until a cell in the new grid is picked. onClick returns early while this
        // is null.
        cleaningNewBean = null;
        addCleanDateTv.setVisibility(View.GONE);
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("operator_id", operator_id);
        stringObjectMap.put("store_id", store_id);
        stringObjectMap.put("cleanTime", nowMonth);
        showDialog();
        RetrofitClient.client().cleanSchedule(stringObjectMap).enqueue(new BaseJavaRetrofitCallback<CleanScheduleBean>() {
            @Override
            public void onSuccess(Call<CleanScheduleBean> call, CleanScheduleBean reBean) {
                // A non-zero code leaves the previous view in place and shows no message; the
                // dialog still closes.
                if (reBean.code == 0) {
                    data = reBean.data;
                    // An empty list switches to the empty placeholder. A non-empty list rebuilds
                    // all three adapters from scratch, which also drops every cell selection.
                    if (data.size() > 0) {
                        haveDataLayout.setVisibility(View.VISIBLE);
                        empty_ll.setVisibility(View.GONE);
                        //顶部时间
                        cleanDateScoldView.setLayoutManager(new GridLayoutManager(mContext, weekList.size()));
                        TypeStoreAdapter typeStoreAdapter = new TypeStoreAdapter(R.layout.clean_item_title_layout, weekList);
                        cleanDateScoldView.setAdapter(typeStoreAdapter);

                        cleanDateHouseRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        cleanDateHouseAdapter = new CleanDateHouseAdapter(R.layout.clean_item_left_title_layout, data);
                        cleanDateHouseRecyclerView.setAdapter(cleanDateHouseAdapter);

                        cleanDateSumRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        cleanDateSumAdapter = new CleanDateSumAdapter(R.layout.qt_type_item_layout, data);
                        cleanDateSumRecyclerView.setAdapter(cleanDateSumAdapter);

                        cleanDateSumAdapter.setCloseStateOnclick(new CleanDateSumAdapter.CloseStateOnclick() {
                            @Override
                            public void closeStateFun(CleanScheduleBean.DataBean.CleaningHouseListBean bean) {

                                // getFather is the row index stamped onto each cell when its row
                                // was bound.
                                int selectPosition = bean.getFather();
                                for (int i = 0; i < data.size(); i++) {
                                    if (i != selectPosition) {
                                        // Rebinding every other row makes CleanDateSumAdapter
                                        // build a fresh cell adapter whose defItem starts at -1.
                                        // That adapter's convert then clears isSelect on each of
                                        // its cells, so at most one cell across the whole grid
                                        // stays selected.
                                        cleanDateSumAdapter.notifyItemChanged(i, null);
                                    }
                                }
                                cleaningNewBean = bean;
                                // Tapping the same cell twice toggles isSelect off, so the second
                                // tap hides the button again.
                                if (cleaningNewBean.isSelect) {
                                    addCleanDateTv.setVisibility(View.VISIBLE);
                                } else {
                                    addCleanDateTv.setVisibility(View.GONE);
                                }
                            }
                        });


                    } else {
                        haveDataLayout.setVisibility(View.GONE);
                        empty_ll.setVisibility(View.VISIBLE);
                    }
                }
                hideDialog();
            }

            @Override
            public void onFail(int eCode, String eMessage) {
                hideDialog();
                toast("系统异常");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addCleanDateTv:
                // Nothing happens unless a cell has been picked and it carries a house id to
                // assign.
                if (cleaningNewBean == null || TextUtils.isEmpty(cleaningNewBean.netHouseId)) {
                    return;
                }
                String cleanTime = Number_Of_Days.YmdTime(cleaningNewBean.cleanTime);
                ArrangeCleanPopu arrangeCleanPopu = new ArrangeCleanPopu(mContext, "安排保洁", cleanTime, new ArrangeCleanPopu.OnInterfaceSureLifter() {
                    @Override
                    public void addSureFun(ArrangeCleanBean arrangeInitBean) {
                        showDialog();
                        CleaningAssignmentBean cleaningAssignment = new CleaningAssignmentBean();
                        cleaningAssignment.setOperatorId(operator_id);
                        cleaningAssignment.setStoreId(store_id);
                        // cleaningNewBean is read when the popup is confirmed, not when the popup
                        // opened.
                        cleaningAssignment.setNetHouseId(cleaningNewBean.netHouseId);
                        cleaningAssignment.setCleanerId(String.valueOf(arrangeInitBean.getCleanId()));
                        cleaningAssignment.setCleanTime(arrangeInitBean.getCleanTime());
                        cleaningAssignment.setCleanType(String.valueOf(arrangeInitBean.getCleanType()));
                        cleaningAssignment.setPrice(arrangeInitBean.getPrice());
                        cleaningAssignment.setRemark(arrangeInitBean.getRemark());
                        // The endpoint takes a JSON array of assignments, so the single assignment
                        // is wrapped in a one-element array before Gson serialises it.
                        CleaningAssignmentBean[] newArray = new CleaningAssignmentBean[1];
                        newArray[0] = cleaningAssignment;
                        RequestBody requestBodyJon = RequestBody.create(
                                MediaType.parse("application/json; charset=utf-8"),
                                GsonUtils.toJson(newArray)
                        );
                        RetrofitClient.client().arrangeCleaner(requestBodyJon).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                            @Override
                            public void onSuccess(Call<SuccessEntry> call, SuccessEntry reBean) {
                                if (reBean.getCode() == 0) {
                                    toast("安排保洁成功");
                                    // Reloading on success rebuilds the grid, so the new cleaner's
                                    // name appears and the selection is cleared.
                                    initNewDate();
                                } else {
                                    toast("安排保洁失败");
                                }
                                hideDialog();
                            }

                            @Override
                            public void onFail(int eCode, String eMessage) {
                                toast(getString(R.string.exit_error));
                                hideDialog();
                            }
                        });
                    }

                    @Override
                    public void cancelFun() {

                    }
                });
                new XPopup.Builder(mContext).asCustom(arrangeCleanPopu).show();
                break;
        }
    }

    /**
     * Binds the day header. Besides setting labels, each bind scrolls the linked scroll views so
     * that today's column sits at the left edge.
     */
    private class TypeStoreAdapter extends BaseQuickAdapter<MonthDayEntry, BaseViewHolder> {

        public TypeStoreAdapter(int layoutResId, @Nullable List<MonthDayEntry> data) {
            super(layoutResId, data);
        }

        private int widths;

        @Override
        protected void convert(BaseViewHolder helper, MonthDayEntry item) {

            RelativeLayout cleanDateTimeRelation = helper.getView(R.id.cleanDateTimeRelation);
            // measure(0, 0) passes an unspecified measure spec, so the measured width is the
            // cell's natural width even before layout.
            cleanDateTimeRelation.measure(0, 0);


            TextView cleanDateTimeTv = helper.getView(R.id.cleanDateTimeTv);
            TextView cleanDateWeekTv = helper.getView(R.id.cleanDateWeekTv);
            cleanDateWeekTv.setText(item.getWeek());
            // The cell whose day text equals today's month-day string is labelled 今天 and shown in
            // the highlight colour. Other cells show their day in grey.
            if (item.getDay().equals(Number_Of_Days.getMonth() + "-" + Number_Of_Days.getDay())) {
                cleanDateTimeTv.setText("今天");
                cleanDateTimeTv.setTextColor(Color.parseColor("#FFB903"));
                cleanDateWeekTv.setTextColor(Color.parseColor("#FFB903"));
            } else {
                cleanDateTimeTv.setText(item.getDay());
                cleanDateTimeTv.setTextColor(Color.parseColor("#8E8E8E"));
                cleanDateWeekTv.setTextColor(Color.parseColor("#8E8E8E"));
            }
            int now = Number_Of_Days.getDay();
            // Offset to today's column. With today the 5th and cells 120 px wide, (5 - 1) * 120 =
            // 480 px.
            widths = (now - 1) * cleanDateTimeRelation.getMeasuredWidth();

            // Posted so the scroll runs after the pending layout. The bottom view follows because
            // of the pairing set up in initView.
            sv_above.post(new Runnable() {
                @Override
                public void run() {
                    sv_above.scrollTo(widths, 0);
                }
            });
        }
    }

    /**
     * Left column of house names, bound from the same list as the grid rows so that both stay in
     * step.
     */
    private static class CleanDateHouseAdapter extends BaseQuickAdapter<CleanScheduleBean.DataBean, BaseViewHolder> {

        public CleanDateHouseAdapter(int layoutResId, @Nullable List<CleanScheduleBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CleanScheduleBean.DataBean item) {
            helper.setText(R.id.cleanDateHouseName, item.netHouseName);
        }
    }

    private static class CleanDateSumAdapter extends BaseQuickAdapter<CleanScheduleBean.DataBean, BaseViewHolder> {

        public CleanDateSumAdapter(int layoutResId, @Nullable List<CleanScheduleBean.DataBean> data) {
            super(layoutResId, data);
        }

        private CloseStateOnclick closeStateOnclick;

        public void setCloseStateOnclick(CloseStateOnclick closeStateOnclick) {
            this.closeStateOnclick = closeStateOnclick;
        }

        @Override
        protected void convert(BaseViewHolder helper, CleanScheduleBean.DataBean item) {

            // Every cell in the row gets the row's layout position as its father. The fragment's
            // callback uses it to skip this row when it clears the others.
            List<CleanScheduleBean.DataBean.CleaningHouseListBean> data = item.cleaningHouseList;
            for (int i = 0; i < data.size(); i++) {
                CleanScheduleBean.DataBean.CleaningHouseListBean sBean = data.get(i);
                sBean.setFather(helper.getLayoutPosition());
            }

            RecyclerView acountRecycle = helper.getView(R.id.acount);
            acountRecycle.setLayoutManager(new GridLayoutManager(mContext, weekList.size()));
            // A new cell adapter is created on every bind, so any rebind of this row resets its
            // selection state.
            TypeItemTypeAdapter standardAdapter = new TypeItemTypeAdapter(R.layout.type_item_layout, data);
            acountRecycle.setAdapter(standardAdapter);
            standardAdapter.setItemOnClickInterface(new TypeItemTypeAdapter.ItemOnClickInterface() {
                @Override
                public void childDateFun(CleanScheduleBean.DataBean.CleaningHouseListBean bean) {
                    // Forwards the tapped cell to the fragment, where selection across rows is
                    // resolved.
                    if (closeStateOnclick != null) {
                        closeStateOnclick.closeStateFun(bean);
                    }
                }
            });
        }

        public interface CloseStateOnclick {
            void closeStateFun(CleanScheduleBean.DataBean.CleaningHouseListBean bean);
        }

    }

    /**
     * The cell picked for the next assignment. initNewDate sets it to null before each load, and
     * the selection callback sets it to the tapped cell.
     */
    private CleanScheduleBean.DataBean.CleaningHouseListBean cleaningNewBean = new CleanScheduleBean.DataBean.CleaningHouseListBean();

    private static class TypeItemTypeAdapter extends BaseQuickAdapter<CleanScheduleBean.DataBean.CleaningHouseListBean, BaseViewHolder> {

        private TypeItemTypeAdapter.ItemOnClickInterface itemOnClickInterface;
        /**
         * Position of the last tapped cell in this row, or -1 when no cell has been tapped since
         * this adapter was created.
         */
        private int defItem = -1;
        private List<CleanScheduleBean.DataBean.CleaningHouseListBean> data;

        public TypeItemTypeAdapter(int layoutResId, @Nullable List<CleanScheduleBean.DataBean.CleaningHouseListBean> data) {
            super(layoutResId, data);
            this.data = data;
        }

        /**
         * Records the tapped position, then toggles that cell. The full rebind in multipleChoose
         * clears every other cell through convert.
         */
        public void setDefSelect(int itemPosition) {
            defItem = itemPosition;
            multipleChoose(itemPosition);
        }

        public void multipleChoose(int i) {
            // data is the row's own cleaningHouseList, so the toggle is stored on the same bean
            // that the fragment later reads.
            CleanScheduleBean.DataBean.CleaningHouseListBean s = data.get(i);
            if (s.isSelect()) {
                s.setSelect(false);
            } else {
                s.setSelect(true);
            }
            notifyDataSetChanged();
        }

        public void setItemOnClickInterface(TypeItemTypeAdapter.ItemOnClickInterface itemOnClickInterface) {
            this.itemOnClickInterface = itemOnClickInterface;
        }

        @Override
        protected void convert(BaseViewHolder helper, CleanScheduleBean.DataBean.CleaningHouseListBean item) {


            TextView cleanNameTv = helper.getView(R.id.cleanNameTv);
            RelativeLayout calendarHouseStateView = helper.getView(R.id.calendarHouseStateView);
            if (!TextUtils.isEmpty(item.name)) {
                cleanNameTv.setText(item.name);
            } else {
                cleanNameTv.setText("");
            }
            int layoutPosition = helper.getLayoutPosition();
            // Only the cell at defItem may keep its selection, and every other cell is forced
            // unselected on each bind. Example: tap cell 3, then cell 5; defItem becomes 5, cell 5
            // is set selected, and the rebind clears cell 3.
            if (defItem != -1) {
                if (defItem == layoutPosition) {
                    if (item.isSelect()) {
                        calendarHouseStateView.setVisibility(View.VISIBLE);
                    } else {
                        calendarHouseStateView.setVisibility(View.GONE);
                    }

                } else {
                    calendarHouseStateView.setVisibility(View.GONE);
                    item.setSelect(false);
                }
            } else {
                calendarHouseStateView.setVisibility(View.GONE);
                item.setSelect(false);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only cells with no cleaner name can be chosen. A named cell shows a toast
                    // and changes nothing.
                    if (TextUtils.isEmpty(item.name)) {
                        // The position is read at click time rather than captured at bind time, so
                        // it matches the cell's current place.
                        setDefSelect(helper.getLayoutPosition());
                        if (itemOnClickInterface != null) {
                            itemOnClickInterface.childDateFun(item);
                        }
                    }else{
                        ToastUtils.show("已存在保洁人员");
                    }
                }
            });


        }

        public interface ItemOnClickInterface {
            void childDateFun(CleanScheduleBean.DataBean.CleaningHouseListBean bean);
        }
    }
}
