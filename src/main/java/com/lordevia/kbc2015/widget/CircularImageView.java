/*
 * Clips every draw to a circle whose diameter is the view's shorter side, so a 200 by 100 view
 * shows a circle of radius 50 centred at (100, 50).
 */
package com.lordevia.kbc2015.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture inside the largest circle centred in the view.
 */
public class CircularImageView extends ImageView {

    private Path clipPath = new Path();

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2.0f;
        // Rebuilt on each draw so a size change never leaves the old circle in the path.
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, Path.Direction.CW);
        // Saving and restoring keeps the clip limited to this view's own drawing.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
