/*
 * setHoBarData copies the rows, then asks for a new layout and a redraw, since the height follows
 * the row count. onMeasure and onDraw share the row height from rowHeight(), and bars are scaled
 * against the largest count found at draw time.
 */
package com.velbera.qngj_commercial.ui.modular.me.bookkeeping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velbera.qngj_commercial.bean.NewStoreDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal bar chart of the number of stores per city: one row per city, its name on the left
 * and a bar as long as its count against the largest count, with the count after it.
 */
public class HorizontalBarView extends View {

    private final List<NewStoreDataBean.DataBean.CityStoreCountBean> bars = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public HorizontalBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(0xFF222222);
        textPaint.setTextSize(13 * density);
        barPaint.setColor(0xFF3F7CFF);
    }

    public void setHoBarData(List<NewStoreDataBean.DataBean.CityStoreCountBean> data) {
        bars.clear();
        if (data != null) {
            bars.addAll(data);
        }
        requestLayout();
        invalidate();
    }

    private float rowHeight() {
        return 32 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the rows times 32 dp plus padding, e.g. 3 cities at density 2 give 192 px plus
        // padding, within what the parent allows.
        int height = (int) (bars.size() * rowHeight() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starting at 1 avoids dividing by zero when the list is empty or every count is 0, in
        // which case the bars have no length.
        int max = 1;
        for (NewStoreDataBean.DataBean.CityStoreCountBean bar : bars) {
            max = Math.max(max, bar.count);
        }
        float left = getPaddingLeft() + 16 * density;
        float labelWidth = 80 * density;
        float countWidth = 40 * density;
        // Width left for bars after the label and count columns; a negative value is treated as 0
        // below.
        float barSpace = getWidth() - getPaddingRight() - left - labelWidth - countWidth;
        float y = getPaddingTop();
        for (NewStoreDataBean.DataBean.CityStoreCountBean bar : bars) {
            // Roughly centres the text vertically in its row.
            float baseline = y + rowHeight() / 2 + textPaint.getTextSize() / 3;
            canvas.drawText(String.valueOf(bar.city), left, baseline, textPaint);
            // Bar length is proportional to the count, e.g. counts 5 and 10 with 200 px of bar
            // space give 100 and 200 px.
            float end = left + labelWidth + Math.max(0, barSpace) * bar.count / max;
            // The bar fills the middle half of the row's height.
            canvas.drawRect(left + labelWidth, y + rowHeight() / 4, end, y + rowHeight() * 3 / 4, barPaint);
            canvas.drawText(String.valueOf(bar.count), end + 6 * density, baseline, textPaint);
            y += rowHeight();
        }
    }
}
