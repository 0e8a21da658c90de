// Stand-in for the guide-overlay library's rounded hole, because the real library isn't served here.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A rectangular hole with corners rounded by the given radius in pixels. */
public class RoundShape implements Shape {

    private final float radius;

    public RoundShape(float radius) {
        this.radius = radius;
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint, RectF bounds) {
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
