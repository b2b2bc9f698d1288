/*
 * Single-trace ECG strip that the user can drag sideways, using ECGCheckResultView's grid and wave
 * geometry (gridSpacingY, sampleStep, bottomMargin, valueToY). setSamples fills this class's own
 * sample list and sets ecgScale. onDraw draws the horizontal grid, the scrolled vertical grid, the
 * wave and the second labels; the last three are shifted by scrollX + scrollDelta. A drag starts
 * on a down inside the grid area, moves scrollDelta while the finger is held, and is folded into
 * scrollX on up or any other action. setDrawTimeSize sets the scroll range to drawTimeSize * 500
 * samples.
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
 * Describe: Ecg反馈的只显示界面
 */
public class ECGOnlyView extends ECGCheckResultView {
    private static final String TAG = ECGOnlyView.class.getSimpleName();
    /**
     * Samples the scroll range covers, drawTimeSize * 500; it stays 0 until setDrawTimeSize is
     * called.
     */
    private int maxSampleCount;
    private float touchDownX = 0f;      //按下的x坐标
    //X偏移方向
    private float scrollX = 0f;
    //本次X偏移方向
    private float scrollDelta = 0f;
    private boolean dragging = false;
    private boolean touchEnabled = true;
    private List<Double> ecgSamples = new CopyOnWriteArrayList<>();

    public ECGOnlyView(Context context) {
        super(context);
    }

    public ECGOnlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ECGOnlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the samples and stores scale in ecgScale; a null list leaves both unchanged.
     */
    @Override
    public void setSamples(List<Double> validData, double scale) {
        if (validData == null) {
            return;
        }
        ecgSamples.clear();
        ecgSamples.addAll(validData);
        ecgScale = scale;
        postInvalidate();
    }

    @Override
    protected void initValue() {
        LogUtils.i(TAG, "initValue");
        // The parent's values are set first, then the text size is raised to 10 dp.
        super.initValue();
        textSize = DensityUtils2.dpToPx(10);
    }

    public void setTextSize(int textSize) {
        this.textSize = DensityUtils2.dpToPx(textSize);
        textPaint.setTextSize(this.textSize);
    }

    @Override
    protected void drawVerticalGrid(Canvas canvas) {
        int x = 0;
        float xPos = scrollX + scrollDelta;
        while (xPos < getWidth()) {
            // Lines move with the scroll offset and sit gridSpacingY apart; lines left of 0 are
            // skipped but counted, so every fifth line from the content's start stays a major one.
            xPos = scrollX + scrollDelta + x * gridSpacingY;
            if (xPos < 0) {
                x++;
                continue;
            }
            if (x % 5 != 0) {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
                canvas.drawLine(xPos, 0, xPos, getHeight() - bottomMargin, gridPaint);
            } else {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray4));
                canvas.drawLine(xPos, 0, xPos, getHeight() - bottomMargin, gridPaint);
            }
            x++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called and no background is filled. The grids come first
        // so the wave and labels lie on top.
        drawHorizontalGrid(canvas);
        drawVerticalGrid(canvas);
        drawWave(canvas);
        drawLabels(canvas);
    }

    @Override
    public void setDrawTimeSize(int drawTimeSize) {
        super.setDrawTimeSize(drawTimeSize);
        // 500 samples per second; drawTimeSize 3 gives a range of 1500 samples.
        maxSampleCount = drawTimeSize * 500;
    }

    @Override
    protected void drawWave(Canvas canvas) {
        wavePaint.setStrokeWidth(DensityUtils2.dpToPx(0.5f));
        // 重置路径
        wavePath.reset();
        // The committed and in-progress drags together give the current shift.
        float offsetX = scrollX + scrollDelta;
        // 执行波形绘制操作
        for (int i = 0; i < ecgSamples.size(); i++) {
            // Samples left of the view are skipped and the loop breaks once past the right edge;
            // with sampleStep 0.2 and offset -100, drawing starts at sample 500.
            double x = i * sampleStep + offsetX;
            if (x < 0) {
                continue;
            }
            if (x > getWidth()) {
                break;
            }
            double v = ecgSamples.get(i);
            double y = valueToY(v);
            if (!wavePath.isEmpty()) {
                wavePath.lineTo((float) x, (float) y);
            } else {
                wavePath.moveTo((float) x, (float) y);
            }
        }
        canvas.drawPath(wavePath, wavePaint);
    }

    @Override
    protected void drawLabels(Canvas canvas) {
        // Fewer than two seconds means no time row is drawn.
        if (drawTimeSize < 2) {
            return;
        }
        float currentX = scrollX + scrollDelta;
        float currentY = getHeight() - bottomMargin + textMargin;
        String second = getResources().getString(R.string.second_unit);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The start label follows the scroll offset and is left-aligned, so it leaves the view
        // when scrolled left.
        canvas.drawText(startSecond + second, currentX, currentY, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 1; i < drawTimeSize; i++) {
            // Label i sits i * 500 samples along; labels whose X is 0 or less are not drawn.
            float labelX = (float) (i * 500 * sampleStep + currentX);
            if (labelX > 0) {
                canvas.drawText((startSecond + i) + second, labelX, currentY, textPaint);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            LogUtils.i(TAG, "activityModeTouchEvent Action: " + event.getAction());
            // A down inside the area above bottomMargin starts a drag; an up or any other action,
            // such as cancel, ends it through endDrag.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dragging = isTouchInside(event.getX(), event.getY());
            } else if (dragging && event.getAction() == MotionEvent.ACTION_MOVE) {
                dragScroll(event);
            } else if (dragging && event.getAction() == MotionEvent.ACTION_UP) {
                endDrag();
            } else {
                endDrag();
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
     * Records touchDownX as the drag's reference point; a down at y = 0 or in the bottom margin is
     * not taken.
     */
    private boolean isTouchInside(float x, float y) {
        if (y > 0 && y < getHeight() - bottomMargin) {
            touchDownX = x;
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless a drag is active; otherwise it commits scrollDelta into scrollX and
     * redraws.
     */
    private void endDrag() {
        if (dragging) {
            scrollX += scrollDelta;
            scrollDelta = 0;
            dragging = false;
            postInvalidate();
        }
    }

    private void dragScroll(MotionEvent event) {
        // Moves of 30 px or less are ignored; past that, scrollDelta is the full distance from
        // touchDownX.
        if (30.0f < Math.abs(event.getX() - touchDownX)) {
            scrollDelta = event.getX() - touchDownX;
            //已经滑到右边界，停下
            if (0f < scrollX + scrollDelta) {
                // Right bound: the offset may not rise above 0, and touchDownX is rebased so later
                // moves count from the clamp point.
                scrollDelta = 0f - scrollX;
                touchDownX = event.getX() - scrollDelta;
            } else if (getWidth() > (float) (maxSampleCount * sampleStep + scrollX + scrollDelta)) {
                //已经滑到左边界，停下
                scrollDelta = (float) (getWidth() - maxSampleCount * sampleStep - scrollX);
                // Left bound: the content end is held at the right edge. With width 1000, content
                // 1500 px, scrollX -400 and a drag of -200, scrollDelta becomes -100.
                touchDownX = event.getX() - scrollDelta;
            }
            LogUtils.i(TAG, "calScrollInfo mCurScrollX:" + scrollDelta + ", mScrollX:" + scrollX);
            postInvalidate();
        }
    }

}
