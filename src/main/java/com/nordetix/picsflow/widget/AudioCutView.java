/*
 * Draws an audio timeline as a row of vertical bars of random height, which the user drags past a
 * fixed cursor at the screen's horizontal centre to pick a start time. setAudioDuration sets the
 * bar count. offsetX, the x of the first bar, is the state shared by three methods: onDraw paints
 * from it, onTouchEvent changes it and setAudioStartTime sets it. Half the screen width stands for
 * 7500 ms, so a full width is 15 s. On finger up the listener receives the time under the cursor
 * in milliseconds.
 */
package com.nordetix.picsflow.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * 裁剪音乐的自定义控件
 * 
 *
 */
public class AudioCutView extends View {
	
	/**
	 * Filled from the Activity's display in initView; widthPixels, not the view's own width, sets
	 * the cursor position, bar count and time scale.
	 */
	private final DisplayMetrics metrics = new DisplayMetrics();

	/**
	 * x of the first bar; it starts at the centre (time 0), and a drag never leaves it larger than
	 * that.
	 */
	private float offsetX = 0;
	
	private  int audioDuration;

	private float endX;

	private float drawX;
	private float touchDownX;
	private float touchDownY;
	/**
	 * Pixel gap between bars; it must match the divisor 10 in the bar-count formula for the 15 s
	 * per screen width scale to hold.
	 */
	private float barSpacing = 10;


	/**
	 * 0.有音乐、1.选中的音乐、2.暗色背景、3.无音乐
	 */
	private int colorBefore, colorActive, colorCursorDark,colorDisabled;

	private Paint linePaint, cursorPaint,plainPaint;

	private int waveCount;

	private Bitmap waveformBitmap;

	private int[] waveHeights;

	private DragGridCallback timelineListener;

	/**
	 * Set while a drag is clamped at the last bar, so the up event reports the full duration.
	 */
	private boolean snapToEnd = false;

	private int snapPosition = 0;

	public AudioCutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public AudioCutView(Context context) {
		super(context);
		initView(context);
	}

	public AudioCutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * The context must be an Activity, since it is cast to reach the display metrics.
	 */
	private void initView(Context context) {
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		linePaint = new Paint();
		linePaint.setStyle(Style.STROKE);
		linePaint.setStrokeWidth(4);
		linePaint.setColor(Color.GREEN);

		cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		cursorPaint.setStyle(Style.STROKE);
		cursorPaint.setStrokeWidth(2);
		
		plainPaint = new Paint();

		offsetX = metrics.widthPixels / 2;

		colorBefore = Color.parseColor("#cecece");
		colorDisabled = Color.parseColor("#9d9d9d");
		colorCursorDark = Color.parseColor("#252525");
		colorActive = Color.parseColor("#1cbfae");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Log.i("onMeasure", "onMeasure");
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.i("onSizeChanged", "onSizeChanged");
		// Example: 1080 px wide and 30000 ms gives (1080/10)*2 = 216 bars; a zero duration gives
		// none, which turns dragging off.
		waveCount = (int) ((metrics.widthPixels/10)*((float)audioDuration/(15000)));
		System.out.println("count"+waveCount);
		waveHeights = new int[waveCount];
		Random rd = new Random();
		for (int i = 0; i < waveCount; i++) {
			try {
				// Heights run from 10 to (h+2)/2+9, so a bar stays within about half the view; the
				// catch falls back to 10..39 if nextInt rejects its bound.
				waveHeights[i] = rd.nextInt((h+2)/2) + 10;
			} catch (Exception e) {
				e.printStackTrace();
				waveHeights[i] = rd.nextInt(30) + 10;
			}
		}
	}

	public void setWaveformBitmap(Bitmap bitmap) {
		waveformBitmap = bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawX = offsetX;
		if (waveHeights != null) {
			for (int height : waveHeights) {
				linePaint.setStrokeWidth(2);
				// Bars already left of the cursor, before the chosen start, take the first colour
				// and the rest take the active one.
				if (drawX < metrics.widthPixels / 2) {
					linePaint.setColor(colorBefore);
				} else {
					linePaint.setColor(colorActive);
				}
				// Each bar is centred vertically, spanning height pixels from (measuredHeight -
				// height)/2.
				canvas.drawLine(drawX, (getMeasuredHeight() - height) / 2,
						drawX, height + (getMeasuredHeight() - height) / 2,
						linePaint);
				drawX = drawX + barSpacing;
			}
		}
		linePaint.setStrokeWidth(2);
		if(waveCount <= 0){
			cursorPaint.setColor(colorDisabled);
		}else{
			cursorPaint.setColor(colorCursorDark);
		}
		cursorPaint.setStyle(Style.STROKE);
		canvas.drawLine(metrics.widthPixels / 2, 0, metrics.widthPixels / 2,
				getMeasuredHeight(), cursorPaint);
		if(waveCount <=0){
			linePaint.setColor(colorBefore);
		}else{
			linePaint.setColor(colorActive);
		}
		canvas.drawLine(metrics.widthPixels / 2, getMeasuredHeight() / 2,
				metrics.widthPixels, getMeasuredHeight() / 2, linePaint);
		linePaint.setColor(colorBefore);
		// 画中间左边部分连接的线
		canvas.drawLine(0, getMeasuredHeight() / 2, metrics.widthPixels / 2,
				getMeasuredHeight() / 2, linePaint);
		cursorPaint.setStyle(Style.FILL);
		canvas.drawCircle(metrics.widthPixels / 2,
				getMeasuredHeight() / 2, 8, cursorPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();

		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Dragging needs both a listener and at least one bar; otherwise events are consumed
			// and ignored.
			if (timelineListener != null&&waveCount > 0) {
				touchDownX = x;
				touchDownY = y;

				timelineListener.onDragFinished();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (timelineListener != null&&waveCount > 0) {

				snapToEnd = false;

				// The finger delta moves the bars; the first bar is clamped so it never passes
				// right of the cursor, and below, the end is clamped so it never passes left of
				// it. Example: 1080 px and 216 bars keep offsetX at or above 540 - 2160 = -1620.
				offsetX += x - touchDownX;
				if (offsetX > metrics.widthPixels / 2f) {
					offsetX = metrics.widthPixels / 2f;
				}
				endX = offsetX + waveCount * barSpacing;
				if (endX < metrics.widthPixels / 2f) {
					snapToEnd = true;
					endX = metrics.widthPixels / 2f;
					offsetX = endX - waveCount * barSpacing;
				}

				touchDownX = x;
				touchDownY = y;

				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (timelineListener != null&&waveCount > 0) {
				int width = metrics.widthPixels;
				// Inverse of setAudioStartTime: width 1080 and offsetX 270 give ceil(270/540*7500)
				// = 3750 ms, and the result is capped at audioDuration.
				snapPosition = (int) Math.ceil(((float) width / 2 - offsetX)
						/ ((float) width / 2) * 7500);
				snapPosition = snapPosition > audioDuration ? audioDuration
						: snapPosition;
				if (snapToEnd) {
					snapPosition = audioDuration;
				}
				timelineListener.onDragPositionChanged(snapPosition);
			}

			break;
		default:
			break;
		}

		// Returns true for every event, so the whole gesture comes to this view.
		return true;
	}
	/**
	 * Resets the scroll to time 0 and rebuilds the heights; before layout getHeight() is 0, which
	 * gives nextInt(1) and bars 10 px tall until onSizeChanged rebuilds them.
	 */
	public void setAudioDuration(int duration){
		audioDuration = duration;
		offsetX = metrics.widthPixels / 2;
		waveCount = (int) ((metrics.widthPixels/10)*((float)audioDuration/(15000)));
		waveHeights = new int[waveCount];
		Random rd = new Random();
		for (int i = 0; i < waveCount; i++) {
			try {
				waveHeights[i] = rd.nextInt((this.getHeight()+2)/2) + 10;
			} catch (Exception e) {
				e.printStackTrace();
				waveHeights[i] = rd.nextInt(30) + 10;
			}
		}
		invalidate();
	}
	/**
	 * With no bars, dragging is off and the cursor and right baseline draw in muted colours.
	 */
	public void clearWaveform(){
		waveCount = 0;
		waveHeights = null;
		invalidate();
	}
	public void setOnTimelineChangeListener(DragGridCallback timeListener){
		timelineListener = timeListener;
	}
	/**
	 * Example: width 1080 and startTime 3750 give 540 - 0.5*540 = 270, which the up handler maps
	 * back to 3750.
	 */
	public void setAudioStartTime(int startTime){
		offsetX = ((float)metrics.widthPixels/2) - ((float)startTime/7500)*((float)metrics.widthPixels/2);
	}
}
