/*
 * Shows the wifi entries of one house, fetched from the server by the house id passed in the
 * launching intent, and lets the user add, edit and batch-delete them. The static list mDate is
 * the shared store: the fetch fills it, the static adapter class reads selection flags from it by
 * row position, and edit and delete results are written back into it before the rows are redrawn.
 * Adding goes through the footer view and ends with a full refetch. Editing goes through each
 * row's edit icon and patches that row in place. Deleting is a mode entered from the title bar's
 * right button and confirmed through the bottom delete bar.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AddWifiJsonEntry;
import com.velbera.qngj_commercial.bean.ListItemBean;
import com.velbera.qngj_commercial.bean.WifiListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.WifiADDPopup;
import com.velbera.qngj_commercial.ui.modular.housing.popu.DeleteStaffPopu;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class WifiDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {


    private TitleBar title_bar;
    private RecyclerView wifi_details_recycle;
    private WifiDetailsAdapter wifiDetailsAdapter;
    /**
     * House id read from the intent extras in initData; it is sent with the list fetch and with
     * every add or edit request.
     */
    String net_house_id;
    private  WifiADDPopup  wifiADDPopup;
    private static boolean isEditTag;
    /**
     * Static, so it outlives one activity instance, which is why initData clears it before the
     * first fetch. Rows are addressed by their index in this list, so it has to stay in the same
     * order as the adapter's rows.
     */
    private static List<ListItemBean> mDate = new ArrayList<>();
    /**
     * Operator id from the intent extras, attached to every add and edit entry.
     */
    String operator_id;
    /**
     * Bottom bar shown while delete mode is on; tapping it runs the batch delete in onClick.
     */
    private RelativeLayout sure_delete_liner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_details;
    }

    @Override
    protected void initView() {
        title_bar = (TitleBar) findViewById(R.id.title_bar);
        wifi_details_recycle = (RecyclerView) findViewById(R.id.wifi_details_recycle);
        sure_delete_liner = (RelativeLayout) findViewById(R.id.sure_delete_liner);
        // The activity itself handles the delete bar's clicks, dispatching on the view id in
        // onClick.
        sure_delete_liner.setOnClickListener(this);
    }

    /**
     * Row adapter that switches every row between normal mode and delete-selection mode through
     * inFlag. Because it is a static nested class, it reaches the rows' selection state through
     * the static mDate rather than through an activity instance.
     */
    public static class WifiDetailsAdapter extends BaseQuickAdapter<ListItemBean, BaseViewHolder> {
        private ImageView edit_wifi_info_image;
        private OnEditItmLister onEditItmLister;
        /**
         * 1 means delete mode (selection marker shown, edit icon hidden) and -1 means normal mode;
         * it starts at -1.
         */
        private int inFlag = -1;



        public WifiDetailsAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);

        }

        public void setOnEditItmLister(OnEditItmLister onitemEditLister) {
            onEditItmLister = onitemEditLister;

        }

        /**
         * Turns on delete mode for all rows. The argument is not read and inFlag is always set to
         * 1; the full redraw makes every visible row rebind through convert.
         */
        public  void showDeleteF(int f){
            inFlag = 1;
            notifyDataSetChanged();
        }
        /**
         * Leaves delete mode and redraws. It is called after a successful delete, or when the
         * delete bar is tapped with nothing selected. Selection flags on the remaining items are
         * left as they are.
         */
        public  void dismissDelete(){
            inFlag = -1;
            notifyDataSetChanged();
        }

        /**
         * Flips the selection flag of the item at that index in mDate and redraws everything. It
         * runs on any row tap, whatever inFlag is, and position must be a valid index into mDate.
         */
        public void multipleChoose(int position){
            ListItemBean bean = mDate.get(position);
            if(bean.isSelelct()){
                bean.setSelelct(false);
            }else{
                bean.setSelelct(true);
            }
            notifyDataSetChanged();


        }


        @Override
        protected void convert(BaseViewHolder helper, ListItemBean item) {
            edit_wifi_info_image = helper.getView(R.id.edit_wifi_info_iamge);
            EditText wifi_account_edit = helper.getView(R.id.wifi_account_edit);
            TextView wifi_account_tv = helper.getView(R.id.wifi_account_tv);
            EditText wifi_password_edit = helper.getView(R.id.wifi_password_edit);
            TextView wifi_password_tv = helper.getView(R.id.wifi_password_tv);
            View cloose_delete_ck = helper.getView(R.id.cloose_delete_ck);
            TextView shebei_name_tv = helper.getView(R.id.shebei_name_tv);
            wifi_account_tv.setText(item.getName());
            wifi_password_tv.setText(item.getPassword());
            // The label number is the 1-based row position, not the stored id: the third row gets
            // 3 after the prefix, and the numbers shift when rows above it are deleted.
            shebei_name_tv.setText("设备"+(helper.getAdapterPosition()+1));

            // Both views get an explicit visibility in each branch, because a recycled row would
            // otherwise keep the state of whatever row it showed before.
            if(inFlag ==1){
                edit_wifi_info_image.setVisibility(View.GONE);
                cloose_delete_ck.setVisibility(View.VISIBLE);
            }else{
                edit_wifi_info_image.setVisibility(View.VISIBLE);
                cloose_delete_ck.setVisibility(View.GONE);
            }


            // Selection is read from mDate by adapter position rather than from item, so this
            // relies on mDate being the list the adapter displays.
            boolean selelct = mDate.get(helper.getAdapterPosition()).isSelelct();
            if(selelct){
                cloose_delete_ck.setBackgroundResource(R.drawable.wifi_selector);
            }else{
                cloose_delete_ck.setBackgroundResource(R.drawable.wifi_no_selector);
            }




            // Listeners are set again on each bind so that a recycled row reports its current
            // position. The callback receives the layout position, which the activity uses as an
            // index into mDate.
            edit_wifi_info_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEditTag =true;
                    onEditItmLister.onItemLister(helper.getLayoutPosition());
                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleChoose(helper.getAdapterPosition());

                }
            });



        }

        /**
         * Callback the activity implements to open the edit popup for a row position.
         */
        private interface OnEditItmLister {
            void onItemLister(int position);
        }
    }

    /**
     * Fetches the house's wifi list by net_house_id and rebuilds mDate from it. Each entry becomes
     * an unselected ListItemBean that keeps the server id for later edits and deletes. A nonzero
     * code and a failed call both end in the same error toast.
     */
    public void newWifiData(){
        // The list is emptied only once the server returns code 0, and setNewData is then
        // called even if the response holds no entries.

         RetrofitClient.client().houseWifiData(net_house_id).enqueue(new BaseJavaRetrofitCallback<WifiListBean>() {
             @Override
             public void onSuccess(Call<WifiListBean> call, WifiListBean response) {
                 Integer code = response.code;
                 if(code ==0){
                     mDate.clear();
                     List<WifiListBean.DataBean> data = response.data;
                     int size = data.size();
                     if(size>0){
                         for (WifiListBean.DataBean dataBean : data) {
                             ListItemBean listItemBean = new ListItemBean();
                             listItemBean.setSelelct(false);
                             listItemBean.setName(dataBean.wifiName);
                             listItemBean.setPassword(dataBean.wifiPassword);
                             listItemBean.setId(dataBean.id);
                             mDate.add(listItemBean);
                         }
                     }
                     wifiDetailsAdapter.setNewData(mDate);
                 }else{
                     toast("系统错误");
                 }
             }

             @Override
             public void onFail(int errno, String message) {
                 toast("系统错误");
             }
         });

    }


    @Override
    protected void initData() {
        // Reads the house name, house id and operator id from the launch extras; the name is used
        // only to build the title-bar text.
        Bundle extras = getIntent().getExtras();
        String title_net_house_name = extras.getString("net_house_name");
        title_bar.setLeftTitle("     "+title_net_house_name+"-wifi详情");
        net_house_id = extras.getString("net_house_id");
        operator_id = extras.getString("operator_id");
        // Clears any rows left in the static list by an earlier screen before the fetch fills it
        // again.
        mDate.clear();
        newWifiData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        wifi_details_recycle.setLayoutManager(linearLayoutManager);
        // The footer row works as the add button: its click handler, set further down, opens an
        // empty add popup.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.wifi_foot_layout, null);
        wifiDetailsAdapter = new WifiDetailsAdapter(R.layout.wifi_item_layout);
        wifiDetailsAdapter.addFooterView(inflate);
        wifi_details_recycle.setAdapter(wifiDetailsAdapter);
        // Edit flow: the popup opens prefilled with the row's current name and password, and on
        // confirm it sends that row's id together with the new values.
        wifiDetailsAdapter.setOnEditItmLister(new WifiDetailsAdapter.OnEditItmLister() {
            @Override
            public void onItemLister(int position) {
                ListItemBean listItemBean = mDate.get(position);
                String name = listItemBean.getName();
                String password = listItemBean.getPassword();
                WifiADDPopup wifiADDPopup = new WifiADDPopup(mContext, name, password);
                new XPopup.Builder(getActivity()).asCustom(wifiADDPopup).show();
                wifiADDPopup.setItemOnClickInterface(new WifiADDPopup.ItemOnClickInterface() {
                    @Override
                    public void addDataContent(String name,String password) {
                        showDialog();

                        AddWifiJsonEntry addWifiJsonEntry = new AddWifiJsonEntry();
                        addWifiJsonEntry.setNet_house_id(net_house_id);
                        addWifiJsonEntry.setId(String.valueOf(listItemBean.getId()));
                        addWifiJsonEntry.setOperator_id(operator_id);
                        addWifiJsonEntry.setWifi_name(name);
                        addWifiJsonEntry.setWifi_password(password);
                        // The request body is a JSON array even for a single entry. The only
                        // difference from the add request below is the id taken from the tapped
                        // row.
                        AddWifiJsonEntry[] addWifiJsonEntries={addWifiJsonEntry};
                       RequestBody  requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(addWifiJsonEntries));
                       RetrofitClient.client().addHouseWifi(requestBody).enqueue(new BaseJavaRetrofitCallback<WifiListBean>() {
                            @Override
                            public void onSuccess(Call<WifiListBean> call, WifiListBean response) {
                                Integer code = response.code;
                                hideDialog();
                                if(code ==0){
                                    toast("编辑成功");
                                    // On success the row is patched locally instead of refetching.
                                    // The position used is the one captured when the edit icon was
                                    // tapped, so the list must not have shifted in the meantime.
                                    ListItemBean listItemBean = mDate.get(position);
                                    listItemBean.setPassword(password);
                                    listItemBean.setName(name);
                                    wifiDetailsAdapter.setNewData(mDate);
                                }else{
                                    toast("编辑失败");
                                }
                                // The popup closes whether the server accepted the change or not,
                                // so after a failed edit the values have to be typed again.
                                wifiADDPopup.dismiss();

                            }

                            @Override
                            public void onFail(int errno, String message) {
                                toast("编辑失败");
                                hideDialog();
                                wifiADDPopup.dismiss();

                            }
                        });

                    }
                });
            }
        });

        // Add flow: sends the same one-element array as the edit flow, but without an id.
        inflate.setOnClickListener(v->{
            WifiADDPopup wifiADDPopup = new WifiADDPopup(mContext);
            new XPopup.Builder(getActivity()).asCustom(wifiADDPopup).show();
            wifiADDPopup.setItemOnClickInterface(new WifiADDPopup.ItemOnClickInterface() {
                @Override
                public void addDataContent(String name,String password) {
                    showDialog();
                    AddWifiJsonEntry addWifiJsonEntry = new AddWifiJsonEntry();
                    addWifiJsonEntry.setNet_house_id(net_house_id);
                    addWifiJsonEntry.setOperator_id(operator_id);
                    addWifiJsonEntry.setWifi_name(name);
                    addWifiJsonEntry.setWifi_password(password);

                    AddWifiJsonEntry[] addWifiJsonEntries={addWifiJsonEntry};
                    RequestBody  requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(addWifiJsonEntries));
                    RetrofitClient.client().addHouseWifi(requestBody).enqueue(new BaseJavaRetrofitCallback<WifiListBean>() {
                        @Override
                        public void onSuccess(Call<WifiListBean> call, WifiListBean response) {
                            Integer code = response.code;
                            hideDialog();
                            if(code ==0){
                                toast("添加成功");
                                // Refetches the whole list instead of inserting a row, which also
                                // rebuilds every item with its selection flag cleared.
                                newWifiData();

                            }else{
                                toast("添加失败");
                            }
                            wifiADDPopup.dismiss();
                        }

                        @Override
                        public void onFail(int errno, String message) {

                            toast("添加失败");
                            hideDialog();
                            wifiADDPopup.dismiss();
                        }
                    });

                }
            });


        });

    }


    @Override
    public void onLeftClick(View v) {

        // finish is called before the click is passed on to the base class.
        finish();
        super.onLeftClick(v);
    }

    /**
     * Enters delete mode only when there is at least one row; with an empty list it shows a prompt
     * to add wifi instead.
     */
    @Override
    public void onRightClick(View v) {
        if(mDate.size()>0){
            sure_delete_liner.setVisibility(View.VISIBLE);
            if(wifiDetailsAdapter!=null){
                wifiDetailsAdapter.showDeleteF(1);
            }

        }else{
            toast("请添加wifi");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure_delete_liner:
                // Collects the selected items and their ids in list order. The ids are what the
                // server receives, and the items are what is later removed locally.
                List<Integer> accountList =new ArrayList<>();
                List<ListItemBean> listItemBeanList = new ArrayList<>();
                for (int i = 0; i < mDate.size(); i++) {
                    synchronized (this) {
                        boolean selelct = mDate.get(i).isSelelct();
                        if (selelct) {
                            ListItemBean listItemBean = mDate.get(i);

                            listItemBeanList.add(listItemBean);
                            accountList.add(listItemBean.getId());
                        }
                    }

                }
                // With nothing selected, tapping the bar simply leaves delete mode.
                if (listItemBeanList.size() > 0) {
                    // Deletion waits for confirmation in a popup. cancelFun does nothing, so
                    // cancelling keeps delete mode and the current selections.
                    DeleteStaffPopu deleteStaffPopu = new DeleteStaffPopu(WifiDetailsActivity.this, "是否确定删除wifi", new DeleteStaffPopu.OnInterfaceSureLinter() {
                        @Override
                        public void addSureFun() {
                            // The body is a JSON array of the selected ids, for example [3,7] when
                            // the items with ids 3 and 7 are marked.
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(accountList));
                            showDialog();
                            RetrofitClient.client().deleteHouseWifi(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                                    hideDialog();
                                    if(response.getCode() ==0){
                                        toast("删除成功");
                                        // removeAll drops the collected items from mDate by
                                        // equals, and the redraw in dismissDelete then shows the
                                        // shorter list; no refetch follows.
                                        mDate.removeAll(listItemBeanList);

                                        sure_delete_liner.setVisibility(View.GONE);
                                        if(wifiDetailsAdapter!=null){
                                            wifiDetailsAdapter.dismissDelete();
                                        }
                                    }else{
                                        toast("删除失败");
                                    }

                                }

                                @Override
                                public void onFail(int errno, String message) {
                                    // On failure the screen stays in delete mode with its
                                    // selections kept, so the same bar tap can retry.
                                    hideDialog();
                                    toast("系统错误");

                                }
                            });

                        }

                        @Override
                        public void cancelFun() {

                        }
                    });
                    new XPopup.Builder(mContext).asCustom(deleteStaffPopu).show();
                } else {
                    sure_delete_liner.setVisibility(View.GONE);
                    if(wifiDetailsAdapter!=null){
                        wifiDetailsAdapter.dismissDelete();
                    }

                }


                break;
        }
    }
}
