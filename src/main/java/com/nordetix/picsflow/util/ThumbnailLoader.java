/*
 * Loads thumbnails into ImageViews off the UI thread. displayImage checks the byte-sized memory
 * cache and otherwise submits a LoadTask. processQueue hands pending tasks one at a time to a
 * DecodeHandler on a lazily started "image_loader" thread and records each in loadingTasks. The
 * decoded bitmap is posted to ThumbnailResultHandler on the main thread. It removes the oldest
 * loading task, shows the bitmap if the view's tag still matches, marks the worker idle and calls
 * processQueue again. The decode thread also writes animateNext and the memory cache. Static
 * helpers compute decode options, flip bitmaps, read EXIF rotation and decode downsampled files.
 */
package com.nordetix.picsflow.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

/**
 * Loads thumbnails on a background thread and keeps decoded bitmaps in a memory cache.
 */
public class ThumbnailLoader {

    /**
     * Created once, by getInstance on the UI thread.
     */
    private static ThumbnailLoader instance;

    /**
     * The application context, kept statically; the decode thread uses it for assets and
     * getDiskCachePath uses it for the cache dir.
     */
    static Application application;

    Handler workerHandler;

    /**
     * submitTask pushes new requests onto the top. processQueue removes element 0, the oldest, so
     * requests go out in the order they were submitted.
     */
    private Stack<LoadTask> pendingTasks = new Stack<LoadTask>();

    /**
     * Tasks handed to the worker, in dispatch order. The result handler removes the head for each
     * reply, which pairs up because only one task is in flight at a time.
     */
    Queue<LoadTask> loadingTasks = new LinkedList<LoadTask>();

    /**
     * Cleared by processQueue on dispatch and set again by the result handler, so at most one
     * decode is in flight.
     */
    boolean workerIdle = true;

    /**
     * The decode thread sets this after cropping. The next result shown cross-fades in, and then
     * the flag is cleared.
     */
    boolean animateNext = true;

    /**
     * This handler binds to the looper of the thread that builds the loader, which is why
     * getInstance insists on the UI thread.
     */
    Handler mainHandler = new ThumbnailResultHandler(this);

    public LruCache memoryCache;

    public ImageDiskCache diskCache;

    /**
     * While set, displayImage clears views but queues nothing.
     */
    private boolean paused = false;

    private ThumbnailLoader(Context ctx) {
        // The memory class is in MB, capped at 32, and the cache gets half of it: 32 gives 16 MiB,
        // 16777216 bytes, and 24 gives 12 MiB.
        int memClass = ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        if (memClass > 32) {
            memClass = 32;
        }

        int memCacheSize = memClass * 1024 * 1024 / 2;
        memoryCache = new BitmapMemoryCache(this, memCacheSize);

        // A disk cache of up to 100 MiB in a "thumbnails" cache subdirectory.
        diskCache = ImageDiskCache.open(ctx, ImageDiskCache.getCacheFile(ctx, "thumbnails"), 100L * 1024 * 1024);
    }

    public static ThumbnailLoader getInstance(Context ctx) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Cannot instantiate outside UI thread.");
        }
        // The first caller's application context is kept for all later calls.
        if (application == null) {
            application = (Application) ctx.getApplicationContext();
        }
        if (instance == null) {
            instance = new ThumbnailLoader(application);
        }
        return instance;
    }

    /**
     * Clears the view and its tag, then shows a cached bitmap or queues a decode. A negative
     * defaultResId skips the background. While paused, or for an empty path, the view stays
     * cleared, and an earlier request for it is not shown. The cache key joins path, width and
     * height, so "a.jpg", 100, 200 gives "a.jpg100200".
     */
    public void displayImage(ImageView view, String file, int defaultResId, int width, int height, int rotation) {
        if (view == null) {
            return;
        }
        if (defaultResId >= 0) {
            view.setBackgroundResource(defaultResId);
        }
        view.setImageBitmap(null);
        view.setTag(null);
        if (paused) {
            return;
        }

        if (file == null || file.equals("")) {
            return;
        }
        view.setTag(file);
        Bitmap cachedBmp = (Bitmap) memoryCache.get(file + width + height);

        // A recycled cached bitmap counts as a miss and is decoded again.
        if (cachedBmp == null || cachedBmp.isRecycled()) {

            String diskCachePath = getDiskCachePath(file);

            // A path with no '.' gives no disk path, so nothing is loaded for it.
            if (diskCachePath != null) {
                LoadTask task = new LoadTask(this, view, file, diskCachePath, defaultResId, width, height, rotation);
                submitTask(task);
            }
        } else {
            setBitmap(view, cachedBmp, false);
        }
    }

    /**
     * Drops older pending requests for the same view, so a reused view loads only its latest
     * image. It then pushes the task and tries to dispatch.
     */
    public void submitTask(LoadTask task) {
        for (Iterator<LoadTask> iterator = pendingTasks.iterator(); iterator.hasNext();) {
            LoadTask cur = iterator.next();
            if (cur.view == task.view) {
                iterator.remove();
            }
        }
        pendingTasks.push(task);
        processQueue();

    }

    final void processQueue() {
        // The worker thread and its handler start on the first dispatch and are kept for later
        // ones.
        if (workerHandler == null) {
            HandlerThread t = new HandlerThread("image_loader");
            t.start();
            workerHandler = new DecodeHandler(this, t.getLooper());
        }
        // When the worker is busy, the task waits until the result handler sets workerIdle and
        // calls back here.
        if (workerIdle && pendingTasks.size() > 0) {
            LoadTask next = pendingTasks.remove(0);
            Message msg = workerHandler.obtainMessage(1, next);
            workerHandler.sendMessage(msg);
            workerIdle = false;
            loadingTasks.add(next);
        }
    }

    /**
     * Reads only the image size, then takes inSampleSize as width * height * 4 bytes divided by
     * 1,000,000 and halved. 4000x3000 gives 48,000,000 / 1,000,000 / 2 = 24, which the decoder
     * rounds down to 16. Under 500,000 pixels the result is 0, which BitmapFactory treats as 1.
     */
    public static Options decodeBoundsOptions(String path) {
        Options opts = new Options();
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int scale = opts.outHeight * opts.outWidth * 4 / (1000 * 1000) / 2;

        opts.inSampleSize = scale;
        opts.inJustDecodeBounds = false;
        return opts;
    }

    /**
     * inSampleSize is the source width divided by maxWidth, in integers; 1000 and 300 give 3. A
     * maxWidth of 0 throws ArithmeticException.
     */
    public static Options decodeStreamOptions(InputStream assetStream, int maxWidth) {
        Options opts = new Options();
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(assetStream, null, opts);
        int scale = opts.outWidth / maxWidth;
        opts.inSampleSize = scale;
        opts.inJustDecodeBounds = false;
        return opts;
    }

    /**
     * With animation on, the bitmap cross-fades in from transparent over 300 ms.
     */
    final void setBitmap(ImageView view, Bitmap bmp, boolean animation) {
        if (animation) {
            final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                    new ColorDrawable(Color.TRANSPARENT), new BitmapDrawable(bmp)
            });
            td.setCrossFadeEnabled(true);
            view.setImageDrawable(td);
            td.startTransition(300);
        } else {
            view.setImageBitmap(bmp);
        }
    }

    /**
     * Builds the path from the app cache dir, a key of the full image path, and the text from the
     * last dot onward when that dot is in the file name. Returns null when there is no dot.
     */
    public String getDiskCachePath(String imagePath) {
        int dotPos = imagePath.lastIndexOf('.');
        if (dotPos == -1)
            return null;
        else {
            StringBuilder cachedFilePathBuilder = new StringBuilder();
            cachedFilePathBuilder.append(application.getCacheDir().toString()).append('/');
            // "/a/b.jpg" gives the cache dir, a slash, the key and ".jpg". "/a.b/c" has its last
            // dot before the last slash, so no extension is added.
            cachedFilePathBuilder.append(CacheKeyUtils.key(imagePath)).append(dotPos > imagePath.lastIndexOf('/') ? imagePath.substring(dotPos) : "");
            return cachedFilePathBuilder.toString();
        }
    }

    public void clearPending() {
        pendingTasks.clear();
    }

    /**
     * Pausing drops pending requests. A task already with the worker still completes and reports
     * back.
     */
    public void pause() {
        if (!paused) {
            clearPending();
            paused = true;
        }
    }

    public void resume() {
        paused = false;
    }

    /**
     * Orientation 0 negates x to mirror left to right, and 1 negates y to mirror top to bottom.
     * Any other value returns the same bitmap object.
     */
    public static Bitmap flipBitmap(Bitmap sourceBitmap, int orientation) {
        float[] flip = null;
        switch (orientation) {
        case 0: {
            flip = new float[] {
                    -1f, 0f, 0f,
                    0f, 1f, 0f,
                    0f, 0f, 1f
            };
            break;
        }
        case 1: {
            flip = new float[] {
                    1f, 0f, 0f,
                    0f, -1f, 0f,
                    0f, 0f, 1f
            };
            break;
        }
        }
        if (flip != null) {
            Matrix matrix = new Matrix();
            matrix.setValues(flip);
            return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        } else {
            return sourceBitmap;
        }
    }

    /**
     * Returns 0 when EXIF cannot be read or the orientation is not one of the three rotate tags;
     * flips and transposes also give 0.
     */
    public static int readExifRotation(String path) {
        int rotation = 0;
        if (path.startsWith("file:///")) {
            path = path.substring("file:///".length());
        } else if (path.startsWith("asset:///")) {
            path = path.substring("asset:///".length());
        }

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
            case ExifInterface.ORIENTATION_ROTATE_90: {
                rotation = 90;
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_180: {
                rotation = 180;
                break;
            }
            case ExifInterface.ORIENTATION_ROTATE_270: {
                rotation = 270;
                break;
            }
            }
        }
        return rotation;
    }

    /**
     * scaleType 0 samples by the smaller ratio, so the image still covers width x height.
     * scaleType 1 samples by the larger ratio, so it fits inside. Other values decode at full
     * size. For example, 4000x3000 to 1000x1000 gives ratios 4 and 3: type 0 uses 3 and type 1
     * uses 4. A file that does not decode gives null.
     */
    public static Bitmap decodeSampled(String path, int scaleType, int width, int height) {
        Options opts = new Options();
        opts.inSampleSize = 1;
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // Ceiling division, so a 4000-wide source at width 1000 gives 4, and 4100 gives 5.
        int scaleWidth = (int) Math.ceil(opts.outWidth / (width + 0.0f));
        int scaleHeight = (int) Math.ceil(opts.outHeight / (height + 0.0f));
        int scale;
        switch (scaleType) {
        case 0: {
            scale = Math.min(scaleWidth, scaleHeight);
            break;
        }
        case 1: {
            scale = Math.max(scaleWidth, scaleHeight);
            break;
        }
        default: {
            scale = 1;
        }
        }

        opts.inSampleSize = scale;
        opts.inJustDecodeBounds = false;
        // Non-power-of-two factors are rounded down to a power of two by the decoder.
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Turns the image by its EXIF orientation so that the returned bitmap is upright.
        int rotation = readExifRotation(path);
        matrix.postRotate(rotation);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }
}
