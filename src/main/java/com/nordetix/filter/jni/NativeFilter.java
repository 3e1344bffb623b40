package com.nordetix.filter.jni;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.filter.core.BaseFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filter computed on the bitmap's pixels in Java, one effect per filter code. Code 0 leaves the
 * pixels as they are; an unknown code does the same.
 */
public class NativeFilter extends BaseFilter {

    public NativeFilter(int type) {
        super(type);
    }

    @Override
    protected void applyConfig(Context context, JSONObject json) throws JSONException {
    }

    /**
     * Returns a new ARGB_8888 bitmap of the input's size; the input is not changed. Alpha is kept.
     */
    @Override
    public Bitmap apply(Context context, Bitmap bitmap, boolean vignetEnable) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int type = getFilterType();
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = filterPixel(type, pixels[i]);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int filterPixel(int type, int color) {
        int a = color >>> 24;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        switch (type) {
            case 1002: {
                // gray: luma of the three channels
                int y = (r * 299 + g * 587 + b * 114) / 1000;
                r = y;
                g = y;
                b = y;
                break;
            }
            case 1012: {
                // sepia
                int sr = (r * 393 + g * 769 + b * 189) / 1000;
                int sg = (r * 349 + g * 686 + b * 168) / 1000;
                int sb = (r * 272 + g * 534 + b * 131) / 1000;
                r = clamp(sr);
                g = clamp(sg);
                b = clamp(sb);
                break;
            }
            case 1007:
                // invert
                r = 255 - r;
                g = 255 - g;
                b = 255 - b;
                break;
            case 1008:
                // bright: each channel moves 30% of the way to white
                r = r + (255 - r) * 3 / 10;
                g = g + (255 - g) * 3 / 10;
                b = b + (255 - b) * 3 / 10;
                break;
            case 2004:
                // cool: less red, more blue
                r = clamp(r - 30);
                b = clamp(b + 30);
                break;
            case 2009:
                // warm: more red, less blue
                r = clamp(r + 30);
                b = clamp(b - 30);
                break;
            default:
                break;
        }
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
