/*
 * Wipes from the outgoing to the incoming image starting at the bottom edge. The to bitmap is
 * drawn fully; then, inside an offscreen layer, a mask covers the part above a line that rises
 * with progress, and the from bitmap is drawn with SRC_IN so it shows only where the mask is.
 * Restoring the layer lays this remaining from region over the to image, with a 20 pixel soft edge
 * at the line.
 */
package com.nordetix.recordview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;

// 从下揭帘子
public class BottomToTopWipeTransition extends Transition {

    private static int maxAlpha = 255;
    private Paint bitmapPaint;
    private Paint maskPaint;
    private Rect destRect;
    private Rect wipeRect;
    private RectF layerRect;
    private Xfermode xferMode;

    private LinearGradient gradient;

    public BottomToTopWipeTransition(TransitionView view) {
	super(view);
	bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	maskPaint = new Paint();
	destRect = new Rect();
	wipeRect = new Rect();
	layerRect = new RectF();
	xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	initPaint();
    }

    private void initPaint() {
	bitmapPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawTransition(Canvas canvas, float progress) {
	TransitionView view = getView();
	final int width = view.getMeasuredWidth();
	final int height = view.getMeasuredHeight();

	// The layer rect is reset whenever the measured size changes, like the dest rect below.
	if (layerRect.width() != width || layerRect.height() != height)
	    layerRect.set(0, 0, width, height);

	if (destRect.width() != width || destRect.height() != height) {
	    destRect.set(0, 0, width, height);
	}

	Bitmap toBitmap = getToBitmap();
	Bitmap fromBitmap = getFromBitmap();

	canvas.drawBitmap(toBitmap, null, destRect, bitmapPaint);

	// The offscreen layer makes SRC_IN combine the from bitmap with the mask alone, not with the
	// to bitmap already on the canvas.
	final int id = canvas.saveLayer(layerRect, null,
		Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
			| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
			| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
			| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

	// The mask runs from the top down to the wipe line; with height 800 and progress 0.25 the line
	// is at y = 800 - 200 = 600.
	wipeRect.set(destRect.left, destRect.top, destRect.right,
		destRect.bottom - (int) (height * progress));

	// Transparent at the wipe line and opaque 20 pixels above it; CLAMP keeps everything higher
	// opaque, so in the 800 by 0.25 case rows 580 to 600 fade out.
	gradient = new LinearGradient(0, destRect.bottom
		- (int) (height * progress), 0, destRect.bottom
		- (int) (height * progress) - 20, Color.parseColor("#00ffffff"),
		Color.parseColor("#ffffffff"), Shader.TileMode.CLAMP);
	maskPaint.setShader(gradient);
	canvas.drawRect(wipeRect, maskPaint);

	// draw image portions.
	maskPaint.setShader(null);
	// SRC_IN keeps the from bitmap's pixels scaled by the mask alpha already in the layer.
	maskPaint.setXfermode(xferMode);
	canvas.drawBitmap(fromBitmap, null, destRect, maskPaint);

	// restore.
	canvas.restoreToCount(id);
	// Clearing the paint drops the xfermode so the next frame's mask is drawn normally.
	maskPaint.reset();
    }

}
