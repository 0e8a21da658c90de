/*
 * A RecyclerView whose height is measured against a very large limit, so it takes the full height
 * of its rows when placed inside another scrolling container.
 */
package com.velbera.qngj_commercial.ui.modular.housing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ScoldRecyclerview extends RecyclerView {

    public ScoldRecyclerview(Context context) {
        super(context);
    }

    public ScoldRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoldRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 设置支持scrollview嵌套*
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit in the remaining bits. The width spec is passed through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
