/*
 * Shows cleaning task records for the current store and operator, filtered by cleaner name, date
 * range, clean type and task status. initView sets up the list and the four filter labels, and
 * initData reads the store and operator ids before the first requestData call. Each filter label
 * opens a popup window whose choices write into shared String fields. The popup's confirm button
 * dismisses it and calls requestData, which sends all seven fields at once, so filters chosen in
 * other popups still apply. Small chip adapters highlight one chosen position, and the record
 * adapter turns numeric type and status codes back into labels.
 */
package com.velbera.qngj_commercial.ui.modular.housing.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.CleanrInfoEntry;
import com.velbera.qngj_commercial.bean.TaskStaticBean;
import com.velbera.qngj_commercial.mode.common.BaseDialog;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.dialog.DateDialog;
import com.velbera.qngj_commercial.ui.modular.housing.HousingManageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Hosted by HousingManageActivity. All filter state lives in the String fields below rather than
 * in the popups. Each popup only edits its own fields, and requestData reads all of them together.
 */
public class TaskStatisticsFragment extends MyFragment<HousingManageActivity> implements View.OnClickListener {
    private TextView bj_people_tv;
    private TextView ds_time_tv;
    private TextView bj_type_tv;
    private TextView rw_type_tv;
    private RecyclerView clean_room_recyclerView;
    /**
     * Popup for picking a cleaner. It is rebuilt from scratch while childTypeAdapter is still
     * null.
     */
    private PopupWindow popupWindow;
    /**
     * Set only inside the cleaner request's success path, and only when that request returns at
     * least one cleaner. onClick treats null here as a sign that the cleaner popup must be built
     * again.
     */
    private ChildViewItemAdapter childTypeAdapter;
    private ChildViewNewItemAdapter cleanTypeTypeAdapter;
    private ChildViewNewItemAdapter statueItemAdapter;
    private PopupWindow cleanTypePopupWindow;
    private PopupWindow statusPopupWindow;
    private TaskStatisticsAdapter taskStatisticsAdapter;
    /**
     * Filled from DBUtil in initData. Both ids go into every list request and into the cleaner
     * request.
     */
    private String store_id;
    private String operator_id ;
    private PopupWindow timePopupWindow;
    private LinearLayout empty_ll;
    /**
     * Holds "year-month-day" text built from plain ints, or "" when unset or after reset.
     */
    private String start_time="";
    private String end_time="";
    /**
     * Holds a 0-based code as text ("0" for 简单), or "" for 全部 or after reset.
     */
    private String cleanType="";
    /**
     * Holds the chosen cleaner's name exactly as listed, or "". requestData sends it under the key
     * "name".
     */
    private String condition="";
    /**
     * Holds a 0-based status code as text ("0" for 待执行), or "" for 全部 or after reset.
     */
    private String status="";

    @Override
    protected int getLayoutId() {
        return R.layout.task_statis_layout;
    }

    @Override
    protected void initView() {
        empty_ll = findViewById(R.id.empty_ll);
        bj_people_tv = findViewById(R.id.bj_people_tv);
        ds_time_tv = findViewById(R.id.ds_time_tv);
        bj_type_tv = findViewById(R.id.bj_type_tv);
        rw_type_tv = findViewById(R.id.rw_type_tv);
        clean_room_recyclerView = findViewById(R.id.clean_room_recycleview);
        clean_room_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Created with no data. Rows arrive only through setNewData in requestData.
        taskStatisticsAdapter = new TaskStatisticsAdapter(R.layout.task_statistic_item_layout);
        clean_room_recyclerView.setAdapter(taskStatisticsAdapter);
        // All four labels use this fragment as their listener, so onClick tells them apart by view
        // id.
        bj_people_tv.setOnClickListener(this);
        ds_time_tv.setOnClickListener(this);
        bj_type_tv.setOnClickListener(this);
        rw_type_tv.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // The cleaner, time and clean-type popups drop down below bj_type_tv. The status popup
        // drops down below rw_type_tv.
        switch (v.getId()) {
            case R.id.bj_people_tv:
                // Each popup is built on the first tap and reused after that; the cleaner popup is
                // built again until its grid is filled. Its highlight and the matching filter field
                // therefore carry over between openings.
                if (popupWindow == null || childTypeAdapter == null) {
                    showCleanPeoplePopupWindow(bj_type_tv);
                }else{
                    popupWindow.showAsDropDown(bj_type_tv);
                }
                break;
            case R.id.ds_time_tv:
                // The time popup has no remote data, so once built it is simply shown again and
                // keeps its picked dates.
                if(timePopupWindow==null){
                    chooseTimePopupWindow(bj_type_tv);
                }else{
                    timePopupWindow.showAsDropDown(bj_type_tv);
                }

                break;
            case R.id.bj_type_tv:
                if (cleanTypePopupWindow == null) {
                    showCleanTypePopupWindow(bj_type_tv);
                }else{
                    cleanTypePopupWindow.showAsDropDown(bj_type_tv);
                }
                break;
            case R.id.rw_type_tv:
                if (statusPopupWindow == null) {
                    showCleanStatusPopupWindow(rw_type_tv);
                }else{
                    statusPopupWindow.showAsDropDown(rw_type_tv);
                }
                break;
        }
    }

    /**
     * Builds a fresh parameter map from the current field values on every call. Confirming any one
     * popup therefore sends every filter, including ones set earlier in other popups. With all
     * fields at their initial "", only the two ids narrow the query.
     */
    public void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("operatorId",operator_id);
        params.put("storeId",store_id);
        params.put("start_time",start_time);
        params.put("end_time",end_time);
        params.put("cleanType",cleanType);
        params.put("name",condition);
        params.put("status",status);
        RetrofitClient.client().queryCleanerRecordListOrCleanerRecordInfo(params).enqueue(new BaseJavaRetrofitCallback<TaskStaticBean>() {
            @Override
            public void onSuccess(Call<TaskStaticBean> call, TaskStaticBean taskStaticBean) {

                // Code 0 is the only branch that touches the adapter. For a non-zero code, only
                // the empty view changes and the rows from the previous success stay in the
                // adapter.
                if (taskStaticBean.code == 0) {
                    List<TaskStaticBean.DataBean.ListBean> list = taskStaticBean.data.list;
                    // One or more rows hides the empty view, and zero rows shows it. The adapter
                    // is then given the list either way.
                    if(list.size()>0){
                        empty_ll.setVisibility(View.GONE);
                    }else{
                        empty_ll.setVisibility(View.VISIBLE);
                    }
                    // setNewData replaces the rows rather than appending, so the list always shows
                    // only the latest response.
                    taskStatisticsAdapter.setNewData(list);

                }else{
                    empty_ll.setVisibility(View.VISIBLE);
                }
            }

            // A failed call changes nothing on screen. The previous rows and the empty view's
            // state stay as they were.
            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    protected void initData() {
        // The ids must be read before requestData, because requestData copies whatever these
        // fields hold at the moment it is called.
        store_id = DBUtil.query("store_id");
        operator_id = DBUtil.query("operator_id");
        requestData();
    }

    /**
     * Inflates the shared filter layout and shows it at once. It then fills the grid from a
     * cleaner request and wires confirm and reset. The closing paths all end in a dismiss, and the
     * dismiss listener resets the window alpha.
     */
    @SuppressLint("NewApi")
    private void showCleanPeoplePopupWindow(TextView anchor) {
        View toPopWindowView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_new_calendar_item, null);
        RecyclerView type_recycle_view = toPopWindowView.findViewById(R.id.type_recycle_view);
        // Four chips per row. With "全部" plus five cleaners, six chips fill one full row and a
        // second row of two.
        type_recycle_view.setLayoutManager(new GridLayoutManager(mContext, 4));
        TextView type_name_tv = toPopWindowView.findViewById(R.id.type_name_tv);
        RelativeLayout relativeLayout = toPopWindowView.findViewById(R.id.disconnect);
        TextView type_reset_tv = toPopWindowView.findViewById(R.id.type_reset_tv);
        TextView type_sure_tv = toPopWindowView.findViewById(R.id.type_sure_tv);

        // Full screen width, with the height wrapped to the chip rows and buttons.
        popupWindow = new PopupWindow(toPopWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toPopWindowView.measure(0, 0);
        int[] location = new int[2];
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);//设置点击外部可消失
        popupWindow.setFocusable(true);//设置点击外部可消失
        anchor.getLocationOnScreen(location);
        // Runs on every close, whether from an outside tap, the close area or confirm. That keeps
        // the alpha reset in one place for all of them.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                setBackgroundAlpha(1f);
            }
        });
        // Tapping this area only closes the popup. Any cleaner already picked stays in condition
        // and is sent with the next request from any popup.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                setBackgroundAlpha(1f);
            }
        });
        type_name_tv.setText("保洁人员");
        // Only the two ids are sent. The cleaner list does not depend on the other filters.
        Map<String, Object> params = new HashMap<>();
        params.put("operatorId",operator_id);
        params.put("storeId",store_id);
        // The grid is filled only when this response has code 0 and at least one cleaner. Until
        // then the popup is already showing with an empty grid, and childTypeAdapter is not yet
        // set, so the next tap builds the popup again and repeats this request.
        RetrofitClient.client().cleanerInfo(params).enqueue(new BaseJavaRetrofitCallback<CleanrInfoEntry>() {
            @Override
            public void onSuccess(Call<CleanrInfoEntry> call,  CleanrInfoEntry entry) {
                if (entry.code == 0) {

                    if(entry.data.list.size()>0){
                        List<CleanrInfoEntry.DataBean.ListBean> list = entry.data.list;
                        List<String> cleanPeopleList = new ArrayList<>();
                        // "全部" sits at index 0, so cleaner i appears at chip position i + 1. With
                        // three cleaners, the grid has four chips.
                        cleanPeopleList.add("全部");
                        for (int i=0;i<list.size();i++){
                            cleanPeopleList.add(list.get(i).name);
                        }
                        childTypeAdapter = new ChildViewItemAdapter(R.layout.child_type_itm_layout, cleanPeopleList);
                        type_recycle_view.setAdapter(childTypeAdapter);
                        // A tap highlights the chip and stores that name in condition. Picking
                        // "全部" stores "" instead, and so does any cleaner whose name equals "全部".
                        childTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                childTypeAdapter.setDefSelect(position);
                                if(cleanPeopleList.get(position).equals("全部")){
                                    condition="";

                                }else{
                                    condition=cleanPeopleList.get(position);
                                }

                            }
                        });

                    }
                }

            }

            // After a failure childTypeAdapter stays null, so the next tap on the cleaner label
            // builds this popup again and repeats the request.
            @Override
            public void onFail(int errorCode, String errorMsg) {
                toast(getString(R.string.exit_error));
            }
        });

        // Shown before the response arrives. If the request is slow, the grid fills in while the
        // popup is already open.
        popupWindow.showAsDropDown(anchor);
        // dismiss fires the dismiss listener, which restores the alpha, and then requestData reads
        // the updated condition.
        type_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                requestData();
            }
        });
        // Clears the highlight and the name, but neither closes the popup nor sends a request. The
        // user still has to press confirm to reload.
        type_reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childTypeAdapter != null) {
                    childTypeAdapter.setDefSelect(-1);
                }
                condition="";
            }
        });
    }

    /**
     * Writes the alpha into the host activity's window attributes. A value of 1f is fully opaque,
     * and every call in this class passes 1f.
     */
    public void setBackgroundAlpha(float alpha) {
        //设置灰暗
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Builds the date range popup. Each of the two text fields opens its own DateDialog, and
     * confirm sends whatever dates are set. Either date may still be "" if only one was picked.
     */
    @SuppressLint("NewApi")
    private void chooseTimePopupWindow(TextView anchor) {
        View toPopWindowView = LayoutInflater.from(getContext()).inflate(R.layout.housing_choose_time_layout, null);
        TextView startTime = toPopWindowView.findViewById(R.id.startTime);
        TextView endTime = toPopWindowView.findViewById(R.id.endTime);
        RelativeLayout relativeLayout = toPopWindowView.findViewById(R.id.disconnect);
        TextView type_reset_tv = toPopWindowView.findViewById(R.id.type_reset_tv);
        TextView type_sure_tv = toPopWindowView.findViewById(R.id.type_sure_tv);

        timePopupWindow = new PopupWindow(toPopWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toPopWindowView.measure(0, 0);
        int[] location = new int[2];
        timePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        timePopupWindow.setOutsideTouchable(true);//设置点击外部可消失
        timePopupWindow.setFocusable(true);//设置点击外部可消失
        anchor.getLocationOnScreen(location);
        timePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                timePopupWindow.dismiss();
                setBackgroundAlpha(1f);
            }
        });

        // Closes the popup without a request. Picked dates stay in start_time and end_time until
        // reset or the next confirm from any popup.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePopupWindow.dismiss();
                setBackgroundAlpha(1f);
            }
        });

        timePopupWindow.showAsDropDown(anchor);
        type_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePopupWindow.dismiss();
                requestData();
            }
        });
        // Clears both the shown text and the fields sent to the server, so the label and the
        // request stay in step.
        type_reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime.setText("");
                endTime.setText("");
                start_time="";
                end_time="";
            }
        });

        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DateDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.date_title))
                        .setConfirm(getContext().getString(R.string.common_confirm))
                        .setCancel(getContext().getString(R.string.common_cancel))
                        .setListener(new DateDialog.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, int year, int month, int day) {
                                // Joins the ints with no zero padding, so month 3 and day 7 end in
                                // "-3-7", not "-03-07". The month value is used exactly as
                                // DateDialog passes it.
                                startTime.setText(year + "-" + month + "-" + day);
                                start_time = year + "-" + month + "-" + day;
                            }

                            // Cancelling keeps the earlier start date, or "" if none was picked.
                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DateDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.date_title))
                        .setConfirm(getContext().getString(R.string.common_confirm))
                        .setCancel(getContext().getString(R.string.common_cancel))
                        .setListener(new DateDialog.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, int year, int month, int day) {
                                // The end date uses the same unpadded format as the start date,
                                // and the label and field hold the same string.
                                endTime.setText(year + "-" + month + "-" + day);
                                end_time = year + "-" + month + "-" + day;
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Uses the same layout as the cleaner popup but with fixed labels. It is therefore built once
     * and reused, and its highlight and cleanType persist between openings.
     */
    @SuppressLint("NewApi")
    private void showCleanTypePopupWindow(TextView anchor) {
        View toPopWindowView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_new_calendar_item, null);
        RecyclerView type_recycle_view = toPopWindowView.findViewById(R.id.type_recycle_view);
        type_recycle_view.setLayoutManager(new GridLayoutManager(mContext, 4));
        TextView type_name_tv = toPopWindowView.findViewById(R.id.type_name_tv);
        RelativeLayout relativeLayout = toPopWindowView.findViewById(R.id.disconnect);
        TextView type_reset_tv = toPopWindowView.findViewById(R.id.type_reset_tv);
        TextView type_sure_tv = toPopWindowView.findViewById(R.id.type_sure_tv);

        cleanTypePopupWindow = new PopupWindow(toPopWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toPopWindowView.measure(0, 0);
        int[] location = new int[2];
        cleanTypePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        cleanTypePopupWindow.setOutsideTouchable(true);//设置点击外部可消失
        cleanTypePopupWindow.setFocusable(true);//设置点击外部可消失
        anchor.getLocationOnScreen(location);
        cleanTypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cleanTypePopupWindow.dismiss();
                setBackgroundAlpha(1f);
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanTypePopupWindow.dismiss();
                setBackgroundAlpha(1f);
            }
        });
        type_name_tv.setText("保洁类型");
        // Index 0 must stay "全部", because the handler below turns every other index, less one, into
        // the cleanType value.
        final List<String> list = Arrays.asList("全部","简单","标准","高级");
        // This popup owns its own ChildViewNewItemAdapter instance, so its highlight is separate
        // from the status popup's.
        cleanTypeTypeAdapter = new ChildViewNewItemAdapter(R.layout.child_type_itm_layout, list);
        type_recycle_view.setAdapter(cleanTypeTypeAdapter);
        cleanTypeTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped chip first, then stores the code that the next requestData
                // will send.
                cleanTypeTypeAdapter.setDefSelect(position);
                if(list.get(position).equals("全部")){
                    cleanType="";

                }else{
                    // The value sent is the label's index less one, the 0-based code (简单 sends
                    // "0"). Reordering or inserting labels changes what the server receives. "全部"
                    // sends an empty string instead.
                    cleanType= String.valueOf(position - 1);
                }

            }
        });
        // Shown right away, since its labels need no request.
        cleanTypePopupWindow.showAsDropDown(anchor);
        // Closing through dismiss also restores the alpha, and the reload then reads the new
        // cleanType.
        type_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanTypePopupWindow.dismiss();
                requestData();
            }
        });
        // Resetting leaves the popup open. Nothing is sent until confirm is pressed.
        type_reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 cleanTypeTypeAdapter.setDefSelect(-1);
                 cleanType="";
            }
        });
    }

    /**
     * Follows the same pattern as the clean type popup, with five fixed labels. In the four-column
     * grid they take two rows, four and then one.
     */
    @SuppressLint("NewApi")
    private void showCleanStatusPopupWindow(TextView anchor) {
        View toPopWindowView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_new_calendar_item, null);
        RecyclerView type_recycle_view = toPopWindowView.findViewById(R.id.type_recycle_view);
        type_recycle_view.setLayoutManager(new GridLayoutManager(mContext, 4));
        TextView type_name_tv = toPopWindowView.findViewById(R.id.type_name_tv);
        RelativeLayout relativeLayout = toPopWindowView.findViewById(R.id.disconnect);
        TextView type_reset_tv = toPopWindowView.findViewById(R.id.type_reset_tv);
        TextView type_sure_tv = toPopWindowView.findViewById(R.id.type_sure_tv);

        statusPopupWindow = new PopupWindow(toPopWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toPopWindowView.measure(0, 0);
        int[] location = new int[2];
        statusPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        statusPopupWindow.setOutsideTouchable(true);//设置点击外部可消失
        statusPopupWindow.setFocusable(true);//设置点击外部可消失
        anchor.getLocationOnScreen(location);
        statusPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                statusPopupWindow.dismiss();
                setBackgroundAlpha(1f);
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusPopupWindow.dismiss();
                setBackgroundAlpha(1f);
            }
        });
        type_name_tv.setText("任务状态");
        // Index 0 must stay "全部", because the handler below turns every other index, less one, into
        // the status value.
        final List<String> listTask = Arrays.asList("全部","待执行","已完成","进行中","未打扫");
        statueItemAdapter = new ChildViewNewItemAdapter(R.layout.child_type_itm_layout, listTask);
        type_recycle_view.setAdapter(statueItemAdapter);
        statueItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight and the status code are always updated together, so the chip shown
                // as chosen matches the value sent.
                statueItemAdapter.setDefSelect(position);

                if(listTask.get(position).equals("全部")){
                    status="";

                }else{
                    // As with clean type, the value sent is the label's index less one, so 待执行
                    // sends "0". "全部" at index 0 sends an empty string.
                    status= String.valueOf(position - 1);
                }

            }
        });

        // Built once. Later taps on rw_type_tv show this same instance with its earlier choice
        // still highlighted.
        statusPopupWindow.showAsDropDown(anchor);
        type_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing restores the alpha, and requestData then sends the new status with
                // every other current filter.
                statusPopupWindow.dismiss();
                requestData();
            }
        });
        // Clears both the highlight and status. The popup stays open until the user confirms or
        // closes it.
        type_reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 statueItemAdapter.setDefSelect(-1);
                 status="";
            }
        });
    }

    /**
     * Chip adapter for the cleaner names. defItem holds the highlighted position, and -1 means
     * none is highlighted.
     */
    public static class ChildViewItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private int defItem = -1;

        public ChildViewItemAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        /**
         * Stores the position and redraws every row, so the old chip loses its highlight. Passing
         * -1 turns every chip grey.
         */
        @SuppressLint("ResourceAsColor")
        public void setDefSelect(int position) {
            this.defItem = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, String info) {
            TextView tvInfo = helper.getView(R.id.tv_info);
            tvInfo.setText(info);
            Log.i("size", info + "     ");
            if (defItem != -1) {
                // Compares against the layout position, which matches the index in the list the
                // popup handlers read from.
                if (defItem == helper.getLayoutPosition()) {
                    tvInfo.setBackground(mContext.getResources().getDrawable(R.drawable.sx_yes_select_style));
                    tvInfo.setTextColor(Color.parseColor("#FFB903"));
                } else {
                    tvInfo.setBackground(mContext.getResources().getDrawable(R.drawable.sx_no_select_style));
                    tvInfo.setTextColor(Color.parseColor("#8E8E8E"));
                }
            } else {
                tvInfo.setBackground(mContext.getResources().getDrawable(R.drawable.sx_no_select_style));
                tvInfo.setTextColor(Color.parseColor("#8E8E8E"));
            }
            // Registers tv_info for child clicks. The popup's OnItemChildClickListener receives a
            // tap only because of this.
            helper.addOnClickListener(R.id.tv_info);
        }
    }
    /**
     *
     * cleanType
     *
     * Integer
     * 保洁类型（0简单 1标准 2高级）
     * status
     * Integer
     * 任务状态（0待执行，1已完成 2进行中 3未打扫）
     * */
    public class TaskStatisticsAdapter extends BaseQuickAdapter<TaskStaticBean.DataBean.ListBean, BaseViewHolder> {
        /**
         * Starts with no data, and requestData fills it through setNewData.
         */
        public TaskStatisticsAdapter(int layoutId) {
            super(layoutId);
        }

        /**
         * Puts the record name and cleanTime in their text views, then maps the numeric type and
         * status to labels. Both fields are unboxed by the switches, so a null Integer there
         * throws NullPointerException.
         */
        @Override
        protected void convert(BaseViewHolder helper, TaskStaticBean.DataBean.ListBean data) {
            helper.setText(R.id.cleanHouseNameTv,data.name);
            helper.setText(R.id.cleanPeopleTv,data.cleanTime);
            Integer cType = data.cleanType;
            Integer st = data.status;
            // Codes 0 to 2 use the same order as the filter labels less one. Picking 标准 at index 2
            // sends "1", and a row with code 1 shows 标准.
            switch (cType){
                case 0:
                    helper.setText(R.id.cleanPeopleTvs,"简单");
                    break;
                case 1:
                    helper.setText(R.id.cleanPeopleTvs,"标准");
                    break;
                case 2:
                    helper.setText(R.id.cleanPeopleTvs,"高级");
                    break;
            }
            // Codes 0 to 3 line up with the status filter. 未打扫 sits at index 4, sends "3" and is
            // shown for code 3. Codes outside 0 to 3 set no text, so a recycled row keeps its old
            // label.
            switch (st){
                case 0:
                    helper.setText(R.id.planCleanTv,"待执行");
                    break;
                case 1:
                    helper.setText(R.id.planCleanTv,"已完成");
                    break;
                case 2:
                    helper.setText(R.id.planCleanTv,"进行中");
                    break;
                case 3:
                    helper.setText(R.id.planCleanTv,"未打扫");
                    break;
            }

        }

    }
    /**
     * Same highlighting logic as ChildViewItemAdapter, used for the fixed clean type and status
     * labels. Each popup creates its own instance.
     */
    public static class ChildViewNewItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private int defItem = -1;

        public ChildViewNewItemAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        /**
         * Stores the position and refreshes every row so only one chip stays highlighted. Passing
         * -1, as the reset buttons do, clears the highlight.
         */
        @SuppressLint("ResourceAsColor")
        public void setDefSelect(int position) {
            this.defItem = position;
            notifyDataSetChanged();
        }

        /**
         * Sets both the background and the text color on every bind, because recycled views would
         * otherwise keep a stale highlight. It also registers tv_info so taps reach the popup's
         * handler.
         */
        @Override
        protected void convert(BaseViewHolder helper, String info) {
            TextView tvInfo = helper.getView(R.id.tv_info);
            tvInfo.setText(info);
            Log.i("size", info + "     ");
            if (defItem != -1) {
                if (defItem == helper.getLayoutPosition()) {
                    tvInfo.setBackground(mContext.getResources().getDrawable(R.drawable.sx_yes_select_style));
                    tvInfo.setTextColor(Color.parseColor("#FFB903"));
                } else {
                    tvInfo.setBackground(mContext.getResources().getDrawable(R.drawable.sx_no_select_style));
                    tvInfo.setTextColor(Color.parseColor("#8E8E8E"));
                }
            } else {
                tvInfo.setBackground(mContext.getResources().getDrawable(R.drawable.sx_no_select_style));
                tvInfo.setTextColor(Color.parseColor("#8E8E8E"));
            }

            helper.addOnClickListener(R.id.tv_info);
        }
    }
}
