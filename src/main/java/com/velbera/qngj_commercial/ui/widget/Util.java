package com.velbera.qngj_commercial.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.BaseDialog;

import java.util.List;

/**
 * A bottom sheet with one wheel of texts, cancel and confirm. Confirm closes it and passes the chosen
 * index; with an empty list confirm only closes it.
 */
public final class Util {

    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    private Util() {
    }

    @SuppressWarnings("rawtypes")
    public static void alertBottomWheelOption(Context context, List<String> list, OnWheelViewClick click) {
        BaseDialog.Builder builder = new BaseDialog.Builder(context).setContentView(R.layout.wheel_option_dialog);
        NumberPicker wheel = (NumberPicker) builder.findViewById(R.id.np_wheel_option);
        String[] texts = list.isEmpty() ? new String[]{""} : list.toArray(new String[0]);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(false);
        builder.findViewById(R.id.tv_wheel_cancel).setOnClickListener(v -> builder.dismiss());
        builder.findViewById(R.id.tv_wheel_confirm).setOnClickListener(v -> {
            builder.dismiss();
            if (!list.isEmpty() && click != null) {
                click.onClick(v, wheel.getValue());
            }
        });
        BaseDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }
}
