/*
 * Image view that holds back a tap until a ripple plays over the image: an accepted DOWN marks it
 * busy, and the following UP is consumed and starts RippleAnimator. resendTouchEvent clears the
 * flag and dispatches an event again, so that event goes through normally. DOWNs less than 500 ms
 * after the last accepted one are dropped.
 */
package com.nordetix.picsflow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 水波纹ImageView view
 * 
 *
 */
public class RippleView extends ImageView {
	private  RippleAnimator rippleHelper;
	private boolean animationOver = true;
	private int radius;
	private long lastTouchTime = 0l;

	public RippleView(Context context) {
		super(context);
		rippleHelper = new RippleAnimator(context);
	}

	public RippleView(Context context, AttributeSet attrs) {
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
	 * lastTouchTime changes only on accepted DOWNs, so DOWNs at 0, 400 and 600 ms are accepted,
	 * dropped, accepted.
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
			// A DOWN while busy is consumed without reaching ImageView.
			if (!animationOver)
				return true;
			animationOver = false;
			break;
		// A cancelled gesture ends the busy state, so the next DOWN is accepted.
		case MotionEvent.ACTION_CANCEL:
			animationOver = true;
			break;
		case MotionEvent.ACTION_UP:
			// When not busy, this case falls through to default and the UP goes to ImageView's own
			// dispatch.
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
	protected void onDraw(Canvas canvas) {
		// The ripple is drawn after the image, so it appears on top.
		super.onDraw(canvas);
		rippleHelper.draw(canvas);
	}

	public void handleRippleTouch(MotionEvent event) {
		rippleHelper.start(event);
	}
}
