/*
 * Runs the app's start-up inside Robolectric through a main method rather than through a test run.
 * main feeds StartApp to JUnitCore so the Robolectric runner builds the manifest's Application
 * before start() runs. start() finds the launcher activity in the package manager, brings it to
 * the resumed state, lets the main looper run, draws the window into a PNG and prints what a user
 * would read, walking the view tree with printTexts.
 */
package com.nordetix.picsflow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start command (not a test): runs the app in Robolectric as Android starts it - the manifest's
 * Application, then the manifest's launcher activity - draws the window into
 * target/home-screen.png and prints the texts the screen shows.
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.nordetix.picsflow.StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) {
        // Set only when the caller gave no value, so a -D on the command line takes precedence.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // Failures are printed as stack traces rather than thrown, and the exit code below
        // reflects them.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // background threads of the app would keep the JVM alive
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class named by the manifest's launcher intent is loaded by name; asSubclass throws
        // if it is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and making it visible, using
        // the launch intent as Android would.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs every task posted to the main looper, including delayed ones due within 500 ms of
        // simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("activity: " + activity.getClass().getName());

        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the laid-out window; createBitmap throws if the width or height is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The buildDir system property chooses the output folder, with target as the default;
        // mkdirs creates it if needed.
        File png = new File(System.getProperty("buildDir", "target"), "home-screen.png");
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen " + bitmap.getWidth() + "x" + bitmap.getHeight() + " px drawn to "
                + png.getAbsolutePath());

        System.out.println("texts on screen:");
        printTexts(decor);
        // The toolbar menu is printed only when the layout has a view with the toolbar id and that
        // view is a Toolbar.
        if (activity.getWindow().getDecorView().findViewById(R.id.toolbar) instanceof Toolbar) {
            Menu menu = ((Toolbar) decor.findViewById(R.id.toolbar)).getMenu();
            System.out.println("toolbar menu:");
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("  " + menu.getItem(i).getTitle());
            }
        }
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped together with its whole subtree, since none of its
        // children can be shown either.
        if (!view.isShown()) {
            return;
        }
        // A TextView with text is printed as it is; an ImageView with a content description is
        // printed in brackets; anything else prints nothing but is still walked if it is a group.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
