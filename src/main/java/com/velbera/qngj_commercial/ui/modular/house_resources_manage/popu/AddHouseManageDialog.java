/*
 * Bottom sheet built on a plain Dialog that lists SeeUnBindBean.DataBean entries by name and
 * reports the index of the tapped row. Calls must follow an order: the constructor captures the
 * default display, builder inflates the view and creates the dialog, setData supplies the rows and
 * the listener, and show binds the adapter before showing. setCancelable and
 * setCanceledOnTouchOutside use the dialog, so they also need builder first. Tapping a row or
 * cancel dismisses the sheet.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.bean.SeeUnBindBean;
import com.velbera.qngj_commercial.ui.widget.MaxHeightRecyclerView;

import java.util.List;

public class AddHouseManageDialog {

    /**
     * Receives the tapped row's position. It must be non-null before a row is tapped, because the
     * row handler calls it without a check.
     */
    public OnSheetItemClickListener itemClickListener;
    private LinearLayout cancel;
    private Context context;
    private Dialog dialog;
    private MaxHeightRecyclerView recyclerview_lin;
    private boolean showTitle = false;
    private List<SeeUnBindBean.DataBean> data=null;
    private Display display;

    public AddHouseManageDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Kept so builder can stretch the sheet to the full screen width.
        this.display = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before any other method that touches dialog or recyclerview_lin. Each call creates
     * a new view and a new Dialog.
     */
    public AddHouseManageDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.new_popup_window_title_image, null);

        // A minimum width equal to the display width makes the sheet span the screen.
        view.setMinimumWidth(display.getWidth());

        recyclerview_lin = (MaxHeightRecyclerView) view.findViewById(R.id.recycleview_lin);

        cancel = (LinearLayout) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero x and y offsets pins the window to the bottom edge,
        // starting at the left.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * Only sets showTitle; the title argument is not stored.
     */
    public AddHouseManageDialog setTitle(String title) {
        showTitle = true;
        return this;
    }

    public AddHouseManageDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AddHouseManageDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AddHouseManageDialog setData(List<SeeUnBindBean.DataBean> data, OnSheetItemClickListener Listener) {
        this.data=data;
        this.itemClickListener=Listener;
        return this;
    }

    /**
     * A fresh adapter is built from data on each show, so a list passed to setData between shows
     * is used the next time the sheet is shown.
     */
    private void setSheetItems() {
        recyclerview_lin.setLayoutManager(new LinearLayoutManager(context));
        NewHouseResoure newHouseResoure = new NewHouseResoure(R.layout.item_hosue_layout, data);
        recyclerview_lin.setAdapter(newHouseResoure);
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    class NewHouseResoure extends BaseQuickAdapter<SeeUnBindBean.DataBean, BaseViewHolder> {

        private List<SeeUnBindBean.DataBean> data;

        public NewHouseResoure(int layoutResId, @Nullable List<SeeUnBindBean.DataBean> data) {
            super(layoutResId, data);
            this.data = data;
        }

        @Override
        protected void convert(final BaseViewHolder helper, SeeUnBindBean.DataBean bean) {
            SeeUnBindBean.DataBean netHouse = bean;
            // A null or empty name is shown as an empty string instead of passing null to the
            // view.
            helper.setText(R.id.unbind_tv, TextUtils.isEmpty(netHouse.netHouseName)?"":netHouse.netHouseName);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The layout position is the index into the list passed to setData; for
                    // example, tapping the third row reports 2. Dismiss runs first, so the
                    // listener is called while the sheet is already closing.
                    itemClickListener.onClick(helper.getLayoutPosition());
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so RecyclerView does not
            // reuse one row's view at another position.
            return position;
        }
    }

}
