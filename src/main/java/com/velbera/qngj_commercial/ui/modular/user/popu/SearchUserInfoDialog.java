/*
 * Collects several new room orders in one bottom dialog and submits them in a single request. Each
 * room row shows the house, check-in and check-out times, an income field, a channel source and a
 * nested list of guests. Edits go straight into the NewBuildOrderBean objects held in the static
 * houseBeans list, so the confirm button builds its JSON from those beans and not from the views.
 * The flow is setData, then show: show calls init, which binds the room adapter, and each bound
 * room stores its guest adapter at its row index in accountInfoChildAdapters. A scan tap records
 * positionIndex, childPositionIndex, isAddUser and cardTypeTag and opens the camera. A sticky
 * MessageWrap event, received while the dialog is shown, then passes its message to idCardCheck as
 * an image path, and idCardCheck adds or fills a guest.
 */
package com.velbera.qngj_commercial.ui.modular.user.popu;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.NewBuildOrderBean;
import com.velbera.qngj_commercial.bean.OrderEvent;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.BaseDialog;
import com.velbera.qngj_commercial.mode.lib.id_card_camera.camera.IDCardCamera;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.net.bean.IdCardCheckBean;
import com.velbera.qngj_commercial.mode.util.CashierInputFilter;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.mode.util.InterfaceToolNew;
import com.velbera.qngj_commercial.mode.util.Number_Of_Days;
import com.velbera.qngj_commercial.ui.dialog.WaitDialog;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog;
import com.velbera.qngj_commercial.ui.modular.house_state.MessageWrap;
import com.velbera.qngj_commercial.ui.modular.house_state.OrderSourceTypeDialog;
import com.velbera.qngj_commercial.ui.modular.order_manage.DateTimeHelper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * Every field is static and shared by all Builders. A second dialog built while one is open
 * replaces activity, houseBeans and the adapter list that the first one's handlers read.
 */
public class SearchUserInfoDialog {

    /**
     * Set by the Builder constructor and used to build the wait dialog, the time pickers and the
     * camera.
     */
    private static Activity activity;
    /**
     * The same list object passed to setData, not a copy. Watchers, pickers and scan results
     * change its beans in place, and the submit reads them.
     */
    private static List<NewBuildOrderBean> houseBeans;
    /**
     * Index i holds the guest adapter of room row i. init clears it, convert pads it with nulls
     * and sets the slot, and the delete, add and scan paths look adapters up here by row index.
     */
    private static List<AccountInfoChildAdapter> accountInfoChildAdapters = new ArrayList<AccountInfoChildAdapter>();
    /**
     * Reassigned on every room bind, so after a bind it holds the adapter of the row bound last.
     * Click handlers read accountInfoChildAdapters instead.
     */
    private static AccountInfoChildAdapter accountInfoChildAdapter;
    /**
     * Room row of the pending scan. It is set just before the camera opens and read later by
     * idCardCheck to pick the bean and the adapter.
     */
    private static int positionIndex;
    /**
     * Guest row within the room that a rescan overwrites. It is only read when isAddUser is false.
     */
    private static int childPositionIndex;
    private static TimePickerView timePickerView;
    private static TimePickerView timeEndPickerView;
    private static BaseDialog mDialog;
    /**
     * Type code sent with the image to the recognition call. Values set here are 2, 1 and 13,
     * matching guest types "1", "3" and "2".
     */
    private static int cardTypeTag = 2;
    /**
     * Last ID type picked in the type sheet, copied at once into that guest's bean.
     */
    private static String reserve_id_type = "1";
    /**
     * True when the scan came from the footer photo button, so a new guest is appended. False when
     * it came from a guest row's scan button, so that guest is overwritten.
     */
    private static boolean isAddUser;
    /**
     * Total label. The income watcher rewrites it with the sum of every room's income.
     */
    private static TextView sure_total_price_tv;

    /**
     * Registers itself with EventBus on show and unregisters on dismiss, so scan results reach it
     * only while the dialog is showing.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> implements BaseDialog.OnShowListener,
            BaseDialog.OnDismissListener,
            View.OnClickListener {

        /**
         * Kept alongside the label text, but setTitle's label update is what shows it.
         */
        private String title;
        private final RecyclerView searchRecyclerView;
        private final AppCompatTextView tv_address_title;


        /**
         * Sticky delivery hands over an event posted before registration as soon as register runs.
         * Removing the event afterwards stops the same path from being processed again at the next
         * show. The MAIN thread mode keeps idCardCheck's dialog and toast work on the UI thread.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void onMessageEvent(MessageWrap status) {
            idCardCheck(status.message);
            EventBus.getDefault().removeStickyEvent(status);

        }

        /**
         * The context is cast to Activity, so passing any other Context throws ClassCastException
         * here.
         */
        public Builder(Context context) {
            super(context);
            activity = (Activity) context;
            setContentView(R.layout.search_dialog);

            final DisplayMetrics dm = new DisplayMetrics();
            final WindowManager windowManager = getSystemService(WindowManager.class);
            windowManager.getDefaultDisplay().getMetrics(dm);
            // The height is about 85% of the screen, with integer division first. For example,
            // 1925 pixels gives 1925 / 10 = 192, then 192 * 8.5 = 1632.
            setHeight((int) ((dm.heightPixels / 10) * 8.5));
            tv_address_title = findViewById(R.id.tv_address_title);
            searchRecyclerView = findViewById(R.id.searchRecyclerView);
            final TextView sureOrderBtn = findViewById(R.id.sureOrderBtn);
            sure_total_price_tv = findViewById(R.id.sure_total_price_tv);
            // The confirm button is the only view wired to onClick, which is why onClick checks
            // only that id.
            sureOrderBtn.setOnClickListener(this);

            // Both listeners are this Builder, pairing onShow's register with onDismiss's
            // unregister.
            addOnShowListener(this);
            addOnDismissListener(this);


        }

        /**
         * Turns each room bean into one map in list order and posts them all as one JSON array.
         * The beans already hold the latest text, dates, sources and guests, because watchers and
         * pickers write into them as the user edits.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.sureOrderBtn) {
                List<Map<String, Object>> builderOrderList = new ArrayList<>();
                for (int j = 0; j < houseBeans.size(); j++) {

                    NewBuildOrderBean newBuildOrderBean = houseBeans.get(j);

                    Map<String, Object> newBuildOrder = new HashMap<>();
                    newBuildOrder.put("operator_id", newBuildOrderBean.getOperatorId());
                    newBuildOrder.put("net_house_id", newBuildOrderBean.getNetHouseId());
                    newBuildOrder.put("check_in_date", newBuildOrderBean.getCheckInDate());
                    newBuildOrder.put("check_out_date", newBuildOrderBean.getCheckOutDate());
                    // Counts every entry in the guest list, including blank guests added with the
                    // footer button and never filled in.
                    newBuildOrder.put("check_peoples", newBuildOrderBean.getOrderUserList().size());
                    newBuildOrder.put("order_brokerage", "0");
                    newBuildOrder.put("order_income", newBuildOrderBean.getOrderIncome());
                    // Sends the same income string as order_income, and order_brokerage is fixed
                    // at "0".
                    newBuildOrder.put("total_prices", newBuildOrderBean.getOrderIncome());
                    newBuildOrder.put("sources", newBuildOrderBean.getSources());
                    // Sent as nested objects, so the guest fields are serialized by Gson with the
                    // rest of the map.
                    newBuildOrder.put("orderUserList", newBuildOrderBean.getOrderUserList());

                    builderOrderList.add(newBuildOrder);
                }


                String json = GsonUtils.toJson(builderOrderList);
                // Creates the request body with an explicit UTF-8 JSON media type, so the Chinese
                // text in names and sources is encoded consistently.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        json);

                // Runs asynchronously. The dialog stays open and editable until a callback
                // arrives.
                RetrofitClient.client().addMoreNewOrder(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry response) {
                        // On code 0 the dialog is dismissed, which also unregisters from EventBus,
                        // and an OrderEvent with 1 is posted for other listeners.
                        if (response.getCode() == 0) {
                            ToastUtils.show("订单添加成功");
                            dismiss();
                            EventBus.getDefault().post(new OrderEvent(1));
                        } else if (response.getCode() == -100) {
                            ToastUtils.show(response.getMsg());
                        } else {
                            ToastUtils.show("" + response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        ToastUtils.show("请求异常");
                    }
                });


            }
        }


        /**
         * Runs on every show. The wait dialog is made for this show's activity, is not cancelable,
         * and is shared through a static field. The child adapter list is cleared before a new room
         * adapter is bound, so indexes restart at zero. setData must be called before show, because
         * the adapter is built from houseBeans here.
         */
        public void init() {
            // Replaces any wait dialog from an earlier show. idCardCheck uses this field, so a
            // scan result only works after show has run at least once.
            mDialog = new WaitDialog.Builder(activity)
                    .setCancelable(false)
                    .create();
            accountInfoChildAdapters.clear();
            searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Binds straight to houseBeans, so this adapter and the beans share one list.
            final NewBuildOrderAdapter newBuildOrderAdapter = new NewBuildOrderAdapter(R.layout.new_order_item_layout, houseBeans);
            searchRecyclerView.setAdapter(newBuildOrderAdapter);

        }

        public Builder setAccount(String account) {

            return this;
        }


        /**
         * Updates the label right away, so it can be called before or after show.
         */
        public Builder setTitle(String title) {
            this.title = title;
            tv_address_title.setText(title);
            return this;
        }

        /**
         * Stores the reference only. Calling it after show does not rebind the rows until the next
         * show.
         */
        public Builder setData(List<NewBuildOrderBean> list) {
            houseBeans = list;
            return this;
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // EventBus throws if the same subscriber registers twice, so the check keeps repeated
            // onShow calls harmless.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);


        }

        @Override
        public BaseDialog show() {
            // init has to run before super.show, so the rows are bound from the current houseBeans
            // when the dialog appears.
            init();
            return super.show();
        }

        @Override
        public void onDismiss(BaseDialog dialog) {
            // Stops scan events from reaching this Builder while it is dismissed.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Adds the two values through BigDecimal built from their decimal strings. For example, 0.1 +
     * 0.2 gives 0.3 and not 0.30000000000000004. A null argument throws NullPointerException at
     * toString.
     */
    public static Double addDouble(Double d1, Double d2) {
        BigDecimal bd1 = new BigDecimal(d1.toString());
        BigDecimal bd2 = new BigDecimal(d2.toString());
        return bd1.add(bd2).doubleValue();
    }


    /**
     * Binds one row per room bean and builds, inside each row, a guest adapter, its footer and all
     * the row's click and text handlers.
     */
    static class NewBuildOrderAdapter extends BaseQuickAdapter<NewBuildOrderBean, BaseViewHolder> {

        /**
         * Holds the guest list of the room bound last. Each bind overwrites it.
         */
        private List<NewBuildOrderBean.OrderUserListBean> listBeans;

        public NewBuildOrderAdapter(int layoutResId, List<NewBuildOrderBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewBuildOrderBean item) {
            final RecyclerView recyclerView = helper.getView(R.id.account_info_child_recycle);
            final RelativeLayout channelSourceLiner = (RelativeLayout) helper.getView(R.id.channelSourceLiner);
            final ImageView orderAddStartTime = (ImageView) helper.getView(R.id.orderAddStartTime);
            final ImageView orderAddEndTime = (ImageView) helper.getView(R.id.orderAddEndTime);
            final TextView startTime = (TextView) helper.getView(R.id.startTime);
            final EditText houseMoneyEdit = (EditText) helper.getView(R.id.houseMoneyEdit);
            houseMoneyEdit.setFilters(new InputFilter[]{new CashierInputFilter()});
            final TextView endTime = (TextView) helper.getView(R.id.endTime);
            // Row labels are 1-based: the row at layout position 0 shows 房间1, the next 房间2.
            helper.setText(R.id.house_code_tv, "房间" + (helper.getLayoutPosition() + 1));
            helper.setText(R.id.orderAddHouseNameText, item.netHouseName);
            String checkInDate = item.checkInDate;
            String timeStart = Number_Of_Days.OrderTypeTimeDay(checkInDate);
            helper.setText(R.id.startTime, timeStart);
            String checkOutDate = item.getCheckOutDate();
            // A draft's checkOutDate is its last night, so the end label shows the day after it; a
            // date already set with a time is kept. The end picker also starts its range from that day.
            String checkOutDate1 = checkOutDate.length() > 10 ? checkOutDate : Number_Of_Days.getSpecifiedDayAfter(checkOutDate);
            String timeEnd = Number_Of_Days.OrderTypeTimeDay(checkOutDate1);
            helper.setText(R.id.endTime, timeEnd);

            // Each bind rewrites both dates from the label text plus ":00", so the bean holds what
            // the row shows and a later bind starts from these values. The length check above
            // keeps an end that already has a time from being moved another day.
            item.setCheckInDate(timeStart + ":00");
            item.setCheckOutDate(timeEnd + ":00");

            // A fresh layout manager is needed because a fresh guest adapter is attached below on
            // every bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            listBeans = item.orderUserList;

            // Built on the bean's own guest list, so adding to or removing from that list and
            // calling setNewData shows the change.
            accountInfoChildAdapter = new AccountInfoChildAdapter(R.layout.new_house_info_item_child_layout, listBeans);
            recyclerView.setAdapter(accountInfoChildAdapter);
            int roomPosition = helper.getLayoutPosition();
            // Pads with null so the set below has a slot when rows bind out of order. For example,
            // if row 2 binds first on an empty list, three nulls are added and index 2 is then
            // filled.
            while (accountInfoChildAdapters.size() <= roomPosition) {
                accountInfoChildAdapters.add(null);
            }
            accountInfoChildAdapters.set(roomPosition, accountInfoChildAdapter);

            // A recycled view still carries the watcher of the room it showed before. Removing it
            // before setText stops that watcher from writing this room's income into the other
            // room's bean.
            if (houseMoneyEdit.getTag() instanceof TextWatcher) {
                houseMoneyEdit.removeTextChangedListener((TextWatcher) houseMoneyEdit.getTag());
            }
            // The text is loaded before the new watcher is attached, so binding does not rewrite
            // the bean or recompute the total.
            houseMoneyEdit.setText(!TextUtils.isEmpty(item.getOrderIncome()) ? item.getOrderIncome() : "");

            TextWatcher houseMoneyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // An empty field is stored as "0", so the bean always holds a number string
                    // for the sum below and for the submit.
                    if (!TextUtils.isEmpty(editable.toString())) {
                        // The row is looked up at edit time, so the income lands on the room this
                        // view shows now.
                        houseBeans.get(helper.getLayoutPosition()).setOrderIncome(editable.toString());
                    } else {
                        houseBeans.get(helper.getLayoutPosition()).setOrderIncome("0");

                    }

                    // Recomputes the total over all rooms, not just this one. For example, incomes
                    // "100" and "50.5" give 150.5, and with every field empty the label shows 0.0.
                    Double allMoney = 0.0;

                    for (int i = 0; i < houseBeans.size(); i++) {
                        if (!TextUtils.isEmpty(houseBeans.get(i).getOrderIncome())) {
                            allMoney = addDouble(allMoney,
                                    Double.parseDouble(houseBeans.get(i).getOrderIncome()));
                        }
                    }

                    // String concatenation with a Double prints its default form, such as "150.5".
                    sure_total_price_tv.setText("" + allMoney);

                }
            };
            houseMoneyEdit.addTextChangedListener(houseMoneyWatcher);
            houseMoneyEdit.setTag(houseMoneyWatcher);


            // Delete removes the guest from the room bean's list and then refreshes that room's
            // adapter from the same list.
            accountInfoChildAdapter.setClickListenerRemove(new AccountInfoChildAdapter.DeleteInfoClickListerRemove() {
                @Override
                public void setDeleteClickListener(NewBuildOrderBean.OrderUserListBean dataBean) {
                    // The row is read with getLayoutPosition at click time, not at bind time, so
                    // it follows the row's current place. accountInfoChildAdapters is indexed the
                    // same way. It relies on init clearing that list and convert storing each
                    // room's child adapter at its row index.
                    AccountInfoChildAdapter accountInfoChildAdapter = accountInfoChildAdapters.get(helper.getLayoutPosition());
                    List<NewBuildOrderBean.OrderUserListBean> orderUserList = houseBeans.get(helper.getLayoutPosition()).orderUserList;
                    // remove(Object) drops the first entry equal to the clicked bean.
                    orderUserList.remove(dataBean);
                    accountInfoChildAdapter.setNewData(orderUserList);
                }
            });
            // A new footer is inflated on each bind because each bind makes a new guest adapter.
            // It is inflated with no parent, so the adapter's footer container hosts it.
            View foot = LayoutInflater.from(mContext).inflate(R.layout.new_house_info_item_child_foot_layout, null);

            RelativeLayout relativeLayout = foot.findViewById(R.id.add_account_relative);
            RelativeLayout creamPeopleInfo = foot.findViewById(R.id.creamPeopleInfo);

            // Appends a blank guest. That guest's ID type becomes "1" when its row first binds in
            // the guest adapter.
            relativeLayout.setOnClickListener(new View.OnClickListener() {//添加入住人
                @Override
                public void onClick(View view) {
                    AccountInfoChildAdapter accountInfoChildAdapter = accountInfoChildAdapters.get(helper.getLayoutPosition());
                    List<NewBuildOrderBean.OrderUserListBean> orderUserList = houseBeans.get(helper.getLayoutPosition()).orderUserList;
                    orderUserList.add(new NewBuildOrderBean.OrderUserListBean());
                    accountInfoChildAdapter.setNewData(orderUserList);

                }
            });

            // A photo taken here adds a guest: isAddUser is true and cardTypeTag is 2, so
            // idCardCheck appends a new guest of type "1" to room positionIndex.
            creamPeopleInfo.setOnClickListener(new View.OnClickListener() {//拍摄身份证
                @Override
                public void onClick(View view) {
                    positionIndex = helper.getAdapterPosition();
                    isAddUser = true;
                    cardTypeTag = 2;
                    IDCardCamera.create(activity).openCamera(1);
                }
            });


            // The picker's range runs from the bean's current check-in to 2900-01-01 and opens on
            // the check-in. If parsing fails, both calendars stay at the current time.
            orderAddStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar startInitialDate1 = Calendar.getInstance();
                    Calendar endDate1 = Calendar.getInstance();
                    try {
                        // Read at tap time, so it is the ":00" string set at bind time or the last
                        // picked time.
                        startInitialDate1.setTime(DateTimeHelper.parseStringToDate(item.checkInDate));
                        endDate1.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // A new picker is built on each tap and kept in a static field shared with
                    // every row.
                    timePickerView = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调

                            startTime.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm"));
                            // Both pickers write back to the bean, in yyyy-MM-dd HH:mm:ss.
                            item.setCheckInDate(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));


                        }
                    })
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setLabel("年", "月", "日", "时", "分", "")
                            .isCenterLabel(false)
                            .isDialog(true)
                            .setTitleText("")
                            .setTitleSize(20)
                            .setTitleColor(activity.getResources().getColor(R.color.pickerview_title_text_color))
                            .setCancelText("取消")
                            .setCancelColor(activity.getResources().getColor(R.color.pickerview_title_text_color))
                            .setSubmitText("确定")
                            .setSubmitColor(activity.getResources().getColor(R.color.pickerview_title_text_color))
                            .setContentTextSize(18)
                            .setTextColorCenter(activity.getResources().getColor(R.color.pickerview_center_text_color))
                            .setLineSpacingMultiplier(1.8f)
                            .setDividerColor(activity.getResources().getColor(R.color.pickerview_divider_color))
                            .setRangDate(startInitialDate1, endDate1)
                            .setDate(startInitialDate1)
                            .build();


                    // Puts the picker's container at the bottom at full width. The window gravity
                    // and size set next do the same for the dialog window itself.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);//可以在此设置显示的位置
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    timePickerView.getDialogContainerLayout().setLayoutParams(params);
                    Window dialogWindow = timePickerView.getDialog().getWindow();
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    timePickerView.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置宽高
                    timePickerView.show();

                    timePickerView.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {


                        }
                    });
                }
            });


            // Picks the check-out time. The range starts at checkOutDate1 as computed when the row
            // was bound, and the picker opens on the current time because selectedDate1 is never
            // changed.
            orderAddEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar selectedDate1 = Calendar.getInstance();
                    Calendar startInitialDate1 = Calendar.getInstance();
                    Calendar endDate1 = Calendar.getInstance();
                    try {
                        // checkOutDate1 is captured at bind time, so a check-out picked earlier
                        // does not move this lower bound until the row binds again.
                        startInitialDate1.setTime(DateTimeHelper.parseStringToDate(checkOutDate1));
                        endDate1.setTime(DateTimeHelper.parseStringToDate("2900-01-01"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    timeEndPickerView = new TimePickerBuilder(activity, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调

                            endTime.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm"));
                            item.setCheckOutDate(DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss"));
                        }
                    })
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setLabel("年", "月", "日", "时", "分", "")
                            .isCenterLabel(false)
                            .setTitleText("")
                            .setTitleSize(20)
                            .isDialog(true)
                            .setTitleColor(activity.getResources().getColor(R.color.pickerview_title_text_color))
                            .setCancelText("取消")
                            .setCancelColor(activity.getResources().getColor(R.color.pickerview_title_text_color))
                            .setSubmitText("确定")
                            .setSubmitColor(activity.getResources().getColor(R.color.pickerview_title_text_color))
                            .setContentTextSize(18)
                            .setTextColorCenter(activity.getResources().getColor(R.color.pickerview_center_text_color))
                            .setLineSpacingMultiplier(1.8f)
                            .setDividerColor(activity.getResources().getColor(R.color.pickerview_divider_color))
                            .setRangDate(startInitialDate1, endDate1)
                            .setDate(selectedDate1)
                            .build();


                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);//可以在此设置显示的位置
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    timeEndPickerView.getDialogContainerLayout().setLayoutParams(params);
                    Window dialogWindow = timeEndPickerView.getDialog().getWindow();
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    timeEndPickerView.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置宽高
                    timeEndPickerView.show();

                    timeEndPickerView.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {


                        }
                    });

                }
            });


            // The footer is added after its listeners are wired. Since each bind creates a new
            // guest adapter, each adapter gets one footer.
            accountInfoChildAdapter.addFooterView(foot);


            // Receives clicks on the scan button registered in the guest adapter's convert.
            // position is the guest's index in that room's list.
            accountInfoChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.scanning:
                            isAddUser = false;
                            positionIndex = helper.getAdapterPosition();
                            childPositionIndex = position;
                            // The camera mode follows cardTypeTag, set here from this guest's
                            // type: 2 opens mode 1, 1 opens mode 3, 13 opens mode 4. Any other
                            // value opens nothing.
                            String idType = ((NewBuildOrderBean.OrderUserListBean) adapter.getItem(position)).getReserveIdType();
                            // A guest type of "2" gives 13, "3" gives 1, and anything else,
                            // including "1", gives 2. For example, type "3" sets cardTypeTag to 1.
                            cardTypeTag = "2".equals(idType) ? 13 : "3".equals(idType) ? 1 : 2;
                            if (cardTypeTag == 2) {
                                IDCardCamera.create(activity).openCamera(1);
                            } else if (cardTypeTag == 1) {
                                IDCardCamera.create(activity).openCamera(3);
                            } else if (cardTypeTag == 13) {
                                IDCardCamera.create(activity).openCamera(4);
                            }

                            break;

                    }
                }
            });


            // The chosen source goes to both the label and the bean, and the bean value is what
            // the submit sends as sources.
            channelSourceLiner.setOnClickListener(new View.OnClickListener() {//渠道来源
                @Override
                public void onClick(View view) {

                    new OrderSourceTypeDialog.Builder(mContext, new OrderSourceTypeDialog.Builder.ChildOrderSourceInterface() {
                        @Override
                        public void sourceType(String source_type) {
                            helper.setText(R.id.channelSourceText, source_type);
                            item.setSources(source_type);
                        }
                    }).setTitle("渠道来源").show();
                }
            });

        }
    }

    /**
     * 添加房间人员
     */
    public static class AccountInfoChildAdapter extends BaseQuickAdapter<NewBuildOrderBean.OrderUserListBean, BaseViewHolder> {
        /**
         * Set by the room adapter right after construction. A delete tap calls it without a null
         * check, so it must be set before rows are shown.
         */
        private DeleteInfoClickListerRemove deleteInfoClickListerRemove;
        /**
         * Holds the same list passed to the constructor.
         */
        private List<NewBuildOrderBean.OrderUserListBean> childList;

        public void setClickListenerRemove(DeleteInfoClickListerRemove deleteInfoClickListerRemove) {
            this.deleteInfoClickListerRemove = deleteInfoClickListerRemove;
        }

        /**
         * Delegates unchanged to the base adapter.
         */
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        public AccountInfoChildAdapter(int layoutResId, List<NewBuildOrderBean.OrderUserListBean> data) {
            super(layoutResId, data);
            childList = data;
        }


        @Override
        protected void convert(BaseViewHolder helper, NewBuildOrderBean.OrderUserListBean item) {
            final EditText roomNickName = (EditText) helper.getView(R.id.roomNickName);
            final EditText roomCordEdit = (EditText) helper.getView(R.id.roomCordEdit);
            final EditText roomPhoneEdit = (EditText) helper.getView(R.id.roomPhoneEdit);
            // Routes scan button taps to the item child click listener that the room adapter sets.
            helper.addOnClickListener(R.id.scanning);
            final TextView cardTypeTv = (TextView) helper.getView(R.id.cardTypeTv);
            final LinearLayout n1 = (LinearLayout) helper.getView(R.id.n1);

            // An empty type defaults to "1" and is written into the bean, so the submit sends a
            // type for every guest. A type outside "1" to "3" leaves the label as the recycled
            // view had it.
            if (!TextUtils.isEmpty(item.getReserveIdType())) {
                if (item.getReserveIdType().equals("1")) {
                    cardTypeTv.setText("身份证");
                } else if (item.getReserveIdType().equals("2")) {
                    cardTypeTv.setText("护照");
                } else if (item.getReserveIdType().equals("3")) {
                    cardTypeTv.setText("港澳通行证");
                }
            } else {
                item.setReserveIdType("1");
                cardTypeTv.setText("身份证");
            }
            // Opens a sheet of three ID types. Each choice updates the label, the bean and the
            // shared cardTypeTag. The scan handler recomputes cardTypeTag from the bean before
            // opening the camera.
            n1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HouseManageDialog dialog = new HouseManageDialog(mContext);
                    dialog.builder();
                    dialog.setTitle("请选择操作");
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);

                    dialog.addSheetItem(1, "身份证", HouseManageDialog.SheetItemColor.Blue,
                            new HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    cardTypeTv.setText("身份证");
                                    cardTypeTag = 2;
                                    reserve_id_type = "1";
                                    item.setReserveIdType(reserve_id_type);


                                }
                            });
                    dialog.addSheetItem(1, "护照", HouseManageDialog.SheetItemColor.Blue,
                            new HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    cardTypeTv.setText("护照");
                                    cardTypeTag = 13;
                                    reserve_id_type = "2";
                                    item.setReserveIdType(reserve_id_type);

                                }
                            });

                    dialog.addSheetItem(1, "港澳通行证", HouseManageDialog.SheetItemColor.Blue,
                            new HouseManageDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    cardTypeTv.setText("港澳通行证");
                                    cardTypeTag = 1;
                                    reserve_id_type = "3";
                                    item.setReserveIdType(reserve_id_type);
                                }
                            });
                    dialog.show();

                }
            });


            // Removes the watchers a recycled row left in its tags, so loading this guest's text
            // cannot write into the guest the view showed before.
            if (roomNickName.getTag() instanceof TextWatcher) {
                roomNickName.removeTextChangedListener((TextWatcher) roomNickName.getTag());
            }
            if (roomCordEdit.getTag() instanceof TextWatcher) {
                roomCordEdit.removeTextChangedListener((TextWatcher) roomCordEdit.getTag());
            }
            if (roomPhoneEdit.getTag() instanceof TextWatcher) {
                roomPhoneEdit.removeTextChangedListener((TextWatcher) roomPhoneEdit.getTag());
            }

            // The fields are filled before the new watchers are attached, so binding does not
            // write back into the bean.
            roomNickName.setText(!TextUtils.isEmpty(item.getReserveName()) ? item.getReserveName() : "");
            roomCordEdit.setText(!TextUtils.isEmpty(item.getReserveIdNum()) ? item.getReserveIdNum() : "");
            roomPhoneEdit.setText(!TextUtils.isEmpty(item.getReservePhone()) ? item.getReservePhone() : "");

            TextWatcher roomNickNameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Whitespace is trimmed before storing, so the bean can differ from the field
                    // by leading or trailing spaces.
                    item.setReserveName(editable.toString().trim());
                }
            };

            TextWatcher roomCordEditWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable editable) {
                    item.setReserveIdNum(editable.toString().trim());
                }
            };

            TextWatcher roomPhoneEditWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable editable) {
                    item.setReservePhone(editable.toString().trim());
                }
            };

            // Each watcher is kept in its view's tag so the next bind can find it and remove it.
            roomNickName.addTextChangedListener(roomNickNameWatcher);
            roomNickName.setTag(roomNickNameWatcher);

            roomCordEdit.addTextChangedListener(roomCordEditWatcher);
            roomCordEdit.setTag(roomCordEditWatcher);


            roomPhoneEdit.addTextChangedListener(roomPhoneEditWatcher);
            roomPhoneEdit.setTag(roomPhoneEditWatcher);


            final ImageView accout_info_delete_image = (ImageView) helper.getView(R.id.accout_info_delete_image);
            // The first guest row has no delete icon, so the delete action never removes the first
            // guest of a room.
            if (helper.getLayoutPosition() == 0) {
                accout_info_delete_image.setVisibility(View.GONE);
            } else {
                accout_info_delete_image.setVisibility(View.VISIBLE);
            }
            accout_info_delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Passes the bound bean, which the room adapter removes from its list by
                    // equality.
                    deleteInfoClickListerRemove.setDeleteClickListener(item);
                }
            });


        }

        /**
         * Callback through which a guest row asks its room to remove a guest bean.
         */
        interface DeleteInfoClickListerRemove {
            void setDeleteClickListener(NewBuildOrderBean.OrderUserListBean dataBean);
        }
    }

    /**
     * Shows the wait dialog, sends the image at path with cardTypeTag for recognition, and on
     * success appends a guest or overwrites one in room positionIndex. It then refreshes that
     * room's adapter and closes the wait dialog on both success and failure. mDialog must have
     * been created by init first.
     */
    private static void idCardCheck(String path) {
        if (!mDialog.isShowing())
            mDialog.show();

        // cardTypeTag is set from the scanned guest's type, or 2 for a guest added from a photo.
        InterfaceToolNew.imgCheck(path, cardTypeTag, new BaseJavaRetrofitCallback<IdCardCheckBean>() {
            @Override
            public void onSuccess(Call<IdCardCheckBean> call, IdCardCheckBean response) {
                if (response.getCode() == 0) {
                    ToastUtils.show("识别成功");
                    IdCardCheckBean.DataBean data = response.getData();
                    // positionIndex was recorded at the scan tap. If rows change before the result
                    // arrives, it still points at the row index from that moment.
                    NewBuildOrderBean newBuildOrderBean = houseBeans.get(positionIndex);

                    if (isAddUser) {
                        NewBuildOrderBean.OrderUserListBean orderUserListBean = new NewBuildOrderBean.OrderUserListBean();
                        orderUserListBean.setReserveName(data.getName());
                        orderUserListBean.setReserveIdNum(data.getCard());
                        // A guest added from a photo is always typed "1", whatever cardTypeTag the
                        // recognition used.
                        orderUserListBean.setReserveIdType("1");
                        newBuildOrderBean.getOrderUserList().add(orderUserListBean);
                    } else {
                        // Overwrites only the name and ID number of the guest at
                        // childPositionIndex, keeping that guest's type and phone.
                        NewBuildOrderBean.OrderUserListBean item = newBuildOrderBean.getOrderUserList().get(childPositionIndex);
                        item.setReserveIdNum(response.getData().getCard());
                        item.setReserveName(response.getData().getName());
                    }

                    // Reuses the room's adapter from the index list, so the new or changed guest
                    // appears without rebinding the room row.
                    accountInfoChildAdapters.get(positionIndex).setNewData(newBuildOrderBean.getOrderUserList());
                } else {
                    ToastUtils.show("识别失败");
                }

                // Closes the wait dialog after either result so the screen is not left blocked.
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                ToastUtils.show("识别失败");
                if (mDialog != null && mDialog.isShowing())
                    mDialog.dismiss();
            }
        });
    }


    public static void initStartTimePicker(String endTime,TextView textView) {


    }

    public static void initEndTimePicker(String startTime,TextView textView) {


    }

}
