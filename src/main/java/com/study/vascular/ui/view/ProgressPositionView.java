/*
 * Shows a horizontal stiffness bar split into three equal segments (below, inside and above an
 * age-based range) with a marker icon placed by the measured velocity. setType looks up the age's
 * lower and upper limits in PwvDataDb, then picks the marker bitmap and its x. It defers this
 * until onLayout has produced a segment width. The bar and end labels are cached in an offscreen
 * bitmap, while the marker is drawn on top each frame. Tapping the marker on release calls the
 * OnSoftTapListener set through initListenre.
 */
package com.study.vascular.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.study.vascular.R;
import com.study.vascular.persistence.dao.PwvDataDb;
import com.study.vascular.persistence.bean.DetectResult;
import com.study.vascular.persistence.bean.PWVData;
import com.study.vascular.utils.DisplayUtils;
import com.study.vascular.utils.ClickUtils;

public class ProgressPositionView extends View {

	private int startX;
	private Bitmap softIcon, shaftIcon;
	private int iconWidth, iconHeight, shaftHeight, contentHeight;
	private int viewWidth, viewHeight;
	private int paddingLeft;
	private float segmentWidth;
	private float markerX;
	private DetectResult result;
	private float textWidth, textHeight;
	private Paint textPaint, axisPaint, markerPaint;
	private Bitmap buffer;         //软硬度位置滚动条视图 buffer
	private Canvas bufferCanvas;   //软硬度位置滚动条画板 buffer
	/**
	 * Reset to false only when onAttachedToWindow rebuilds after a detach, which forces the cached
	 * bar to be redrawn.
	 */
	private boolean drawn;
	/**
	 * Set when setType arrives before layout, so onLayout can replay it once segmentWidth is
	 * known.
	 */
	private boolean pendingUpdate;
	private OnSoftTapListener listener;

	public ProgressPositionView(Context context) {
		this(context, null);
	}

	public ProgressPositionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		softIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_soft);
		shaftIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_shaft);
		//柔软icon宽度和高度
		iconWidth = softIcon.getWidth();
		iconHeight = softIcon.getHeight();
		// The view height is derived from the marker icon's height, and the same value limits the
		// vertical tap area.
		contentHeight = iconHeight;
		//shaft条高度
		shaftHeight = shaftIcon.getHeight();

		initPaints();
	}

	public void initListenre(OnSoftTapListener listener) {
		this.listener = listener;
	}

	private void initPaints() {
		axisPaint = new Paint();
		axisPaint.setStyle(Paint.Style.FILL);
		axisPaint.setStrokeWidth(DisplayUtils.dpToPx(0.5f));
		axisPaint.setColor(getResources().getColor(R.color.colorGray5));

		markerPaint = new Paint();
		markerPaint.setStyle(Paint.Style.FILL);
		markerPaint.setColor(getResources().getColor(R.color.main_green));

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(DisplayUtils.spToPx(10f));
		textPaint.setColor(getResources().getColor(R.color.colorGray5));
		Rect bounds = new Rect();
		// The bounds of a single "0" glyph are used as text width and height when placing the end
		// labels.
		textPaint.getTextBounds("0", 0, 1, bounds);
		textWidth = bounds.width();
		textHeight = bounds.height();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int minWidth = getSuggestedMinimumWidth();
		int measureW = measureSize(minWidth, widthMeasureSpec);
		// The width follows the spec. The height is fixed at the icon height plus 15 dp.
		setMeasuredDimension(measureW, contentHeight + DisplayUtils.dpToPx(15));
	}

	private int measureSize(int defaultSize, int measureSpec) {
		int result = defaultSize;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
			case MeasureSpec.EXACTLY:
				result = specSize;
				break;
			case MeasureSpec.AT_MOST:
			case MeasureSpec.UNSPECIFIED:
				result = Math.max(defaultSize, specSize);
				break;
		}
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewHeight = getHeight();
		viewWidth = getWidth();
		paddingLeft = getPaddingLeft();
		// Integer division, so the three segments are truncated. For example, a 331 px width with
		// 15 px padding gives 301 / 3 = 100.
		segmentWidth = (viewWidth - paddingLeft * 2) / 3;
		if (pendingUpdate) {
			setType(result);
			pendingUpdate = false;
		}
		// The buffer is kept across layouts unless it was recycled on detach. The canvas is
		// rebuilt every time so it always targets the current buffer.
		if (buffer == null || buffer.isRecycled()) {
			buffer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		}
		bufferCanvas = new Canvas(buffer);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		startX = paddingLeft;
		// The bar and labels are rendered into the buffer once per attach. The marker is drawn
		// fresh each frame, so moving it does not redraw the bar.
		if (!drawn) {
			//清屏
			bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			//绘制滚动条
			drawShaft(bufferCanvas);
			drawLabels(bufferCanvas);
			drawn = true;
		}
		//将buffer中的内容绘制到画板上
		canvas.drawBitmap(buffer, 0, 0, null);
		// The marker is drawn only after setType has supplied a result.
		if (result != null) {
			drawMarker(canvas);
		}
	}

	//绘制柔软，硬文字
	private void drawLabels(Canvas canvas) {
		// Both labels share one baseline, placed below the vertically centred bar by twice the
		// bar's height plus the glyph height.
		canvas.drawText(getContext().getString(R.string.view_soft), 0,
				viewHeight / 2 + shaftHeight * 2 + textHeight, textPaint);
		canvas.drawText(getContext().getString(R.string.view_bad),
				viewWidth - textWidth * 2,
				viewHeight / 2 + shaftHeight * 2 + textHeight, textPaint);
	}

	//绘制滚动条
	private void drawShaft(Canvas canvas) {
		canvas.drawBitmap(shaftIcon, 0, (viewHeight - shaftHeight) / 2, null);
	}

	private void drawMarker(Canvas canvas) {
		canvas.drawBitmap(softIcon, markerX, (viewHeight - contentHeight) / 2, null);
	}
	
	
	/**
	 * A null result is ignored and leaves the current marker unchanged.
	 */
	public void setType(DetectResult result) {
		if (result == null) {
			return;
		}

		this.result = result; 

		if (segmentWidth == 0f) {
			pendingUpdate = true;
		} else {
			PWVData pwvData = null;
			float velocity = this.result.getVelocity();
			// The velocity is compared against the limits for the result's age. Below the lower
			// limit the marker falls in the first segment, between the limits in the middle
			// segment, and above the upper limit in the last segment, which is scaled up to 20.
			pwvData = PwvDataDb.getInstance().getByAge(this.result.getAge());

			float minPwv = pwvData.getLowerLimit();
			float maxPwv = pwvData.getHeightLimit();

			// A velocity of -1 moves the marker one icon width left of the view, so it is not
			// visible.
			if (velocity == -1) {
				markerX = -iconWidth;
				invalidate();
				return;
			}
			if (velocity < minPwv) {
				softIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_soft);
				// Scales 0 to the lower limit across the first segment and centres the icon. For
				// example, velocity 3.5, limit 7, segment 100, icon 40 and padding 15 give 50 - 20
				// + 15 = 45.
				markerX = velocity * (segmentWidth / minPwv) - iconWidth / 2 + paddingLeft;
				if (markerX < -paddingLeft) {
					markerX = -paddingLeft;
				}
			} else if (velocity > maxPwv) {
				softIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_hard);
				// Maps upper limit to 20 across the third segment. For example, velocity 15, upper
				// limit 10 and segment 100 give 50 - 20 + 15 + 200 = 245, then the icon is clamped
				// to end at the bar's right end.
				markerX = (velocity - maxPwv) * (segmentWidth / (20f - maxPwv)) - iconWidth / 2 + paddingLeft + 2 * segmentWidth;
				if (segmentWidth * 3 - markerX < iconWidth - paddingLeft) {
					markerX = segmentWidth * 3 + paddingLeft - iconWidth;
				}
			} else {
				softIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_normal);
				// The range between the limits fills the middle segment. For example, 8.5 between
				// 7 and 10 gives 50 - 20 + 15 + 100 = 145.
				markerX = (velocity - minPwv) * (segmentWidth / (maxPwv - minPwv)) - iconWidth / 2 + paddingLeft + segmentWidth;
			}
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean type;
		switch (event.getAction()) {
			// Accepting ACTION_DOWN is what lets ACTION_UP reach this view, and the tap is judged
			// only on release.
			case MotionEvent.ACTION_DOWN:
				return true;
			case MotionEvent.ACTION_MOVE:
				return false;
			case MotionEvent.ACTION_UP:
				float x = event.getX();
				float y = event.getY();
				// A marker at exactly 0 is treated as having no position yet, and the tap is not
				// handled.
				if (markerX == 0) {
					return false;
				}
				// A hit needs x strictly inside the icon's horizontal span and y above
				// contentHeight.
				type = x > markerX && x < markerX + iconWidth;
				if (type && y < contentHeight) {
					// Repeated quick taps are filtered by ClickUtils, and the listener must have
					// been set through initListenre before a tap lands.
					if (!ClickUtils.getInstance().isFastClick(this)) {
						listener.onSoftTapped();
					}
				}
				return true;
		}
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// softIcon is null only after onDetachedFromWindow. Re-attaching recreates the paints and
		// icon, forces the bar to be redrawn, and replays the stored result to reposition the
		// marker.
		if (softIcon == null) {
			drawn = false;
			initPaints();
			softIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_soft);
			setType(result);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (bufferCanvas != null) {
			bufferCanvas = null;
		}
		// Both bitmaps are recycled and the paints dropped on detach, which is why
		// onAttachedToWindow and onLayout must rebuild them before the next draw.
		if (softIcon != null) {
			softIcon.recycle();
			softIcon = null;
		}
		if (buffer != null) {
			buffer.recycle();
			buffer = null;
		}
		if (textPaint != null) {
			textPaint = null;
		}
		if (axisPaint != null) {
			axisPaint = null;
		}
		if (markerPaint != null) {
			markerPaint = null;
		}
	}

	public interface OnSoftTapListener {
		void onSoftTapped();
	}

}
