/*
 * A horizontal scroll view that copies every change of its own scroll position onto one linked
 * MyScollview, so that two rows can scroll together.
 */
package com.velbera.qngj_commercial.ui.modular.housing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyScollview extends HorizontalScrollView {

    /**
     * The target set by setScrollView. While it is null, scrolling is not mirrored.
     */
    MyScollview myScrollView;

    public void setScrollView(MyScollview myScrollView) {
        this.myScrollView = myScrollView;
    }

    public MyScollview(Context context) {
        super(context);
    }

    public MyScollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Both offsets are passed on, so the linked view ends at the same x and y as this one.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        //将滚动位置同步到关联的视图
        if (myScrollView != null) {
            myScrollView.scrollTo(l, t);
        }
    }
}
