/*
 * Shows one account's details and lets the user grant it stores and product catalogs by tapping
 * chips in two four-column grids. The account arrives as a serialized extra, and its existing mids
 * and storeIds decide which chips start selected. Two independent requests load the stores and
 * catalogs that can be offered, and each fills a bean list that its adapter toggles in place.
 * Saving waits until both lists have loaded and gathers the selected ids. It then sends the
 * catalog update, sends the store update only if that returns code 0, and closes the screen when
 * both report code 0.
 */
package com.velbera.qngj_commercial.ui.modular.authority;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AuthorityManageBean;
import com.velbera.qngj_commercial.bean.CatalogBean;
import com.velbera.qngj_commercial.bean.ChooseMenuItemBean;
import com.velbera.qngj_commercial.bean.ChooseStoreItemBean;
import com.velbera.qngj_commercial.bean.MidsListEntry;
import com.velbera.qngj_commercial.bean.StoreIdEntry;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.storemanage.SwitchStoreActivity;
import com.velbera.qngj_commercial.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class AuthorityUserDetailsActivity extends MyActivity implements OnTitleBarListener, View.OnClickListener {


    private TextView save_state_btn;
    private String operator_id;
    private TextView accout_phone_tv, shouquan_data_time, account_username_tv, details_creat_time_tv;
    private AuthorityManageBean.DataBean account;
    private CircleImageView accout_head_iamge_img;
    private RecyclerView other_account_recycle;
    private RecyclerView manage_account_recycle;
    /**
     * Catalog chips for the lower grid; MenuItemAdapter holds this same list, so a tap in the grid
     * changes the select flags that the save step reads.
     */
    private final List<ChooseMenuItemBean> menuItemBeanList = new ArrayList<>();
    /**
     * Store chips for the upper grid, shared with StoreManageItemAdapter in the same way as the
     * catalog list.
     */
    private final List<ChooseStoreItemBean> chooseStoreItemBeanList = new ArrayList<>();
    /**
     * Both id lists are rebuilt on every save tap; the store request, sent only after the catalog
     * reply, reads newStordIsList as it stood at the tap.
     */
    private final List<String> newMidsList = new ArrayList<>();
    private final List<String> newStordIsList = new ArrayList<>();

    @Override
    protected void initView() {
        // operator_id is the signed-in operator's id from local storage, used to ask which stores
        // and catalogs can be offered; operatorId below is the edited account's own id, which the
        // save requests target.
        operator_id = DBUtil.query("operator_id");
        save_state_btn = findViewById(R.id.save_state_btn);
        accout_phone_tv = findViewById(R.id.accout_phone_tv);
        shouquan_data_time = findViewById(R.id.shouquan_data_time);
        account_username_tv = findViewById(R.id.account_username_tv);
        details_creat_time_tv = findViewById(R.id.details_creat_time_tv);
        accout_head_iamge_img = findViewById(R.id.accout_head_iamge_img);
        other_account_recycle = findViewById(R.id.other_account_recycle);
        manage_account_recycle = findViewById(R.id.manage_account_recycle);
        save_state_btn.setOnClickListener(this);
    }

    /**
     * Copies of the account's current grants. Lookups use string equality, so catalog sort number
     * 7 matches only the entry "7".
     */
    private List<String> mids = new ArrayList<>();
    private List<String> storeIds = new ArrayList<>();
    // 为 true 时按账号已有权限预选条目，用户点击后不再预选
    private boolean isBoolean = true;
    private String operatorId;
    // Set once each list has loaded, so save never sends lists built from nothing.
    private boolean storeLoaded;
    private boolean catalogLoaded;

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            account = (AuthorityManageBean.DataBean) extras.getSerializable("account");
        }

        shouquan_data_time.setText(account.privilegedTime);
        details_creat_time_tv.setText("创建时间：" + account.createTime);
        account_username_tv.setText("用户：" + account.name);
        accout_phone_tv.setText("账号：" + account.username);
        if (!TextUtils.isEmpty(account.headImg)) {
            // The image URL is the file base URL plus "account/" plus the stored file name; an
            // account with no head image shows the app logo instead.
            Glide.with(mContext).load(RetrofitClient.fileUrl() + "account/" + account.headImg).into(accout_head_iamge_img);
        } else {
            Glide.with(mContext).load(R.drawable.logo).into(accout_head_iamge_img);
        }
        if (account.mids != null) {
            mids.addAll(account.mids);
        }
        if (account.storeIds != null) {
            storeIds.addAll(account.storeIds);
        }
        operatorId = account.operatorId;


        // Only page 1 with up to 100 stores is requested, so the grid offers just the stores that
        // page returns.
        RetrofitClient.client().storeList(operator_id, 1, 100).enqueue(new BaseJavaRetrofitCallback<StoreListBean>() {
            @Override
            public void onSuccess(Call<StoreListBean> call, StoreListBean dataBean) {
                hideDialog();
                List<StoreListBean.DataBean.ListBean> list = dataBean.data.list;
                for (StoreListBean.DataBean.ListBean listBean : list
                ) {
                    ChooseStoreItemBean chooseStoreItemBean = new ChooseStoreItemBean();
                    chooseStoreItemBean.setMenu(listBean.storeName);
                    chooseStoreItemBean.setSort_no(listBean.storeId);
                    // Starts selected when the account already has the store, so the grant is kept
                    // on save whether or not its chip was drawn.
                    chooseStoreItemBean.setSelect(storeIds.contains(listBean.storeId));
                    chooseStoreItemBeanList.add(chooseStoreItemBean);
                }
                // Chips are laid out four per row; the adapter is created only once the bean list
                // is complete.
                other_account_recycle.setLayoutManager(new GridLayoutManager(mContext, 4));
                StoreManageItemAdapter menuItemAdapter = new StoreManageItemAdapter(R.layout.child_type_itm_layout, chooseStoreItemBeanList);
                other_account_recycle.setAdapter(menuItemAdapter);
                // The flag is set only after the list and adapter are in place, so a save tap made
                // earlier is refused.
                storeLoaded = true;

            }

            @Override
            public void onFail(int code, String msg) {
                // On failure storeLoaded stays false, so saving stays blocked for the rest of this
                // screen's life.
                toast("请求失败： 错误码 ：" + code + " 内容" + msg);
            }
        });

        //加载可选商品类型
        RetrofitClient.client().business(operator_id).enqueue(new BaseJavaRetrofitCallback<CatalogBean>() {
            @Override
            public void onSuccess(Call<CatalogBean> call, CatalogBean dataBean) {
                List<CatalogBean.DataBean> data = dataBean.getData();
                for (CatalogBean.DataBean dataBean1 : data) {
                    ChooseMenuItemBean chooseMenuItemBean = new ChooseMenuItemBean();
                    chooseMenuItemBean.setMenu(dataBean1.getName());
                    chooseMenuItemBean.setSort_no(dataBean1.getSortNo());
                    // Catalog sort numbers are ints while granted mids are strings, so the number
                    // is converted first; sort number 12 starts selected when mids holds "12".
                    chooseMenuItemBean.setSelect(mids.contains(String.valueOf(dataBean1.getSortNo())));
                    menuItemBeanList.add(chooseMenuItemBean);
                }
                manage_account_recycle.setLayoutManager(new GridLayoutManager(mContext, 4));
                MenuItemAdapter menuItemAdapter = new MenuItemAdapter(R.layout.child_type_itm_layout, menuItemBeanList);
                manage_account_recycle.setAdapter(menuItemAdapter);
                catalogLoaded = true;

            }

            @Override
            public void onFail(int code, String msg) {
                toast("请求失败： 错误码 ：" + code + " 内容" + msg);
            }
        });

    }


    @Override
    public void onRightClick(View v) {
        // The right title button opens the store switch screen; nothing on this screen changes.
        openActivity(SwitchStoreActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_state_btn:
                // Saving before both lists have loaded would send empty selections for the missing
                // list, so the tap is refused with a toast.
                if (!storeLoaded || !catalogLoaded) {
                    toast("数据未加载完成，无法保存");
                    break;
                }


                // Clearing first stops repeated taps from appending the same ids again.
                newStordIsList.clear();
                newMidsList.clear();
                for (ChooseStoreItemBean chooseStoreItemBean : chooseStoreItemBeanList
                ) {
                    if (chooseStoreItemBean.isSelect()) {
                        // The store bean keeps the storeId in its sort number field, so this adds
                        // store ids.
                        newStordIsList.add(chooseStoreItemBean.getSort_no());
                    }
                }
                for (ChooseMenuItemBean chooseMenuItemBean : menuItemBeanList
                ) {
                    if (chooseMenuItemBean.isSelect()) {
                        // Sort numbers are sent as strings, the same form in which mids arrive.
                        newMidsList.add(String.valueOf(chooseMenuItemBean.getSort_no()));
                    }
                }

                // The catalog payload is a one-element JSON array holding the account id and every
                // selected catalog number; with nothing selected the list is sent empty.
                MidsListEntry midsListEntry = new MidsListEntry();
                midsListEntry.setOperator_id(operatorId);
                midsListEntry.setList(newMidsList);
                MidsListEntry[] midsListEntries = new MidsListEntry[1];
                midsListEntries[0] = midsListEntry;
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(midsListEntries));
                RetrofitClient.client().updateAcoount(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                    @Override
                    public void onSuccess(Call<SuccessEntry> call, SuccessEntry dataBean) {
                        // The store update is sent only after the catalog update returns code 0.
                        // If the store update then fails, the catalog change has already been
                        // accepted.
                        if (dataBean.getCode() == 0) {

                            //修改门店的逻辑
                            StoreIdEntry storeIdEntry = new StoreIdEntry();
                            storeIdEntry.setOperator_id(operatorId);
                            storeIdEntry.setList(newStordIsList);
                            StoreIdEntry[] storeIdEntries = new StoreIdEntry[1];
                            storeIdEntries[0] = storeIdEntry;
                            RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(storeIdEntries));
                            RetrofitClient.client().updateStord(body1).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                @Override
                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry resultEntry) {
                                    // The screen closes only when both updates succeed; otherwise
                                    // it stays open with the current selection so the user can
                                    // save again.
                                    if (resultEntry.getCode() == 0) {
                                        toast("修改成功");
                                        finish();
                                    } else {
                                        toast("修改失败");
                                    }

                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    toast(getResources().getString(R.string.exit_error));
                                }
                            });
                        } else {
                            toast("修改失败");
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        toast(getResources().getString(R.string.exit_error));
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_authority_user_details;
    }


    /**
     * Binds the store chips. It keeps a reference to the activity's store list, so multipleChoose
     * flips the same beans that the save step reads.
     */
    class StoreManageItemAdapter extends BaseQuickAdapter<ChooseStoreItemBean, BaseViewHolder> {
        private final List<ChooseStoreItemBean> chooseStoreItemBeanList;


        /**
         * Flips the select flag of the chip at pos, then redraws every row so the chip's colours
         * follow the new flag.
         */
        public void multipleChoose(int pos) {
            ChooseStoreItemBean chooseStoreItemBean = chooseStoreItemBeanList.get(pos);
            if (chooseStoreItemBean.isSelect()) {
                chooseStoreItemBean.setSelect(false);
            } else {
                chooseStoreItemBean.setSelect(true);
            }
            notifyDataSetChanged();
        }

        public StoreManageItemAdapter(int layoutResId, List<ChooseStoreItemBean> data) {
            super(layoutResId, data);
            this.chooseStoreItemBeanList = data;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the base adapter's type, so all chips share one view type.
            return super.getItemViewType(position);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChooseStoreItemBean item) {
            TextView tvInfo = helper.getView(R.id.tv_info);
            tvInfo.setText(item.getMenu());

            // Selected chips get the highlighted background and text colour, and unselected ones
            // the plain pair; the colour is chosen from the flag on each bind.
            if (item.isSelect()) {
                tvInfo.setBackgroundResource(R.drawable.sx_yes_select_style);
                tvInfo.setTextColor(Color.parseColor("#FFB903"));

            } else {
                tvInfo.setTextColor(Color.parseColor("#8E8E8E"));
                tvInfo.setBackgroundResource(R.drawable.sx_no_select_style);
            }

            // The first tap in either grid turns off preselection for both, since isBoolean is
            // shared; after that, rebinding shows only the select flags, which start from the grants.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isBoolean = false;
                    // getLayoutPosition gives the row's position at tap time rather than the
                    // position captured when it was bound.
                    multipleChoose(helper.getLayoutPosition());
                }
            });
            // While preselection is on, a chip for a granted store is drawn selected and its flag
            // is set to true. This branch only ever adds a selection and never clears one.
            if (isBoolean) {
                for (String s : storeIds
                ) {
                    if (s.equals(String.valueOf(item.getSort_no()))) {
                        tvInfo.setBackgroundResource(R.drawable.sx_yes_select_style);
                        tvInfo.setTextColor(Color.parseColor("#FFB903"));
                        item.setSelect(true);
                    }
                }
            }
        }
    }

    /**
     * Binds the catalog chips the same way as the store adapter, checking them against mids
     * instead of storeIds.
     */
    class MenuItemAdapter extends BaseQuickAdapter<ChooseMenuItemBean, BaseViewHolder> {
        private final List<ChooseMenuItemBean> chooseMenuItemBeanList;


        /**
         * Toggles the catalog chip at pos and redraws every row, as the store adapter does.
         */
        public void multipleChoose(int pos) {
            ChooseMenuItemBean chooseMenuItemBean = chooseMenuItemBeanList.get(pos);
            if (chooseMenuItemBean.isSelect()) {
                chooseMenuItemBean.setSelect(false);
            } else {
                chooseMenuItemBean.setSelect(true);
            }
            notifyDataSetChanged();
        }

        public MenuItemAdapter(int layoutResId, List<ChooseMenuItemBean> data) {
            super(layoutResId, data);
            this.chooseMenuItemBeanList = data;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChooseMenuItemBean item) {
            TextView tvInfo = helper.getView(R.id.tv_info);
            tvInfo.setText(item.getMenu());

            if (item.isSelect()) {
                tvInfo.setBackgroundResource(R.drawable.sx_yes_select_style);
                tvInfo.setTextColor(Color.parseColor("#FFB903"));

            } else {
                tvInfo.setTextColor(Color.parseColor("#8E8E8E"));
                tvInfo.setBackgroundResource(R.drawable.sx_no_select_style);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isBoolean = false;
                    multipleChoose(helper.getLayoutPosition());
                }
            });
            // Until the first tap in either grid, a chip whose sort number is among the account's
            // granted mids is forced to selected.
            if (isBoolean) {
                // An empty mids list forces nothing, so each chip keeps the flag it was given when
                // the catalog loaded.
                if (mids.size() > 0) {
                    for (int i = 0; i < mids.size(); i++) {
                        String s = mids.get(i);
                        if (s.equals(String.valueOf(item.getSort_no()))) {
                            tvInfo.setBackgroundResource(R.drawable.sx_yes_select_style);
                            tvInfo.setTextColor(Color.parseColor("#FFB903"));
                            item.setSelect(true);
                        }
                    }
                }


            }
        }
    }


}
