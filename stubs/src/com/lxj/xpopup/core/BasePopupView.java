// Stand-in for the XPopup library (com.lxj.xpopup), which isn't served here: the popup base view.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

/**
 * A popup is a FrameLayout. On its first show() it inflates getImplLayoutId() into itself and calls
 * initPopupContent() then onCreate(), once. It is hosted in a full-screen dimmed Dialog on the
 * Activity, placed by {@link #getGravity()}; a tap outside it or Back closes it unless the builder
 * said dismissOnTouchOutside(false). The same instance may be shown again after a dismiss.
 */
public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private Dialog dialog;
    private int maxHeight;

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    /** Largest width in px, 0 for no limit. */
    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    /** Largest height in px, 0 for no limit. */
    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    /** Where the popup sits in the screen. */
    int getGravity() {
        return Gravity.CENTER;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity != null && activity.isFinishing()) {
            return this;
        }
        if (dialog != null && dialog.isShowing()) {
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            initPopupContent();
            onCreate();
        }
        if (dialog == null) {
            dialog = buildDialog(activity != null ? activity : getContext());
        }
        int width = getMaxWidth();
        maxHeight = getMaxHeight();
        setLayoutParams(new FrameLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, getGravity()));
        boolean outside = popupInfo.isDismissOnTouchOutside;
        dialog.setCancelable(outside);
        ((ViewGroup) getParent()).setOnClickListener(outside ? v -> dismiss() : null);
        dialog.show();
        return this;
    }

    /** Closes the popup; does nothing when it isn't showing. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog buildDialog(Context host) {
        Dialog d = new Dialog(host, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout shade = new FrameLayout(host);
        shade.setBackgroundColor(0x80000000);
        shade.addView(this);
        d.setContentView(shade);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return d;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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
}
