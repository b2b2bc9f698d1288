/*
 * setData stores the result and looks up the PWVData row for the age. onDraw fits a half circle on
 * the bottom edge and paints the white disc, then the coloured bands through drawBand, then the
 * needle and the velocity text. drawBand clamps its range to 0 through MAX_VELOCITY and maps it
 * onto the upper half of the circle.
 */
package com.study.vascular.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.PWVData;
import com.study.vascular.persistence.dao.PwvDataDb;
import com.study.vascular.utils.ConfigUtils;
import com.study.vascular.utils.DisplayUtils;

/**
 * Half-circle gauge from 0 to 20 m/s: the arc is split at the lower and upper limits for the age
 * (soft, normal and hard colours), a needle points at the result's velocity and its value is written
 * under it. Without limits for the age the arc is one grey band. It is drawn on a white disc, so
 * that it reads on the result's coloured header.
 */
public class DashBoardView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private DetectResult result;
    private PWVData pwvData;

    public DashBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(DisplayUtils.dpToPx(10));
        needlePaint.setStrokeWidth(DisplayUtils.dpToPx(3));
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayUtils.spToPx(24));
        textPaint.setFakeBoldText(true);
        discPaint.setColor(Color.WHITE);
    }

    public void setData(DetectResult result, int age) {
        this.result = result;
        // The lookup runs synchronously on each call, on the caller's thread.
        this.pwvData = PwvDataDb.getInstance().getByAge(age);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        // Only the upper half is drawn, so the radius must fit both half the width and the full
        // height, each less one stroke.
        float radius = Math.min((getWidth() - stroke) / 2f, getHeight() - stroke);
        float cx = getWidth() / 2f;
        // The centre sits half a stroke above the bottom, so the stroke's lower edge meets the
        // view's bottom edge.
        float cy = getHeight() - stroke / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius + stroke / 2, discPaint);
        if (pwvData == null) {
            drawBand(canvas, 0, PulseVelocityView.MAX_VELOCITY, PulseVelocityView.COLOR_AXIS);
        } else {
            drawBand(canvas, 0, pwvData.getLowerLimit(), PulseVelocityView.COLOR_SOFT);
            drawBand(canvas, pwvData.getLowerLimit(), pwvData.getHeightLimit(), PulseVelocityView.COLOR_LITTLE_HARD);
            drawBand(canvas, pwvData.getHeightLimit(), PulseVelocityView.MAX_VELOCITY, PulseVelocityView.COLOR_HARD);
        }
        if (result == null) {
            return;
        }
        float velocity = Math.max(0, Math.min(result.getVelocity(), PulseVelocityView.MAX_VELOCITY));
        // An angle of π at zero points left, and 0 at the maximum points right. A velocity of a
        // quarter of the maximum gives 0.75π, up and to the left.
        double angle = Math.PI * (1 - velocity / PulseVelocityView.MAX_VELOCITY);
        // The needle runs from 55% of the radius to just inside the bands.
        float outer = radius - stroke * 1.5f;
        float inner = radius * 0.55f;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        needlePaint.setColor(PulseVelocityView.colorOf(result.getType()));
        // y is subtracted because canvas y grows downward while the angle is measured upward.
        canvas.drawLine(cx + inner * cos, cy - inner * sin, cx + outer * cos, cy - outer * sin, needlePaint);
        textPaint.setColor(needlePaint.getColor());
        // The text shows the unclamped velocity, even when the needle is pinned at an end of the
        // scale.
        canvas.drawText(ConfigUtils.formatVelocity(result.getVelocity()) + "m/s", cx, cy - stroke, textPaint);
    }

    private void drawBand(Canvas canvas, float from, float to, int color) {
        // Clamping, and forcing to to be at least from, keeps the sweep non-negative. Limits
        // outside the scale, or reversed limits, give an empty band rather than one drawn
        // backwards.
        from = Math.max(0, Math.min(from, PulseVelocityView.MAX_VELOCITY));
        to = Math.max(from, Math.min(to, PulseVelocityView.MAX_VELOCITY));
        arcPaint.setColor(color);
        // A start of 180 degrees is the left end, and the sweep runs clockwise over the top. With
        // limits at a quarter and three quarters of the maximum, the bands cover 180–225, 225–315
        // and 315–360 degrees.
        canvas.drawArc(oval, 180 + 180 * from / PulseVelocityView.MAX_VELOCITY, 180 * (to - from) / PulseVelocityView.MAX_VELOCITY, false, arcPaint);
    }
}
