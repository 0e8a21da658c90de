// Stand-in for the bubble-popup library's BubbleDialog, because the real library isn't served here.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A small dialog in a white rounded bubble, shown centred under the clicked view (moved by
 * offsetY; with calBar(true) the status bar's height is taken off, as window positions start
 * below it). A tap outside closes it.
 */
public class BubbleDialog extends Dialog {

    /**
     * Only BOTTOM exists in this stub, while the library's Position also offers LEFT, TOP and
     * RIGHT.
     */
    public enum Position {
        BOTTOM
    }

    private final FrameLayout bubble;
    private View clickedView;
    private Position position = Position.BOTTOM;
    private int offsetY;
    private boolean calBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bubble = new FrameLayout(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The stub draws a plain white rounded rectangle, while the library's BubbleDialog draws
        // its content in a bubble with an arrow pointing at the clicked view.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        bubble.setBackground(background);
        int pad = (int) (4 * density);
        bubble.setPadding(pad, pad, pad, pad);
        setContentView(bubble);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public BubbleDialog addContentView(View view) {
        bubble.addView(view);
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BubbleDialog calBar(boolean cal) {
        calBar = cal;
        return this;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null && clickedView != null) {
            int[] at = new int[2];
            clickedView.getLocationOnScreen(at);
            bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.x = Math.max(0, at[0] + clickedView.getWidth() / 2 - bubble.getMeasuredWidth() / 2);
            // Position.BOTTOM: under the clicked view.
            lp.y = at[1] + (position == Position.BOTTOM ? clickedView.getHeight() : 0) + offsetY
                    - (calBar ? statusBarHeight() : 0);
            window.setAttributes(lp);
        }
        super.show();
    }

    private int statusBarHeight() {
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : getContext().getResources().getDimensionPixelSize(id);
    }
}
