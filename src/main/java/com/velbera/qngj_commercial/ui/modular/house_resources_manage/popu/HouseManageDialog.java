/*
 * Bottom action sheet built on a plain Dialog. The constructor caches the default display.
 * builder() inflates popup_window_title_image and creates the dialog. addSheetItem calls queue
 * entries, and show() turns the queue into TextViews and displays them. Calls must follow that
 * order, because dialog, lLayout_content and cancel are only assigned in builder(), and
 * setCancelable, setCanceledOnTouchOutside and show all use them. Tapping an entry reports its
 * 1-based position to that entry's listener and then dismisses the dialog; the cancel view only
 * dismisses.
 */
package com.velbera.qngj_commercial.ui.modular.house_resources_manage.popu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velbera.qngj_commercial.R;

import java.util.ArrayList;
import java.util.List;

public class HouseManageDialog {

    private Context context;
    private Dialog dialog;
    private Display display;
    private LinearLayout lLayout_content;
    /**
     * Null unless lLayout_content sits directly inside a ScrollView in the inflated layout; when
     * null, setSheetItems skips the height cap.
     */
    private ScrollView sLayout_content;
    private LinearLayout cancel;
    private boolean showTitle = false;
    /**
     * Created on the first addSheetItem call and read only by setSheetItems, so a sheet with no
     * entries keeps it null and shows no rows.
     */
    private List<SheetItem> sheetItemList;

    public HouseManageDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public HouseManageDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_title_image, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        // 获取自定义Dialog布局中的控件
        lLayout_content = view.findViewById(R.id.lLayout_content);
        if (lLayout_content.getParent() instanceof ScrollView) {
            sLayout_content = (ScrollView) lLayout_content.getParent();
        }
        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom|Left gravity with zero x and y offsets pins the window to the bottom-left corner;
        // together with the screen-width minimum width, the sheet spans the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }


    /**
     * 设置标题
     */
    public HouseManageDialog setTitle(String title) {
        showTitle = true;
       
        return this;
    }

    public HouseManageDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public HouseManageDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加实体
     *
     * @param flag 为2时条目隐藏
     */
    public HouseManageDialog addSheetItem(int flag, String name, SheetItemColor strColor, OnSheetItemClickListener listener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<>();
        }
        // Insertion order fixes both the row position and the index the listener gets; duplicate
        // names are kept as separate rows.
        sheetItemList.add(new SheetItem(flag, name, strColor, listener));
        return this;
    }

    /**
     * 设置实体条目，创建视图
     */
    private void setSheetItems() {
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }

        int size = sheetItemList.size();

        // 添加条目过多的时候控制高度
        if (size >= 7 && sLayout_content != null) {
            LayoutParams params = sLayout_content.getLayoutParams();
            params.height = display.getHeight() / 2;
            sLayout_content.setLayoutParams(params);
        }

        // 循环添加条目
        for (int i = 1; i <= size; i++) {
            final SheetItem item = sheetItemList.get(i - 1);
            String strItem = item.name;
            SheetItemColor color = item.color;
            final OnSheetItemClickListener listener = item.itemClickListener;

            TextView textView = new TextView(context);

            textView.setText(strItem);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);

            // 字体颜色
            if (color == null) {
                // A null color falls back to Blue; each constant's hex string goes through
                // Color.parseColor.
                textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }

            // GONE takes the row out of layout, so it uses no height; any other flag value leaves
            // it visible.
            if (item.flag == 2) {
                textView.setVisibility(View.GONE);
            }
            // 高度
            float scale = context.getResources().getDisplayMetrics().density;
            // Converts 45 dp to pixels, rounded: density 2.0 gives 90.5, truncated to 90; density
            // 1.5 gives 67.5 + 0.5 = 68.
            int height = (int) (45 * scale + 0.5f);
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

            // 点击事件
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called unconditionally, so every entry needs a non-null one;
                    // the dialog closes after it returns.
                    listener.onClick(index);
                    dialog.dismiss();
                }
            });

            lLayout_content.addView(textView);
        }
    }

    /**
     * 显示
     */
    public void show() {
        // Entries become views only here, so all addSheetItem calls must precede show().
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;
        int flag;

        public SheetItem(int flag, String name, SheetItemColor color,
                         OnSheetItemClickListener itemClickListener) {
            this.flag = flag;
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * setName changes the constant itself, which every dialog shares.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private String name;

        private SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
