/*
 * A dialog that lists a fixed set of order-source names and reports the one the user taps. The
 * Builder inflates the layout, sizes the dialog to half the screen height and stores the selection
 * callback. Its show() calls init() first, which builds the adapter over the source list and its
 * click handler, so the list is filled only when the dialog is shown through this show(). Tapping
 * a row dismisses the dialog and then passes that row's name to
 * ChildOrderSourceInterface.sourceType. setTitle and setSource both write the header text, while
 * setData and setAccount only store values.
 */
package com.velbera.qngj_commercial.ui.modular.house_state;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.ToDayStateBean;
import com.velbera.qngj_commercial.mode.common.BaseDialog;

import java.util.Arrays;
import java.util.List;

public class OrderSourceTypeDialog {

    /**
     * Binds each source name into R.id.tx and registers sourceLinear as the clickable child, so a
     * tap anywhere on that container reaches the item-child listener.
     */
    static class OrderTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public OrderTypeAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tx, item);
            helper.addOnClickListener(R.id.sourceLinear);
        }
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseDialog.OnShowListener,
            BaseDialog.OnDismissListener {
        //订单来源list
        private List<String> roomRateList = Arrays.asList("美团民宿", "小猪短租", "雀鸟民宿", "途家民宿", "爱彼迎", "蚂蚁短租", "携程旅游", "去哪儿");
        /**
         * Header text view written by both setTitle and setSource.
         */
        private final AppCompatTextView tv_address_title;
        //账号
        private String account;
        private String title;
        private final RecyclerView searchRecyclerView;
        private final LinearLayout empty_ll;
        private List<ToDayStateBean.DataBean.HouseBean> houseBeans;
        private ChildOrderSourceInterface childOrderSourceInterface;

        public Builder(Context context, ChildOrderSourceInterface childOrderSourceInterface) {
            super(context);

            setContentView(R.layout.search_new_dialog);

            // Integer division truncates before multiplying; for example a height of 1925 pixels
            // gives 1925 / 10 = 192, then 192 * 5 = 960 pixels.
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = getSystemService(WindowManager.class);
            wm.getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            setHeight(height / 10 * 5);

            tv_address_title = findViewById(R.id.tv_address_title);
            searchRecyclerView = findViewById(R.id.searchRecyclerView);
            empty_ll = findViewById(R.id.empty_ll);
            addOnShowListener(this);
            addOnDismissListener(this);
            // The callback passed to the constructor is stored here, and the public setter can
            // replace it later.
            setChildOrderSourceInterface(childOrderSourceInterface);
        }

        public void setChildOrderSourceInterface(ChildOrderSourceInterface childOrderSourceInterface) {
            this.childOrderSourceInterface = childOrderSourceInterface;
        }

        /**
         * Each call creates a new adapter and listener over the same fixed list; show() calls this
         * before the dialog appears.
         */
        public void init() {
            searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            final OrderTypeAdapter orderTypeAdapter = new OrderTypeAdapter(R.layout.order_type_item_layout, roomRateList);
            searchRecyclerView.setAdapter(orderTypeAdapter);

            orderTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The dialog is dismissed before the callback runs, so the callback sees it
                    // already closing.
                    dismiss();
                    // The position indexes roomRateList directly because the adapter was built on
                    // that same list.
                    childOrderSourceInterface.sourceType(roomRateList.get(position));
                }
            });

        }

        public Builder setTitle(String title) {
            this.title = title;
            tv_address_title.setText(title);
            return this;
        }

        /**
         * Behaves exactly like setTitle: it stores the text in title and shows it in the header.
         */
        public Builder setSource(String title) {
            this.title = title;
            tv_address_title.setText(title);
            return this;
        }

        public Builder setData(List<ToDayStateBean.DataBean.HouseBean> houseBeans) {
            this.houseBeans = houseBeans;
            return this;
        }

        public Builder setAccount(String account) {
            this.account = account;
            return this;
        }

        @Override
        public BaseDialog show() {
            // Builds the list before the dialog appears; each show() therefore rebinds a fresh
            // adapter.
            init();
            return super.show();
        }

        @Override
        public void onShow(BaseDialog dialog) {

        }

        @Override
        public void onDismiss(BaseDialog dialog) {

        }

        /**
         * Receives the name of the tapped order source.
         */
        public interface ChildOrderSourceInterface {
            void sourceType(String sourceType);
        }
    }
}
