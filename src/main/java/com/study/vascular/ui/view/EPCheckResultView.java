/*
 * Draws a two-panel chart: an ECG trace in the upper panel and a PPG grid panel below it, with a
 * one-second time axis underneath and a zoom icon in the top-right corner. The constructor loads
 * sizes and paints through initValues and initPaints. onLayout then derives every grid and scale
 * value from the view height. setSamples stores the values and the ECG scale and posts a redraw.
 * onDraw paints the background and grid first, then the curve, the time labels and the icon, so
 * each layer covers the one before it.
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

public class EPCheckResultView extends View {
	private static final String TAG = EPCheckResultView.class.getSimpleName();

	protected int drawTimeSize;

	protected double ecgScale; //数值转换至y轴高度的比例
	protected double ppgScale; //数值转换至y轴高度的比例

	protected float ecgBaseline;
	protected float ppgBaseline;
	protected float ecgHeight;   //绘制心电高度

	protected float ecgGridSpacingY;       //心电上下两个格子的位置
	protected float gridSpacingX;       //左右两个格子的位置

	protected float ppgOffset;
	protected double ecgStepX;        //两个点之间的距离
	protected double ppgStepX;

	protected float textSize;        //text 字体大小

	protected int startSecond;
	protected int majorTickStep;
	protected float bottomPadding;
	protected float labelYOffset;
	protected int topPadding;

	protected Paint backgroundPaint = new Paint();//背景画板
	protected Paint gridPaint = new Paint();
	protected Paint curvePaint = new Paint();
	protected Paint textPaint = new Paint();
	protected Path curvePath = new Path();
	protected Path gridPath = new Path();
	protected int sampleCount;
	protected List<Double> samples = new CopyOnWriteArrayList<>();
	protected Context context;
	protected long time;
	protected int type;

	public EPCheckResultView(Context context) {
		this(context, null);
	}

	public EPCheckResultView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EPCheckResultView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initPaints();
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
		curvePaint.setStrokeWidth(DensityUtils2.dpToPx(1));
		curvePaint.setAntiAlias(true);

		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		textPaint.setColor(getResources().getColor(R.color.colorGray5));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setType(int type) {
		this.type = type;
		invalidate();
	}

	protected void initValues() {
		LogUtils.i(TAG, "initValue");
		bottomPadding = DensityUtils2.dpToPx(20);
		textSize = DensityUtils2.dpToPx(12);
		startSecond = 0;
		majorTickStep = 5;
		drawTimeSize = 2;
		labelYOffset = DensityUtils2.dpToPx(13);
		topPadding = DensityUtils2.dpToPx(10);
		zoomInIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zoom_in);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawChart(canvas);
		drawEcgCurve(canvas);
		drawTimeLabels(canvas);
		drawZoomIcon(canvas);
	}

	protected Bitmap zoomInIcon;      //放大按钮
	protected RectF zoomInRect;       //放大按钮所在矩形
	//绘制放大图标
	protected void drawZoomIcon(Canvas canvas) {
		if (zoomInRect == null || zoomInRect.isEmpty()){
			if (zoomInIcon != null){
				zoomInRect = new RectF(getWidth() - zoomInIcon.getWidth(), 0, getWidth(), zoomInIcon.getHeight());
			}
		}
		if (zoomInRect != null){
			canvas.drawBitmap(zoomInIcon, null, zoomInRect, null);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Each grid value below depends on getHeight(), so it is recomputed on every layout and is
		// zero before the first one.
		ecgHeight = ((getHeight() - bottomPadding) - topPadding) / 2f / 2; //一个图的高度
		// The ECG baseline sits at two thirds of half the drawable height. For example, with a 400
		// px view and 20 px and 10 px paddings, (400 - 20 - 10) / 2 * 4 / 6 ≈ 123.3 px from the
		// top.
		ecgBaseline = (getHeight() - bottomPadding - topPadding) / 2f * 4 / 6;
		// Each panel holds 30 cells, so half the height minus padding is split into 30. With 400
		// px and paddings of 20 and 9 px, (400 - 20 - 9) / 2 / 30 ≈ 6.18 px per cell.
		ecgGridSpacingY = (getHeight() - bottomPadding - DensityUtils2.dpToPx(9)) / 2f / 30; //一共取30个格子
		gridSpacingX = ecgGridSpacingY;
		// drawTimeLabels places one second every 25 cells, so this puts 500 ECG samples per
		// second. Per-sample steps at 6.18 px cells are 25 * 6.18 / 500 ≈ 0.31 px for ECG and 1.55
		// px for PPG at 100 samples per second.
		ecgStepX = 5.0 * gridSpacingX * 5.0 / 500;
		ppgStepX = 5.0 * gridSpacingX * 5.0 / 100;
		// The lower panel starts just below the 30 upper rows, and its baseline is the ECG
		// baseline shifted down by the same amount.
		ppgOffset = topPadding + ecgGridSpacingY * 30; //下方图距离顶部距离
		ppgBaseline = ecgBaseline + ppgOffset;
	}

	protected void drawChart(Canvas canvas) {
		RectF backgroundRect = new RectF(0, 0, getWidth(), getHeight() - bottomPadding);
		canvas.drawRect(backgroundRect, backgroundPaint);
		//绘制横向格线
		drawGridLines(canvas);
		//绘制纵向格线
		drawVerticalGrid(canvas);
		//绘制文字
		drawLabels(canvas);
	}

	private void drawLabels(Canvas canvas) {
		textPaint.setTextAlign(Paint.Align.LEFT);
		String ecgStr = getContext().getString(R.string.ecg);
		canvas.drawText(ecgStr, 0, topPadding, textPaint);

		String ppgStr = getContext().getString(R.string.ppg);
		canvas.drawText(ppgStr, 0, ppgOffset + topPadding, textPaint);
	}

	protected void drawVerticalGrid(Canvas canvas) {
		int i = 0;
		float x = 0;
		// x is updated after the width test, so the final line drawn is the first one whose
		// position reaches or passes the right edge. Every fifth line uses the darker major
		// colour, and the gap of topPadding between the panels is left unlined.
		while (x < getWidth()) {
			x = i * gridSpacingX;
			if (i % 5 == 0) {
				gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray4));
				canvas.drawLine(x, 0, x, ppgOffset - topPadding, gridPaint);
				canvas.drawLine(x, ppgOffset, x, getHeight() - bottomPadding, gridPaint);
			} else {
				gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
				canvas.drawLine(x, 0, x, ppgOffset - topPadding, gridPaint);
				canvas.drawLine(x, ppgOffset, x, getHeight() - bottomPadding, gridPaint);
			}
			i++;
		}

	}

	protected void drawGridLines(Canvas canvas) {
		//上下两个图的横向格线，共6个格子
		for (int i = 0; i <= 30; i++) {
			float y = i * ecgGridSpacingY;
			if (i % 5 != 0) {
				gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
				canvas.drawLine(0, y, getWidth(), y, gridPaint);

				gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray3));
				canvas.drawLine(0, y + ppgOffset, getWidth(), y + ppgOffset, gridPaint);
			} else {
				gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray4));
				canvas.drawLine(0, y, getWidth(), y, gridPaint);

				gridPaint.setColor(getContext().getResources().getColor(R.color.colorGray4));
				canvas.drawLine(0, y + ppgOffset, getWidth(), y + ppgOffset, gridPaint);
			}
		}
	}

	//绘制波形数据
	protected void drawEcgCurve(Canvas canvas) {
		curvePath.reset();
		double x = 0;
		// Stops at the end of the samples or once x passes the width, so samples beyond the
		// visible span are not added to the path. The first point starts the path with moveTo and
		// later points join it with lineTo.
		for (int i = 0; i < samples.size() && !(x > getWidth()); i++, x += ecgStepX) {
			double y = toEcgY(samples.get(i));

			if (!curvePath.isEmpty()) {
				curvePath.lineTo((float) x, (float) y);
			} else {
				curvePath.moveTo((float) x, (float) y);
			}
		}
		canvas.drawPath(curvePath, curvePaint);
	}

	protected double toEcgY(double ecgValue) {
		// One grid cell represents ecgScale units, which setSamples supplies as sampleRange. With
		// a 0.1 range and 6 px cells, a value of 0.5 at baseline 120 maps to 120 - 0.5 * 60 = 90.
		double ecgValueToHeight = (ecgGridSpacingY / ecgScale);
		double y = ecgBaseline - ecgValue * ecgValueToHeight;
		//超出图像部分的不显示
		if (y < 0) {
			return 0;
		} else if (y > (ecgGridSpacingY * 30)) {
			return ecgGridSpacingY * 30;
		}
		return y;
	}

	protected double toPpgY(double ppgValue) {
		// Same mapping as the ECG panel, but measured from the lower baseline and clamped to the
		// lower panel's top and bottom.
		double ppgValueToHeight = ecgGridSpacingY / ppgScale;
		double y = ppgBaseline - ppgValue * ppgValueToHeight;
		if (y < ppgOffset) {
			return ppgOffset;
		} else if (y > getHeight() - bottomPadding) {
			return getHeight() - bottomPadding;
		}
		return y;
	}

	//绘制时间刻度
	protected void drawTimeLabels(Canvas canvas) {
		float baselineY = getHeight() - bottomPadding + labelYOffset;
		String timeUnit = getResources().getString(R.string.second_unit);
		float unitWidth = textPaint.measureText(timeUnit);
		// One label per 25 grid cells, which is the one-second spacing that ecgStepX and ppgStepX
		// assume.
		float xTickSpacing = gridSpacingX * 25.0f;

		float x = 0;
		int i = 0;
		while (x < getWidth()) {
			x = i * xTickSpacing;
			// The first label is left-aligned at x = 0 so it is not cut off at the left edge.
			if (i == 0) {
				textPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(startSecond + timeUnit, x, baselineY, textPaint);
			} else {
				// A label whose unit width would pass the right edge is right-aligned so it ends
				// at the tick. startSecond + i is added as integers before the unit is appended,
				// so 3 + 2 shows as "5" followed by the unit.
				if (x + unitWidth > getWidth()) {
					textPaint.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(startSecond + i + timeUnit, x, baselineY, textPaint);
				} else {
					textPaint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(startSecond + i + timeUnit, x, baselineY, textPaint);
				}
			}
			i++;
		}
	}

	/**
	 * A null list is ignored and leaves the previous curve in place. Otherwise the values are
	 * copied into the view's own list. postInvalidate lets this be called from a non-UI thread.
	 */
	public void setSamples(List<Double> sampleList, double sampleRange) {
		if (sampleList != null) {
			sampleCount = sampleList.size();
			ecgScale = sampleRange;
			this.samples.clear();
			this.samples.addAll(sampleList);
			postInvalidate();
		}
	}

	public void clearCurve() {
		curvePath.reset();
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning true on ACTION_DOWN inside the icon rectangle makes the rest of that
				// gesture come to this view. Touches elsewhere are not consumed.
				if (isZoomInTouched(event)) {
					return true;
				}
				break;
		}
		return false;
	}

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
