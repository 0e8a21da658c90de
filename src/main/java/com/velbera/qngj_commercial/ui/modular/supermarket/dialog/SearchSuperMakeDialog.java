/*
 * Builds a dialog that lists goods whose name matches a search string and opens a good's details
 * on tap. The constructor sets the layout, reads operator_id from DBUtil, sizes the dialog to 80%
 * of the screen height and finds the list and empty views. Callers set the search text with
 * setAccount, then call show. show sends operator_id and good_name to superManageList and opens
 * the dialog at once. When a code 0 reply arrives, the list is bound to GoodsAdapter and the empty
 * view is shown only for an empty result. Tapping a row starts SuperMaketDetailsActivity with that
 * good's id.
 */
package com.velbera.qngj_commercial.ui.modular.supermarket.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.SuperManageListBean;
import com.velbera.qngj_commercial.mode.common.BaseDialog;
import com.velbera.qngj_commercial.mode.net.BaseJavaRetrofitCallback;
import com.velbera.qngj_commercial.mode.net.RetrofitClient;
import com.velbera.qngj_commercial.provider.DBUtil;
import com.velbera.qngj_commercial.ui.modular.supermarket.SuperMaketDetailsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SearchSuperMakeDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseDialog.OnShowListener, BaseDialog.OnDismissListener {
        private final RecyclerView searchRecyclerView;
        /**
         * Search text sent as good_name; it stays null unless setAccount is called before show.
         */
        private String account;
        /**
         * Replaced by each successful response and handed directly to the adapter.
         */
        private List<SuperManageListBean.DataBean> data;
        private final LinearLayout empty_ll;
        private final String operator_id;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.search_dialog);

            // Read once here, so every search from this builder uses the operator id stored at
            // construction time.
            operator_id = DBUtil.query("operator_id");

            WindowManager windowManager = getSystemService(WindowManager.class);
            // The height is divided by 10 before multiplying, so the remainder is dropped: 1925 px
            // gives 192 * 8 = 1536 px.
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);

            // 80% of the screen height
            setHeight(metrics.heightPixels / 10 * 8);
            searchRecyclerView = findViewById(R.id.searchRecyclerView);
            empty_ll = findViewById(R.id.empty_ll);


            // The builder registers itself for its own show and dismiss callbacks.
            addOnShowListener(this);
            addOnDismissListener(this);
        }

        public Builder setTitle(CharSequence title) {

            return this;
        }

        /**
         * Must be called before show, because show reads account when it builds the request.
         */
        public Builder setAccount(String account){
            this.account = account;
            return this;
        }

        @Override
        public BaseDialog show() {
            // A new request map is built on each show call, using the account value current at
            // that moment.
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("operator_id", operator_id);
            stringObjectMap.put("good_name", account);
            RetrofitClient.client().superManageList(stringObjectMap).enqueue(new BaseJavaRetrofitCallback<SuperManageListBean>() {
                @Override
                public void onSuccess(Call<SuperManageListBean> call, SuperManageListBean bean) {
                    if(bean.code == 0) {
                        data = bean.data;
                        // An empty result shows empty_ll; any rows hide it.
                        if (data.size() > 0) {
                            empty_ll.setVisibility(View.GONE);
                        } else {
                            empty_ll.setVisibility(View.VISIBLE);
                        }
                        // A new layout manager and adapter are created for each successful reply
                        // instead of updating an existing adapter.
                        LinearLayoutManager layoutManage = new LinearLayoutManager(getContext());
                        searchRecyclerView.setLayoutManager(layoutManage);
                        GoodsAdapter resourceAdapter = new GoodsAdapter(R.layout.super_maket_item_layout, data);
                        searchRecyclerView.setAdapter(resourceAdapter);

                    }
                }

                @Override
                public void onFail(int code, String errorMsg) {
                    // On failure only a toast appears; the list keeps its previous contents.
                    ToastUtils.show(getString(R.string.exit_error));
                }
            });
            // The dialog opens right after the request is queued, and the list fills in later when
            // the callback arrives.
            return super.show();
        }

        @Override
        public void onShow(BaseDialog dialog) {

        }

        @Override
        public void onDismiss(BaseDialog dialog) {

        }
    }


    /**
     * Binds one good per row using the super_maket_item_layout passed in by the builder.
     */
    public static class GoodsAdapter extends BaseQuickAdapter<SuperManageListBean.DataBean, BaseViewHolder> {

        public GoodsAdapter(int layoutId, List<SuperManageListBean.DataBean> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SuperManageListBean.DataBean item) {
            // Registers R.id.layout for the adapter's child-click callback; the whole row also
            // gets its own click listener below.
            helper.addOnClickListener(R.id.layout);
            ImageView iv_clinic_avatar = helper.getView(R.id.iv_clinic_avatar);
            Glide.with(mContext).load(RetrofitClient.fileUrl() + "pics/" + item.pic).into(iv_clinic_avatar);
            ImageView more_btn = helper.getView(R.id.more_btn);
            // The more button is hidden in every row of this dialog.
            more_btn.setVisibility(View.GONE);

            // Row numbers use the layout position plus one, so the first row reads "物品1：" followed
            // by the good's name.
            helper.setText(R.id.good_name_tv, "物品" + (helper.getLayoutPosition() + 1) + "：" + item.goodName);
            helper.setText(R.id.good_bind_hosue_tv, "所属门店：" + item.storeName);
            helper.setText(R.id.food_price_tv, "价格：" + item.price);
            helper.setText(R.id.good_sum_tv, "数量：" + item.stockCount);

            // Status 1 shows "已上架" and status 2 shows "已下架"; any other value leaves the label as
            // it was.
            switch (item.status) {
                case 1:
                    helper.setText(R.id.all_good_state_tv, "已上架");
                    break;
                case 2:
                    helper.setText(R.id.all_good_state_tv, "已下架");
                    break;
            }

            // A new listener is set on every bind and captures the item, so a reused row view
            // opens the good it currently shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SuperMaketDetailsActivity reads this extra with getIntExtra("id", -1).
                    Intent intent = new Intent(GoodsAdapter.this.mContext, SuperMaketDetailsActivity.class);
                    intent.putExtra("id",item.id);
                    mContext.startActivity(intent);
                }
            });
        }
    }

}
