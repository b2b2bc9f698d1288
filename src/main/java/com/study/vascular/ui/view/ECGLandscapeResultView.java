/*
 * Landscape chart with two traces that the user can drag sideways: a primary trace scaled through
 * ecgScale and a secondary one through ppgScale. Step sizes, grid spacing, offsets, paddings and
 * the chart frame come from EPCheckResultView; this class adds the two sample lists and the scroll
 * state. Every drawing step shifts its X by scrollX + scrollDelta. scrollX holds the offset kept
 * from earlier drags, and scrollDelta holds the offset of the drag under way, which is folded into
 * scrollX when the drag ends. The offset is kept between 0 and the point where drawTimeSize * 500
 * primary samples end at the right edge.
 */
package com.study.vascular.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.study.common.log.LogUtils;
import com.study.common.utils.DensityUtils2;
import com.study.vascular.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Describe:  横屏Ecg界面
 */
public class ECGLandscapeResultView extends EPCheckResultView {
    private static final String TAG = "ECGLandscapeResultView";
    /**
     * Number of primary samples the scroll range covers, drawTimeSize * 500; it stays 0 until
     * setDrawTimeSize is called, and the left clamp in isZoomInTouched reads it.
     */
    private int maxSampleCount;
    //第一条波形数据
    private List<Double> primarySamples = new CopyOnWriteArrayList<>();
    //第二条波形数据
    private List<Double> secondarySamples = new CopyOnWriteArrayList<>();

    private float touchDownX = 0f;      //按下的x坐标
    //X偏移方向
    private float scrollX = 0f;
    //本次X偏移方向
    private float scrollDelta = 0f;
    private boolean dragging = false;
    private boolean touchEnabled = true;

    public ECGLandscapeResultView(Context context) {
        super(context);
    }

    public ECGLandscapeResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ECGLandscapeResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The scale argument is not read here; ecgScale is fixed at 100 for the primary trace, and a
     * null list leaves everything as it was.
     */
    @Override
    public void setSamples(List<Double> validData, double scale) {
        if (validData == null) {
            return;
        }
        primarySamples.clear();
        primarySamples.addAll(validData);
        ecgScale = 100;
        postInvalidate();
    }

    /**
     * Unlike setSamples, this stores the given scale in ppgScale.
     */
    public void setSecondarySamples(List<Double> validData, double scale) {
        if (validData == null) {
            return;
        }
        secondarySamples.clear();
        secondarySamples.addAll(validData);
        ppgScale = scale;
        postInvalidate();
    }

    @Override
    protected void initValues() {
        LogUtils.i(TAG, "initValue");
        // The parent's values are set first, then the text size is raised to 10 dp.
        super.initValues();
        textSize = DensityUtils2.dpToPx(10);
    }

    /**
     * Takes dp, converts to pixels and updates textPaint directly, so the next draw uses the new
     * size.
     */
    public void setTextSize(int textSize) {
        this.textSize = DensityUtils2.dpToPx(textSize);
        textPaint.setTextSize(this.textSize);
    }

    @Override
    protected void drawVerticalGrid(Canvas canvas) {
        int x = 0;
        // Lines move with the scroll offset and sit ecgGridSpacingY apart; lines left of 0 are
        // skipped but still counted, so the every-fifth major line stays tied to the content.
        float xPos = scrollX + scrollDelta;
        while (xPos < getWidth()) {
            xPos = scrollX + scrollDelta + x * ecgGridSpacingY;
            if (xPos < 0) {
                x++;
                continue;
            }
            if (x % 5 != 0) {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
                // Each line is split in two, leaving the band from ppgOffset - topPadding down to
                // ppgOffset free, and it ends bottomPadding above the bottom.
                canvas.drawLine(xPos, 0, xPos, ppgOffset - topPadding, gridPaint);
                canvas.drawLine(xPos, ppgOffset, xPos, getHeight() - bottomPadding, gridPaint);
            } else {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray4));
                canvas.drawLine(xPos, 0, xPos, ppgOffset - topPadding, gridPaint);
                canvas.drawLine(xPos, ppgOffset, xPos, getHeight() - bottomPadding, gridPaint);
            }
            x++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called; drawChart paints the frame first, so the curves and labels
        // lie on top of it.
        drawChart(canvas);
        drawEcgCurve(canvas);
        drawTimeLabels(canvas);
    }

    @Override
    public void setDrawTimeSize(int drawTimeSize) {
        super.setDrawTimeSize(drawTimeSize);
        // 500 samples per second of display; for example, drawTimeSize 4 lets the user scroll
        // through 2000 primary samples.
        maxSampleCount = drawTimeSize * 500;
    }

    @Override
    protected void drawEcgCurve(Canvas canvas) {
        curvePaint.setStrokeWidth(DensityUtils2.dpToPx(0.5f));
        // 重置路径
        curvePath.reset();
        float offsetX = scrollX + scrollDelta;
        int i;
        // 执行波形绘制操作
        for (i = 0; i < primarySamples.size(); i++) {
            // Points left of the view are skipped and the loop stops at the first point past the
            // right edge, so only visible samples enter the path.
            double x = i * ecgStepX + offsetX;
            if (x < 0) {
                continue;
            }
            if (x > getWidth()) {
                break;
            }
            double v = primarySamples.get(i);
            double y = toEcgY(v);
            if (!curvePath.isEmpty()) {
                curvePath.lineTo((float) x, (float) y);
            } else {
                curvePath.moveTo((float) x, (float) y);
            }
        }
        canvas.drawPath(curvePath, curvePaint);
        // 重置路径
        gridPath.reset();
        // gridPath is reused to hold the secondary trace, stepped by ppgStepX, and both traces
        // share curvePaint.
        for (i = 0; i < secondarySamples.size(); i++) {
            double x = i * ppgStepX + offsetX;
            if (x < 0) {
                continue;
            }
            if (x > getWidth()) {
                break;
            }
            Double v = secondarySamples.get(i);
            double y = toPpgY(v);
            if (!gridPath.isEmpty()) {
                gridPath.lineTo((float) x, (float) y);
            } else {
                gridPath.moveTo((float) x, (float) y);
            }
        }
        canvas.drawPath(gridPath, curvePaint);
    }

    @Override
    protected void drawTimeLabels(Canvas canvas) {
        // Fewer than two seconds means no time row is drawn.
        if (drawTimeSize < 2) {
            return;
        }
        float currentX = scrollX + scrollDelta;
        float currentY = getHeight() - bottomPadding + labelYOffset;
        String second = getResources().getString(R.string.second_unit);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The start label follows the scroll offset and is left-aligned, so it slides off the left
        // edge when the chart is scrolled.
        canvas.drawText(startSecond + second, currentX, currentY, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 1; i < drawTimeSize; i++) {
            // Label i sits i * 500 samples along the primary trace; with ecgStepX 0.4 and offset
            // -300, label 1 lands at 200 - 300 = -100 and is skipped, while label 2 lands at 100.
            float labelX = (float) (i * 500 * ecgStepX + currentX);
            if (labelX > 0) {
                canvas.drawText((startSecond + i) + second, labelX, currentY, textPaint);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            LogUtils.i(TAG, "activityModeTouchEvent Action: " + event.getAction());
            // A down inside the area above bottomPadding starts a drag and a move updates it; an
            // up or any other action, such as cancel, folds the drag into scrollX.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dragging = isTouchInside(event.getX(), event.getY());
            } else if (dragging && event.getAction() == MotionEvent.ACTION_MOVE) {
                isZoomInTouched(event);
            } else if (dragging && event.getAction() == MotionEvent.ACTION_UP) {
                initPaints();
            } else {
                initPaints();
                LogUtils.i(TAG, "activityModeTouchEvent no deal.");
            }
            // Returning true while dragging keeps the following move events coming to this view.
            if (dragging) {
                return true;
            }
            return false;
        }
        // 如果控件未启用触摸事件，则返回 false
        return false;
    }


    /**
     * Also records touchDownX as the drag's reference point; a down at y = 0 or in the bottom
     * padding does not start a drag.
     */
    private boolean isTouchInside(float x, float y) {
        if (y > 0 && y < getHeight() - bottomPadding) {
            touchDownX = x;
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless a drag is active; otherwise it commits scrollDelta into scrollX, ends
     * the drag and redraws.
     */
    private void initPaints() {
        if (dragging) {
            scrollX += scrollDelta;
            scrollDelta = 0;
            dragging = false;
            postInvalidate();
        }
    }

    private void isZoomInTouched(MotionEvent event) {
        // Moves of 30 px or less from touchDownX are ignored; once past that, scrollDelta is the
        // full distance, so the chart jumps the first 30 px at once.
        if (30.0f < Math.abs(event.getX() - touchDownX)) {
            scrollDelta = event.getX() - touchDownX;
            //已经滑到右边界，停下
            if (0f < scrollX + scrollDelta) {
                // Right bound: the offset may not rise above 0. touchDownX is rebased so that
                // further moves count from where the clamp stopped.
                scrollDelta = 0f - scrollX;
                touchDownX = event.getX() - scrollDelta;
            } else if (getWidth() > (float) (maxSampleCount * ecgStepX + scrollX + scrollDelta)) {
                //已经滑到左边界，停下
                scrollDelta = (float) (getWidth() - maxSampleCount * ecgStepX - scrollX);
                // Left bound: the end of the content may not come left of the right edge. With
                // width 1000, content 1500 px, scrollX -400 and a drag of -200, the end would be
                // at 900, so scrollDelta becomes 1000 - 1500 + 400 = -100 and the offset stops at
                // -500.
                touchDownX = event.getX() - scrollDelta;
            }
            LogUtils.i(TAG, "calScrollInfo mCurScrollX:" + scrollDelta + ", mScrollX:" + scrollX);
            postInvalidate();
        }
    }

}
