/*
 * Computes slot geometry from reportId and startTime, keeps one selected slot index, draws bars,
 * highlight, average and labels, and reports selections to a listener. The chained setters only
 * store values, so setReportId, setStartTime, setCurrentTime and setListener must come before
 * setResultList, which computes the slot count and first selection at once and reports it.
 * slotCount, slotOf and slotTime serve setResultList, onDraw and onTouchEvent alike, and all of
 * them reuse the one calendar field.
 */
package com.study.vascular.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.utils.DateUtils;
import com.study.vascular.utils.DisplayUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Bar chart of the pulse wave velocities of a report, with the reference average as a dashed
 * line. The report type sets the slots: 1 one per result, 2 the seven days of the week, 3 the
 * days of the month, 4 the twelve months of the year, all counted from the start time. One slot
 * is selected (the latest result for type 1, else the one holding the current time); a tap
 * selects another. Each selection is reported with the slot's time: the result's time, the day
 * start or the month start.
 */
public class PulseVelocityView extends View {

    /**
     * Velocity that fills the plot height; larger values are capped there. QuarterView scales by
     * it too.
     */
    static final float MAX_VELOCITY = 20f;
    static final int COLOR_SOFT = Color.parseColor("#2FB57C");
    static final int COLOR_LITTLE_HARD = Color.parseColor("#F5A623");
    static final int COLOR_HARD = Color.parseColor("#E5484D");
    static final int COLOR_AXIS = Color.parseColor("#9E9E9E");
    /**
     * Selection background; the leading 1F alpha keeps it mostly transparent.
     */
    static final int COLOR_SELECTED = Color.parseColor("#1F3598FD");

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch calendar shared by the slot helpers; each helper sets its time before reading it.
     */
    private final Calendar calendar = Calendar.getInstance();

    private int reportId;
    private long startTime;
    private long currentTime;
    private List<DetectResult> results;
    private float average;
    /**
     * -1 means no selection, which also stops notifySelected.
     */
    private int selected = -1;
    private OnSelectChangedListener listener;

    public PulseVelocityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(1));
        textPaint.setColor(COLOR_AXIS);
        textPaint.setTextSize(DisplayUtils.spToPx(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAverage(float average) {
        this.average = average;
        invalidate();
    }

    public void setListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    public PulseVelocityView setReportId(int reportId) {
        this.reportId = reportId;
        return this;
    }

    public PulseVelocityView setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public PulseVelocityView setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        return this;
    }

    /**
     * Draws the results and reports the selected slot.
     */
    public void setResultList(List<DetectResult> results) {
        this.results = results;
        int count = slotCount();
        // With a null or empty list count is 0, so selected becomes -1 and nothing is reported.
        if (reportId == 1) {
            selected = count - 1;
        } else {
            // Clamped, so a current time after the period selects the last slot and one before it
            // selects the first.
            selected = Math.max(0, Math.min(count - 1, slotOf(currentTime, 0)));
        }
        invalidate();
        notifySelected();
    }

    private int slotCount() {
        if (reportId == 1) {
            return results == null ? 0 : results.size();
        } else if (reportId == 2) {
            return 7;
        } else if (reportId == 4) {
            return 12;
        }
        // Types other than 1, 2 and 4 get one slot per day of the start month, e.g. 29 for
        // February 2024.
        calendar.setTimeInMillis(startTime);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Where a time falls: the month for type 4, the day otherwise; type 1 uses the result index.
     */
    private int slotOf(long time, int index) {
        if (reportId == 1) {
            return index;
        }
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        calendar.setTimeInMillis(startTime);
        if (reportId == 4) {
            // A start in January 2024 and a time in March 2025 give 12 + 2 - 0 = 14, past the last
            // slot 11.
            return (year - calendar.get(Calendar.YEAR)) * 12 + month - calendar.get(Calendar.MONTH);
        }
        // Rounded so clock changes do not cut a day short: 49 hours across a 25-hour day gives
        // 2.04, which is slot 2.
        return Math.round((DateUtils.getDayStart(time) - startTime) / 86400000f);
    }

    private long slotTime(int slot) {
        if (reportId == 1) {
            return results.get(slot).getTime();
        }
        calendar.setTimeInMillis(startTime);
        // Calendar.add is used instead of fixed milliseconds, so month slots follow real month
        // lengths.
        calendar.add(reportId == 4 ? Calendar.MONTH : Calendar.DAY_OF_MONTH, slot);
        return calendar.getTimeInMillis();
    }

    private String slotLabel(int slot) {
        if (reportId == 1) {
            return DateUtils.formatTime(slotTime(slot));
        }
        calendar.setTimeInMillis(slotTime(slot));
        if (reportId == 4) {
            return String.valueOf(calendar.get(Calendar.MONTH) + 1);
        }
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void notifySelected() {
        if (listener != null && selected >= 0) {
            listener.onSelectChanged(slotTime(selected));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = slotCount();
        float left = getPaddingLeft() + DisplayUtils.dpToPx(8);
        float right = getWidth() - getPaddingRight() - DisplayUtils.dpToPx(8);
        float top = getPaddingTop() + DisplayUtils.dpToPx(8);
        // 20dp below the axis is kept for the labels, which are drawn 14dp under it.
        float bottom = getHeight() - getPaddingBottom() - DisplayUtils.dpToPx(20);
        // The dash set for the average line stays on the paint, so it is cleared before the axis
        // is drawn again.
        linePaint.setPathEffect(null);
        linePaint.setColor(COLOR_AXIS);
        canvas.drawLine(left, bottom, right, bottom, linePaint);
        if (count == 0) {
            return;
        }
        float slotWidth = (right - left) / count;
        if (selected >= 0) {
            barPaint.setColor(COLOR_SELECTED);
            canvas.drawRect(left + selected * slotWidth, top, left + (selected + 1) * slotWidth, bottom, barPaint);
        }
        // With a 200px plot the scale is 10, so a velocity of 8.5 draws an 85px bar.
        float scale = (bottom - top) / MAX_VELOCITY;
        if (results != null) {
            // 60% of a slot, at most 12dp.
            float barWidth = Math.min(slotWidth * 0.6f, DisplayUtils.dpToPx(12));
            for (int i = 0; i < results.size(); i++) {
                DetectResult result = results.get(i);
                // Results outside the period are skipped; results that share a day or month share
                // a slot, and the later one is drawn on top.
                int slot = slotOf(result.getTime(), i);
                if (slot < 0 || slot >= count) {
                    continue;
                }
                float x = left + (slot + 0.5f) * slotWidth;
                float height = Math.min(result.getVelocity(), MAX_VELOCITY) * scale;
                barPaint.setColor(colorOf(result.getType()));
                canvas.drawRect(x - barWidth / 2, bottom - height, x + barWidth / 2, bottom, barPaint);
            }
        }
        if (average > 0) {
            float y = bottom - Math.min(average, MAX_VELOCITY) * scale;
            linePaint.setPathEffect(new DashPathEffect(new float[]{10f, 6f}, 0));
            linePaint.setColor(COLOR_SOFT);
            canvas.drawLine(left, y, right, y, linePaint);
        }
        // Every slot is labelled up to twelve, else every fifth.
        int step = count <= 12 ? 1 : 5;
        // With 31 slots the labels fall at slots 0, 5 … 30, i.e. days 1, 6 … 31.
        for (int i = 0; i < count; i += step) {
            canvas.drawText(slotLabel(i), left + (i + 0.5f) * slotWidth, bottom + DisplayUtils.dpToPx(14), textPaint);
        }
    }

    /**
     * Unknown classes get the axis grey; QuarterView uses this too.
     */
    static int colorOf(int type) {
        switch (type) {
            case DetectResult.RESULT_SOFT:
                return COLOR_SOFT;
            case DetectResult.RESULT_LITTLE_HARD:
                return COLOR_LITTLE_HARD;
            case DetectResult.RESULT_HARD:
                return COLOR_HARD;
            default:
                return COLOR_AXIS;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = slotCount();
        if (count == 0) {
            // Returning false lets the touches on an empty chart pass on; otherwise each event is
            // consumed so that the ACTION_UP arrives.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float left = getPaddingLeft() + DisplayUtils.dpToPx(8);
            float right = getWidth() - getPaddingRight() - DisplayUtils.dpToPx(8);
            // With left 24, right 1056 and 7 slots each slot is about 147.4px, so x = 400 gives
            // 2.55, which is slot 2; taps in the margins are clamped to the end slots.
            int slot = (int) ((event.getX() - left) / ((right - left) / count));
            selected = Math.max(0, Math.min(count - 1, slot));
            invalidate();
            notifySelected();
        }
        return true;
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(long timeStamp);
    }
}
