/*
 * Draws a single PPG panel: a 30-row grid whose cell size comes from the view width, a sample
 * curve and a time axis with second labels. onMeasure fixes the cell size and the height. onLayout
 * derives the baseline and the sample step. setSamples supplies the values and the range that
 * onDraw turns into a curve.
 */
package com.study.vascular.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.study.common.log.LogUtils;
import com.study.common.utils.DensityUtils2;
import com.study.vascular.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PPGCheckShareView extends View {
    private static final String TAG = PPGCheckShareView.class.getSimpleName();
    protected float baseline;
    protected float halfHeight;
    protected float gridSpacingX;       //左右两个格子的位置
    protected float gridSpacingY;       //上下两个格子的位置
    protected float textSize;        //text 字体大小
    protected int startSecond;
    protected int majorTickStep;
    protected float bottomPadding;
    protected float labelYOffset;
    protected Paint backgroundPaint = new Paint();//背景画板
    protected Paint gridPaint = new Paint();
    protected Paint curvePaint = new Paint();
    protected Paint textPaint = new Paint();
    protected Path curvePath = new Path();
    protected int sampleCount;
    protected List<Double> samples = new CopyOnWriteArrayList<>();
    protected Context context;
    protected long time;
    protected double stepX;        //两个点之间的距离
    protected int drawTimeSize;
    protected double valueScale; //数值转换至y轴高度的比例

    private double valueRange;

    public PPGCheckShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    public PPGCheckShareView(Context context) {
        this(context, null);
    }

    public PPGCheckShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTime(long time) {
        this.time = time;
    }

    private void initPaints() {
        initValues();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getContext().getResources().getColor(R.color.bg_white));
        backgroundPaint.setAntiAlias(true);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
        gridPaint.setStrokeWidth(DensityUtils2.dpToPx(0.25f));
        gridPaint.setAntiAlias(true);

        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setColor(getContext().getResources().getColor(R.color.text_re_conn));
        curvePaint.setStrokeWidth(DensityUtils2.dpToPx(0.6f));
        curvePaint.setAntiAlias(true);

        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.colorGray5));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    protected void initValues() {
        LogUtils.i(TAG, "initValue");
        bottomPadding = DensityUtils2.dpToPx(20);
        textSize = DensityUtils2.dpToPx(6);

        startSecond = 0;
        majorTickStep = 5;
        drawTimeSize = 2;
        labelYOffset = DensityUtils2.dpToPx(13);
        zoomInIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zoom_in);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawChart(canvas);
        drawCurve(canvas);
        drawLabels(canvas);
    }

    protected Bitmap zoomInIcon;      //放大按钮
    protected RectF zoomInRect;       //放大按钮所在矩形


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is called first and its result is then replaced by setMeasuredDimension
        // with the width-based height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = measureWidth(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The width is split into 10 seconds of 25 cells each, so a 1000 px width gives 4 px cells
        // and a height of 30 * 4 + bottomPadding.
        gridSpacingX = w / 10.0f / 5f / 5f;
        gridSpacingY = gridSpacingX;

        int h = (int) (gridSpacingY * 5 * 6 + bottomPadding);
        setMeasuredDimension(w, h);
    }

    /**
     * With EXACTLY the spec size is used as is. With AT_MOST or UNSPECIFIED the larger of the
     * suggested minimum and the spec size is used.
     */
    private int measureWidth(int defaultWidth, int widthMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int result = widthSize;
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                result = Math.max(defaultWidth, widthSize);
                break;
            case MeasureSpec.EXACTLY:
                break;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        halfHeight = (getHeight() - bottomPadding) / 2;
        // The baseline sits at two thirds of the grid height. For example, 120 px of grid puts it
        // 80 px from the top.
        baseline = (getHeight() - bottomPadding) * 4 / 6f;
        // 25 cells per second hold 100 samples, so 10 seconds, or 1000 samples, span the measured
        // width. At 4 px cells the step is 1 px.
        stepX = 5.0 * gridSpacingX * 5.0 / 100;
    }

    protected void drawChart(Canvas canvas) {
        RectF backgroundRect = new RectF(0, 0, getWidth(), getHeight() - bottomPadding);
        canvas.drawRect(backgroundRect, backgroundPaint);
        drawHorizontalGrid(canvas);
        drawVerticalGrid(canvas);
    }

    protected void drawVerticalGrid(Canvas canvas) {
        int i = 0;
        float x = 0;
        while (x < getWidth()) {
            x = i * gridSpacingX;
            if (i % 5 == 0) {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray4));
                canvas.drawLine(x, 0, x, getHeight() - bottomPadding, gridPaint);
            } else {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
                canvas.drawLine(x, 0, x, getHeight() - bottomPadding, gridPaint);
            }
            i++;
        }
    }

    //绘制横向格线
    protected void drawHorizontalGrid(Canvas canvas) {
        int horizontalSize = 30;
        for (int i = 0; i <= horizontalSize; i++) {
            float y = i * gridSpacingY;
            if (i % 5 != 0) {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
                canvas.drawLine(0, y, getWidth(), y, gridPaint);
            } else {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray4));
                canvas.drawLine(0, y, getWidth(), y, gridPaint);
            }
        }
    }

    //绘制波形数据
    protected void drawCurve(Canvas canvas) {
        curvePath.reset();
        // valueRange units map to one cell. With a range of 50 and 4 px cells, a value of 100
        // plots 8 px above the baseline, and toY clamps points to the grid.
        valueScale = (gridSpacingY) / valueRange;
        int i = 0;
        double x = 0;
        // Iterates over an array snapshot, so the loop sees a fixed length and fixed elements
        // while the curve is built.
        Double[] data = samples.toArray(new Double[0]);
        for (; i < data.length && !(x > getWidth()); i++, x += stepX) {
            double y = toY(data[i]);
            if (!curvePath.isEmpty()) {
                curvePath.lineTo((float) x, (float) y);
            } else {
                curvePath.moveTo((float) x, (float) y);
            }
        }
        canvas.drawPath(curvePath, curvePaint);
    }

    protected double toY(double ecgValue) {
        double y = baseline - ecgValue * valueScale;
        if (y < 0) {
            return 0;
        } else if (y > getHeight() - bottomPadding) {
            return getHeight() - bottomPadding;
        }
        return y;
    }

    //绘制数据标签、下方时间轴
    protected void drawLabels(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        String ecgStr = getContext().getString(R.string.ppg);
        canvas.drawText(ecgStr, 0, DensityUtils2.dpToPx(9), textPaint);

        float baselineY = getHeight() - bottomPadding + labelYOffset;
        String timeUnit = getResources().getString(R.string.second_unit);
        float unitWidth = textPaint.measureText(timeUnit);
        // One label per 25 cells, which matches the 100-samples-per-second step.
        float xTickSpacing = gridSpacingX * 25;
        float x = 0;
        int i = 0;
        while (x < getWidth()) {
            x = i * xTickSpacing;
            if (i == 0) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(startSecond + timeUnit, x, baselineY, textPaint);
            } else {
                // The loop ends at the first tick whose unit text would pass the right edge, so no
                // label there is drawn right-aligned or clipped.
                if (x + unitWidth > getWidth()) {
                    return;
                } else {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText((startSecond + i) + timeUnit, x, baselineY, textPaint);
                }
            }
            i++;
        }
    }

    /**
     * A null list is ignored. The range is stored here and only turned into valueScale at draw
     * time, so a later layout change still uses the current cell size.
     */
    public void setSamples(List<Double> sampleList, double sampleRange) {
        if (sampleList != null) {
            this.valueRange = sampleRange;
            sampleCount = sampleList.size();
            this.samples.clear();
            this.samples.addAll(sampleList);
            postInvalidate();
        }
    }

    public void clearCurve() {
        // Emptying the samples as well as the path means the next onDraw builds no curve.
        samples.clear();
        sampleCount = 0;
        curvePath.reset();
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isZoomInTouched(event)) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Returns true only when zoomInRect has been assigned and contains the touch point.
     */
    private boolean isZoomInTouched(MotionEvent event) {
        if (zoomInRect != null) {
            if (zoomInRect.contains(event.getX(), event.getY())) {
                return true;
            }
        }
        return false;
    }


    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }

    public void setDrawTimeSize(int drawTimeSize) {
        this.drawTimeSize = drawTimeSize;
    }

}
