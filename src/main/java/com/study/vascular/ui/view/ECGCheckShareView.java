/*
 * Draws a static ECG strip for sharing: a white panel with a fine and a coarse grid, one wave
 * traced from a sample list, an ecg caption and a row of second labels. onMeasure derives the cell
 * size from the width alone (width / 250) and makes the height 30 cells plus bottomMargin.
 * onLayout then turns that cell size into the baseline, the pixels per sample and the pixels per
 * value unit, so any draw before layout works with zeros. onDraw paints the background and grid,
 * then the wave, then the labels. setData replaces the samples and asks for a redraw through
 * postInvalidate.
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

/**
 * Describe:  Ecg最终反馈的分享界面
 */
public class ECGCheckShareView extends View {
    protected Paint backgroundPaint = new Paint();
    protected Paint gridPaint = new Paint();
    protected Paint wavePaint = new Paint();
    protected Paint textPaint = new Paint();
    protected Path wavePath = new Path();
    /**
     * Copy-on-write list, so setData can swap its contents while drawWave works from its own array
     * copy; consecutive values are drawn sampleStep pixels apart.
     */
    protected List<Double> samples = new CopyOnWriteArrayList<>();
    private static final String TAG = "ECGCheckShareView";
    protected Context context;
    //网格的宽、高
    protected float gridSpacingX;
    protected float gridSpacingY;
    //波形底部距底部View距离
    protected float bottomMargin;
    //波形中心Y点
    protected float centerY;
    protected float textSize;
    protected Bitmap zoomIcon;
    protected RectF zoomRect;
    /**
     * Pixels per sample on X, set in onLayout so that 500 samples span 25 cells, the gap between
     * two second labels; a 4 px cell gives 100 / 500 = 0.2 px per sample.
     */
    protected double sampleStep;
    /**
     * Pixels per value unit on Y, set in onLayout as one cell divided by 100, so a value of 100
     * lifts the wave by one cell.
     */
    protected double valueScale;
    protected int sampleCount;
    //波形基线Y值
    protected float waveOffset;
    //文字显示的边框距，左和下
    protected float textMargin;
    //起始秒数
    protected int startSecond;
    protected int majorTickStep;
    //显示时间的秒数
    protected int drawTimeSize;
    protected long timeMillis;
    /**
     * When false, drawLabels draws only the ecg caption and skips the time row.
     */
    private boolean canDrawTime = true;

    public ECGCheckShareView(Context context) {
        this(context, null);
    }

    public ECGCheckShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ECGCheckShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    public void setTime(long time) {
        this.timeMillis = time;
    }

    private void initPaints() {
        // Runs before the paints are set up because textPaint takes its size from textSize a few
        // lines below.
        initValue();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getContext().getResources().getColor(R.color.bg_white));
        backgroundPaint.setAntiAlias(true);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
        gridPaint.setStrokeWidth(DensityUtils2.dpToPx(0.25f));
        gridPaint.setAntiAlias(true);

        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setColor(getContext().getResources().getColor(R.color.text_re_conn));
        wavePaint.setStrokeWidth(DensityUtils2.dpToPx(0.6f));
        wavePaint.setAntiAlias(true);

        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.colorGray5));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sizes are given in dp and converted with DensityUtils2; startSecond starts at 0, so the
     * first time label reads 0 until setStartSecond changes it.
     */
    protected void initValue() {
        LogUtils.i(TAG, "initValue");
        bottomMargin = DensityUtils2.dpToPx(3);
        textSize = DensityUtils2.dpToPx(6);
        startSecond = 0;
        majorTickStep = 5;
        drawTimeSize = 2;
        textMargin = DensityUtils2.dpToPx(9);
        zoomIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zoom_in);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawWave(canvas);
        drawLabels(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // width / 10 / 5 / 5 yields 250 square cells across the view; for example, a 1000 px width
        // gives 4 px cells and a height of 120 px plus bottomMargin.
        gridSpacingX = width / 10.0f / 5.0f / 5.0f;
        gridSpacingY = gridSpacingX;
        // 高度为6个大格加底部边距
        int height = (int) ((gridSpacingY * 5 * 6) + bottomMargin);
        setMeasuredDimension(width, height);
    }

    /**
     * With EXACTLY the spec size is kept; with AT_MOST or UNSPECIFIED the larger of desired and
     * spec size wins, so the result can exceed an AT_MOST bound when desired is larger.
     */
    private int measureSize(int desired, int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                result = Math.max(desired, specSize);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerY = (getHeight() - bottomMargin) / 2;
        // The baseline sits 4/6 of the way down the drawing area; for a 120 px area that is y =
        // 80, leaving two thirds of the height above it for positive values.
        waveOffset = 4 * (getHeight() - bottomMargin) / 6;
        sampleStep = gridSpacingX * 5.0 * 5.0 / 500.0;
        valueScale = gridSpacingY / 100;
    }

    protected void drawBackground(Canvas canvas) {
        // The fill stops bottomMargin above the bottom, the same lower limit the grid lines and
        // valueToY use.
        canvas.drawRect(new RectF(0, 0, getWidth(), getHeight() - bottomMargin), backgroundPaint);
        drawHorizontalGrid(canvas);
        drawVerticalGrid(canvas);
    }

    /**
     * 画竖线
     */
    protected void drawVerticalGrid(Canvas canvas) {
        int x = 0;
        float xPos = 0;
        // The test checks the previous xPos, so one more line is drawn at the first position at or
        // past the right edge; lines at x = 0, 5, 10 and so on get the darker major color.
        while (xPos < getWidth()) {
            xPos = x * gridSpacingX;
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

    /**
     * 画横线
     */
    protected void drawHorizontalGrid(Canvas canvas) {
        // 31 lines, y = 0 to 30, match the 30 cells that onMeasure gives the height; every fifth
        // one is a major line.
        for (int y = 0; y <= 30; y++) {
            float yPos = y * gridSpacingY;
            if (y % 5 != 0) {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
                canvas.drawLine(0, yPos, getWidth(), yPos, gridPaint);
            } else {
                gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray4));
                canvas.drawLine(0, yPos, getWidth(), yPos, gridPaint);
            }
        }
    }


    protected void drawWave(Canvas canvas) {
        wavePath.reset();
        // The list is copied to an array first, so the loop runs over a fixed length even if
        // setData changes the list meanwhile.
        int i = 0;
        // 执行波形绘制操作
        Double[] data = samples.toArray(new Double[0]);
        // Stops at the last sample or once x passes the right edge; at 0.2 px per sample a 1000 px
        // view shows at most the first 5001 samples.
        for (double x = 0; i < data.length && !(x > getWidth()); i++, x += sampleStep) {
            double v = data[i];
            double y = valueToY(v);
            // The first point opens the path with moveTo and every later point joins it with
            // lineTo.
            if (!wavePath.isEmpty()) {
                wavePath.lineTo((float) x, (float) y);
            } else {
                wavePath.moveTo((float) x, (float) y);
            }
        }
        canvas.drawPath(wavePath, wavePaint);
    }

    /**
     * 波形边界处理
     */
    protected double valueToY(double value) {
        // Larger values go up: with baseline 80 and scale 0.04, a value of 1000 gives 80 - 40 =
        // 40. Results are clamped to 0 and to the bottom of the drawing area, so spikes flatten at
        // the edges.
        double y = waveOffset - value * valueScale;
        if (y < 0) {
            return 0;
        } else if (y > getHeight() - bottomMargin) {
            return getHeight() - bottomMargin;
        }
        return y;
    }

    protected void drawLabels(Canvas canvas) {
        float currentX = 0;
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The caption is left-aligned at x = 0 with its baseline textMargin below the top.
        canvas.drawText(getContext().getString(R.string.ecg), currentX, textMargin, textPaint);
        if (canDrawTime) {
            // The time row's baseline lies textMargin below the lower edge of the grid.
            float currentY = getHeight() - bottomMargin + textMargin;
            String second = getResources().getString(R.string.second_unit);
            float width = textPaint.measureText(second);
            //5个大格的长度
            float add5S = 5 * 5 * gridSpacingX;
            int i = 0;
            // Labels fall every 25 cells, one per 500 samples, numbered up from startSecond; the
            // first is left-aligned at x = 0 so it is not cut off.
            while (currentX < getWidth()) {
                currentX = i * add5S;
                if (i == 0) {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(startSecond + second, currentX, currentY, textPaint);
                } else if (currentX + width <= getWidth()) {
                    // Later labels are centered on their grid line and stop once the unit text
                    // placed at currentX would pass the right edge.
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText((startSecond + i) + second, currentX, currentY, textPaint);
                } else {
                    break;
                }
                i++;
            }
        }
    }

    public void setData(List<Double> validData) {
        // A null list is ignored and the current wave stays.
        if (validData == null) {
            return;
        }
        sampleCount = validData.size();
        samples.clear();
        samples.addAll(validData);
        // postInvalidate allows the redraw to be requested from a thread other than the UI thread.
        postInvalidate();
    }

    public void clear() {
        samples.clear();
        wavePath.reset();
        postInvalidate();
    }

    public void setCanDrawTime(boolean canDrawTime) {
        this.canDrawTime = canDrawTime;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only an ACTION_DOWN inside zoomRect is consumed; while zoomRect is null every event
        // returns false and the touch goes on to the parent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchInZoom(event)) {
                return true;
            }
            return false;
        }
        return false;
    }

    private boolean isTouchInZoom(MotionEvent event) {
        if (zoomRect != null) {
            if (zoomRect.contains(event.getX(), event.getY())) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }

    public void setDrawTimeSize(int drawTimeSize) {
        this.drawTimeSize = drawTimeSize;
    }
}
