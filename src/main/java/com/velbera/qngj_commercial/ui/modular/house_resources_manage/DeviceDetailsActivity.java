/*
 * Shows a device list as a RecyclerView with two row layouts and lets the user remove rows in a
 * multi-select mode or a single-select mode. Tapping a bottom action sets a pending flag, asks the
 * adapter to show a selector view on each row in the matching mode, and swaps the bottom bar for a
 * confirm area. Tapping the confirm area removes what was picked; the adapter then hides the
 * selectors and redraws. The activity and the adapter share one list object, so a removal made by
 * either side shows up in the other.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.DeviceTypeBean;
import com.velbera.qngj_commercial.mode.common.MyActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener{
    private RelativeLayout bottom_tv;
    private RelativeLayout delete_device_liner;
    private RecyclerView device_details_recycle;
    private DeviceDetailsAdapter deviceDetailsAdapter;
    private List<DeviceTypeBean> newsList;
    /**
     * Set when multi-select mode is entered and cleared once the confirm area has removed the
     * selected beans; it gates that removal.
     */
    private boolean isDeleteBtn=false;
    /**
     * Set when single-select mode is entered and cleared when the confirm area asks the adapter to
     * remove the chosen row.
     */
    private boolean isUnbundling=false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_details;
    }

    @Override
    protected void initView() {
        bottom_tv = findViewById(R.id.bottom_tv);
        delete_device_liner = findViewById(R.id.delete_device_liner);
        device_details_recycle = findViewById(R.id.device_details_recycle);
        TextView delete_device_tv = findViewById(R.id.delete_device_tv);
        TextView Unbundling_device_tv = findViewById(R.id.Unbundling_device_tv);
        TextView edit_device_tv = findViewById(R.id.edit_device_tv);
        delete_device_liner.setOnClickListener(this);
        delete_device_tv.setOnClickListener(this);
        Unbundling_device_tv.setOnClickListener(this);
        edit_device_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Fills six sample rows. Type 1 uses the password layout and type 2 the sum layout, as
        // registered in the adapter's constructor; every bean starts unselected.
        newsList = new ArrayList<>();
        newsList.add(new DeviceTypeBean(1,false));
        newsList.add(new DeviceTypeBean(2,false));
        newsList.add(new DeviceTypeBean(1,false));
        newsList.add(new DeviceTypeBean(1,false));
        newsList.add(new DeviceTypeBean(2,false));
        newsList.add(new DeviceTypeBean(1,false));
        device_details_recycle.setLayoutManager(new LinearLayoutManager(DeviceDetailsActivity.this));
        // The adapter stores this same list in its data field, so removeAll on newsList below
        // changes the adapter's rows without passing it a new list.
        deviceDetailsAdapter = new DeviceDetailsAdapter(newsList);
        device_details_recycle.setAdapter(deviceDetailsAdapter);
    }

    @Override
    public void onLeftClick(View v) {
        // Closes the screen when the title bar's left button is tapped, then passes the event to
        // the parent.
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Enters multi-select mode: coolseCode 1 with inFlag 1 makes every row show its
            // selector, and each row tap toggles the select flag on that row's bean.
            case R.id.delete_device_tv:
                isDeleteBtn=true;
                deviceDetailsAdapter.showChoseeCode(1,1);
                delete_device_liner.setVisibility(View.VISIBLE);
                bottom_tv.setVisibility(View.GONE);
                break;
            // Confirm area: restores the bottom bar and applies whichever removal is pending. The
            // dismissDetelecode call at the end hides the selectors, and its notifyDataSetChanged
            // also redraws the list after the removeAll.
            case R.id.delete_device_liner:
                delete_device_liner.setVisibility(View.GONE);
                bottom_tv.setVisibility(View.VISIBLE);
                if (isDeleteBtn) {
                    // Collects the selected beans first and removes them afterwards, so the
                    // indices stay valid while the loop scans. Example: six rows with positions 1
                    // and 4 selected give a list of two, which leaves four rows.
                    List<DeviceTypeBean> temList = new ArrayList<>();
                    for (int i = 0; i < newsList.size(); i++) {
                        synchronized (this) {
                            if (newsList.get(i).isSelelct()) {
                                temList.add(newsList.get(i));
                            }
                        }
                    }
                    toast("sum : " + temList.size() + "  index : " + temList.size());
                    newsList.removeAll(temList);
                    isDeleteBtn=false;
                }
                // In single mode the adapter removes the one row chosen by the last tap, if there
                // is one.
                if(isUnbundling){
                    isUnbundling=false;
                    deviceDetailsAdapter.singleDelateItem();
                }
                deviceDetailsAdapter.dismissDetelecode();
                break;
            case R.id.Unbundling_device_tv:
                // Enters single-select mode (coolseCode 2), where a row tap highlights only that
                // row.
                isUnbundling=true;
                delete_device_liner.setVisibility(View.VISIBLE);
                deviceDetailsAdapter.showChoseeCode(2,1);
                bottom_tv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Binds the two row types and holds the selection mode. In mode 1 (coolseCode 1) a row counts
     * as marked when its bean's select flag is set; in mode 2 one remembered position marks it. An
     * inFlag of 1 shows the selector views and any other value hides them.
     */
    public static class DeviceDetailsAdapter extends BaseMultiItemQuickAdapter<DeviceTypeBean, BaseViewHolder> {
        private List<DeviceTypeBean> data;
        private int coolseCode;
        private int inFlag = -1;
        /**
         * defItem is the highlighted position in single mode, and index is the position that
         * singleDelateItem removes; -1 means nothing is chosen.
         */
        private int defItem=-1;
        private int index=-1;

        public DeviceDetailsAdapter(List<DeviceTypeBean> data) {
            super(data);
            this.data = data;
            addItemType(1, R.layout.device_password_item_layout);
            addItemType(2, R.layout.device_sum_item_layout);
        }

        /**
         * Only inFlag is reset here and coolseCode is kept, so a row tap still goes through the
         * last mode's selection logic.
         */
        public void dismissDetelecode() {
            inFlag = -1;
            notifyDataSetChanged();
        }

        /**
         * Switches the mode and clears any single-mode highlight before every row is redrawn.
         */
        public void showChoseeCode(int coolseCode, int inFlag) {
            defItem=-1;
            this.inFlag = inFlag;
            this.coolseCode = coolseCode;
            notifyDataSetChanged();
        }
        public void singleChoose(int i){
            defItem=i;
            index=i;
            notifyDataSetChanged();
        }
        /**
         * Example: after a tap on position 3, defItem and index are both 3. This call clears the
         * highlight, removes row 3 from the shared list and resets index, so a second confirm
         * removes nothing.
         */
        public void singleDelateItem(){
            if(defItem == index){
                defItem=-1;
            }
            if(index>=0){
                data.remove(index);
                notifyDataSetChanged();
            }
            index=-1;
        }
        /**
         * The flag lives in the bean, so it survives redraws, and it is what the activity's
         * confirm step reads.
         */
        public void multipleChoose(int pos) {
            DeviceTypeBean deviceCardType = data.get(pos);
            if (deviceCardType.isSelelct()) {
                deviceCardType.setSelelct(false);
            } else {
                deviceCardType.setSelelct(true);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceTypeBean item) {
            // Rows are bound by view type. Both types apply the same selector rules to their own
            // selector view, and type 1 also wires a password button.
            switch (helper.getItemViewType()) {
                case 2:
                    View cloose_delete_view = helper.getView(R.id.other_cloose_delete_view);
                    if (inFlag == 1) {
                        cloose_delete_view.setVisibility(View.VISIBLE);
                    } else {
                        cloose_delete_view.setVisibility(View.GONE);
                    }

                    // While coolseCode is still 0, before any mode has been chosen, neither branch
                    // runs and the selector keeps the background from its layout.
                    if (coolseCode == 1) {
                        if (item.isSelelct()) {
                            cloose_delete_view.setBackgroundResource(R.drawable.wifi_selector);
                        } else {
                            cloose_delete_view.setBackgroundResource(R.drawable.wifi_no_selector);
                        }
                    } else if (coolseCode == 2) {
                        // Only the row whose position equals defItem gets the selected drawable;
                        // while defItem is -1, every row shows the unselected one.
                        if(defItem!=-1){
                            if(defItem == helper.getLayoutPosition()){
                                cloose_delete_view.setBackgroundResource(R.drawable.wifi_selector);
                            }else{
                                cloose_delete_view.setBackgroundResource(R.drawable.wifi_no_selector);
                            }
                        }else{
                            cloose_delete_view.setBackgroundResource(R.drawable.wifi_no_selector);
                        }
                    }
                    // The listener is set again on each bind and reads coolseCode when the row is
                    // tapped; with coolseCode 0, a tap does nothing.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(coolseCode==2){
                                singleChoose(helper.getAdapterPosition());
                            }else if(coolseCode==1){
                                multipleChoose(helper.getLayoutPosition());
                            }
                        }
                    });
                    break;
                case 1:
                    helper.getView(R.id.device_manage_password_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens PassWordManageActivity whatever the current selection mode is.
                            mContext.startActivity(new Intent(mContext, PassWordManageActivity.class));
                        }
                    });
                    View choose_view = helper.getView(R.id.device_choose_view);
                    if (inFlag == 1) {
                        choose_view.setVisibility(View.VISIBLE);
                    } else {
                        choose_view.setVisibility(View.GONE);
                    }
                    if (coolseCode == 1) {
                        if (item.isSelelct()) {
                            choose_view.setBackgroundResource(R.drawable.wifi_selector);
                        } else {
                            choose_view.setBackgroundResource(R.drawable.wifi_no_selector);
                        }
                    } else if (coolseCode == 2) {
                        if(defItem!=-1){
                            if(defItem == helper.getLayoutPosition()){
                                choose_view.setBackgroundResource(R.drawable.wifi_selector);
                            }else{
                                choose_view.setBackgroundResource(R.drawable.wifi_no_selector);
                            }
                        }else{
                            choose_view.setBackgroundResource(R.drawable.wifi_no_selector);
                        }
                    }

                    // Uses the same tap dispatch as the type 2 row.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(coolseCode==2){
                                singleChoose(helper.getLayoutPosition());
                            }else if(coolseCode==1){
                                multipleChoose(helper.getLayoutPosition());
                            }
                        }
                    });
                    break;
                default:
            }
        }
    }
}
