/*
 * startRunning posts the step runnable, which advances the lit index modulo 12 and reposts itself
 * every 100 ms. finish, shared by showFailure and showSuccess, clears running, stores the end
 * colour and removes the pending step. onDraw reads running to paint either one lit point among
 * idle ones, or every point in the end colour.
 */
package com.study.vascular.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring of points around the device picture while pairing: startRunning() turns the lit point
 * round, showFailure() stops it showing failure, showSuccess() stops it showing success.
 */
public class CircularPointBarView extends View {

    private static final int POINTS = 12;
    private static final int COLOR_IDLE = Color.parseColor("#CFD8DC");
    private static final int COLOR_RUNNING = Color.parseColor("#1E6FD9");
    private static final int COLOR_FAILED = Color.parseColor("#E5484D");
    private static final int COLOR_SUCCESS = Color.parseColor("#2E7D32");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int current;
    /**
     * Starts as the idle grey, so before any start or finish every point draws grey.
     */
    private int doneColor = COLOR_IDLE;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Wraps 11 back to 0 so the lit point keeps circling.
            current = (current + 1) % POINTS;
            invalidate();
            postDelayed(this, 100);
        }
    };

    public CircularPointBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRunning() {
        running = true;
        // Clearing pending steps first keeps repeated calls from stacking runnables and speeding
        // up the rotation.
        removeCallbacks(step);
        post(step);
    }

    public void showFailure() {
        finish(COLOR_FAILED);
    }

    public void showSuccess() {
        finish(COLOR_SUCCESS);
    }

    private void finish(int color) {
        running = false;
        doneColor = color;
        removeCallbacks(step);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Each dot's radius is a twelfth of the half-size, and the ring is pulled in by one dot so
        // the dots stay inside. A 240 px square gives 10 px dots on a 110 px ring.
        float dot = Math.min(cx, cy) / 12f;
        float radius = Math.min(cx, cy) - dot;
        for (int i = 0; i < POINTS; i++) {
            // Point 0 sits at the top. Using sin for x and minus cos for y places the points
            // clockwise, 30 degrees apart.
            double angle = 2 * Math.PI * i / POINTS;
            paint.setColor(running ? (i == current ? COLOR_RUNNING : COLOR_IDLE) : doneColor);
            canvas.drawCircle(cx + (float) (radius * Math.sin(angle)),
                    cy - (float) (radius * Math.cos(angle)), dot, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
