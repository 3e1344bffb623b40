/*
 * Base for the frame transitions. It runs as an Animation on its TransitionView, records each
 * interpolated time as progress and invalidates the view. The view's onDraw then calls drawFrame,
 * which passes that progress to the subclass's drawTransition.
 */
package com.nordetix.recordview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 转换效果的base类
 * 
 *
 */
public abstract class Transition extends Animation {
	
	// 动画参与者 TransitionView
	private TransitionView view;
	// 当前帧的进度，0到1之间
	private float progress;
	
	// 开始帧的图像
	private Bitmap fromBitmap;
	// 将要转换到的帧图像
	private Bitmap toBitmap;
	
	public Transition(TransitionView view) {
		this.view = view;
	}
	
	// 设置转换图像
	public void setBitmaps(Bitmap from, Bitmap to) {
		this.fromBitmap = from;
		this.toBitmap = to;
	}
	
	public Bitmap getFromBitmap() {
		return fromBitmap;
	}
	
	public Bitmap getToBitmap() {
		return toBitmap;
	}
	
	// 根据转换效果画帧
	public abstract void drawTransition(Canvas canvas, float progress);
	
	final void drawFrame(Canvas canvas) {
		drawTransition(canvas, progress);
	}
	
	/**
	 * Storing the interpolated time and then invalidating is what makes the next onDraw draw with
	 * the new progress.
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		progress = interpolatedTime;
		
		view.invalidate();
	}
	
	/**
	 * Call setBitmaps first, because the subclasses draw both of the bitmaps set there.
	 */
	public void start() {
		view.setAnimation(this);
		view.startAnimation(this);
		view.invalidate();
	}
	
	public TransitionView getView() {
		return view;
	}
}
