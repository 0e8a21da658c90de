// Stand-in for the guide-overlay library's hole shape, because the real library isn't served here.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Draws the hole cut around a highlighted view. */
public interface Shape {
    void drawShape(Canvas canvas, Paint paint, RectF bounds);
}
