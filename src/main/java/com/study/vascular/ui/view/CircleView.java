/*
 * start records an uptime origin and posts the tick runnable. The tick recomputes progress,
 * redraws and reposts itself every 50 ms until the ring is full. stop and detaching both remove
 * pending ticks. onDraw paints a full axis-coloured ring, then the soft-coloured arc for the
 * progress.
 */
package com.study.vascular.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.study.vascular.utils.DisplayUtils;

/**
 * A ring that fills clockwise over the set number of seconds once started; stop halts it.
 */
public class CircleView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxTime;
    private long startMillis;
    private float progress;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Elapsed time over maxTime seconds, capped at 1: with a maxTime of 10 and 2500 ms
            // elapsed the progress is 0.25, a quarter ring.
            progress = Math.min(1f, (SystemClock.uptimeMillis() - startMillis) / (maxTime * 1000f));
            invalidate();
            if (progress < 1f) {
                postDelayed(this, 50);
            }
        }
    };

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DisplayUtils.dpToPx(4));
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The time is in seconds.
     */
    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void start() {
        // Removing first keeps a restart from running two tick chains at once.
        removeCallbacks(tick);
        // Uptime is used so that changes to the wall clock do not move the elapsed time.
        startMillis = SystemClock.uptimeMillis();
        progress = 0f;
        post(tick);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the ring's width inside the view bounds.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        ringPaint.setColor(PulseVelocityView.COLOR_AXIS);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(PulseVelocityView.COLOR_SOFT);
        // -90 degrees starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, 360 * progress, false, ringPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
