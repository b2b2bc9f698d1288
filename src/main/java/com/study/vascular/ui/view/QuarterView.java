/*
 * Draws a horizontal axis, a dashed average line and a polyline through the given results, with
 * each point coloured by its result class. Points are spaced evenly by list index, not by time,
 * and follow list order, since the view does not sort; scaling, colours and the velocity cap come
 * from PulseVelocityView.
 */
package com.study.vascular.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.utils.DisplayUtils;

import java.util.List;

/**
 * Line chart of the daily velocities of the last three months, oldest first, with the reference
 * average for the user's age as a dashed line. A null list leaves only the axis.
 */
public class QuarterView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<DetectResult> results;
    /**
     * Zero or less draws no average line.
     */
    private float average;

    public QuarterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(1.5f));
    }

    public void setAverage(float average) {
        this.average = average;
        invalidate();
    }

    public void setResultList(List<DetectResult> results) {
        this.results = results;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float margin = DisplayUtils.dpToPx(8);
        float left = getPaddingLeft() + margin;
        float right = getWidth() - getPaddingRight() - margin;
        float top = getPaddingTop() + margin;
        float bottom = getHeight() - getPaddingBottom() - margin;
        float scale = (bottom - top) / PulseVelocityView.MAX_VELOCITY;
        // Clears the dash left on the paint by the previous frame's average line before the axis
        // is drawn.
        linePaint.setPathEffect(null);
        linePaint.setColor(PulseVelocityView.COLOR_AXIS);
        canvas.drawLine(left, bottom, right, bottom, linePaint);
        if (average > 0) {
            float y = bottom - Math.min(average, PulseVelocityView.MAX_VELOCITY) * scale;
            linePaint.setPathEffect(new DashPathEffect(new float[]{10f, 6f}, 0));
            linePaint.setColor(PulseVelocityView.COLOR_SOFT);
            canvas.drawLine(left, y, right, y, linePaint);
        }
        if (results == null || results.isEmpty()) {
            return;
        }
        // Even spacing by index: 91 results across 900px give 10px per step; a single result has
        // no step and sits in the middle.
        float step = results.size() > 1 ? (right - left) / (results.size() - 1) : 0;
        float lastX = 0;
        float lastY = 0;
        // The average line left the dash effect on the paint, so it is cleared for the connecting
        // lines.
        linePaint.setPathEffect(null);
        linePaint.setColor(PulseVelocityView.COLOR_AXIS);
        for (int i = 0; i < results.size(); i++) {
            DetectResult result = results.get(i);
            float x = results.size() > 1 ? left + i * step : (left + right) / 2;
            float y = bottom - Math.min(result.getVelocity(), PulseVelocityView.MAX_VELOCITY) * scale;
            // The first point has no predecessor; each later point is joined to the one before it,
            // and then its dot is drawn over the line.
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            pointPaint.setColor(PulseVelocityView.colorOf(result.getType()));
            canvas.drawCircle(x, y, DisplayUtils.dpToPx(3), pointPaint);
            lastX = x;
            lastY = y;
        }
    }
}
