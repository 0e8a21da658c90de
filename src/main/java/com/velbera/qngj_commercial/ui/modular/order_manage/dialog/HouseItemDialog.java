/*
 * Shows a bottom sheet that lists store house entries by name and reports the position of the
 * tapped row to a listener. The caller chains builder(), then the optional cancel setters and
 * setData(), then show(). builder() creates the Dialog and finds the list view, so any call that
 * touches the dialog or the list needs builder() to have run first. Each show() attaches a new
 * adapter over the stored list. Tapping the cancel view or a row dismisses the sheet, and a row
 * tap then passes that row's position to the listener.
 */
package com.velbera.qngj_commercial.ui.modular.order_manage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.ui.widget.MaxHeightRecyclerView;

import java.util.List;

public class HouseItemDialog {
    private Context context;
    private Dialog dialog;
    private Display display;

    private MaxHeightRecyclerView recyclerview_lin;
    private LinearLayout cancel;
    private boolean showTitle = false;
    private List<StoreHouseListBean.DataBean> data;
    public OnSheetItemClickListener itemClickListener;

    public HouseItemDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display is captured once here, and builder() uses its width as the sheet's minimum
        // width so the sheet spans the screen.
        display = windowManager.getDefaultDisplay();
    }

    public HouseItemDialog builder() {

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.new_popup_window_title_image, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件

        recyclerview_lin = view.findViewById(R.id.recycleview_lin);
        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the dialog field when the click happens, by which time the assignment
                // below in this method has run.
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // Bottom-left gravity with zero x and y offsets pins the sheet to the bottom edge.
        // Together with the full-width minimum size, it fills the screen horizontally.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public HouseItemDialog setTitle(String title) {
        showTitle = true;
        return this;
    }

    public HouseItemDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public HouseItemDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
    /**
     * This only stores the list and the listener; nothing is drawn until show() calls
     * setSheetItems().
     */
    public HouseItemDialog setData(List<StoreHouseListBean.DataBean> data,OnSheetItemClickListener itemClickListener) {
        this.data = data;
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * A new layout manager and adapter are built on every call, so each show() reflects whatever
     * list setData() last stored.
     */
    private void setSheetItems() {
        recyclerview_lin.setLayoutManager(new LinearLayoutManager(context));
        NewHouseResource adapter = new NewHouseResource(R.layout.item_hosue_layout, data);
        recyclerview_lin.setAdapter(adapter);
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int choseItem);
    }

    /**
     * Binds each entry's house name into a row. Tapping a row closes the sheet and passes the row
     * index to the outer listener.
     */
    class NewHouseResource extends BaseQuickAdapter<StoreHouseListBean.DataBean, BaseViewHolder> {
        private List<StoreHouseListBean.DataBean> data;

        public NewHouseResource(int layoutId, List<StoreHouseListBean.DataBean> data) {
            super(layoutId, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, StoreHouseListBean.DataBean bean) {
            // A null or empty name is shown as empty text.
            helper.setText(R.id.unbind_tv, TextUtils.isEmpty(bean.netHouseName) ? "" : bean.netHouseName);
            View vivi = helper.getView(R.id.vivi);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the callback runs. The position passed is the
                    // row's layout position, so tapping the third row passes 2.
                    dialog.dismiss();
                    itemClickListener.onClick(helper.getLayoutPosition());
                }
            });
            // 最后一项隐藏分隔线
            if (helper.getLayoutPosition() == data.size() - 1) {
                // With four entries, only position 3 hides its divider view.
                vivi.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a row holder is never reused for a different
            // position. A divider hidden on the last row therefore does not carry over to other
            // rows.
            return position;
        }
    }

}
