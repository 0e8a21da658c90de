// Stand-in for the TitleBar library's view (the library is not served here): a bar with a back
// button on the left, a title in the middle and an action on the right, each reported to the listener.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        setBackgroundColor(Color.WHITE);
        mLeftView = label(Gravity.START | Gravity.CENTER_VERTICAL, density);
        // Fixed text here in place of the library's back-arrow icon.
        mLeftView.setText("〈 返回");
        mTitleView = label(Gravity.CENTER, density);
        mTitleView.setTextSize(17);
        mRightView = label(Gravity.END | Gravity.CENTER_VERTICAL, density);
        mRightView.setTextColor(0xFF3F7CFF);
        // Only android:label and app:rightTitle are read from XML in this stub; the library reads
        // its own full attribute set, such as title, leftTitle, icons and colors.
        if (attrs != null) {
            String title = attrs.getAttributeValue(ANDROID, "label");
            if (title != null) {
                mTitleView.setText(title);
            }
            String right = attrs.getAttributeValue(RES_AUTO, "rightTitle");
            if (right != null) {
                setRightTitle(right);
            }
        }
        mLeftView.setOnClickListener(v -> { if (mListener != null) mListener.onLeftClick(v); });
        mTitleView.setOnClickListener(v -> { if (mListener != null) mListener.onTitleClick(v); });
        mRightView.setOnClickListener(v -> { if (mListener != null) mListener.onRightClick(v); });
    }

    private TextView label(int gravity, float density) {
        TextView view = new TextView(getContext());
        view.setTextColor(0xFF222222);
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        view.setPadding(pad, 0, pad, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setLeftTitle(CharSequence title) {
        mLeftView.setText(title);
        return this;
    }

    public TitleBar setRightTitle(CharSequence title) {
        mRightView.setText(title);
        mRightView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public CharSequence getRightTitle() {
        return mRightView.getText();
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getRightView() {
        return mRightView;
    }
}
