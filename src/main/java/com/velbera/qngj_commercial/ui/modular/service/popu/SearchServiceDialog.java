/*
 * Builds a dialog that lists reservation orders in a vertical RecyclerView sized to about 80% of
 * the screen height. Callers pass the rows with setData and then call show, which creates a fresh
 * adapter, binds listData to it and shows the dialog through BaseDialog. JdReAdapter turns each
 * order into labeled text lines for ID, service name, user and phone, store, order time and price.
 */
package com.velbera.qngj_commercial.ui.modular.service.popu;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ReserveBean;
import com.velbera.qngj_commercial.mode.common.BaseDialog;

import java.util.List;

@SuppressWarnings({"Null", "ResultOfMethodCallIgnored"})

public class SearchServiceDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseDialog.OnShowListener,
            BaseDialog.OnDismissListener {


        /**
         * Bound once in the constructor from search_dialog. show attaches a layout manager and an
         * adapter to it.
         */
        private final RecyclerView searchRecyclerView;

        /**
         * Read only inside show, so setData must come before show. A setData call made after show
         * does not reach the adapter already on screen.
         */
        List<ReserveBean.DataBean.ListBean> listData;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.search_dialog);
            searchRecyclerView = findViewById(R.id.searchRecyclerView);

            // 设置弹窗高度为屏幕 80%
            DisplayMetrics outMetrics = new DisplayMetrics();
            getSystemService(WindowManager.class).getDefaultDisplay().getMetrics(outMetrics);
            // The integer division runs before the multiply, so the height rounds down to a
            // multiple of 8. For 1925 pixels, 1925/10 = 192, and 192 times 8 gives 1536, a little
            // under the exact 1540.
            setHeight(outMetrics.heightPixels / 10 * 8);

            addOnShowListener(this);
            addOnDismissListener(this);
        }


        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            return this;
        }


        @Override
        public void onShow(BaseDialog dialog) {
        }

        @Override
        public void onDismiss(BaseDialog dialog) {
        }

        public Builder setData(List<ReserveBean.DataBean.ListBean> listData) {
            this.listData = listData;
            return this;
        }

        @Override
        public BaseDialog show() {
            // A new layout manager and adapter are set on every show call, so showing again
            // rebinds whatever listData holds at that moment.
            searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            JdReAdapter jdReAdapter = new JdReAdapter(R.layout.service_all_order_item_layout);
            searchRecyclerView.setAdapter(jdReAdapter);
            jdReAdapter.setNewData(listData);
            return super.show();
        }
    }


    static class JdReAdapter extends BaseQuickAdapter<ReserveBean.DataBean.ListBean, BaseViewHolder> {
        public JdReAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        protected void convert(BaseViewHolder helper, ReserveBean.DataBean.ListBean item) {
            helper.setText(R.id.fwId, "ID：" + item.jdmpId);
            helper.setText(R.id.fwName, item.jdMp);
            helper.setText(R.id.fwNamePhone, "用户：" + item.name + "     " + "手机号：" + item.phone);
            helper.setText(R.id.fwStoreName, "门店：" + item.storeName);
            helper.setText(R.id.fwTime, "下单时间：" + item.time);
            helper.setText(R.id.fwPrice, "￥" + item.price);
            // Registers this child view with the adapter's item-child click handling.
            helper.addOnClickListener(R.id.ooo);
        }
    }
}
