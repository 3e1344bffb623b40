/*
 * Draws the halfway frame of each Transition subclass and checks two probe pixels against the
 * colour letters its parameter row names. ParameterizedRobolectricTestRunner builds one test
 * instance per row of data, passing the class, whether the probes lie on a vertical line, and the
 * expected letters for the first and second probe.
 */
package com.nordetix.recordview;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collection;

/**
 * Each transition draws its halfway frame (progress 0.5) from a red bitmap to a blue one into a
 * 100x100 view; two probe pixels (left/top at 10, right/bottom at 90) must show what the class
 * says it draws.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionDrawTest {

    // expected colour at the two probes: R = from (red), B = to (blue), F = half fade of both,
    // K = red half darkened to black, W = red half lightened to white
    @Parameters(name = "{0}")
    public static Collection<Object[]> data() {
        // vertical is true only for BottomToTopWipeTransition and VerticalWipeTransition, which
        // are probed top and bottom; every other row is probed left and right.
        return Arrays.asList(new Object[][] {
                {SnapshotTransition.class, false, 'R', 'R'},
                {FadeTransition.class, false, 'F', 'F'},
                {BlackFadeTransition.class, false, 'K', 'K'},
                {WhiteFadeTransition.class, false, 'W', 'W'},
                {BottomToTopWipeTransition.class, true, 'R', 'B'},
                {VerticalWipeTransition.class, true, 'B', 'R'},
                {RightToLeftWipeTransition.class, false, 'R', 'B'},
                {LeftToRightWipeTransition.class, false, 'B', 'R'},
                {SlideInTransition.class, false, 'R', 'B'},
                {SlideOutTransition.class, false, 'B', 'R'},
        });
    }

    private final Class<? extends Transition> type;
    private final boolean vertical;
    private final char first;
    private final char second;

    public TransitionDrawTest(Class<? extends Transition> type, boolean vertical, char first, char second) {
        this.type = type;
        this.vertical = vertical;
        this.first = first;
        this.second = second;
    }

    @Test
    public void halfwayFrameShowsBothBitmapsAsTheClassSays() throws Exception {
        // The view is measured and laid out so that it is 100x100 before any transition is built
        // on it.
        TransitionView view = new TransitionView(RuntimeEnvironment.getApplication(), 0);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        // Each class must have a public constructor that takes a TransitionView; reflection finds
        // it and calls it.
        Transition transition = type.getConstructor(TransitionView.class).newInstance(view);
        transition.setBitmaps(solid(Color.RED), solid(Color.BLUE));

        Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The frame starts black, so any area the transition leaves undrawn fails every letter's
        // check, since each one needs a bright red or blue channel.
        frame.eraseColor(Color.BLACK);
        transition.drawTransition(new Canvas(frame), 0.5f);

        // Vertical rows probe (50,10) and then (50,90); the others probe (10,50) and then (90,50).
        check(first, vertical ? frame.getPixel(50, 10) : frame.getPixel(10, 50));
        check(second, vertical ? frame.getPixel(50, 90) : frame.getPixel(90, 50));
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void check(char expected, int pixel) {
        int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
        // The message masks off alpha and prints the probe colour as six hex digits.
        String got = String.format("%c expected, got #%06x", expected, pixel & 0xffffff);
        switch (expected) {
            case 'R': assertTrue(got, r > 240 && g < 15 && b < 15); break;
            case 'B': assertTrue(got, b > 240 && r < 15 && g < 15); break;
            case 'F': assertTrue(got, r > 40 && r < 100 && b > 100 && b < 160 && g < 15); break;
            // K and W expect about half of 255, so about 128 falls inside the 100 to 160 window; W
            // also keeps red above 240 while green and blue sit near 128.
            case 'K': assertTrue(got, r > 100 && r < 160 && g < 15 && b < 15); break;
            case 'W': assertTrue(got, r > 240 && g > 100 && g < 160 && b > 100 && b < 160); break;
            // Any other letter fails the test at once, with that letter as the message.
            default: throw new AssertionError(expected);
        }
    }
}
