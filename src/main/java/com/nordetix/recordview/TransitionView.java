/*
 * A FrameLayout that carries a frame index and an optional Transition. Its onDraw hands the canvas
 * to the transition, which paints the current frame of the effect.
 */
package com.nordetix.recordview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

public class TransitionView extends FrameLayout {
	
	/**
	 * FrameLayout skips onDraw by default. Clearing willNotDraw lets onDraw run, so the transition
	 * can paint.
	 */
	private void enableDrawing() {
		setWillNotDraw(false);
	}
	
	public TransitionView(Context context) {
		super(context);
		enableDrawing();
	}
	
	/**
	 * The index is what TransitionThread compares with layout.currentIndex to detect a switch.
	 */
	public TransitionView(Context context, int index) {
		this(context);
		currentIndex = index;
	}

	private Transition transition;

	private int currentIndex;
	

	public int getCurrentIndex() {
		return currentIndex;
	}
	
	public Transition getTransition() {
		return transition;
	}

	public void setTransition(Transition transition) {
		this.transition = transition;
	}
	

	@SuppressLint("WrongCall")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 调用drawFrame，根据转换效果绘制
		if(transition != null)
		transition.drawFrame(canvas);
	}
}
