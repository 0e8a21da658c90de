/*
 * Runs the home screen hosted by MainActivity. initData starts several Retrofit requests: a
 * version check, a location-driven store lookup, the common menu and the business details. Their
 * callbacks fill the header counters, the list of today's new orders, a two-row sideways menu grid
 * and the notice flipper. The current store id is written to DBUtil under "store_id", so onResume
 * and EventBus store switches reload income and orders for that store. Menu taps are routed by
 * name string to activities or to MessageEvents posted on EventBus, and a scroll listener slides
 * an indicator bar under the grid.
 */
package com.velbera.qngj_commercial.ui.fragment;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;
import com.lxj.xpopup.XPopup;
import com.qw.curtain.lib.CurtainFlow;
import com.qw.curtain.lib.flow.CurtainFlowInterface;
import com.xujiaji.happybubble.BubbleDialog;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.BusinessEntry;
import com.velbera.qngj_commercial.bean.CatalogBean;
import com.velbera.qngj_commercial.bean.MenuBean;
import com.velbera.qngj_commercial.bean.SameMonthMoneyBean;
import com.velbera.qngj_commercial.bean.StoreBean;
import com.velbera.qngj_commercial.bean.SystemBannerMessageEntry;
import com.velbera.qngj_commercial.bean.TodayOrderBean;
import com.velbera.qngj_commercial.bean.UserMenuBean;
import com.velbera.qngj_commercial.bean.VersionUpdateBean;
import com.velbera.qngj_commercial.event.MessageEvent;
import com.velbera.qngj_commercial.event.MessageSotreEvent;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.DisPlayUtils;
import com.velbera.qngj_commercial.mode.util.LocationTool;
import com.velbera.qngj_commercial.mode.util.Number_Of_Days;
import com.velbera.qngj_commercial.mode.util.other.AppConfig;
import com.velbera.qngj_commercial.mode.util.sp.SpUtil;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.activity.MainActivity;
import com.velbera.qngj_commercial.ui.dialog.UpdateDialog;
import com.velbera.qngj_commercial.ui.guide.CurtainFlowUtils;
import com.velbera.qngj_commercial.ui.modular.authority.AuthorityMangeActivity;
import com.velbera.qngj_commercial.ui.modular.catering.CateringManageActivity;
import com.velbera.qngj_commercial.ui.modular.devicemanage.DeviceManageActivity;
import com.velbera.qngj_commercial.ui.modular.function_etting.FunctionSettingActivity;
import com.velbera.qngj_commercial.ui.modular.good_manage.GoodsManagementActivity;
import com.velbera.qngj_commercial.ui.modular.house_state.ToDayHoseStateActivity;
import com.velbera.qngj_commercial.ui.modular.housing.HousingManageActivity;
import com.velbera.qngj_commercial.ui.modular.housing_situation.HousingSituationActivity;
import com.velbera.qngj_commercial.ui.modular.mendian.StoreMangeActivity;
import com.velbera.qngj_commercial.ui.modular.order_manage.OrderDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.order_manage.OrderManageActivity;
import com.velbera.qngj_commercial.ui.modular.placeorder.PlaceOrderActivity;
import com.velbera.qngj_commercial.ui.modular.service.ServiceManageActivity;
import com.velbera.qngj_commercial.ui.modular.statistics.StatisticsActivity;
import com.velbera.qngj_commercial.ui.modular.storemanage.MakeNoteActivity;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;
import com.velbera.qngj_commercial.ui.modular.supermarket.SuperMaketActivity;
import com.velbera.qngj_commercial.ui.modular.user.UserManageActivity;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 首页主要界面
 */
public class MiddleGroundJavaFragment extends MyFragment<MainActivity>
        implements View.OnClickListener{


    //顶部通知
    private ViewFlipper flipper;
    /**
     * Hidden by todayNewOrder when the new-order list has entries and shown when it is empty.
     */
    private ImageView orderMessageImageView;
    //更多设置
    private TextView more_setting_tv;
    //闪烁气泡
    private RelativeLayout add_title_popup_liner;
    //今日入住
    private TextView today_live_house_tv;
    //今日未入住
    private TextView today_null_hose_tv;
    //今日退房
    private TextView today_check_out_hose_tv;
    //明日在住
    private TextView tomorrow_live_hose_tv;
    //门店名称
    private TextView house_title_name_tv;
    //今日新订单数量
    private TextView today_order_sum_tv;
    //今日入住率
    private TextView today_live_rate_tv;
    //本月营收
    private TextView this_month_money_tv;
    //订单展示
    private RecyclerView today_new_recycle;
    //菜单显示
    private RecyclerView menu_recycle;
    //底部指示器
    private View main_line;
    /**
     * Track for the indicator: its width minus main_line's width is the farthest main_line is
     * translated.
     */
    private RelativeLayout rl_indicator;
    //泡泡弹窗
    private BubbleDialog bubbleDialog;
    /**
     * Content view of the bubble popup; initPopWindow inflates it again on every call, and the
     * popup's click targets are looked up from it.
     */
    private View inflate;
    //更新弹窗
    private UpdateDialog updateDialog;
    /**
     * Returns a fresh fragment with no arguments; all content is loaded later by initData.
     */
    public static MiddleGroundJavaFragment newInstance() {
        return new MiddleGroundJavaFragment();
    }

    /**
     * Filtered menu from the latest newMenuData response; the item click handler indexes it by
     * adapter position, which works because the adapter is built on this same list instance.
     */
    private List<UserMenuBean.DataBean.RarelyUsedMenuBean> commonMenu;

    /**
     * starId starts empty and keeps its last value when the store lookup returns no data, so the
     * first income and order requests may then send an empty store id.
     */
    private String city,starId="";
    private LocationManager locationManager;

    private LocationTool locationTool;

    /**
     * Read from DBUtil in initData and sent with every request this class makes.
     */
    private String operator_id;

    /**
     * menuData appends to this list and never clears it, so each call adds entries after those
     * already present.
     */
    private List<MenuBean> menuBeanList = new ArrayList<>();

    @Override
    public void onDestroy() {
        // Unregistering before the base teardown stops further store or menu events from reaching
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * EventBus消息接收器
     * @param menuEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSotreEvent menuEvent) {
        // Delivered on the main thread, so views are updated directly. Code 2001 switches the
        // current store and refreshes the header and the orders, code 813 reloads the menu, and
        // any other code is ignored.
        if(menuEvent.getCode()==2001){

            String sId = menuEvent.getStore_id();

            // Saved before the reloads because onResume reads "store_id" to refetch orders for the
            // same store.
            DBUtil.update("store_id",sId);

            sameMonthMoney(sId);

            todayNewOrder(sId);

            // Concatenating with "" turns a null message into the text "null" instead of throwing.
            house_title_name_tv.setText(menuEvent.getMessage()+"");
        }else if(menuEvent.getCode()==813){
            newMenuData();
        }
    }


    /**
     * Looks up every view once; the five clickable ones share onClick, which dispatches on the
     * view id.
     */
    @Override
    protected void initView() {
        flipper = findViewById(R.id.filpper);
        orderMessageImageView = findViewById(R.id.orderMessageImageView);
        more_setting_tv = findViewById(R.id.more_setting_tv);
        RelativeLayout jump_message_rela = findViewById(R.id.jump_message_rela);
        today_check_out_hose_tv = findViewById(R.id.today_check_out_hosue_tv);
        add_title_popup_liner = findViewById(R.id.add_title_popu_liner);

        tomorrow_live_hose_tv = findViewById(R.id.tomorrow_live_hosue_tv);

        today_order_sum_tv = findViewById(R.id.today_order_sum_tv);

        today_live_rate_tv = findViewById(R.id.today_live_rate_tv);

        this_month_money_tv = findViewById(R.id.this_month_money_tv);

        today_live_house_tv = findViewById(R.id.today_live_house_tv);

        today_null_hose_tv = findViewById(R.id.today_null_hosue_tv);

        house_title_name_tv = findViewById(R.id.house_title_name_tv);

        today_new_recycle = findViewById(R.id.today_new_recycle);
        // Disables nested scrolling for the order list, so it does not take part in nested
        // scrolling with the containers above it.
        today_new_recycle.setNestedScrollingEnabled(false);
        menu_recycle = findViewById(R.id.menu_recycle);
        main_line = findViewById(R.id.main_line);

        rl_indicator = findViewById(R.id.rl_indicator);

        // jump_message_rela is kept only as a local because just its click matters; it and the
        // flipper lead to the same case in onClick.
        house_title_name_tv.setOnClickListener(this);
        add_title_popup_liner.setOnClickListener(this);
        jump_message_rela.setOnClickListener(this);
        more_setting_tv.setOnClickListener(this);
        flipper.setOnClickListener(this);
    }



    /**
     * The requests start in this order but complete in any order. Only the store lookup is covered
     * by the loading dialog, and income and orders wait for it so they use its store id. The menu
     * and business-detail requests run alongside the lookup.
     */
    @Override
    protected void initData() {
  RetrofitClient.client().getOperatorUpdateInfo().enqueue(new BaseJavaRetrofitCallback<VersionUpdateBean>() {
      @Override
      public void onSuccess(Call<VersionUpdateBean> call, VersionUpdateBean response) {
        // Only a zero code with data goes on; the check is plain string inequality, so any version
        // string that differs from AppConfig.getVersionName() opens the dialog.
        if(response.code==0&&  response.data!=null){
            String version = response.data.version;
            if(!version.equals(AppConfig.getVersionName())){
                // Kept in a field so onFinish can dismiss it; the dialog hands its own progress
                // bar and text view to download.
                updateDialog = new UpdateDialog(getContext(), version, version, new UpdateDialog.DownloadCallback() {
                    @Override
                    public void download(ProgressBar progressBar, TextView textView) {
                        // AppUpdater downloads the file at response.data.url, and its callbacks
                        // report progress into the dialog's views.
                        new AppUpdater(getContext(),response.data.url)
                                .setUpdateCallback(new UpdateCallback() {
                                    @Override
                                    public void onStart(String url) {

                                    }

                                    @Override
                                    public void onDownloading(boolean isDownloading) {
                                        // Only logs the downloading state.
                                        Log.i("xxx",isDownloading+"  ");
                                    }

                                    @Override
                                    public void onFinish(File file) {

                                        // The dialog is dismissed only here, after the download
                                        // finishes; error and cancel leave it open.
                                        toast("下载完成");
                                        // do something after download finished
                                        if(updateDialog!=null){
                                            updateDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onProgress(long progress, long total, boolean isChanged) {
                                        // Skipped when the dialog passed no progress bar.
                                        if(progressBar!=null) {
                                            //更新进度
                                            NumberFormat numberFormat = NumberFormat.getPercentInstance();
                                            numberFormat.setMaximumFractionDigits(0);
                                            // The percent format with no fraction digits rounds
                                            // the ratio, e.g. 1365 of 2048 bytes is 0.666…,
                                            // formatted "67%", so the bar gets 67 and the text
                                            // reads "67/100".
                                            String result = numberFormat.format((float) progress / (float) total);
                                            progressBar.setProgress(Integer.parseInt(result.replace("%", "")));
                                            textView.setText(Integer.parseInt(result.replace("%", "")) + "/100");
                                        }
                                    }

                                    @Override
                                    public void onError(Exception e) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).start();
                    }
                });


                XPopup.Builder builder = new XPopup.Builder(getContext())
                        // 点击弹窗外面不消失
                        .dismissOnTouchOutside(false);

                // XPopup shows the update dialog as a custom popup using the builder above.
                builder.asCustom(updateDialog).show();
            }
        }else {
            toast("请求异常");
        }
      }

      // A failed version request is ignored, and the page loads normally.
      @Override
      public void onFail(int code, String value) {

      }
  });

        // Must run before the store, menu and business requests below, all of which send this id.
        operator_id = DBUtil.query("operator_id");

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // initData runs while still registered.
        if(!EventBus.getDefault().isRegistered(MiddleGroundJavaFragment.this)){
            //加上判断
            EventBus.getDefault().register(this);
        }

        locationTool = new LocationTool();

        // The loading dialog covers both the location fix and the store lookup; both outcomes of
        // the lookup hide it.
        showDialog();
        //获取当前城市的接口
        LocationTool.startLocation(new LocationTool.LocationCallback() {
            @Override
            public void callback() {
                // The callback carries no arguments; the city is read from SpUtil under
                // LocationTool.LOCATION_CITY.
                city = SpUtil.getString(LocationTool.LOCATION_CITY);
                RetrofitClient.client()
                        .selectStoreForCity(operator_id,city)
                        .enqueue(new BaseJavaRetrofitCallback<StoreBean>() {
                            @Override
                            public void onSuccess(Call<StoreBean> call, StoreBean storeBean) {
                                // With data, the returned store becomes current: its id, store id,
                                // house category and name are saved to DBUtil and the name fills
                                // the title. With null data the title shows the fallback text and
                                // nothing is saved.
                                StoreBean.DataBean data = storeBean.data;
                                if(data!=null){
                                    starId = data.storeId;

                                    DBUtil.update("id", data.id+"");

                                    DBUtil.update("store_id",starId);

                                    DBUtil.update("house_category",data.houseCategory);

                                    DBUtil.update("store_name",data.storeName);

                                    house_title_name_tv.setText(data.storeName);
                                }else{
                                    house_title_name_tv.setText("全部门店");
                                }


                                //显示引导
                                showInitGuide();

                                // Income and orders are requested only after the lookup, using
                                // starId, which is empty if no store has yet been returned.
                                sameMonthMoney(starId);

                                todayNewOrder(starId);
                                hideDialog();
                            }

                            @Override
                            public void onFail(int i, String s) {
                                // On failure the guide, income and orders are not loaded here;
                                // only the toast appears.
                                toast(getString(R.string.exit_error));
                                hideDialog();
                            }
                        });
            }
        });

        // Starts at once, alongside the location request, since it needs only operator_id.
        newMenuData();


        // On code 0 the username is saved and only then are the notice messages loaded, so the
        // flipper stays empty unless this request succeeds.
        RetrofitClient.client()
                .businessDetails(operator_id)
                .enqueue(new BaseJavaRetrofitCallback<BusinessEntry>() {
                    @Override
                    public void onSuccess(Call<BusinessEntry> call, BusinessEntry businessEntry) {

                        if(businessEntry.code==0){
                            DBUtil.update("username",businessEntry.data.username);
                            obtainSystemMessage();
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        toast(getString(R.string.exit_error));
                    }
                });

    }

    /**
     * 获取当月营收
     */
    public  void  sameMonthMoney(String sId){
        // The date string comes from Number_Of_Days.getNowDateDay and is sent with the operator
        // and store ids; the reply fills the rate, income and four room counters.
        String nowDateDay = Number_Of_Days.getNowDateDay();

        RetrofitClient.client()
                .allIncome(operator_id,nowDateDay,sId)
                .enqueue(new BaseJavaRetrofitCallback<SameMonthMoneyBean>() {
                    @Override
                    public void onSuccess(Call<SameMonthMoneyBean> call, SameMonthMoneyBean sameMonthMoneyBean) {
                        // A non-zero code leaves the previous header values in place and only
                        // shows a toast.
                        if(sameMonthMoneyBean.getCode()==0){

                            SameMonthMoneyBean.DataBean data = sameMonthMoneyBean.getData();

                            today_live_rate_tv.setText("今日入住率："+data.getTodayPercentage());

                            this_month_money_tv.setText("本月营收：￥"+data.getThisMonthIncome());

                            // Concatenating with "" converts each count to its text form for
                            // setText.
                            today_live_house_tv.setText(data.getTodayOrderCount()+"");

                            today_null_hose_tv.setText(data.getVacantRoomCount()+"");

                            today_check_out_hose_tv.setText(data.getCheckoutOrderCount()+"");

                            tomorrow_live_hose_tv.setText(data.getTomorrowOrderCount()+"");
                        }else{
                            toast("网络繁忙");
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        toast(getString(R.string.exit_error));
                    }
                });
    }


    /**
     * 获取当天订单数量
     */
    public void todayNewOrder(String sId){
        // Called after the store lookup, on a store-switch event and on every resume; each call
        // builds a new layout manager and adapter and replaces the previous ones.
        String nowDate = Number_Of_Days.getNowDate();

        RetrofitClient.client()
                .todayOrder(operator_id,nowDate,sId)
                .enqueue(new BaseJavaRetrofitCallback<TodayOrderBean>() {
                    @Override
                    public void onSuccess(Call<TodayOrderBean> call, TodayOrderBean todayOrderBean) {
                        if(todayOrderBean.code==0){
                            TodayOrderBean.DataBean data = todayOrderBean.data;
                            if(data!=null){
                                List<TodayOrderBean.DataBean.NewOrderBean> newOrder = data.newOrder;
                                // A non-empty list hides the empty-state image and shows its size,
                                // e.g. 3 orders display "(3)"; an empty list clears the count and
                                // shows the image.
                                if(newOrder.size()>0) {

                                    orderMessageImageView.setVisibility(View.GONE);

                                    today_order_sum_tv.setText("("+newOrder.size()+")");
                                }else{

                                    today_order_sum_tv.setText("");

                                    orderMessageImageView.setVisibility(View.VISIBLE);
                                }
                                today_new_recycle.setLayoutManager(new LinearLayoutManager(mContext));
                                // Each row shows the house name followed by a fixed suffix.
                                ToDayNewAdapter newAdapter = new ToDayNewAdapter(R.layout.home_page_new_item_layout, newOrder);
                                today_new_recycle.setAdapter(newAdapter);
                                // Child clicks come from the todayNewDay view registered in the
                                // adapter; the position indexes newOrder, the same list the
                                // adapter holds, so the matching order's orderId is passed as
                                // "order_id".
                                newAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("order_id",newOrder.get(position).orderId);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                            }else{
                                toast("暂无数据");
                            }
                        }else{
                            toast("网络繁忙");
                        }
                    }
                    @Override
                    public void onFail(int i, String s) {
                        toast(getString(R.string.exit_error));
                    }
                });
    }

    /**
     * Loads the commonly used menu, removes two entries by name, then builds the grid, the
     * name-based click routing and the scroll indicator. Called from initData and on event code
     * 813.
     */
    public void newMenuData(){
        RetrofitClient.client()
                .commonl_use(operator_id)
                .enqueue(new BaseJavaRetrofitCallback<UserMenuBean>() {
                    @Override
                    public void onSuccess(Call<UserMenuBean> call, UserMenuBean userMenuBean) {
                        UserMenuBean.DataBean data = userMenuBean.data;
                        // The response list replaces commonMenu and is filtered in place, so the
                        // adapter gets the filtered list.
                        commonMenu = data.commonMenu;
                        if(commonMenu.size()>0){
                            for(int c=0;c< commonMenu.size(); c++){
                                if(commonMenu.get(c)!=null){
                                    if(commonMenu.get(c).name.equals("房态管理")
                                            || commonMenu.get(c).name.equals("房客咨询")){
                                        // Example of the index rollback: for [A, "房态管理", "房客咨询",
                                        // B], c=1 removes the first match, c returns to 0, becomes
                                        // 1 again and removes the second match, leaving [A, B].
                                        // Null entries are skipped, not removed.
                                        commonMenu.remove(commonMenu.get(c));
                                        //删除后下标回退，避免越界或漏检
                                        c--;
                                    }
                                }
                            }
                        }
                        //创建GridLayoutManager
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2,RecyclerView.HORIZONTAL,false);
                        //绑定给RecyclerView
                        menu_recycle.setLayoutManager(gridLayoutManager);
                        // The grid above has span count 2 with horizontal orientation, so items
                        // fill two rows, column by column, and the grid scrolls sideways.
                        newMenuShowAdapter menuShowAdapter = new newMenuShowAdapter(R.layout.menu_new_item_layout, commonMenu);

                        menu_recycle.setAdapter(menuShowAdapter);

                        // Routing is by the item's name; names with no case, such as "房价管理", do
                        // nothing. "娱乐管理" matches but does nothing. "日历房态" and "房源管理" post
                        // MessageEvent codes 1002 and 1001 for other subscribers instead of
                        // starting an activity.
                        menuShowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            private OptionsPickerView pvOptions;

                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (commonMenu.get(position).name) {
                                    case "订单管理":
                                        startActivity(new Intent(mContext, OrderManageActivity.class));
                                        break;
                                    case "用户管理":
                                        startTargetActivity(mContext, UserManageActivity.class);
                                        break;
                                    case "房情表":
                                        startTargetActivity(mContext, HousingSituationActivity.class);
                                        break;
                                    case "单日房态":
                                        startTargetActivity(mContext, ToDayHoseStateActivity.class);
                                        break;
                                    case "统计概览":
                                        startTargetActivity(mContext, StatisticsActivity.class);
                                        break;
                                    case "日历房态":
                                        EventBus.getDefault().post(new MessageEvent("1002", 1002));
                                        break;
                                    case "娱乐管理":
                                        break;
                                    case "房源管理":
                                        EventBus.getDefault().post(new MessageEvent("1001", 1001));
                                        break;
                                    case "快速下单":
                                        startTargetActivity(mContext, PlaceOrderActivity.class);
                                        break;
                                    case "门店管理":
                                        startActivity(new Intent(mContext, StoreMangeActivity.class));
                                        break;
                                    case "物品管理":
                                        startTargetActivity(mContext, GoodsManagementActivity.class);
                                        break;
                                    case "餐饮管理":
                                        startTargetActivity(mContext, CateringManageActivity.class);
                                        break;
                                    case "商超管理":
                                        startTargetActivity(mContext, SuperMaketActivity.class);
                                        break;
                                    case "权限管理":
                                        startTargetActivity(mContext, AuthorityMangeActivity.class);
                                        break;
                                    case "设备管理":
                                        startTargetActivity(mContext, DeviceManageActivity.class);
                                        break;
                                    case "服务管理":
                                        startTargetActivity(mContext, ServiceManageActivity.class);
                                        break;
                                    case "房务管理":
                                        startTargetActivity(mContext, HousingManageActivity.class);
                                        break;
                                }
                            }
                        });
                        menu_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // A negative range is clamped to zero before it is used in the
                                // division.
                                int range = menu_recycle.computeHorizontalScrollRange();
                                range = range > 0 ? range : 0;
                                float hOffset = menu_recycle.computeHorizontalScrollOffset();
                                //滚动水平偏移 / （滚动可以移动的范围 - 滚动条Item水平的范围）
                                float hProgress = (float) (hOffset * 1.0 / (range - menu_recycle.computeHorizontalScrollExtent()));
                                //设置指示器横向偏移，长度跟随父布局变化
                                float startX = (rl_indicator.getWidth() - main_line.getWidth()) * hProgress;
                                // Worked example: range 2000, extent 1000 and offset 250 give
                                // hProgress 0.25; with rl_indicator 100 px wide and main_line 40
                                // px, the line moves 15 px. At offset 1000, progress is 1.0 and it
                                // moves 60 px, flush with the track's right edge.
                                main_line.setTranslationX(startX);
                            }
                        });
                    }

                    @Override
                    public void onFail(int i, String s) {
                        toast(getString(R.string.exit_error));
                    }
                });
    }


    /**
     * 获取系统消息
     */
    public  void  obtainSystemMessage(){

        // Sets a 5000 ms interval between notice items before the messages arrive.
        flipper.setFlipInterval(5000);

        RetrofitClient.client()
                .bannerMessage(operator_id)
                .enqueue(new BaseJavaRetrofitCallback<SystemBannerMessageEntry>() {
                    @Override
                    public void onSuccess(Call<SystemBannerMessageEntry> call, SystemBannerMessageEntry systemBannerMessageEntry) {
                        // Each message is inflated into its own view and appended to the flipper;
                        // existing children are not removed, so a second call adds more.
                        if(systemBannerMessageEntry.code==0){
                            List<SystemBannerMessageEntry.DataBean> data = systemBannerMessageEntry.data;
                            for(SystemBannerMessageEntry.DataBean bean:data){
                                // Inflating with a null root means the item layout's own root
                                // layout params are not applied; the flipper supplies its
                                // defaults.
                                View inflate1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom, null);

                                TextView viewById = inflate1.findViewById(R.id.vie_text_message);

                                viewById.setText(bean.messageText);

                                flipper.addView(inflate1);
                            }
                        }
                    }

                    // A failed notice request leaves the flipper as it was.
                    @Override
                    public void onFail(int i, String s) {

                    }
                });
    }

    /**
     * The newNoteOrder, messageNotice and jiYiBi views get this listener only inside
     * initPopWindow, so bubbleDialog already exists whenever their cases run.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_title_popu_liner:
                initPopWindow();
                break;
            case R.id.jump_message_rela:
            // The notice row and the flipper both post MessageEvent code 1003 for other
            // subscribers to handle.
            case R.id.filpper:
                EventBus.getDefault().post(new MessageEvent("1003",1003));
                break;
            case R.id.house_title_name_tv:
                startActivity(new Intent(mContext, SwitchStoreActivity.class));
                break;
            case R.id.newNoteOrder:
                startTargetActivity(mContext, PlaceOrderActivity.class);

                // After starting the order screen, the popup is closed if it is still showing.
                if(bubbleDialog.isShowing()){
                    bubbleDialog.dismiss();
                }
                break;
            case R.id.messageNotice:

                EventBus.getDefault().post(new MessageEvent("1003",1003));

                // Same dismissal as the other popup entries, after posting code 1003.
                if(bubbleDialog.isShowing()){
                    bubbleDialog.dismiss();
                }

                break;
            case R.id.jiYiBi:
                startActivity(new Intent(mContext,MakeNoteActivity.class));

                // The note screen is opened first, then the popup is dismissed.
                if(bubbleDialog.isShowing()){
                    bubbleDialog.dismiss();
                }
                break;
            case R.id.more_setting_tv:
                startActivity(new Intent(mContext, FunctionSettingActivity.class));
                break;
        }
    }

    /**
     * Builds a new bubble popup on each call, anchored below add_title_popup_liner and shifted by
     * -10 on the y axis. Its three entries are wired to this fragment's onClick only after the
     * popup is shown.
     */
    private void initPopWindow(){
         inflate = LayoutInflater.from(mContext).inflate(R.layout.title_new_popup, null);

         bubbleDialog = new BubbleDialog(mContext);
        bubbleDialog.addContentView(inflate);
        bubbleDialog.setClickedView(add_title_popup_liner);

        bubbleDialog.setPosition(BubbleDialog.Position.BOTTOM);
        bubbleDialog.setOffsetY(-10);
        bubbleDialog.calBar(true);
        bubbleDialog.show();

        LinearLayout jiYiBi = inflate.findViewById(R.id.jiYiBi);

        LinearLayout newNoteOrder = inflate.findViewById(R.id.newNoteOrder);

        LinearLayout messageNotice = inflate.findViewById(R.id.messageNotice);

        jiYiBi.setOnClickListener(this);
        newNoteOrder.setOnClickListener(this);
        messageNotice.setOnClickListener(this);
    }

    /**
     * 设置当前页面不启用沉浸式状态栏
     * @return
     */
    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of MyFragment's default.
        return !super.isStatusBarEnabled();
    }

    /**
     * 页面布局
     * @return
     */
    @Override
    protected int getLayoutId() {
      // The layout that initView reads every view from.
      return R.layout.middle_ground_fragment;
    }

    /**
     * 判断显示哪种类型的图标
     * @param name
     */
    public void showIcon(String name,ImageView imageView){
        // Maps a menu name to its icon drawable; names with no case leave the view's background as
        // it was. "房务管理" and "房客咨询" share one drawable.
        switch (name){
            case "房源管理":
                imageView.setBackgroundResource(R.drawable.menu_hosue);
                break;
            case "日历房态":
                imageView.setBackgroundResource(R.drawable.menu_rl_fangtai);
                break;
            case "房务管理":
                imageView.setBackgroundResource(R.drawable.menu_fangwu);
                break;
            case "单日房态":
                imageView.setBackgroundResource(R.drawable.menu_dr_fangjia);
                break;
            case "快速下单":
                imageView.setBackgroundResource(R.drawable.menu_xiadan);
                break;
            case "房情表":
                imageView.setBackgroundResource(R.drawable.menu_fangqing);
                break;
            case "订单管理":
                imageView.setBackgroundResource(R.drawable.menu_order);
                break;
            case "用户管理":
                imageView.setBackgroundResource(R.drawable.menu_user);
                break;
            case "统计概览":
                imageView.setBackgroundResource(R.drawable.menu_tongji);
                break;
            case "门店管理":
                imageView.setBackgroundResource(R.drawable.menu_md);
                break;
            case "房客咨询":
                imageView.setBackgroundResource(R.drawable.menu_fangwu);
                break;
            case "权限管理":
                imageView.setBackgroundResource(R.drawable.menu_quanixan);
                break;
            case "娱乐管理":
                imageView.setBackgroundResource(R.drawable.menu_yule);
                break;
            case "房价管理":
                imageView.setBackgroundResource(R.drawable.menu_fangjia);
                break;
            case "服务管理":
                imageView.setBackgroundResource(R.drawable.menu_fuwu);
                break;

            case "餐饮管理":
                imageView.setBackgroundResource(R.drawable.menu_cy);
                break;
            case "物品管理":
                imageView.setBackgroundResource(R.drawable.menu_wp);
                break;
            case "设备管理":
                imageView.setBackgroundResource(R.drawable.menu_shebei);
                break;
            case "商超管理":
                imageView.setBackgroundResource(R.drawable.menu_shangchao);
                break;
        }
    }



   /**
    * Inner rather than static so convert can call the fragment's showIcon; newMenuData uses it to
    * bind the filtered common menu.
    */
   public class  newMenuShowAdapter extends BaseQuickAdapter<UserMenuBean.DataBean.RarelyUsedMenuBean, BaseViewHolder>{

        public newMenuShowAdapter(int layoutResId, @Nullable List<UserMenuBean.DataBean.RarelyUsedMenuBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, UserMenuBean.DataBean.RarelyUsedMenuBean rarelyUsedMenuBean) {

            RelativeLayout itemLiner = holder.getView(R.id.itemLiner);

            TextView meun_item_title_tv = holder.getView(R.id.meun_item_title_tv);

            ImageView icon_tyep_img = holder.getView(R.id.icon_tyep_img);

            meun_item_title_tv.setText(rarelyUsedMenuBean.name);

            // The explicit outer reference makes the call go to the fragment's showIcon.
            MiddleGroundJavaFragment.this.showIcon(rarelyUsedMenuBean.name,icon_tyep_img);

            // Registering itemLiner is what lets newMenuData's OnItemChildClickListener receive
            // taps on the whole cell.
            holder.addOnClickListener(R.id.itemLiner);

            // Each cell is at least a quarter of DisPlayUtils.getWidthPx(), e.g. 1080 gives 270.
            int widthPx = DisPlayUtils.getWidthPx() / 4;
            itemLiner.setMinimumWidth(widthPx);
        }

    }

    //菜单展示适配器
    public class MenuShowAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

        /**
         * Binds MenuBean rows for menuData with the same title, icon and click wiring as
         * newMenuShowAdapter, but sets no minimum cell width.
         */
        public MenuShowAdapter(int layoutResId, @Nullable List<MenuBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert( @NonNull BaseViewHolder holder, MenuBean s) {

            TextView meun_item_title_tv = holder.getView(R.id.meun_item_title_tv);

            ImageView icon_tyep_img = holder.getView(R.id.icon_tyep_img);
            meun_item_title_tv.setText(s.getName());

            showIcon(s.getName(),icon_tyep_img);

            holder.addOnClickListener(R.id.itemLiner);
        }
    }

    //菜单数据
    public void menuData(){
        // Flattens the catalog into menuBeanList: an entry with children adds its children, and an
        // entry without them adds itself. E.g. [A(a1, a2), B()] becomes [a1, a2, B]. It then
        // builds the grid with the same routing and indicator as newMenuData.
        RetrofitClient.client()
                .business(operator_id)
                .enqueue(new BaseJavaRetrofitCallback<CatalogBean>() {
                    @Override
                    public void onSuccess(Call<CatalogBean> call, CatalogBean catalogBean) {

                        List<CatalogBean.DataBean> data = catalogBean.getData();

                        //请求成功之后需要对数据进行处理；
                        List<CatalogBean.DataBean.CalBean> menuZiList;

                        for(CatalogBean.DataBean menuBean: data){

                            // Only the size of the child list is tested here; an entry whose child
                            // list is empty becomes a menu item itself.
                            if(menuBean.menuZiList.size()>0){
                                menuZiList = menuBean.menuZiList;

                                for(CatalogBean.DataBean.CalBean calBean:menuZiList){
                                    MenuBean menuBean1 = new MenuBean();

                                    menuBean1.setId(calBean.getId());
                                    menuBean1.setMid(calBean.getMid());
                                    menuBean1.setName(calBean.getName());
                                    menuBean1.setSortNo(calBean.getSortNo());

                                    menuBeanList.add(menuBean1);
                                }
                            }else{
                                MenuBean menuBean1 = new MenuBean();
                                menuBean1.setId(menuBean.getId());
                                menuBean1.setMid(menuBean.getMid());
                                menuBean1.setName(menuBean.getName());
                                menuBean1.setSortNo(menuBean.getSortNo());
                                menuBeanList.add(menuBean1);
                            }
                        }

                        /**
                         * 暂时不用了
                         */
                        for(int i=0;i<menuBeanList.size();i++){
                            // Entries named "房客咨询" are removed from the flattened list before the
                            // adapter is built.
                            if(menuBeanList.get(i).getName().equals("房客咨询")){
                                menuBeanList.remove(menuBeanList.get(i));
                            }
                        }

                        // Logs the final item count after flattening and removal.
                        Log.i("size",menuBeanList.size()+"   :长度");

                        //创建GridLayoutManager
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2,RecyclerView.HORIZONTAL,false);

                        // Built on menuBeanList itself, so the click positions below index the
                        // same list the adapter shows.
                        MenuShowAdapter menuShowAdapter = new MenuShowAdapter(R.layout.menu_item_layout, menuBeanList);
                        //绑定给RecyclerView
                        menu_recycle.setLayoutManager(gridLayoutManager);
                        menu_recycle.setAdapter(menuShowAdapter);
                        menuShowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view,int position) {
                                // Same name-to-screen routing as in newMenuData, including the
                                // no-op and the two EventBus codes.
                                switch (menuBeanList.get(position).getName()) {
                                    case "订单管理":
                                        startActivity(new Intent(mContext,OrderManageActivity.class));
                                        break;
                                    case "用户管理":
                                        startTargetActivity(mContext, UserManageActivity.class);
                                        break;
                                    case "房情表":
                                        startTargetActivity(mContext,HousingSituationActivity.class);
                                        break;
                                    case "单日房态":
                                        startTargetActivity(mContext, ToDayHoseStateActivity.class);
                                        break;
                                    case "统计概览":
                                        startTargetActivity(mContext, StatisticsActivity.class);
                                        break;
                                    case "日历房态":
                                        EventBus.getDefault().post(new MessageEvent("1002",1002));
                                        break;
                                    case "娱乐管理":
                                        break;
                                    case "房源管理":
                                        EventBus.getDefault().post(new MessageEvent("1001",1001));
                                        break;
                                    case "快速下单":
                                        startTargetActivity(mContext, PlaceOrderActivity.class);
                                        break;
                                    case "门店管理":
                                        startActivity(new Intent(mContext, StoreMangeActivity.class));
                                        break;
                                    case "物品管理":
                                        startTargetActivity(mContext, GoodsManagementActivity.class);
                                        break;
                                    case "餐饮管理":
                                        startTargetActivity(mContext, CateringManageActivity.class);
                                        break;
                                    case "商超管理":
                                        startTargetActivity(mContext, SuperMaketActivity.class);
                                        break;
                                    case "权限管理":
                                        startTargetActivity(mContext, AuthorityMangeActivity.class);
                                        break;
                                    case "设备管理":
                                        startTargetActivity(mContext, DeviceManageActivity.class);
                                        break;
                                    case "服务管理":
                                        startTargetActivity(mContext, ServiceManageActivity.class);
                                        break;
                                    case "房务管理":
                                        startTargetActivity(mContext,HousingManageActivity.class);
                                        break;
                                }
                            }
                        });

                        menu_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                int range = menu_recycle.computeHorizontalScrollRange();
                                range = range > 0 ? range : 0;
                                float hOffset = menu_recycle.computeHorizontalScrollOffset();
                                //滚动水平偏移 / （滚动可以移动的范围 - 滚动条Item水平的范围）
                                float hProgress = (float) (hOffset * 1.0 / (range - menu_recycle.computeHorizontalScrollExtent()));
                                //设置指示器横向偏移，长度跟随父布局变化
                                float startX = (rl_indicator.getWidth() - main_line.getWidth()) * hProgress;
                                // Same indicator calculation as in newMenuData: scroll progress
                                // from 0 to 1 times the free track width.
                                main_line.setTranslationX(startX);
                            }
                        });
                    }

                    @Override
                    public void onFail(int i, String s) {
                        // The toast shows the failure code and message returned to onFail.
                        toast("请求失败： 错误码 ："+i+" 内容"+s);
                    }
                });

    }

    /**
     * 今日新订单适配器
     */
    public static class ToDayNewAdapter extends BaseQuickAdapter<TodayOrderBean.DataBean.NewOrderBean, BaseViewHolder>{

        /**
         * Static because it needs nothing from the fragment; todayNewOrder builds a new instance
         * for each response.
         */
        public ToDayNewAdapter(int layoutResId, @Nullable List<TodayOrderBean.DataBean.NewOrderBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert( @NonNull BaseViewHolder holder, TodayOrderBean.DataBean.NewOrderBean newOrderBean) {

            // Text is the order's netHouseName followed by a fixed suffix.
            holder.setText(R.id.newOrderTv, newOrderBean.netHouseName+"已经被预定");

            // Registers the row's todayNewDay view, so taps reach todayNewOrder's child-click
            // listener.
            holder.addOnClickListener(R.id.todayNewDay);
        }
    }


    //引导
    private void showInitGuide() {
        //是否已经引导过
        if (TextUtils.isEmpty(DBUtil.query("is_zt_guide"))) {
            // Shown only while DBUtil has no "is_zt_guide" value, and onFinish writes "1", so the
            // one-step guide over the store title appears once. It runs only after a successful
            // store lookup.
            new CurtainFlow.Builder()
                    .with(CurtainFlowUtils.ID_STEP_1, CurtainFlowUtils.getStepOneGuide(getActivity(), house_title_name_tv))
                    .create()
                    .start(new CurtainFlow.CallBack() {
                        @Override
                        public void onProcess(int step, CurtainFlowInterface curtainFlowInterface) {
                            if (step==CurtainFlowUtils.ID_STEP_1) {
                                curtainFlowInterface.findViewInCurrentCurtain(R.id.nextGuide).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The next button closes the guide and then opens the
                                        // store switcher that the guide points to.
                                        curtainFlowInterface.finish();
                                        startActivity(SwitchStoreActivity.class);
                                    }
                                });
                                curtainFlowInterface.findViewInCurrentCurtain(R.id.jumpGuide).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The skip button only closes the guide.
                                        curtainFlowInterface.finish();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFinish() {
                            //已经引导过
                            DBUtil.update("is_zt_guide", "1");
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads today's orders for the saved store on each resume, so returning from order
        // details or the store switcher refreshes the list.
        todayNewOrder(DBUtil.query("store_id"));
    }
}
