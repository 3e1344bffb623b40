/*
 * Draws a white ripple over a bound view, one step per draw pass. start copies the down event,
 * sets running and invalidates the view. While running, each draw paints the circle, grows the
 * radius by SPEED, lowers the alpha and invalidates again to get the next frame. Once the radius
 * reaches maxRadius, the ripple stops and the saved down event is handed back to a RippleView or
 * RippleRelativeLayout target. attachView reads the view's current size, so before layout the
 * center and maxRadius are zero.
 */
package com.nordetix.picsflow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class RippleAnimator {
    // 扩散的速度，即每帧半径的变化量
    public static int SPEED = 6;

    private Paint paint;
    private int centerX;
    private int centerY;
    private int maxRadius;
    private int maxAlpha = 180;

    private View targetView;
    // 扩散的圆的半径
    private float radius;

    private int viewWidth;
    private int viewHeight;

    private boolean running = false;

    private MotionEvent downEvent;// 保存DownEvent

    // 扩散开
    private boolean fadingIn = true;

    private Context context;

    public RippleAnimator(Context context) {
	this.context = context;
	initPaint();
    }

    // 与要实现该效果的view绑定
    public void attachView(View view) {
	this.targetView = view;
	viewHeight = targetView.getHeight();
	viewWidth = targetView.getWidth();
	// Half the shorter side keeps the circle inside the view, e.g. a 200 by 120 view gives 60.
	maxRadius = Math.min(view.getHeight(), view.getWidth()) / 2;
	// 设置扩散的中心XY
	centerX = viewWidth / 2;
	centerY = viewHeight / 2;
    }

    public void draw(Canvas canvas) {
	if (running) {
	    // 保存当前的图层
	    canvas.save();
	    // 不断绘制扩散的圆
	    canvas.drawCircle(centerX, centerY, radius, paint);
	    // 还原之前保存的图层
	    canvas.restore();

	    // Growth stops only once radius is no longer below maxRadius, so the last step can
	    // overshoot: with maxRadius 61 and SPEED 6 the radius ends at 66.
	    if (fadingIn && radius < maxRadius) {
		// 如果未达到最大值则继续扩散和修改透明度
		radius += SPEED;
		// Alpha falls linearly from maxAlpha to 0 as the radius grows and is clamped at 0 on
		// overshoot; with maxRadius 100, radius 50 gives 180 - 90 = 90, and radius 106 gives 0.
		paint.setAlpha((maxAlpha - (int) (maxAlpha * radius / (maxRadius + 0.0f))) <= 0 ? 0
			: (maxAlpha - (int) (maxAlpha * radius / (maxRadius + 0.0f))));
		invalidateTarget();
	    } else if (radius > 0 && !fadingIn) {
		radius -= SPEED;
		invalidateTarget();
	    } else {
		// 否则将扩散半径设为0，不在绘制
		radius = 0;
		// Clearing running makes later draws skip painting, and the invalidate below redraws the
		// view without the circle.
		running = false;
		invalidateTarget();
		// 恢复事件
		if (targetView instanceof RippleView) {
		    ((RippleView) targetView).resendTouchEvent(downEvent);
		} else if (targetView instanceof RippleRelativeLayout) {
		    ((RippleRelativeLayout) targetView)
			    .resendTouchEvent(downEvent);
		}

	    }
	}
    }

    // 开启水波纹效果
    public void start(MotionEvent event) {
	// A start while running is ignored, so the first down event is the one replayed. A copy is
	// kept, since the framework recycles the event once it is dispatched.
	if (!running) {
	    downEvent = MotionEvent.obtain(event);
	    running = true;
	    invalidateTarget();
	}
    }

    private void initPaint() {
	paint = new Paint();

	paint.setColor(Color.WHITE);

	paint.setAntiAlias(true);
    }

    private void invalidateTarget() {
	targetView.invalidate();
    }
}
