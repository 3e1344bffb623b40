/*
 * Holds the transformation of an image being placed on a 640x640 canvas. The constructor derives
 * several values from the base matrix: a minimum scale equal to its current scale, a maximum of
 * twice that, and the scale that fits the preview's longer side into 640. It also derives the
 * image center mapped onto the canvas and the image's bounds there. At an even edit level, it
 * replaces the current matrix with a centered, unrotated fit. getRotation reads the angle back
 * from the current matrix, and copyForImage carries this transform over to a helper built for
 * another EditState.
 */
package com.nordetix.picsflow.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nordetix.picsflow.model.EditState;

public class MatrixImageGestureHelper {
    private final String tag = "MatrixImageGestureOperationHelper";
    private Matrix savedMatrix;
    private Matrix currentMatrix;
    private Matrix baseMatrix;
    private float minScale = 1f;
    private float maxScale = 2f;
    private float fitScale = 1f;
    private float[] centerPoints;
    private RectF displayRect;
    private float[] mappedCenter;
    private float currentScale;
    private RectF imageRect = new RectF(0, 0, 640f, 640f);

    public MatrixImageGestureHelper() {
    }

    public MatrixImageGestureHelper(Matrix baseMatrix, EditState editState) {
        this.baseMatrix = baseMatrix;
        currentMatrix = new Matrix(baseMatrix);
        centerPoints = new float[] {
                (float) editState.getPreview().getWidth() / 2, (float) editState.getPreview().getHeight() / 2
        };
        mappedCenter = centerPoints.clone();
        currentMatrix.mapPoints(mappedCenter, centerPoints);
        minScale = computeScale(currentMatrix);
        maxScale = 2 * minScale;
        float maxSide = editState.getPreview().getHeight() > editState.getPreview().getWidth() ? editState.getPreview().getHeight()
                : editState.getPreview().getWidth();
        // Fits the longer side into 640; a 1280x960 preview gives 0.5.
        fitScale = 640f / (maxSide + 0f);
        // At even levels the matrix is reset to fit the preview into 640x640 with no rotation, and
        // the center is re-mapped through it.
        if (editState.getLevel() % 2 == 0) {
            currentMatrix = BitmapFitHelper.buildFitMatrix(editState.getPreview(), new Rect(0, 0, 640, 640), 0);
            currentMatrix.mapPoints(mappedCenter, centerPoints);
        }
        imageRect = new RectF(0, 0, editState.getPreview().getWidth(), editState.getPreview().getHeight());
        displayRect = new RectF();
        currentMatrix.mapRect(displayRect, imageRect);
        savedMatrix = new Matrix(currentMatrix);
    }

    /**
     * The uniform scale of a matrix that may be rotated is the length of its first column,
     * (scaleX, skewY). Scale 2 rotated 90 degrees stores 0 and 2, which gives 2.
     */
    private float computeScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        float a = values[Matrix.MSCALE_X];
        float b = values[Matrix.MSKEW_Y];
        return (float) Math.sqrt(a * a + b * b);
    }

    public float getCurrentScale() {
        return currentScale;
    }

    /**
     * Degrees the current matrix turns the image by.
     */
    public float getRotation() {
        float[] values = new float[9];
        currentMatrix.getValues(values);
        // atan2(skewY, scaleX) ranges from -180 to 180; a 90-degree turn stores scaleX 0 and a
        // positive skewY, which gives 90.
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    /**
     * The constructor sets the center and bounds from the new editState. This helper's matrices
     * and scale limits are then copied over, and the center and display rect are re-mapped through
     * the copied current matrix.
     */
    public MatrixImageGestureHelper copyForImage(EditState editState) {
        MatrixImageGestureHelper helper = new MatrixImageGestureHelper(baseMatrix, editState);
        helper.baseMatrix = new Matrix(baseMatrix);
        helper.currentMatrix = new Matrix(currentMatrix);
        helper.savedMatrix = new Matrix(savedMatrix);
        helper.maxScale = this.maxScale;
        helper.fitScale = this.fitScale;
        helper.minScale = this.minScale;
        helper.currentMatrix.mapRect(helper.displayRect, helper.imageRect);
        helper.currentMatrix.mapPoints(helper.mappedCenter, helper.centerPoints);
        return helper;
    }
}
