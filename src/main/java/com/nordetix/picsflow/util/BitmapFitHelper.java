/*
 * Works out where a bitmap lands when it is scaled uniformly to fit inside a target rectangle and
 * centered there. buildFitMatrix takes the scale and offset from computeFitRect, then rotates the
 * result about the placed image's center.
 */
package com.nordetix.picsflow.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

public class BitmapFitHelper {

    public static Matrix buildFitMatrix(Bitmap bitmap, Rect rect, float rotation) {
        Rect fitRect = computeFitRect(bitmap.getWidth(), bitmap.getHeight(), rect.width(), rect.height());
        float[] centerPoint = new float[]{bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f};
        float[] mappedCenter = centerPoint.clone();
        Matrix matrix = new Matrix();
        // The scale comes from the fitted rect's integer width, so it equals the smaller side
        // ratio up to that rounding.
        float s = fitRect.width() / (float) bitmap.getWidth();
        matrix.postScale(s, s);
        matrix.postTranslate(rect.left + fitRect.left, rect.top + fitRect.top);
        matrix.mapPoints(mappedCenter, centerPoint);
        // The rotation is applied last, about the mapped center, so the image turns in place
        // without moving off its fitted position.
        matrix.postRotate(rotation, mappedCenter[0], mappedCenter[1]);
        return matrix;
    }

    public static Rect computeFitRect(int srcWidth, int srcHeight, int containerWidth, int containerHeight) {
        // The smaller ratio makes both sides fit. For a 400x200 source in 640x640, sx is 1.6 and
        // sy is 3.2, so s is 1.6, the image is 640x320, and the result is Rect(0, 160, 640, 480).
        float sx = containerWidth / (float) srcWidth;
        float sy = containerHeight / (float) srcHeight;
        float s = sx < sy ? sx : sy;
        float width = srcWidth * s;
        float height = srcHeight * s;
        int left = (int) ((containerWidth - width) / 2);
        int top = (int) ((containerHeight - height) / 2);
        // right and bottom use the rounded-up margin, left and top the truncated one
        int right = (int) Math.ceil((containerWidth - width) / 2) + (int) Math.ceil(width);
        int bottom = (int) Math.ceil((containerHeight - height) / 2) + (int) Math.ceil(height);
        return new Rect(left, top, right, bottom);
    }

}
