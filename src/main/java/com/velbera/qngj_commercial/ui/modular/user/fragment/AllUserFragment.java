/*
 * Shows the combined list of individual, team and enterprise users for the current operator and
 * store, narrowed by an optional search condition, and lets the user open details, add users, or
 * delete users one at a time or in a batch. initData fetches the list over Retrofit, stores it in
 * mDates and hands that same list to a freshly built AllUserAdapter, so the fragment and the
 * adapter read and change the same row objects, including their selection flags. The fragment's
 * isState flag and the adapter's inFlag together switch between normal mode and a multi-select
 * delete mode, driven by the two bottom buttons and the delete text view. EventBus events trigger
 * reloads: a sticky search event with id 0, and ReturnPayResult statuses, which this fragment also
 * posts itself after some deletions.
 */
package com.velbera.qngj_commercial.ui.modular.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.velbera.qngj_commercial.bean.HouseMessageEvent;
import com.velbera.qngj_commercial.bean.NewAllUserBean;
import com.velbera.qngj_commercial.bean.ReturnPayResult;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyFragment;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.DisPlayUtils;
import com.velbera.qngj_commercial.mode.util.EditIDCardCheckUtil;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu.HouseManageDialog;
import com.velbera.qngj_commercial.ui.modular.user.UserManageActivity;
import com.velbera.qngj_commercial.ui.modular.user.add.AddBlackUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.add.AddEnterPriseUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.add.AddVipUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.add.AddWhiteUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.add.AddableUserActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.BlackUserDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.EnterPriseUserDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.TallestUserDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.VipUserDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.user.details.WhiteUserDetailsActivity;
import com.velbera.qngj_commercial.ui.modular.user.popu.DeleteUserPopu;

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
 * Registers itself on the default EventBus in initView and unregisters in onDestroy, so it
 * receives events for the whole span between those two calls.
 */
public class AllUserFragment extends MyFragment<UserManageActivity> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RecyclerView user_all_recyclerview;
    private TextView choice_btn_1, choice_btn_2;
    private CheckBox user_choose_check;
    /**
     * True while the list is in multi-select delete mode; set by the delete text view, cleared by
     * the cancel button and by every initData run.
     */
    private boolean isState = false;
    /**
     * Checked together with isState by the second button to decide whether it acts as cancel, and
     * reset to false there.
     */
    private boolean isSend = false;
    private AllUserAdapter allUserAdapter;
    /**
     * Rows of the last successful fetch; the adapter is given this same list, so selection flags
     * set through either the fragment or the adapter are seen by both.
     */
    private List<NewAllUserBean.DataBean.ListBean> mDates = new ArrayList<>();
    private TextView user_delete_tv;
    private LinearLayout user_all_choose_liner;
    /**
     * Static, so one value is shared by every instance; initView recomputes it as 30dp in pixels,
     * and convert subtracts it from the screen width to size each row.
     */
    private static int margin;
    private LinearLayout empty_ll;

    /**
     * Search condition sent with the list request; empty until a sticky HouseMessageEvent with id
     * 0 supplies one.
     */
    private String condition = "";

    @Override
    protected int getLayoutId() {
        return R.layout.user_all_fragment_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a search posted before this fragment registered is still delivered on
     * registration; main thread because the reload touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HouseMessageEvent messageEvent) {
        // Only id 0 is acted on; any other id leaves the condition and the list unchanged.
        if (messageEvent.getId() == 0) {
            condition = messageEvent.getSearch();

            initData();
        }
        // Clears every sticky event on the default bus, whatever its type or id, so the same
        // search is not replayed at the next registration.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Uses the default posting thread mode, so the handler runs synchronously inside the post
     * call, on the poster's thread.
     */
    @Subscribe
    public void onEvent(ReturnPayResult returnPayResult) {
        // Any of the six listed statuses reloads the whole list; getStatus must not return null,
        // or the first equals call throws.
        if (returnPayResult.getStatus().equals("black") || returnPayResult.getStatus().equals("enterPrice") || returnPayResult
                .getStatus().equals("able") || returnPayResult.getStatus().equals("vip") || returnPayResult.getStatus().equals("white") || returnPayResult.getStatus().equals("vipp")) {
            initData();
        }
    }

    @Override
    protected void initView() {
        empty_ll = findViewById(R.id.empty_ll);

        // Converts 30dp to pixels once per view setup; rows later use it as the gap between the
        // screen width and their own width.
        margin = DisPlayUtils.dip2px(30);
        choice_btn_1 = findViewById(R.id.choice_btn_1);
        choice_btn_2 = findViewById(R.id.choice_btn_2);
        user_choose_check = findViewById(R.id.user_cloose_check);
        user_delete_tv = findViewById(R.id.user_delete_tv);
        user_all_choose_liner = findViewById(R.id.user_all_cloose_liner);

        user_all_recyclerview = findViewById(R.id.user_all_recycleview);

        choice_btn_1.setOnClickListener(this);
        choice_btn_2.setOnClickListener(this);
        user_delete_tv.setOnClickListener(this);
        user_choose_check.setOnCheckedChangeListener(this);
        // EventBus throws if the same subscriber registers twice, so the guard keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {

        // Each branch of the callback below hides the dialog opened here.
        showDialog();
        isState = false;
        user_delete_tv.setVisibility(View.VISIBLE);
        user_all_choose_liner.setVisibility(View.GONE);
        choice_btn_1.setText("添加用户");
        choice_btn_2.setText("发送短信");

        String operator_id = DBUtil.query("operator_id");
        String store_id = DBUtil.query("store_id");
        user_all_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        allUserAdapter = new AllUserAdapter(R.layout.all_user_item_layout);
        user_all_recyclerview.setAdapter(allUserAdapter);
        // Operator and store ids come from the local DBUtil store; condition narrows the results
        // when a search is active.
        RetrofitClient.client().newAllUser(operator_id, store_id, condition).enqueue(new BaseJavaRetrofitCallback<NewAllUserBean>() {
            @Override
            public void onSuccess(Call<NewAllUserBean> call, NewAllUserBean result) {
                // mDates is replaced, not appended to, so positions and selection flags now refer
                // to the fresh list.
                mDates = result.data.list;
                // An empty list shows the empty placeholder and leaves the new adapter with no
                // rows.
                if (mDates.size() > 0) {
                    empty_ll.setVisibility(View.GONE);
                    allUserAdapter.setNewData(mDates);
                } else {
                    empty_ll.setVisibility(View.VISIBLE);
                }
                hideDialog();
            }

            @Override
            public void onFail(int code, String message) {
                // On failure only the dialog is hidden; the newly built adapter stays empty.
                hideDialog();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choice_btn_1:
                // In delete mode this button confirms a batch deletion; in normal mode it opens
                // the add menu.
                if (isState) {
                    List<Map<String, Object>> mapList = new ArrayList<>();
                    // Builds one map per selected row holding its type and all three ids,
                    // whichever apply; for example, two selected rows give a JSON array of two
                    // objects.
                    for (int i = 0; i < mDates.size(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        NewAllUserBean.DataBean.ListBean listBean = mDates.get(i);
                        if (listBean.isSelect()) {
                            map.put("user_type", listBean.getUserType());
                            map.put("user_id", listBean.getUserId());
                            map.put("team_id", listBean.getTeamId());
                            map.put("enterprise_id", listBean.getEnterpriseId());
                            mapList.add(map);
                        }
                    }

                    // Nothing is sent when no row is selected; the user is asked to pick rows
                    // instead.
                    if (mapList.size() > 0) {
                        new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "", new DeleteUserPopu.ItemOnClickInterface() {
                            @Override
                            public void dataContent() {
                                showDialog();
                                // The list of maps is serialized to a JSON array and sent as the
                                // raw request body.
                                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(mapList));
                                RetrofitClient.client().deleteAllUserList(requestBody).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry result) {
                                        if (result.getCode() == 0) {
                                            toast("删除成功");
                                            // initData leaves delete mode and refetches; the
                                            // ReturnPayResult posted next carries "vip", which
                                            // this fragment also handles in onEvent, so the list
                                            // is requested a second time and other subscribers
                                            // refresh too.
                                            initData();
                                            EventBus.getDefault().post(new ReturnPayResult("vip"));
                                        } else {
                                            toast("删除失败");
                                        }
                                        hideDialog();
                                    }

                                    @Override
                                    public void onFail(int code, String message) {
                                        hideDialog();
                                        toast("网络异常，请重试");
                                    }

                                });
                            }
                        })).show();
                    } else {
                        toast("请选择删除用户");
                    }

                    ToastUtils.show(mapList.size() + " :");

                } else {
                    // Action sheet whose five entries open AddVipUserActivity,
                    // AddableUserActivity, AddEnterPriseUserActivity, AddWhiteUserActivity and
                    // AddBlackUserActivity respectively.
                    HouseManageDialog dialog = new HouseManageDialog(mContext);
                    dialog.builder();
                    dialog.setTitle("请选择操作");
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.addSheetItem(1, "添加会员", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            startActivity(AddVipUserActivity.class);
                        }
                    });
                    dialog.addSheetItem(1, "添加团队", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            startActivity(AddableUserActivity.class);
                        }
                    });
                    dialog.addSheetItem(1, "添加企业", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            startActivity(AddEnterPriseUserActivity.class);
                        }
                    });
                    dialog.addSheetItem(1, "添加白名单", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            startActivity(AddWhiteUserActivity.class);
                        }
                    });
                    dialog.addSheetItem(1, "添加黑名单", HouseManageDialog.SheetItemColor.Blue, new HouseManageDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            startActivity(AddBlackUserActivity.class);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.choice_btn_2:
                // Acts as cancel in either select mode: hides row overlays via delete(-1),
                // restores the normal labels and clears both flags; outside those modes it only
                // shows a placeholder toast.
                if (isState || isSend) {
                    allUserAdapter.delete(-1);
                    user_delete_tv.setVisibility(View.VISIBLE);
                    user_all_choose_liner.setVisibility(View.GONE);
                    isState = false;
                    isSend = false;
                    choice_btn_1.setText("添加用户");
                    choice_btn_2.setText("发送短信");
                } else {
                    toast("敬请期待");
                }
                break;
            // Enters delete mode: shows the select-all row, relabels the buttons as confirm and
            // cancel, and shows each row's selection overlay via delete(1).
            case R.id.user_delete_tv:
                user_delete_tv.setVisibility(View.GONE);
                user_all_choose_liner.setVisibility(View.VISIBLE);
                choice_btn_1.setText("确认删除");
                choice_btn_2.setText("取消");
                allUserAdapter.delete(1);
                isState = true;
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox can change before initData has built an adapter, so a null adapter is
        // skipped; otherwise every row in mDates is set to the checked state.
        if (allUserAdapter != null) {
            if (isChecked) {
                allUserAdapter.setData(true);
            } else {
                allUserAdapter.setData(false);
            }
        }
    }

    /**
     * Binds rows from mDates; inFlag decides whether each row shows its selection overlay, while
     * the selection itself lives on the row beans.
     */
    public class AllUserAdapter extends BaseQuickAdapter<NewAllUserBean.DataBean.ListBean, BaseViewHolder> {

        /**
         * 1 shows the selection overlay on every row; any other value, -1 by default, hides it.
         */
        private int inFlag = -1;

        public AllUserAdapter(int layoutId) {
            super(layoutId);
        }

        /**
         * Removes no rows: it only switches the overlay mode and rebinds every row so the new mode
         * shows.
         */
        public void delete(int flag) {
            inFlag = flag;
            notifyDataSetChanged();
        }


        /**
         * Toggles the selection flag of the row at that position in mDates, which is the same list
         * the adapter shows, then rebinds every row so backgrounds update; tapping a row twice
         * leaves it unselected.
         */
        public void multipleChoose(int adapterPosition) {
            NewAllUserBean.DataBean.ListBean listBean = mDates.get(adapterPosition);
            if (listBean.isSelect()) {
                listBean.setSelect(false);
            } else {
                listBean.setSelect(true);
            }
            notifyDataSetChanged();
        }

        // One view type per position, so rows never share recycled views
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Sets every row in mDates to the same flag and redraws; driven by the fragment's
         * select-all checkbox.
         */
        private void setData(boolean is_all_choose) {
            for (NewAllUserBean.DataBean.ListBean listBean : mDates) {
                if (is_all_choose) {
                    listBean.setSelect(true);
                } else {
                    listBean.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, NewAllUserBean.DataBean.ListBean item) {
            // Registers this child view with the adapter's item child click mechanism.
            helper.addOnClickListener(R.id.ooo);

            View userView = helper.getView(R.id.user_view);

            TextView blackTv = helper.getView(R.id.black);
            ImageView deleteImage = helper.getView(R.id.user_delete_image);
            ImageView user_type_image = helper.getView(R.id.user_type_image);
            TextView user_name_tv = helper.getView(R.id.user_name_tv);
            TextView user_phone_tv = helper.getView(R.id.user_phone_tv);
            TextView user_card_tv = helper.getView(R.id.user_card_tv);

            RelativeLayout countItemRel = helper.getView(R.id.count_item_re);
            // Each row is sized to screen width minus the 30dp margin; the cast requires the row's
            // parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) countItemRel.getLayoutParams();
            layoutParams.width = DisPlayUtils.getWidthPx() - margin;
            countItemRel.setLayoutParams(layoutParams);

            RelativeLayout deviceViewRel = helper.getView(R.id.device_view_rela);


            user_phone_tv.setText(item.getPhone());


            // Each type reads its own fields: 0 uses the user name and identification number, 1
            // the leader name and id card, 2 the enterprise name and id card.
            Integer userType = item.getUserType();

            switch (userType) {
                case 0:
                    String card0 = item.getIdentificationNumber();
                    if (!TextUtils.isEmpty(card0)) {
                        // Numbers that pass the ID check are shown masked by idCardHide, others as
                        // received; an empty number leaves the text view unchanged.
                        if (EditIDCardCheckUtil.IDCardValidate(card0)) {
                            user_card_tv.setText(EditIDCardCheckUtil.idCardHide(card0));
                        } else {
                            user_card_tv.setText(card0);
                        }
                    }
                    user_name_tv.setText(item.getUserName());


                    // Badge precedence is blacklist, then whitelist, then member; a row with none
                    // of the three flags leaves both badge views untouched.
                    if (item.getIsBlacklist() == 1) {
                        blackTv.setVisibility(View.VISIBLE);
                        user_type_image.setVisibility(View.GONE);
                    } else if (item.getIsWhitelist() == 1) {
                        blackTv.setVisibility(View.GONE);
                        user_type_image.setVisibility(View.VISIBLE);
                        user_type_image.setImageResource(R.drawable.user_bmd);
                    } else if (item.getIsMember() == 1) {
                        blackTv.setVisibility(View.GONE);
                        user_type_image.setVisibility(View.VISIBLE);
                        user_type_image.setImageResource(R.drawable.user_vip);
                    }


                    break;
                case 1:

                    String card = item.getIdCard();
                    if (!TextUtils.isEmpty(card)) {
                        if (EditIDCardCheckUtil.IDCardValidate(card)) {
                            user_card_tv.setText(EditIDCardCheckUtil.idCardHide(card));
                        } else {
                            user_card_tv.setText(card);
                        }
                    }
                    user_name_tv.setText(item.getLeaderName());

                    blackTv.setVisibility(View.GONE);
                    user_type_image.setVisibility(View.VISIBLE);
                    user_type_image.setImageResource(R.drawable.user_td);
                    break;
                case 2:

                    String code = item.getIdCard();
                    if (!TextUtils.isEmpty(code)) {
                        if (EditIDCardCheckUtil.IDCardValidate(code)) {
                            user_card_tv.setText(EditIDCardCheckUtil.idCardHide(code));
                        } else {
                            user_card_tv.setText(code);
                        }
                    }
                    user_name_tv.setText(item.getEnterpriseName());

                    blackTv.setVisibility(View.GONE);
                    user_type_image.setVisibility(View.VISIBLE);
                    user_type_image.setImageResource(R.drawable.user_qy);

                    break;
            }


            // The overlay follows the adapter-wide mode, not the row's own selection.
            if (inFlag == 1) {
                deviceViewRel.setVisibility(View.VISIBLE);
            } else {
                deviceViewRel.setVisibility(View.GONE);
            }

            // Selection is read from mDates at the holder's current position rather than from
            // item, which relies on both being the same list.
            if (mDates.get(helper.getAdapterPosition()).isSelect()) {
                userView.setBackgroundResource(R.drawable.wifi_selector);
            } else {
                userView.setBackgroundResource(R.drawable.wifi_no_selector);
            }


            // Tapping the overlay toggles only this row's selection, using its position at click
            // time.
            deviceViewRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleChoose(helper.getAdapterPosition());
                }
            });
            countItemRel.setOnClickListener(new View.OnClickListener() {
                // Lives as long as this listener, so it keeps the last intent built; it starts
                // null, so a first click on an individual row with no blacklist, whitelist or
                // member flag opens nothing.
                Intent intent = null;

                @Override
                public void onClick(View v) {
                    Integer userType = item.getUserType();
                    // Picks the detail screen with the same precedence as the badge above and
                    // passes the matching id under a screen-specific extra key.
                    if (userType == 0) {
                        if (item.getIsBlacklist() == 1) {
                            intent = new Intent(mContext, BlackUserDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("blackUser", item.getUserId());
                            intent.putExtras(bundle);
                        } else if (item.getIsWhitelist() == 1) {
                            intent = new Intent(mContext, WhiteUserDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("white", item.getUserId());
                            intent.putExtras(bundle);
                        } else if (item.getIsMember() == 1) {

                            intent = new Intent(mContext, VipUserDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("VIP", item.getUserId());
                            intent.putExtras(bundle);
                        }


                    } else if (userType == 1) {
                        intent = new Intent(mContext, TallestUserDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("tallest", item.getTeamId());
                        intent.putExtras(bundle);
                    } else if (userType == 2) {
                        intent = new Intent(mContext, EnterPriseUserDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("enterPrise", item.getEnterpriseId());
                        intent.putExtras(bundle);
                    }

                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            });

            // Single-row delete: the confirmation text, endpoint and id depend on the row type,
            // and success removes the row locally instead of refetching it.
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Integer userType = item.getUserType();
                    if (userType == 0) {
                        String strHint = null;
                        if (item.getIsBlacklist() == 1) {
                            strHint = "是否删除黑名单用户";
                        } else if (item.getIsWhitelist() == 1) {
                            strHint = "是否删除白名单用户";
                        } else if (item.getIsMember() == 1) {
                            strHint = "是否删除会员用户";
                        }
                        // The confirmation text joins the type-specific hint and the user name
                        // with a dash.
                        new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, strHint + "-" + item.getUserName(), new DeleteUserPopu.ItemOnClickInterface() {
                            @Override
                            public void dataContent() {

                                showDialog();
                                RetrofitClient.client().deleteUser(item.getUserId()).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry result) {
                                        if (result.getCode() == 0) {
                                            toast("删除用户成功");
                                            // Removing the bean from mDates and resetting it as
                                            // adapter data redraws without a network call; the
                                            // "vip" post then reaches this fragment's own onEvent,
                                            // which calls initData.
                                            mDates.remove(item);
                                            AllUserAdapter.this.setNewData(mDates);
                                            EventBus.getDefault().post(new ReturnPayResult("vip"));
                                        } else {
                                            toast("删除用户失败");
                                        }
                                        hideDialog();
                                    }

                                    @Override
                                    public void onFail(int code, String message) {
                                        toast("请求异常");
                                        hideDialog();
                                    }
                                });

                            }
                        })).show();

                    } else if (userType == 1) {
                        new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "是否删除团队-" + item.getLeaderName(), new DeleteUserPopu.ItemOnClickInterface() {
                            @Override
                            public void dataContent() {

                                showDialog();
                                RetrofitClient.client().deleteTallestUser(item.getTeamId()).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry result) {
                                        if (result.getCode() == 0) {
                                            toast("删除成功");
                                            // Team deletion updates only the local list and posts
                                            // no event, so no reload follows.
                                            mDates.remove(item);
                                            AllUserAdapter.this.setNewData(mDates);
                                        } else {
                                            toast("删除失败");
                                        }
                                        hideDialog();
                                    }

                                    @Override
                                    public void onFail(int code, String message) {
                                        toast("系统异常");
                                        hideDialog();
                                    }
                                });

                            }
                        })).show();

                    } else if (userType == 2) {

                        new XPopup.Builder(mContext).asCustom(new DeleteUserPopu(mContext, "是否删除企业-" + item.getEnterpriseName(), new DeleteUserPopu.ItemOnClickInterface() {
                            @Override
                            public void dataContent() {

                                showDialog();
                                RetrofitClient.client().deleteEnterPrise(item.getEnterpriseId()).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                    @Override
                                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry result) {
                                        if (result.getCode() == 0) {
                                            toast("删除用户成功");
                                            // Enterprise deletion likewise updates only the local
                                            // list and posts no event.
                                            mDates.remove(item);
                                            AllUserAdapter.this.setNewData(mDates);
                                        } else {
                                            toast("删除用户失败");
                                        }
                                        hideDialog();
                                    }

                                    @Override
                                    public void onFail(int code, String message) {
                                        toast("请求异常");
                                        hideDialog();
                                    }
                                });

                            }
                        })).show();

                    }

                }
            });
        }
    }
}
