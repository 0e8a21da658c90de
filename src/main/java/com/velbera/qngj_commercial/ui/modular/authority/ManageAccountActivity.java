/*
 * Lists the accounts of one type that belong to the signed-in operator, and lets the user open,
 * delete or add one. The type comes as the "user_type" extra. 3 gives the administrator title and
 * 4 the other-accounts title, and the same value goes to the list request and, as "tag", to the
 * add screen. The list is fetched in onResume, so it reloads each time the screen returns, such as
 * after editing grants or adding an account. A delete asks for confirmation in a popup and removes
 * the row locally only when the server answers code 0.
 */
package com.velbera.qngj_commercial.ui.modular.authority;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.AuthorityManageBean;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.mode.common.MyActivity;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.mode.util.GsonUtils;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 账号管理
 */
public class ManageAccountActivity extends MyActivity implements OnTitleBarListener,View.OnClickListener {
    private LinearLayout empty_ll;
    private RecyclerView account_recycleview;
    private RelativeLayout sure_delete_liner;
    private TitleBar title_bar;
    private int user_type;

    @Override
    protected void initView() {
        empty_ll = findViewById(R.id.empty_ll);
        sure_delete_liner = findViewById(R.id.sure_delete_liner);
        TextView add_account_tv = findViewById(R.id.add_account_tv);
        title_bar = findViewById(R.id.title_bar);
        account_recycleview = findViewById(R.id.account_recycleview);
        add_account_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // A missing key reads as 0, which matches neither branch, so the title and delete bar stay
        // as the layout defines them.
        user_type = extras.getInt("user_type");
        if (user_type == 3) {
            title_bar.setTitle("管理员账号");
            sure_delete_liner.setVisibility(View.VISIBLE);
        } else if (user_type == 4) {
            title_bar.setTitle("其他账号");
            sure_delete_liner.setVisibility(View.VISIBLE);
        }
        // The layout manager is set once here, while the adapter is replaced on every load in
        // onResume.
        account_recycleview.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is hidden on both the success path and the failure path.
        showDialog();
        String operator_id = DBUtil.query("operator_id");
        RetrofitClient.client().authorityManage(operator_id, user_type).enqueue(new BaseJavaRetrofitCallback<AuthorityManageBean>() {
            @Override
            public void onSuccess(Call<AuthorityManageBean> call, AuthorityManageBean authorityManageBean) {
                hideDialog();
                List<AuthorityManageBean.DataBean> data = authorityManageBean.data;
                // An empty result shows only the empty view, with the old rows taken away.
                if (data.size() > 0) {
                    empty_ll.setVisibility(View.GONE);
                    // Each load builds a new adapter, and the click listener below captures this
                    // load's data list, so positions refer to that list.
                    AccountManageAdapter accountManageAdapter = new AccountManageAdapter(R.layout.account_manage_child_item_layout, data);
                    account_recycleview.setAdapter(accountManageAdapter);
                    accountManageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()) {
                                case R.id.manageInfo:

                                    Bundle bundle = new Bundle();
                                    // The whole account bean is passed serialized under "account",
                                    // the key the details screen reads.
                                    bundle.putSerializable("account", data.get(position));
                                    Intent intent = new Intent(mContext, AuthorityUserDetailsActivity.class);
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);

                                    break;
                                case R.id.delete:
                                    // The delete request is sent only from the popup's confirm
                                    // callback.
                                    new XPopup.Builder(mContext).asCustom(new DeleteAccountPopu(mContext, new DeleteAccountPopu.ItemOnClickInterface() {
                                        @Override
                                        public void addDataContent() {
                                            List<String> operatorIds = new ArrayList<>();
                                            // The bean is captured now and later removed by object
                                            // rather than by position.
                                            final AuthorityManageBean.DataBean item = data.get(position);
                                            operatorIds.add(item.operatorId);
                                            // The body is a JSON array of operator ids, here
                                            // holding one entry.
                                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(operatorIds));
                                            RetrofitClient.client().deleteAcoount(body).enqueue(new BaseJavaRetrofitCallback<SuccessEntry>() {
                                                @Override
                                                public void onSuccess(Call<SuccessEntry> call, SuccessEntry dataBean) {
                                                    if (dataBean.getCode()==0){
                                                        data.remove(item);
                                                        // The adapter gets back the same list with one row
                                                        // removed, which redraws the remaining rows.
                                                        accountManageAdapter.setNewData(data);
                                                        // Removing the last row shows the empty view without
                                                        // a reload.
                                                        if (data.isEmpty()) {
                                                            empty_ll.setVisibility(View.VISIBLE);
                                                        }
                                                        toast("删除成功");
                                                    }else {
                                                        toast("删除失败");
                                                    }

                                                }

                                                @Override
                                                public void onFail(int code, String msg) {

                                                    // On failure the row stays in the list.
                                                    toast("系统异常");
                                                }
                                            });
                                        }
                                    })).show();

                                    break;
                            }

                        }
                    });
                } else {
                    account_recycleview.setAdapter(null);
                    empty_ll.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure only the dialog is hidden; any rows from an earlier load stay on
                // screen.
                hideDialog();
            }
        });


    }

    @Override
    public void onLeftClick(View v) {
        finish();
        super.onLeftClick(v);
    }

    @Override
    public void onRightClick(View v) {


    }

    /**
     * 添加
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_account_tv:
                Bundle bundle = new Bundle();
                // The tag is passed on only for types 3 and 4; for any other type the add screen
                // gets an empty bundle.
                if (user_type == 3) {
                    bundle.putInt("tag", 3);
                } else if (user_type == 4) {
                    bundle.putInt("tag", 4);
                }
                openActivity(AddManageActivity.class, bundle);

                break;
            default:
                break;

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_account;
    }

    /**
     * Binds one account row with its name, phone number and creation time.
     */
    public static class AccountManageAdapter extends BaseQuickAdapter<AuthorityManageBean.DataBean, BaseViewHolder> {


        public AccountManageAdapter(int layoutResId, List<AuthorityManageBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AuthorityManageBean.DataBean item) {
            ImageView delete = helper.getView(R.id.delete);
            TextView accout_phone_tv_item = helper.getView(R.id.accout_phone_tv_item);
            TextView account_username_tv_item = helper.getView(R.id.account_username_tv_item);
            CircleImageView accout_head_iamge_img_item = helper.getView(R.id.accout_head_iamge_img_item);
            TextView all_account_item_time_tv = helper.getView(R.id.all_account_item_time_tv);

            account_username_tv_item.setText("用户名："+item.name);
            accout_phone_tv_item.setText("手机号："+item.username);
            all_account_item_time_tv.setText("创建时间"+item.createTime);
            // Registering delete and manageInfo as child click views sends their taps to the
            // item-child listener set in onResume, which branches on the view id.
            helper.addOnClickListener(R.id.delete,R.id.manageInfo);
        }
    }

}
