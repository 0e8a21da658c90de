package com.velbera.qngj_commercial.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A six-box code input: each typed digit is drawn in its own box.
 */
public class SplitEditTextView extends AppCompatEditText {

    private static final int BOXES = 6;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SplitEditTextView(Context context) {
        this(context, null);
    }

    public SplitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOXES)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackground(null);
        setTextColor(Color.TRANSPARENT);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
        mTextPaint.setColor(0xFF222222);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getResources().getDisplayMetrics().density * 8;
        float box = Math.min((getWidth() - gap * (BOXES - 1)) / BOXES, getHeight() - mBoxPaint.getStrokeWidth());
        float left = (getWidth() - box * BOXES - gap * (BOXES - 1)) / 2;
        float top = (getHeight() - box) / 2;
        mTextPaint.setTextSize(box * 0.5f);
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        for (int i = 0; i < BOXES; i++) {
            float x = left + i * (box + gap);
            mRect.set(x, top, x + box, top + box);
            mBoxPaint.setColor(i == length ? 0xFF3F7CFF : 0xFFCCCCCC);
            canvas.drawRoundRect(mRect, 6, 6, mBoxPaint);
            if (i < length) {
                canvas.drawText(String.valueOf(text.charAt(i)), mRect.centerX(),
                        mRect.centerY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
            }
        }
    }
}
