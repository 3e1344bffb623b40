/*
 * Wraps the Universal Image Loader singleton to display local image files in ImageViews at a given
 * decode size. displayImageAtSize calls initLoader before every request, so the loader is
 * configured before any display. initLoader builds a single-threaded FIFO configuration once, with
 * a disk cache on external storage when that is mounted. It also re-initializes the loader when it
 * finds it set up for stickers. Several DisplayImageOptions presets are held as static and
 * instance fields.
 */
package com.nordetix.picsflow.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nordetix.picsflow.MyApplication;
import com.nordetix.picsflow.R;
import com.nordetix.picsflow.config.AppConfig;

import java.io.File;

public class ImageLoaderManager {

    private static ImageLoaderManager instance;

    /**
     * Caches in memory and on disk, decodes downsampled by an integer factor, and uses 16-bit
     * RGB_565 pixels, half the memory of ARGB_8888.
     */
    private static DisplayImageOptions cachedOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * No memory or disk caching, so every display decodes again. It shows placeholders while
     * loading and for empty or failed URIs, and it applies EXIF orientation.
     */
    private static DisplayImageOptions thumbnailOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false).cacheOnDisc(false)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .showImageOnLoading(R.drawable.chat_history_head_bg).showImageForEmptyUri(R.drawable.chat_history_default_friend_head_icon).showImageOnFail(R.drawable.chat_history_default_friend_head_icon)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

    /**
     * Caches in memory and on disk, with RGB_565 and the library's default scale type.
     */
    private static DisplayImageOptions memoryOnlyOptions =
            new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * A transparent placeholder while loading and on failure, with memory caching.
     */
    private static DisplayImageOptions placeholderOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(android.R.color.transparent)
            .showImageOnFail(android.R.color.transparent).build();

    private ImageLoaderManager() {}

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    private ImageLoaderConfiguration loaderConfig = null;

    private ImageLoaderConfiguration stickerLoaderConfig = null;

    /**
     * resetViewBeforeLoading(false) keeps the view's previous image until the new one arrives, and
     * EXIF orientation is ignored.
     */
    private DisplayImageOptions detailOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .considerExifParams(false)
            .showImageOnLoading(R.drawable.detail_loading_placeholder).bitmapConfig(Bitmap.Config.RGB_565).build();


    /**
     * initLoader reads this. If it finds stickerConfig, it destroys the loader and re-initializes
     * it with the default configuration.
     */
    private ImageConfigType configType = ImageConfigType.defaultConfig;

    /**
     * A null or empty url shows emptyImage and loads nothing. Otherwise the file URI is stored as
     * the view's tag and loaded with thumbnailOptions.
     */
    public void displayImageAtSize(String url, ImageView imageView, ImageSize size, int defaultImage, int emptyImage){
        initLoader();
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(emptyImage);
        } else {
            String uri = toFileUri(url);
            imageView.setTag(uri);
            ImageLoader.getInstance().displayImage(uri,
                    new SizedImageViewAware(this, imageView, size),
                    thumbnailOptions);
        }
    }

    private String toFileUri(String url) {
        return "file:///" + url;
    }

    private void initLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        boolean inited = imageLoader.isInited();

        // A loader set up for stickers is treated as uninitialized, so the default configuration
        // below replaces it.
        if (inited && configType == ImageConfigType.stickerConfig) {
            ImageLoader.getInstance().destroy();
            inited = false;
        }

        if (!inited) {
            // The configuration is built once and reused on every later re-initialization.
            if (loaderConfig == null) {
                MyApplication app = MyApplication.getInstance();
                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(app)
                        .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                        .memoryCache(new WeakMemoryCache()).threadPoolSize(1)
                        .discCacheFileNameGenerator(new Md5FileNameGenerator())
                        .tasksProcessingOrder(QueueProcessingType.FIFO);
                File file = getCacheDir();
                // The disk cache is added only when external storage is mounted; 1024 * 1024 *
                // 1024 bytes is 1 GiB.
                if (file != null) {
                    builder.discCache(new TotalSizeLimitedDiscCache(file, 1024 * 1024 * 1024));
                }
                loaderConfig = builder.build();
            }
            imageLoader.init(loaderConfig);
            configType = ImageConfigType.defaultConfig;
        }
    }

    /**
     * Returns the AppConfig.STICKER_DIR directory, creating it when absent, or null when external
     * storage is not mounted.
     */
    private File getCacheDir() {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(AppConfig.STICKER_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

}
