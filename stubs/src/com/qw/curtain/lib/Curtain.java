// Stand-in for the guide-overlay library's Curtain, because the real library isn't served here.
package com.qw.curtain.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.qw.curtain.lib.shape.RoundShape;
import com.qw.curtain.lib.shape.Shape;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One guide step: a dark translucent cover over the screen with a hole around each highlighted
 * view (grown by its padding, cut in its shape), and a top view laid over it.
 */
public class Curtain {

    final FragmentActivity activity;
    private final Map<View, Padding> paddings = new LinkedHashMap<>();
    private final Map<View, Shape> shapes = new LinkedHashMap<>();
    private int topViewRes;

    public Curtain(FragmentActivity activity) {
        this.activity = activity;
    }

    public Curtain with(View view) {
        if (!paddings.containsKey(view)) {
            paddings.put(view, Padding.all(0));
        }
        return this;
    }

    public Curtain withPadding(View view, Padding padding) {
        paddings.put(view, padding);
        return this;
    }

    public Curtain withShape(View view, Shape shape) {
        with(view);
        shapes.put(view, shape);
        return this;
    }

    public Curtain setTopView(int layoutRes) {
        topViewRes = layoutRes;
        return this;
    }

    /** The cover with its top view, to fill a full-screen window. */
    View build() {
        // Only CurtainFlow calls this stub's build(); the library's Curtain also has show() to
        // display one step by itself, which this stub lacks.
        Cover cover = new Cover(activity);
        if (topViewRes != 0) {
            LayoutInflater.from(activity).inflate(topViewRes, cover, true);
        }
        return cover;
    }

    private class Cover extends FrameLayout {

        private final Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Shape plain = new RoundShape(0);

        Cover(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            hole.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            // The cover colour is fixed in this stub, unlike the library's Curtain, where
            // setCurtainColor chooses it.
            canvas.drawColor(0xAA000000);
            int[] self = new int[2];
            getLocationOnScreen(self);
            int[] at = new int[2];
            for (Map.Entry<View, Padding> e : paddings.entrySet()) {
                View target = e.getKey();
                Padding p = e.getValue();
                target.getLocationOnScreen(at);
                float left = at[0] - self[0];
                float top = at[1] - self[1];
                RectF bounds = new RectF(left - p.left, top - p.top,
                        left + target.getWidth() + p.right, top + target.getHeight() + p.bottom);
                Shape shape = shapes.get(target);
                (shape == null ? plain : shape).drawShape(canvas, hole, bounds);
            }
            canvas.restoreToCount(layer);
        }
    }
}
