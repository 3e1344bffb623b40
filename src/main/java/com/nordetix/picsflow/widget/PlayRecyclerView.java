package com.nordetix.picsflow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nordetix.picsflow.R;

/**
 * Recycler view that takes no touch input and moves only through code, drawing a coloured thumb
 * rectangle of fixed width over its content. The thumb's x is a progress fraction times the room
 * left beside the thumb, with the width taken from the measured width or passed in by the caller.
 * Progress updates use postInvalidate, and scrollByOffset posts to the view, so both may be called
 * off the UI thread.
 */
public class PlayRecyclerView extends RecyclerView {

	private String logTag = "PlayRecyclerView";
	private float scrollProgress;
	private float thumbOffset;
	private float thumbWidth;
	private Paint progressPaint;

	public PlayRecyclerView(Context context) {
		super(context);

		initView();
	}

	public PlayRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public PlayRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView();
	}

	private void initView() {
		Log.e(logTag, "...." + getMeasuredHeight());
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setColor(getResources().getColor(R.color.proplayview_bgcolor));
		// Thumb width in pixels, from the menu_item_layout_width dimension.
		thumbWidth = getResources().getDimensionPixelSize(R.dimen.menu_item_layout_width);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();
		// Children are measured with the parent's own specs before RecyclerView measures.
		for (int i = 0; i < childCount; i += 1) {
			final View view = getChildAt(i);
			measureChild(view, widthMeasureSpec, heightMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return true;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returns without dispatching, so neither this view's onTouchEvent nor any child receives
		// touches.
		return true;
	}

	public void setThumbScrollProgress(float scrollProgress) {
		this.scrollProgress = scrollProgress;
		thumbOffset = computeThumbOffset();
		postInvalidate();
	}

	public void resetProgress() {
		this.scrollProgress = 0;
		thumbOffset = 0;
		postInvalidate();
	}

	public float computeThumbOffset() {
		// Example: width 1080, thumb 120 and progress 0.5 give (1080-120)*0.5 = 480; progress 0
		// and 1 put the thumb at the left and right edges.
		return (getMeasuredWidth() - thumbWidth) * scrollProgress;
	}

	public void updateProgress(float scrollProgress, int measureWidth) {
		this.scrollProgress = scrollProgress;
		thumbOffset = offsetForPosition(measureWidth);
		postInvalidate();
	}

	public float offsetForPosition(int measureWidth) {
		return (measureWidth - thumbWidth) * scrollProgress;
	}

	/**
	 * Scrolls by dx, dy on the UI thread, so a worker thread may call it.
	 */
	public void scrollByOffset(final int dx, final int dy) {
		post(new Runnable() {
			@Override
			public void run() {
				scrollBy(dx, dy);
			}
		});
	}

	/**
	 * Reused on every draw, so no rect is allocated per frame.
	 */
	private RectF thumbRect = new RectF();

	@Override
	public void draw(Canvas c) {
		// Drawn after super.draw, so the thumb lies over the children.
		super.draw(c);
		thumbRect.set(thumbOffset, 0, thumbOffset + thumbWidth, getMeasuredHeight());
		c.drawRect(thumbRect, progressPaint);
	}
}
