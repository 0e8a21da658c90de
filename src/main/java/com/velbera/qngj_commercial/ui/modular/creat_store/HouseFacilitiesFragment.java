/*
 * Lets the user choose amenities in eight categories and submits all eight choices together for
 * one house. Each category has its own SettingBar that opens a multi-choice dialog. The eight
 * String fields hold the current choices, filled either by the dialog callbacks or, in edit mode,
 * from the house-details response. A sticky HouseMessageNewEvent with code 3 switches to edit mode
 * and loads the stored values. Pressing nextTv requires every category to be non-empty and sends
 * them with the house id and operator id. On success, edit mode calls finish(), while create mode
 * records the step and posts MessageCreatEvent(4).
 */
package com.velbera.qngj_commercial.ui.modular.creat_store;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.tools.SPUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.HouseMessageNewEvent;
import com.velbera.qngj_commercial.bean.MessageCreatEvent;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.json.StaticJsonData;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.dialog.SelectServiceDialog;
import com.velbera.qngj_commercial.ui.widget.layout.SettingBar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class HouseFacilitiesFragment extends MyFragment<BuildHouseReasureActivity> implements View.OnClickListener {
    /**
     * The eight bars map in order to living_home, bathroom, kitchenware, recreation, safety,
     * architecture, periphery and miscellaneous, and each shows its category's current choice as
     * right text.
     */
    private SettingBar four_item_1;
    private SettingBar four_item_2;
    private SettingBar four_item_3;
    private SettingBar four_item_4;
    private SettingBar four_item_5;
    private SettingBar four_item_6;
    private SettingBar four_item_7;
    private SettingBar four_item_8;

    /**
     * These values are submitted in onClick. Each stays null until a dialog result or the
     * edit-mode load sets it, and any null or empty value blocks submission.
     */
    private String living_home;
    private String bathroom;
    private String kitchenware;
    private String recreation;
    private String safety;
    private String architecture;
    private String periphery;
    private String miscellaneous;

    private TextView nextTv;
    private BasePopupView basePopupView;

    private String operator_id;
    /**
     * Set by a code-3 event; it picks the house id and the after-save behaviour in onClick.
     */
    private boolean isEdit;
    /**
     * Id from the edit event, submitted as net_house_id in edit mode.
     */
    private String netHouseId;
    /**
     * Id sent with the last submit: netHouseId in edit mode, otherwise the value stored under
     * "uuid".
     */
    private String net_house_id;

    /**
     * Sticky and delivered on the main thread, so an event posted before initData registers still
     * arrives at registration. nextTv and the bars must already be set by initView, or the calls
     * on them would throw.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(HouseMessageNewEvent house) {
        // Only code 3 enables edit mode here, while the describe step reacts to code 2.
        if (house.getCode() == 3) {
            isEdit = true;
            nextTv.setText("保存");

            netHouseId = house.getNetHouseId();
            Log.i("net_house_id", netHouseId + " :netHouseId");
            // The response arrives later and overwrites both the bar texts and the fields,
            // replacing any choice made in the meantime.
            RetrofitClient.client().houseDetails(netHouseId).enqueue(new BaseJavaRetrofitCallback<NetHouseDetailsBean>() {
                @Override
                public void onSuccess(Call<NetHouseDetailsBean> call, NetHouseDetailsBean netHouseDetailsBean) {
                    NetHouseDetailsBean.DataBean dataBean = netHouseDetailsBean.data;
                    // Server values are shown without the parentheses that the dialog callbacks
                    // add; here the field and the displayed text hold the same string.
                    four_item_1.setRightText(dataBean.livingHome);
                    living_home = dataBean.livingHome;

                    four_item_2.setRightText(dataBean.bathroom);
                    bathroom = dataBean.bathroom;

                    four_item_3.setRightText(dataBean.kitchenware);
                    kitchenware = dataBean.kitchenware;

                    four_item_4.setRightText(dataBean.recreation);
                    recreation = dataBean.recreation;

                    four_item_5.setRightText(dataBean.safety);
                    safety = dataBean.safety;

                    four_item_6.setRightText(dataBean.architecture);
                    architecture = dataBean.architecture;

                    four_item_7.setRightText(dataBean.periphery);
                    periphery = dataBean.periphery;

                    four_item_8.setRightText(dataBean.miscellaneous);
                    miscellaneous = dataBean.miscellaneous;


                }

                @Override
                public void onFail(int code, String errorMsg) {
                    // On failure the fields keep their previous values and isEdit remains true.
                    // Submit stays blocked until every category has a choice.
                    toast(getString(R.string.exit_error));
                }
            });
        }
        // Removed whatever its code, so the event is not delivered again to this or a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(house);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in initData so the bus releases this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class setting.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_fragment_four;
    }

    @Override
    protected void initView() {
        four_item_1 = findViewById(R.id.four_item_1);
        four_item_2 = findViewById(R.id.four_item_2);
        four_item_3 = findViewById(R.id.four_item_3);
        four_item_4 = findViewById(R.id.four_item_4);
        four_item_5 = findViewById(R.id.four_item_5);
        four_item_6 = findViewById(R.id.four_item_6);
        four_item_7 = findViewById(R.id.four_item_7);
        four_item_8 = findViewById(R.id.four_item_8);

        nextTv = findViewById(R.id.nextTv);

        // One listener serves all nine views, and onClick tells them apart by view id.
        nextTv.setOnClickListener(this);
        four_item_1.setOnClickListener(this);
        four_item_2.setOnClickListener(this);
        four_item_3.setOnClickListener(this);
        four_item_4.setOnClickListener(this);
        four_item_5.setOnClickListener(this);
        four_item_6.setOnClickListener(this);
        four_item_7.setOnClickListener(this);
        four_item_8.setOnClickListener(this);

    }

    /**
     * Choice list for the first category only; the other seven take their lists from
     * StaticJsonData. Arrays.asList returns a fixed-size list, so adding or removing entries at
     * runtime throws.
     */
    private List<String> jj_ls = Arrays.asList("无线网络", "有线网络", "电视", "电脑", "电视（55寸以上）", "拖鞋", "电热水壶", "全部客厅卧室有空调", "部分客厅卧室有空调", "电吹风", "晾衣架", "冰箱", "烘干机", "对门开冰箱", "洗衣机", "打扫工具", "洗衣液/粉", "暖气", "电熨斗/挂烫机", "加湿器", "空气净化器", "新风系统", "地毯", "装饰画", "休闲椅", "真皮/实木沙发", "茶几", "净水机/滤水系统", "中央空调", "壁炉");

    @Override
    protected void initData() {
        // EventBus throws on a second registration of the same subscriber, so this check lets
        // initData run again without an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read once and reused for every submit.
        operator_id = DBUtil.query("operator_id");

    }

    @Override
    public void onClick(View v) {
        // A new dialog and callback are built on each click. The dialog receives only the choice
        // list, not the category's current value.
        SelectServiceDialog selectServiceDialog;
        switch (v.getId()) {

            case R.id.four_item_1:
                // When the user confirms, result receives the chosen text s. The bar shows "(" + s
                // + ")" while the field stores s itself, so for s = "x" the bar reads "(x)" and
                // "x" is submitted.
                selectServiceDialog = new SelectServiceDialog(mContext, jj_ls);
                selectServiceDialog.setOkListener(new SelectServiceDialog.OkCallback() {
                    @Override
                    public void result(String s) {
                        four_item_1.setRightText("(" + s + ")");
                        living_home = s;
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(selectServiceDialog).show();
                break;
            case R.id.four_item_2:
                // Same pattern as the first category, with StaticJsonData.wy_json as the choices
                // and bathroom as the target field.
                selectServiceDialog = new SelectServiceDialog(mContext, StaticJsonData.wy_json);
                selectServiceDialog.setOkListener(new SelectServiceDialog.OkCallback() {
                    @Override
                    public void result(String s) {
                        four_item_2.setRightText("(" + s + ")");
                        bathroom = s;
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(selectServiceDialog).show();
                break;
            case R.id.four_item_3:
                // Choices come from StaticJsonData.cc_json, and the result goes into kitchenware.
                selectServiceDialog = new SelectServiceDialog(mContext, StaticJsonData.cc_json);
                selectServiceDialog.setOkListener(new SelectServiceDialog.OkCallback() {
                    @Override
                    public void result(String s) {
                        four_item_3.setRightText("(" + s + ")");
                        kitchenware = s;
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(selectServiceDialog).show();
                break;
            case R.id.four_item_4:
                // Choices come from StaticJsonData.yl_json, and the result goes into recreation.
                selectServiceDialog = new SelectServiceDialog(mContext, StaticJsonData.yl_json);
                selectServiceDialog.setOkListener(new SelectServiceDialog.OkCallback() {
                    @Override
                    public void result(String s) {
                        four_item_4.setRightText("(" + s + ")");
                        recreation = s;
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(selectServiceDialog).show();
                break;
            case R.id.four_item_5:
                // Choices come from StaticJsonData.safe_json, and the result goes into safety.
                selectServiceDialog = new SelectServiceDialog(mContext, StaticJsonData.safe_json);
                selectServiceDialog.setOkListener(new SelectServiceDialog.OkCallback() {
                    @Override
                    public void result(String s) {
                        four_item_5.setRightText("(" + s + ")");
                        safety = s;
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(selectServiceDialog).show();
                break;
            case R.id.four_item_6:
                // Choices come from StaticJsonData.jz_json, and the result goes into architecture.
                selectServiceDialog = new SelectServiceDialog(mContext, StaticJsonData.jz_json);
                selectServiceDialog.setOkListener(new SelectServiceDialog.OkCallback() {
                    @Override
                    public void result(String s) {
                        four_item_6.setRightText("(" + s + ")");
                        architecture = s;
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(selectServiceDialog).show();
                break;
            case R.id.four_item_7:
                selectServiceDialog = new SelectServiceDialog(mContext, StaticJsonData.zb_json);
                selectServiceDialog.setOkListener(new SelectServiceDialog.OkCallback() {
                    @Override
                    public void result(String s) {
                        // Here the field is set before the text; the order makes no difference to
                        // the result.
                        periphery = s;
                        four_item_7.setRightText("(" + s + ")");
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(selectServiceDialog).show();
                break;
            case R.id.four_item_8:
                // Choices come from StaticJsonData.other_json, and the result goes into
                // miscellaneous.
                selectServiceDialog = new SelectServiceDialog(mContext, StaticJsonData.other_json);
                selectServiceDialog.setOkListener(new SelectServiceDialog.OkCallback() {
                    @Override
                    public void result(String s) {
                        four_item_8.setRightText("(" + s + ")");
                        miscellaneous = s;
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(selectServiceDialog).show();
                break;
            case R.id.nextTv:
                // All eight must be non-null and non-empty. If even one category is missing, the
                // toast shows and the method returns before showDialog, so no loading dialog is
                // opened.
                if (TextUtils.isEmpty(living_home) || TextUtils.isEmpty(bathroom) || TextUtils.isEmpty(kitchenware) || TextUtils.isEmpty(recreation) || TextUtils.isEmpty(safety)
                        || TextUtils.isEmpty(architecture) || TextUtils.isEmpty(periphery) || TextUtils.isEmpty(miscellaneous)) {
                    toast("请填入相关设施服务");
                    return;
                }
                // Both callbacks below call hideDialog, so this closes on every outcome.
                showDialog();
                // Edit mode targets the house from the event; create mode uses the id stored under
                // "uuid".
                if (isEdit) {
                    net_house_id = netHouseId;
                } else {
                    net_house_id = DBUtil.query("uuid");
                }
                // Keys are the request's snake_case field names, and every value is a String.
                Map<String, String> maps = new HashMap<>();
                maps.put("net_house_id", net_house_id);
                maps.put("operator_id", operator_id);
                maps.put("living_home", living_home);
                maps.put("bathroom", bathroom);
                maps.put("kitchenware", kitchenware);
                maps.put("recreation", recreation);
                maps.put("safety", safety);
                maps.put("architecture", architecture);
                maps.put("periphery", periphery);
                maps.put("miscellaneous", miscellaneous);
                RetrofitClient.client().addRoomFaciltion(maps).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry houseMessageEntry) {
                        // Only code 0 counts as success; any other code shows the generic failure
                        // text and keeps the fragment as it is.
                        if (houseMessageEntry.getCode() == 0) {
                            if (isEdit) {
                                toast("编辑成功");
                                finish();
                            } else {
                                toast("添加成功");
                                // Records this step under "house_fw", then MessageCreatEvent(4)
                                // tells subscribers that the facilities step finished.
                                SPUtils.getInstance().put("house_fw", true);
                                EventBus.getDefault().post(new MessageCreatEvent(4));
                            }

                        } else {
                            toast(getString(R.string.fail));
                        }
                        hideDialog();
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        // A failed call shows the generic error text; the chosen values stay in
                        // place so the user can press nextTv again.
                        toast(getString(R.string.exit_error));
                        hideDialog();
                    }
                });

                break;
        }
    }

    /**
     * No arguments are passed; edit mode and the house id arrive only through the sticky event.
     */
    public static HouseFacilitiesFragment newInstance() {
        HouseFacilitiesFragment fragment = new HouseFacilitiesFragment();
        return fragment;
    }
}
