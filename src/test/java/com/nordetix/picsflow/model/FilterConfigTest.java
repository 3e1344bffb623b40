/*
 * Checks that each filter code passed to FilterConfig turns known colours into known colours and
 * leaves its input bitmap unchanged. Each case builds a 3x2 bitmap of one mid colour with a single
 * edge pixel, applies the filter with the other two constructor arguments at 0, and compares the
 * size and three output pixels.
 */
package com.nordetix.picsflow.model;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterConfigTest {

    @Test
    public void eachShippedCodeChangesThePixelsAsItsEffectSays() throws Exception {
        // a mid colour, and one near the ends of the range so clamping shows
        int mid = Color.rgb(200, 100, 50);
        // The edge channels 250, 10 and 245 lie near the limits, so a shift of 30 must clamp:
        // warmer takes red 250 + 30 = 280 down to 255 and blue 245 - 30 to 215, while the mid
        // colour simply moves to 230 and 20.
        int edge = Color.rgb(250, 10, 245);
        // code, expected result for mid, for edge
        int[][] cases = {
                {0, mid, edge},                                                      // unchanged
                {1002, Color.rgb(124, 124, 124), Color.rgb(108, 108, 108)},          // gray
                {1012, Color.rgb(164, 146, 114), Color.rgb(152, 135, 105)},          // sepia
                {1007, Color.rgb(55, 155, 205), Color.rgb(5, 245, 10)},              // invert
                {1008, Color.rgb(216, 146, 111), Color.rgb(251, 83, 248)},           // brighter
                {2004, Color.rgb(170, 100, 80), Color.rgb(220, 10, 255)},            // cooler
                {2009, Color.rgb(230, 100, 20), Color.rgb(255, 10, 215)},            // warmer
        };
        for (int[] c : cases) {
            Bitmap input = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
            input.eraseColor(mid);
            // Only (2,1) holds the edge colour, while (0,0) and (1,1) check the mid colour in two
            // places.
            input.setPixel(2, 1, edge);

            Bitmap output = new FilterConfig(c[0], 0, 0).applyTo(RuntimeEnvironment.getApplication(), input);

            String code = "code " + c[0];
            assertEquals(code, 3, output.getWidth());
            assertEquals(code, 2, output.getHeight());
            // Comparing hex strings makes a failure print both colours readably, alpha included.
            assertEquals(code, Integer.toHexString(c[1]), Integer.toHexString(output.getPixel(0, 0)));
            assertEquals(code, Integer.toHexString(c[1]), Integer.toHexString(output.getPixel(1, 1)));
            assertEquals(code, Integer.toHexString(c[2]), Integer.toHexString(output.getPixel(2, 1)));
            // the input is left as it was
            assertEquals(code, mid, input.getPixel(0, 0));
            assertEquals(code, edge, input.getPixel(2, 1));
        }
    }
}
