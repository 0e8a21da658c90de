/*
 * Keeps the three NumberPicker wheels consistent with each other. The day wheel's upper bound
 * comes from daysIn(), which reads the current year and month wheels, and one shared listener
 * recomputes it whenever either changes. A confirm tap re-checks the day against that bound before
 * calling onSelected. Every tap dismisses first and then reports through a dialog from create(),
 * which pins the window to the bottom.
 */
package com.velbera.qngj_commercial.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velbera.qngj_commercial.R;
import com.velbera.qngj_commercial.mode.common.BaseDialog;

import java.util.Calendar;

/**
 * A bottom date chooser: year, month (1-12) and day wheels, starting at today. Confirm passes the
 * date (the day moved into the month), cancel only closes.
 */
public final class DateDialog {

    public interface OnListener {
        void onSelected(BaseDialog dialog, int year, int month, int day);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final NumberPicker mYearView;
        private final NumberPicker mMonthView;
        private final NumberPicker mDayView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.date_dialog);
            mTitleView = findViewById(R.id.tv_date_title);
            mCancelView = findViewById(R.id.tv_date_cancel);
            mConfirmView = findViewById(R.id.tv_date_confirm);
            mYearView = findViewById(R.id.np_date_year);
            mMonthView = findViewById(R.id.np_date_month);
            mDayView = findViewById(R.id.np_date_day);
            Calendar today = Calendar.getInstance();
            // Year and month are set before the day because daysIn() reads those two wheels;
            // Calendar months start at 0, hence the +1.
            wheel(mYearView, 1900, 2100, today.get(Calendar.YEAR));
            wheel(mMonthView, 1, 12, today.get(Calendar.MONTH) + 1);
            wheel(mDayView, 1, daysIn(), today.get(Calendar.DAY_OF_MONTH));
            NumberPicker.OnValueChangeListener follow = (picker, oldVal, newVal) -> mDayView.setMaxValue(daysIn());
            mYearView.setOnValueChangedListener(follow);
            mMonthView.setOnValueChangedListener(follow);
            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);
        }

        /**
         * The range is set before the value so the value lands inside it; wrapping is turned off
         * so the wheel stops at its ends.
         */
        private static void wheel(NumberPicker picker, int min, int max, int value) {
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(value);
            picker.setWrapSelectorWheel(false);
        }

        /** Days in the month the wheels show. */
        private int daysIn() {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(mYearView.getValue(), mMonthView.getValue() - 1, 1);
            return c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v == mConfirmView) {
                // Keeps the day within the month shown, e.g. 31 becomes 30 when the wheels show
                // April.
                int day = Math.min(mDayView.getValue(), daysIn());
                mListener.onSelected(create(), mYearView.getValue(), mMonthView.getValue(), day);
            } else {
                mListener.onCancel(create());
            }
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
