/*
 * Robolectric tests of InAppGcmService, the service started by the in-app push broadcast. A local
 * HttpServer serves the icon and picture files named in the payloads. push sends the broadcast,
 * runs the started service on the test thread and returns the posted notification by id. The tests
 * expect a big-picture notification that opens MainActivity, an update notification only for a
 * newer versionCode, and nothing for an unknown displayType.
 */
package com.nordetix.picsflow.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InAppGcmServiceTest {
    private HttpServer server;
    /**
     * Ends in a slash so that file names can be appended.
     */
    private String base;

    /** Serves two local image files: icon.png 48x48 and picture.png 200x100. */
    @Before
    public void serveImages() throws IOException {
        final File dir = Files.createTempDirectory("push").toFile();
        // The images are blank, because only their widths, 48 and 200 px, are checked.
        ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "icon.png"));
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "picture.png"));
        // Port 0 lets the system pick a free loopback port, which base reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The request path is resolved inside the temp folder, so "/icon.png" reads
                // dir/icon.png.
                byte[] body = Files.readAllBytes(new File(dir, exchange.getRequestURI().getPath()).toPath());
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Sends the push broadcast the receiver is registered for and runs the service it starts. */
    private static Notification push(JSONObject payload, int id) {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing first makes getNextStartedService return the service started by this broadcast,
        // not one left by an earlier call.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent("com.nordetix.picsflow.action.IN_APP_PUSH").putExtra("extra", payload.toString()));
        // Idling delivers the broadcast, so the receiver has started the service before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(InAppGcmService.class.getName(), start.getComponent().getClassName());
        // Calling onHandleIntent directly runs the downloads and the notify call synchronously,
        // before the lookup below.
        Robolectric.buildIntentService(InAppGcmService.class, start).create().get().onHandleIntent(start);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null means nothing was posted under that id.
        return shadowOf(nm).getNotification(id);
    }

    @Test
    public void bigPicturePushGivesNotificationThatOpensApp() throws Exception {
        JSONObject payload = new JSONObject().put("displayType", 2).put("iconUrl", base + "icon.png")
                .put("pictureUrl", base + "picture.png").put("title", "New effects").put("desc", "Try them now")
                .put("pushType", 3);
        // Id 3 matches the payload's pushType of 3, just as the update test reads id 1 for
        // pushType 1.
        Notification n = push(payload, 3);
        assertEquals("New effects", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try them now", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("New effects", n.tickerText.toString());
        assertEquals(R.drawable.notifiycication_icon, n.icon);
        // Widths of 48 and 200 show that the served images reach the notification at their own
        // sizes.
        assertEquals(48, n.getLargeIcon().getBitmap().getWidth());
        Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(200, picture.getWidth());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void updatePushOnlyWhenPushedVersionIsNewer() throws Exception {
        int installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
        JSONObject payload = new JSONObject().put("displayType", 1).put("iconUrl", base + "icon.png")
                .put("title", "Update").put("desc", "A new version").put("pushType", 1)
                .put("googleplayUrl", "market://details?id=com.nordetix.picsflow")
                .put("versionCode", installed);
        // An equal versionCode must post nothing.
        assertNull(push(payload, 1));

        // put changes the same payload object, so only versionCode differs from the first call.
        Notification n = push(payload.put("versionCode", installed + 1), 1);
        assertNotNull(n);
        assertEquals("Update", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent store = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.nordetix.picsflow", store.getDataString());
    }

    @Test
    public void pushOfUnknownDisplayTypeShowsNothing() throws Exception {
        JSONObject payload = new JSONObject().put("displayType", 3).put("iconUrl", base + "icon.png")
                .put("title", "New effects").put("desc", "Try them now").put("pushType", 3);
        // Display types 1 and 2 post notifications above, and 3 must post none.
        assertNull(push(payload, 3));
    }
}
