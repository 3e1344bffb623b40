/*
 * A SeekBar that draws extra text: thumbText centered at the thumb's left edge, and startText and
 * endText labels below the track's middle. setThumb records the thumb's intrinsic size and derives
 * the text size from its width, which onDraw reapplies to the shared paint each time before
 * switching color, size and alignment per label. endTextWidth is measured only in initPaint, with
 * whatever text size is set at construction.
 */
package com.nordetix.picsflow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.util.AppUtils;

/**
 * 在thumb上显示时间进度
 * 
 */
public class TextThumbSeekbar extends SeekBar {
    private String thumbText = "15.5s";
    private String startText = "0.5s";
    private String endText = "30.0s";
    private int textSize;
    private Drawable thumbDrawable;
    private Paint textPaint;
    private int textColor = Color.WHITE;
    private float endTextWidth;
    private int thumbWidth;
    private int thumbHeight;

    public TextThumbSeekbar(Context context) {
	super(context);
	initPaint();
    }

    public TextThumbSeekbar(Context context, AttributeSet attrs) {
	super(context, attrs);
	initPaint();
    }

    public TextThumbSeekbar(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	initPaint();
    }

    @Override
    public void setThumb(Drawable thumb) {
	super.setThumb(thumb);
	thumbDrawable = thumb;
	thumbWidth = thumb.getIntrinsicWidth();
	thumbHeight = thumb.getIntrinsicHeight();
	// Integer division comes first, so a 48 pixel wide thumb gives 48 / 5 = 9, times 2 = 18.
	textSize = thumbWidth / 5 * 2;

    }

    private void initPaint() {
	textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	textPaint.setTextSize(textSize);
	textPaint.setColor(textColor);
	textPaint.setTextAlign(Align.RIGHT);
	endTextWidth = measureTextWidth(textPaint, endText);

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
	super.onDraw(canvas);

	// Thumb bounds are relative to the track, so adding the left padding gives view coordinates;
	// the text is centered on this x.
	float startTextX = thumbDrawable.getBounds().left + getPaddingLeft();
	// The baseline sits at half the thumb's height.
	float startTextY = thumbHeight / 2.0f;
	textPaint.setTextAlign(Align.CENTER);
	textPaint.setColor(textColor);
	textPaint.setTextSize(textSize);

	canvas.drawText(thumbText, startTextX, startTextY, textPaint);
	// Start and end labels share one color from resources and are drawn at 1.5 times the thumb
	// text size, 16 dp below the view's vertical center.
	textPaint.setColor(getContext().getResources().getColor(
		R.color.color_c5c9cb));
	textPaint.setTextSize(textSize * 1.5f);
	textPaint.setTextAlign(Align.LEFT);
	canvas.drawText(startText, getPaddingLeft(),
		getHeight() / 2.0f + AppUtils.dpToPx(getContext(), 16.0f), textPaint);
	textPaint.setTextAlign(Align.RIGHT);
	canvas.drawText(endText, getWidth() - endTextWidth, getHeight()
		/ 2.0f + AppUtils.dpToPx(getContext(), 16.0f), textPaint);
    }

    /**
     * Sums the per-character widths the paint reports; null or empty text gives 0.
     */
    private float measureTextWidth(Paint paint, String text) {
	float textWidth = 0;
	if (text != null && text.length() > 0) {
	    int length = text.length();
	    float[] widths = new float[length];
	    paint.getTextWidths(text, widths);
	    for (int i = 0; i < length; i++) {
		textWidth += widths[i];
	    }
	}
	return textWidth;
    }

    /**
     * Baseline y that centers the paint's text on the view: half the font height minus the descent
     * below the baseline, plus half the view height.
     */
    private float getTextY() {
	FontMetrics fm = textPaint.getFontMetrics();
	return (fm.bottom - fm.top) / 2 - fm.bottom + getHeight() / 2;
    }

    /**
     * invalidate triggers onDraw, so the new text shows on the next frame.
     */
    public void setThumbText(String text) {
	thumbText = text;
	invalidate();
    }

    public void setStartText(String text) {
	startText = text;
	invalidate();
    }

    @Override
    public void setThumbOffset(int thumbOffset) {
	// The argument is ignored; the offset is always half the thumb width recorded by setThumb, or
	// 0 before any thumb is set.
	super.setThumbOffset(thumbWidth / 2);
    }

}
