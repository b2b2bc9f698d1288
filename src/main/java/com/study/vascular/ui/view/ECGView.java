/*
 * Live waveform panel that rebuilds its whole trace from each sample list it is given. Its height
 * is the height of the decoded background bitmap, and onLayout derives the baseline (4/6 down) and
 * the pixels per Y cell (height / 30). addSamples rebuilds wavePath, stepping X by width / rangeX
 * and mapping values through valueToY with the scale held in maxValue, then posts a redraw. onDraw
 * lays a cached bitmap of background, label and dashed line under the path. pause makes addSamples
 * ignore input until reset is called, and release frees both bitmaps.
 */
package com.study.vascular.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.study.common.log.LogUtils;
import com.study.vascular.R;
import com.study.vascular.utils.DisplayUtils;

import java.util.ConcurrentModificationException;
import java.util.concurrent.CopyOnWriteArrayList;

public class ECGView extends View {
    /**
     * 画笔和路径
     */
    private Paint thickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint wavePaint = new Paint();
    private Paint gridPaint = new Paint();
    private Paint labelPaint = new Paint();
    private Paint dotPaint = new Paint();
    private Path wavePath = new Path();
    /**
     * X 方向支持的总数量
     */
    private int rangeX;
    /**
     * 标签的高度
     */
    private int labelHeight;
    /**
     * 标签文字与文字大小
     */
    private String labelText;
    private float labelTextSize;
    //标签区域的高度
    private float labelPadding;
    //是否暂停
    private boolean paused;
    private int bitmapHeight;
    private boolean cached;
    //背景图片，画布
    private Bitmap backgroundBitmap, cacheBitmap;
    private Canvas cacheCanvas;

    //波形区域高度
    private float waveHeight;
    private int waveColor;
    //梯度
    private int[] gradientColors;

    /**
     * 波形坐标换算
     */
    private double pixelStep;
    /**
     * Recomputed on every valueToY call from pixelStep and maxValue.
     */
    private double yScale;
    private double baseY;
    /**
     * Value that maps to one Y cell; it is 0 until the first non-empty, unpaused addSamples call
     * sets it.
     */
    private double maxValue;

    public ECGView(Context context) {
        this(context, null);
    }

    public ECGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ECGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The first ECGViewStyle attribute is read as the label text size (default 15 sp) and the
        // second as the label text; the TypedArray is recycled after both reads.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ECGViewStyle, defStyleAttr, 0);
        labelText = ta.getString(1);
        labelTextSize = ta.getDimension(0, DisplayUtils.spToPx(15f));
        ta.recycle();
        initPaints();
    }

    private void initPaints() {
        thickPaint.setStyle(Paint.Style.STROKE);
        thickPaint.setStrokeWidth(DisplayUtils.dpToPx(2));
        thickPaint.setAntiAlias(true);
        gradientColors = new int[]{getContext().getResources().getColor(R.color.colorAccent),
                getContext().getResources().getColor(R.color.bg_wave_below_ecg)};
        wavePaint.setStyle(Paint.Style.STROKE);
        waveColor = getContext().getResources().getColor(R.color.text_re_conn);
        wavePaint.setColor(waveColor);
        wavePaint.setStrokeWidth(DisplayUtils.dpToPx(1.5f));
        wavePaint.setAntiAlias(true);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(getResources().getColor(R.color.colorGray5));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();
        // Only the first character of labelText is measured; its height becomes labelHeight, and
        // labelPadding and the label baseline in onDraw are both twice that.
        labelPaint.getTextBounds(labelText, 0, 1, rect);
        labelHeight = rect.height();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(waveColor);
        dotPaint.setAntiAlias(true);
        gridPaint.setColor(getResources().getColor(R.color.text_title));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(DisplayUtils.dpToPx(1));
        // 开启虚线效果
        gridPaint.setPathEffect(new DashPathEffect(new float[]{DisplayUtils.dpToPx(6), DisplayUtils.dpToPx(6)}, 0));
        labelPadding = labelHeight * 2;
        // The background bitmap fixes the view height in onMeasure and sets waveHeight to that
        // height minus labelPadding.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_ecg_ppg_small);
        bitmapHeight = backgroundBitmap.getHeight();
        waveHeight = bitmapHeight - labelPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width follows measureSize, while the height ignores heightMeasureSpec and always
        // equals the background bitmap's height.
        int width = measureSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // 高度设为图片的高度
        setMeasuredDimension(width, bitmapHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // For a 300 px height, the baseline is at 200 and one cell is 10 px, so 30 cells fill the
        // height.
        baseY = getHeight() * 4.0 / 6.0;
        pixelStep = getHeight() / 30.0;
    }

    /**
     * With EXACTLY the spec size is kept; with AT_MOST or UNSPECIFIED the larger of desired and
     * spec size is used.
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background, label and dashed top line are painted once into cacheBitmap. Later
        // frames draw that bitmap and then only the path. cached is never cleared in this class,
        // so the cache keeps the size of the first draw. After release() only the path is drawn.
        if (!cached) {
            if (cacheBitmap == null || cacheBitmap.isRecycled()) {
                cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            cacheCanvas = new Canvas(cacheBitmap);
            cacheCanvas.drawBitmap(backgroundBitmap, 0, 0, null);
            // The label is centered horizontally with its baseline at twice the text height, and
            // the dashed line runs along the top edge.
            cacheCanvas.drawText(labelText, getWidth() / 2, labelHeight * 2, labelPaint);
            cacheCanvas.drawLine(0, 0, getWidth(), 0, gridPaint);
            cached = true;
        }
        // 绘制缓存的Bitmap
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        // 绘制动态ECG数据
        drawWave(canvas);
    }

    private void drawWave(Canvas canvas) {
        canvas.drawPath(wavePath, wavePaint);
    }

    /**
     * 根据采样数据重建波形路径
     */
    public void addSamples(CopyOnWriteArrayList<Double> samples, double maxScale, int mode) {
        try {
            LogUtils.i(ECGView.class.getSimpleName(), "要画图了");
            // An empty list or a paused view keeps the current path and scale; a null list throws
            // NullPointerException, which the catch below logs.
            if (samples.size() == 0 || paused) {
                return;
            }
            // In mode 0 the scale is fixed at 100. In other modes the scale follows maxScale only
            // when needed: 400 then 430 keeps 400, while 400 then 460 switches to 460.
            if (mode == 0) {
                maxValue = 100;
            } else {
                // 刻度尚未设置，或传入的maxScale与当前最大值相差超过阈值（如50）时更新刻度
                if (!(maxValue > 0) || Math.abs(maxScale - maxValue) > 50) {
                    maxValue = maxScale;
                }
            }
            // 重置并重新构建波形路径
            double currentX = 0;
            // The path is rebuilt from scratch, so each call replaces the trace rather than
            // extending it.
            wavePath.reset();
            for (int i = 0; i < samples.size(); i++) {
                float currentY = (float) valueToY(samples.get(i));
                if (!wavePath.isEmpty()) {
                    wavePath.lineTo((float) currentX, currentY);
                } else {
                    wavePath.moveTo((float) currentX, currentY);
                }
                // Each sample moves X by width / rangeX; with width 1000 and rangeX 500 that is 2
                // px, and samples beyond rangeX fall past the right edge.
                currentX += (float) getWidth() / rangeX;
            }
            // postInvalidate allows this method to be called from a thread other than the UI
            // thread.
            postInvalidate();
        } catch (
                ConcurrentModificationException e) {
            LogUtils.i(ECGView.class.getSimpleName(), "addSampler ConcurrentModificationException " + e.getMessage());
        } catch (NullPointerException e) {
            LogUtils.i(ECGView.class.getSimpleName(), "addSampler NullPointerException " + e.getMessage());
        }
    }

    /**
     * 根据采样数据值计算绘制Y坐标
     */
    protected double valueToY(double value) {
        // With pixelStep 10 and maxValue 100 the scale is 0.1 px per unit, so a value of 500 at
        // baseline 200 maps to 150. Results are held between 1 and getHeight() - 1.
        yScale = pixelStep / maxValue;
        double y = baseY - value * yScale;
        // 边界检查
        if (y < 1) {
            return 1;
        }
        if (y >= getHeight()) {
            return getHeight() - 1;
        }
        return y;
    }

    /**
     * 重置波形
     */
    public void reset() {
        // Also clears the pause flag, so addSamples accepts input again.
        paused = false;
        wavePath.reset();
        postInvalidate();
    }

    /**
     * Number of samples that span the full width; set this before addSamples, since it divides the
     * width there.
     */
    public void setRangeX(int rangeX) {
        this.rangeX = rangeX;
    }

    /**
     * Recycles both bitmaps and clears the path; the cached flag is left as it is.
     */
    public void release() {
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        cacheCanvas = null;
        wavePath.reset();
        wavePath.close();
        postInvalidate();
    }

    public void pause() {
        // Only addSamples checks this flag, so the last path stays on screen.
        paused = true;
    }
}
