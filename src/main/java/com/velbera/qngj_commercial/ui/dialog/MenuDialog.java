/*
 * The rows come from mData, one list shared by the builder and its ArrayAdapter, so setList only
 * refills that list and notifies the adapter. Each tap dismisses and then reports through a dialog
 * from create(), which pins the window to the bottom.
 */
package com.velbera.qngj_commercial.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom menu: a list of entries and a cancel button; a tapped entry is passed to the listener.
 */
public final class MenuDialog {

    public interface OnListener<T> {
        void onSelected(BaseDialog dialog, int position, T data);

        default void onCancel(BaseDialog dialog) {
        }
    }

    /**
     * With raw types the listener's T is not checked, so onSelected receives whatever objects
     * setList was given.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ListView mListView;
        private final List mData = new ArrayList();
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            mListView = findViewById(R.id.lv_menu_list);
            // Each row shows its item's toString().
            mListView.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, mData));
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                dismiss();
                if (mListener != null) {
                    // The position indexes mData directly, since the adapter shows it in the same
                    // order.
                    mListener.onSelected(create(), position, mData.get(position));
                }
            });
            TextView cancel = findViewById(R.id.tv_menu_cancel);
            cancel.setOnClickListener((View v) -> {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(create());
                }
            });
        }

        // Copies the given items into mData, so later changes to the caller's list do not reach
        // the menu.
        public Builder setList(List data) {
            mData.clear();
            mData.addAll(data);
            ((ArrayAdapter) mListView.getAdapter()).notifyDataSetChanged();
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }
    }
}
