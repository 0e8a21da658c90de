/*
 * A bottom sheet listing room-state entries; tapping one dismisses the sheet and reports the
 * tapped row's position to a listener. The required call order is constructor, then builder(),
 * which creates the Dialog, then optional settings and setData, then show(). setCancelable and
 * setCanceledOnTouchOutside use the Dialog made in builder(). show() builds the list adapter from
 * the stored data and only then displays the dialog. The cancel row dismisses without calling the
 * listener.
 */
package com.velbera.qngj_commercial.ui.modular.housing.popu;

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
import com.velbera.qngj_commercial.bean.CleanHouseStateBean;
import com.velbera.qngj_commercial.ui.widget.MaxHeightRecyclerView;

import java.util.List;

public class CloseCleanHouseStateDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout cancel;
    private boolean showTitle = false;

    private List<CleanHouseStateBean.DataBean.ListBean> data;
    public OnSheetItemClickListener itemClickListener;


    private Display display;

    private MaxHeightRecyclerView recyclerview_lin;

    /**
     * Keeps the default display so builder() can stretch the content to the screen width.
     */
    public CloseCleanHouseStateDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must run before setCancelable, setCanceledOnTouchOutside and show, since all of them use the
     * dialog created here.
     */
    public CloseCleanHouseStateDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.new_popup_window_title_image, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        //菜单布局
        recyclerview_lin = view.findViewById(R.id.recycleview_lin);
        //取消
        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero offsets, together with the screen-wide minimum width,
        // makes the sheet span the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public CloseCleanHouseStateDialog setTitle(String title) {
        showTitle = true;
        return this;
    }

    public CloseCleanHouseStateDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CloseCleanHouseStateDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     *当前房间状态
     */
    public CloseCleanHouseStateDialog setData(List<CleanHouseStateBean.DataBean.ListBean> data, OnSheetItemClickListener itemClickListener) {
        this.data = data;
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * 设置样式
     */
    private void setSheetItems() {
        // 初始化布局
        recyclerview_lin.setLayoutManager(new LinearLayoutManager(context));
        NewHouseResource newHouseResource = new NewHouseResource(R.layout.item_hosue_layout, data);
        recyclerview_lin.setAdapter(newHouseResource);
    }


    /**
     * 显示
     */

    public void show() {
        setSheetItems();
        dialog.show();
    }

    /**
     * 房间状态适配器
     */
    class NewHouseResource extends BaseQuickAdapter<CleanHouseStateBean.DataBean.ListBean, BaseViewHolder> {
        private List<CleanHouseStateBean.DataBean.ListBean> data;

        public NewHouseResource(int layoutResId, List<CleanHouseStateBean.DataBean.ListBean> data) {
            super(layoutResId, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, CleanHouseStateBean.DataBean.ListBean item) {
            // A null or empty name is shown as an empty row text.
            helper.setText(R.id.unbind_tv, !TextUtils.isEmpty(item.name) ? item.name : "");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before notifying, and reports the row's layout position, which
                    // matches the index in data.
                    dialog.dismiss();
                    itemClickListener.onClick(helper.getLayoutPosition());
                }
            });
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView never reuses a
         * row's view at another position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }


    public interface OnSheetItemClickListener {
        void onClick(int position);
    }

}
