/*
 * Relative layout that holds back a tap until a ripple plays. An accepted DOWN marks the layout
 * busy and reaches the children; the UP that follows is consumed and starts RippleAnimator
 * instead. resendTouchEvent clears the busy flag and dispatches an event again, which then reaches
 * the children normally. The ripple is painted after the children in dispatchDraw, so it lies over
 * them.
 */
package com.nordetix.picsflow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 支持水波纹的布局
 * 
 *
 */
public class RippleRelativeLayout extends RelativeLayout {
	private RippleAnimator rippleHelper;
	private boolean animationOver = true;
	// 水波的半径
	private int radius;
	// 上次点击的时间
	private long lastTouchTime = 0l;

	public RippleRelativeLayout(Context context) {
		super(context);
		rippleHelper = new RippleAnimator(context);
	}

	public RippleRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		rippleHelper = new RippleAnimator(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		rippleHelper.attachView(this);
		int min = Math.min(getHeight(), getWidth());
		radius = min / 2 / RippleAnimator.SPEED * 10 + 10;
	}

	public void setAnimationOver(boolean animationOver) {
		this.animationOver = animationOver;
	}

	/**
	 * Only DOWN events count, and lastTouchTime moves only on accepted ones: DOWNs at 0, 400 and
	 * 600 ms are accepted, dropped, accepted.
	 */
	public boolean isRapidTap(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			long now = System.currentTimeMillis();
			if (now - lastTouchTime < 500) {
				return true;
			}
			lastTouchTime = now;
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		if (isRapidTap(event)) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A DOWN during a running ripple is consumed and dropped.
			if (!animationOver)
				return true;
			animationOver = false;
			break;
		// A cancelled gesture ends the busy state, so the next DOWN is accepted.
		case MotionEvent.ACTION_CANCEL:
			animationOver = true;
			break;
		case MotionEvent.ACTION_UP:
			// When not busy, this case falls through to default and the UP reaches the children.
			if (!animationOver) {
				handleRippleTouch(event);
				return true;
			}
		default:
			break;
		}

		return super.dispatchTouchEvent(event);
	}

	public void resendTouchEvent(MotionEvent event) {
		animationOver = true;
		dispatchTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		rippleHelper.draw(canvas);
	}

	public void handleRippleTouch(MotionEvent event) {
		rippleHelper.start(event);
	}
}
