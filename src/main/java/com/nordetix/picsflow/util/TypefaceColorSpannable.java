/*
 * Text span that sets a foreground color and, when a typeface is given, also switches the paint's
 * typeface. The typeface is set before the parent applies the color.
 */
package com.nordetix.picsflow.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class TypefaceColorSpannable extends ForegroundColorSpan {
    private Typeface typeface;

    @Override
    public void updateDrawState(TextPaint ds) {
        if (typeface != null) {
            ds.setTypeface(typeface);
        }
        super.updateDrawState(ds);
    }

    protected TypefaceColorSpannable(int color, Typeface typeface) {
        super(color);
        this.typeface = typeface;
    }
}
