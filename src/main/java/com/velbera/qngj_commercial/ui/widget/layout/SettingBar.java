package com.velbera.qngj_commercial.ui.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbera.qngj_commercial.R;

/**
 * A settings row: a label on the left and a value on the right (with an optional icon after it).
 * XML: app:sb_leftText, app:sb_rightText, app:sb_rightHint, app:sb_rightIcon.
 */
public class SettingBar extends LinearLayout {

    private final TextView leftView;
    private final TextView rightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);

        leftView = new TextView(context);
        leftView.setTextColor(Color.parseColor("#333333"));
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        rightView = new TextView(context);
        rightView.setTextColor(Color.parseColor("#666666"));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightView.setCompoundDrawablePadding(pad / 3);
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        rightParams.setMarginStart(pad);
        addView(rightView, rightParams);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        leftView.setText(a.getString(R.styleable.SettingBar_sb_leftText));
        rightView.setText(a.getString(R.styleable.SettingBar_sb_rightText));
        rightView.setHint(a.getString(R.styleable.SettingBar_sb_rightHint));
        int icon = a.getResourceId(R.styleable.SettingBar_sb_rightIcon, 0);
        if (icon != 0) {
            rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0);
        }
        a.recycle();
    }

    public TextView getRightView() {
        return rightView;
    }

    public SettingBar setRightText(CharSequence text) {
        rightView.setText(text);
        return this;
    }
}
