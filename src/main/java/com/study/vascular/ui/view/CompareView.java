/*
 * setPoint stores the result. The first time a non-null point arrives, it also fills a 61-entry
 * table with PwvDataDb rows for each age. onDraw maps age to x and velocity to y inside the padded
 * and margined area. It draws the axes, then the lower, standard and upper limit lines between
 * neighbouring ages, then the result's point in its type colour.
 */
package com.study.vascular.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.PWVData;
import com.study.vascular.persistence.dao.PwvDataDb;
import com.study.vascular.utils.DisplayUtils;

/**
 * The reference velocities by age (lower, standard and upper limit from 20 to 80 years) with the
 * point of one result at its age and velocity. A null point clears the point only.
 */
public class CompareView extends View {

    private static final int MIN_AGE = 20;
    private static final int MAX_AGE = 80;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PWVData[] references;
    private DetectResult point;

    public CompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(1));
    }

    /**
     * On the first non-null point this makes 61 database reads directly on the calling thread.
     */
    public void setPoint(DetectResult point) {
        this.point = point;
        // The reference table is read once, with the first point.
        if (point != null && references == null) {
            references = new PWVData[MAX_AGE - MIN_AGE + 1];
            for (int age = MIN_AGE; age <= MAX_AGE; age++) {
                // Index 0 holds age 20, so age a lives at a - 20.
                references[age - MIN_AGE] = PwvDataDb.getInstance().getByAge(age);
            }
        }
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
        // The x axis spans 60 years: in a 600 px plot each year is 10 px.
        float xScale = (right - left) / (MAX_AGE - MIN_AGE);
        // y runs from 0 at the bottom to PulseVelocityView.MAX_VELOCITY at the top, so higher
        // velocities draw higher.
        float yScale = (bottom - top) / PulseVelocityView.MAX_VELOCITY;
        linePaint.setColor(PulseVelocityView.COLOR_AXIS);
        canvas.drawLine(left, bottom, right, bottom, linePaint);
        canvas.drawLine(left, top, left, bottom, linePaint);
        if (references != null) {
            for (int i = 1; i < references.length; i++) {
                PWVData from = references[i - 1];
                PWVData to = references[i];
                // A missing row skips only the segments touching that age, leaving a gap in all
                // three lines.
                if (from == null || to == null) {
                    continue;
                }
                // Segment i joins age 19 + i to age 20 + i.
                float x1 = left + (i - 1) * xScale;
                float x2 = left + i * xScale;
                linePaint.setColor(PulseVelocityView.COLOR_SOFT);
                canvas.drawLine(x1, bottom - from.getLowerLimit() * yScale, x2, bottom - to.getLowerLimit() * yScale, linePaint);
                linePaint.setColor(PulseVelocityView.COLOR_LITTLE_HARD);
                canvas.drawLine(x1, bottom - from.getStandardLimit() * yScale, x2, bottom - to.getStandardLimit() * yScale, linePaint);
                linePaint.setColor(PulseVelocityView.COLOR_HARD);
                canvas.drawLine(x1, bottom - from.getHeightLimit() * yScale, x2, bottom - to.getHeightLimit() * yScale, linePaint);
            }
        }
        if (point != null) {
            // Out-of-range values are pinned to the chart's edge: a 15-year-old sits at 20, and a
            // velocity above the maximum sits on the top edge.
            int age = Math.max(MIN_AGE, Math.min(MAX_AGE, point.getAge()));
            float velocity = Math.min(point.getVelocity(), PulseVelocityView.MAX_VELOCITY);
            pointPaint.setColor(PulseVelocityView.colorOf(point.getType()));
            canvas.drawCircle(left + (age - MIN_AGE) * xScale, bottom - velocity * yScale, DisplayUtils.dpToPx(5), pointPaint);
        }
    }
}
