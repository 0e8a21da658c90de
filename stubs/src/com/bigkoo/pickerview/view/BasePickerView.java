// Stand-in for Android-PickerView (com.bigkoo.pickerview), which isn't served here: the picker frame.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.List;

/**
 * A white panel: a bar with the cancel text, the title and the submit text, and under it a row of
 * wheels ({@link NumberPicker}s). Without isDialog(true) the panel is laid over the bottom of the
 * decor view (the Activity's content when none is set) on a dim shade that closes it when tapped;
 * with it, the panel sits in {@link #getDialog()} inside {@link #getDialogContainerLayout()}.
 * Cancel closes it; submit hands the wheels' values to the listener, then closes it.
 */
public abstract class BasePickerView {

    protected final PickerOptions options;
    protected final Context context;
    /** The row the subclasses put their wheels in. */
    protected final LinearLayout wheelRow;
    protected final TextView submitView;
    private final LinearLayout panel;
    private ViewGroup decorView;
    private FrameLayout shade;
    private Dialog dialog;
    private OnDismissListener onDismissListener;
    private boolean showing;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = text(options.cancelText, options.cancelColor, 16);
        cancelView.setOnClickListener(v -> dismiss());
        TextView titleView = text(options.titleText, options.titleColor, options.titleSize);
        titleView.setGravity(Gravity.CENTER);
        submitView = text(options.submitText, options.submitColor, 16);
        submitView.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancelView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitView);
        panel.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER);
        panel.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        decorView = options.decorView;
        Activity activity = findActivity(context);
        if (decorView == null && activity != null) {
            decorView = activity.findViewById(android.R.id.content);
        }
        if (options.isDialog || decorView == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout dialogRoot = new FrameLayout(context);
            dialogRoot.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            dialog.setContentView(dialogRoot);
            dialog.setCanceledOnTouchOutside(true);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setOnDismissListener(d -> closed());
        } else {
            shade = new FrameLayout(context);
            shade.setBackgroundColor(0x60000000);
            shade.setTranslationZ(100f);
            shade.setOnClickListener(v -> dismiss());
            shade.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /** Hands the picked values to the listener (submit). */
    protected abstract void returnData();

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        if (dialog != null) {
            dialog.show();
        } else {
            decorView.addView(shade, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        } else {
            decorView.removeView(shade);
        }
        closed();
    }

    private void closed() {
        if (showing) {
            showing = false;
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    /** The dialog of an isDialog(true) picker, else null. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The panel; in dialog mode its parent is a FrameLayout filling the dialog. */
    public ViewGroup getDialogContainerLayout() {
        return panel;
    }

    /** Adds a wheel to the row. */
    protected Wheel addWheel() {
        Wheel wheel = new Wheel(context);
        wheel.setTextColor(options.textColorCenter);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                context.getResources().getDisplayMetrics()));
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView text(String text, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * One wheel. A value picked by the user's scroll or set with setValue(int) calls onPick, so the
     * wheels after it follow.
     */
    static class Wheel extends NumberPicker {
        Runnable onPick;
        private boolean quiet;

        Wheel(Context context) {
            super(context);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            setOnValueChangedListener((picker, oldVal, newVal) -> picked());
        }

        @Override
        public void setValue(int value) {
            super.setValue(value);
            picked();
        }

        private void picked() {
            if (!quiet && onPick != null) {
                onPick.run();
            }
        }

        /** Offers min..max, selecting value. */
        void setRange(int min, int max, int value) {
            quiet = true;
            setDisplayedValues(null);
            setMinValue(0);
            setMaxValue(max);
            setMinValue(min);
            setValue(value);
            setWrapSelectorWheel(false);
            quiet = false;
        }

        /** Offers the items' texts, selecting index (0 when out of range). */
        void setItems(List<?> items, int index) {
            String[] texts = new String[Math.max(1, items.size())];
            texts[0] = "";
            for (int i = 0; i < items.size(); i++) {
                texts[i] = String.valueOf(items.get(i));
            }
            quiet = true;
            setDisplayedValues(null);
            setMinValue(0);
            setMaxValue(texts.length - 1);
            setDisplayedValues(texts);
            setValue(index < texts.length ? index : 0);
            setWrapSelectorWheel(false);
            quiet = false;
        }
    }
}
