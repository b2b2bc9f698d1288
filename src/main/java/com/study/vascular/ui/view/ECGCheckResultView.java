/*
 * onLayout derives the grid spacing from the height and the horizontal step of one sample from
 * that spacing. onDraw then paints the grid, the wave path and the second labels in that order.
 * setSamples copies in the values and the scale and asks for a redraw, and reset clears the
 * values. valueToY places each value around a middle baseline.
 */
package com.study.vascular.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.study.common.utils.DensityUtils2;
import com.study.vascular.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Describe: Ecg结果波形：网格、波形与秒数标签，500 个采样点一秒
 */
public class ECGCheckResultView extends View {

    protected int drawTimeSize;
    protected int startSecond;
    protected double ecgScale;      //数值转换至y轴高度的比例
    protected double sampleStep;    //两个点之间的距离
    protected float gridSpacingY;   //格子间距
    protected float textSize;
    protected float textMargin;
    protected float bottomMargin;

    protected Paint gridPaint = new Paint();
    protected Paint wavePaint = new Paint();
    protected Paint textPaint = new Paint();
    protected Path wavePath = new Path();
    /**
     * A copy-on-write list lets onDraw iterate while setSamples replaces the contents from another
     * thread.
     */
    protected List<Double> samples = new CopyOnWriteArrayList<>();

    public ECGCheckResultView(Context context) {
        this(context, null);
    }

    public ECGCheckResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ECGCheckResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initValue must run before the paints are set up, because textPaint takes its size from
        // textSize. An override runs before the subclass's own field initialisers.
        initValue();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(DensityUtils2.dpToPx(0.25f));
        gridPaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setColor(getResources().getColor(R.color.text_re_conn));
        wavePaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(getResources().getColor(R.color.colorGray5));
        textPaint.setAntiAlias(true);
    }

    protected void initValue() {
        drawTimeSize = 2;
        startSecond = 0;
        ecgScale = 1;
        textSize = DensityUtils2.dpToPx(12);
        textMargin = DensityUtils2.dpToPx(14);
        bottomMargin = DensityUtils2.dpToPx(20);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 一秒 5 个大格，每大格 5 个小格
        gridSpacingY = (getHeight() - bottomMargin) / 10f;
        sampleStep = gridSpacingY * 25.0 / 500;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawHorizontalGrid(canvas);
        drawVerticalGrid(canvas);
        drawWave(canvas);
        drawLabels(canvas);
    }

    protected void drawHorizontalGrid(Canvas canvas) {
        for (int y = 0; y * gridSpacingY <= getHeight() - bottomMargin; y++) {
            // Every fifth line is drawn darker to mark the big squares, starting with the top
            // line.
            gridPaint.setColor(getResources().getColor(y % 5 == 0 ? R.color.colorGray4 : R.color.colorGray3));
            canvas.drawLine(0, y * gridSpacingY, getWidth(), y * gridSpacingY, gridPaint);
        }
    }

    protected void drawVerticalGrid(Canvas canvas) {
        // Vertical lines reuse the vertical spacing so the squares stay square.
        for (int x = 0; x * gridSpacingY <= getWidth(); x++) {
            gridPaint.setColor(getResources().getColor(x % 5 == 0 ? R.color.colorGray4 : R.color.colorGray3));
            // Lines stop at the top of the bottom margin, which is kept for the labels.
            canvas.drawLine(x * gridSpacingY, 0, x * gridSpacingY, getHeight() - bottomMargin, gridPaint);
        }
    }

    protected void drawWave(Canvas canvas) {
        wavePath.reset();
        // Samples past the view's width are not drawn; with a 2.5 px step a 1000 px view shows the
        // first 401.
        for (int i = 0; i < samples.size() && i * sampleStep <= getWidth(); i++) {
            float x = (float) (i * sampleStep);
            float y = (float) valueToY(samples.get(i));
            // The first point starts the path, and later ones join it with straight lines.
            if (wavePath.isEmpty()) {
                wavePath.moveTo(x, y);
            } else {
                wavePath.lineTo(x, y);
            }
        }
        canvas.drawPath(wavePath, wavePaint);
    }

    protected void drawLabels(Canvas canvas) {
        String second = getResources().getString(R.string.second_unit);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < drawTimeSize; i++) {
            // Labels read startSecond, startSecond + 1 and so on. Each is centred 500 sample steps
            // after the last, on that second's grid line, inside the bottom margin.
            canvas.drawText((startSecond + i) + second, (float) (i * 500 * sampleStep),
                    getHeight() - bottomMargin + textMargin, textPaint);
        }
    }

    /**
     * 数值换算为 y 坐标：基线在波形区中间，ecgScale 为一格代表的数值
     */
    protected double valueToY(double value) {
        double baseline = (getHeight() - bottomMargin) / 2.0;
        // Positive values go up: with a scale of 0.5, a value of 1 lies two squares above the
        // baseline.
        double y = baseline - value / ecgScale * gridSpacingY;
        // Clamped one pixel inside the wave area so peaks stay visible instead of running into the
        // labels or off the top.
        return Math.max(1, Math.min(getHeight() - bottomMargin - 1, y));
    }

    public void setSamples(List<Double> sampleList, double scale) {
        // A null list leaves the current wave and scale as they were.
        if (sampleList == null) {
            return;
        }
        // Copying with clear and addAll means later changes to the caller's list do not reach the
        // view.
        samples.clear();
        samples.addAll(sampleList);
        ecgScale = scale;
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setDrawTimeSize(int drawTimeSize) {
        // Takes effect only on the next redraw, because this setter does not invalidate.
        this.drawTimeSize = drawTimeSize;
    }

    /**
     * 清空波形
     */
    public void reset() {
        samples.clear();
        wavePath.reset();
        postInvalidate();
    }
}
