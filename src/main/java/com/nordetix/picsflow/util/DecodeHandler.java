package com.nordetix.picsflow.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

class DecodeHandler extends Handler {
    final ThumbnailLoader owner;

    public DecodeHandler(ThumbnailLoader loader, Looper looper) {
        super(looper);
        this.owner = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
            case 1: {
                Bitmap bitmap = null;

                // The labeled block lets a null source skip decoding while still reaching the
                // reply below.
                decode:
                if (msg.obj != null && msg.obj instanceof LoadTask) {
                    LoadTask task = (LoadTask) msg.obj;
                    String source = task.source;
                    if (source == null) {
                        break decode;
                    }

                    if (source.startsWith("file:///")) {
                        String path = source.substring("file:///".length());

                        bitmap = BitmapFactory.decodeFile(path, ThumbnailLoader.decodeBoundsOptions(path));
                        // extractThumbnail crops to the exact requested size, centered, and
                        // recycles the decoded input. It also sets animateNext, so the next result
                        // shown cross-fades in.
                        if (task.width != 0 && task.height != 0) {

                            bitmap = ThumbnailUtils.extractThumbnail(bitmap, task.width, task.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            owner.animateNext = true;
                        }

                    } else if (source.startsWith("asset:///")) {
                        AssetManager manager = ThumbnailLoader.application.getAssets();
                        try (InputStream ins = manager.open(source.substring("asset:///".length()))) {
                            Options options = ThumbnailLoader.decodeStreamOptions(ins, task.width);
                            bitmap = BitmapFactory.decodeStream(ins, null, options);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {

                        bitmap = BitmapFactory.decodeFile(source, ThumbnailLoader.decodeBoundsOptions(source));
                        if (task.width != 0 && task.height != 0) {

                            bitmap = ThumbnailUtils.extractThumbnail(bitmap, task.width, task.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            owner.animateNext = true;
                        }
                    }

                    if (bitmap != null) {
                        // Rotation goes through a filtered createBitmap, so the width and height
                        // swap for 90 and 270.
                        if (task.rotation != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(task.rotation);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        // Sized results are keyed by the source followed by width and height, and
                        // unsized ones by the source alone. An entry that is already cached is
                        // kept, not replaced.
                        if (task.width != 0 && task.height != 0) {
                            if (owner.memoryCache.get(source + task.width + task.height) == null) {
                                owner.memoryCache.put(source + task.width + task.height, bitmap);
                            }
                        } else {
                            if (owner.memoryCache.get(source) == null) {
                                owner.memoryCache.put(source, bitmap);
                            }

                        }
                    }
                }
                // The reply is sent even for a null bitmap, so the result handler can dequeue the
                // task and free the worker.
                if (owner.mainHandler != null) {
                    Message message = owner.mainHandler.obtainMessage(2, bitmap);
                    owner.mainHandler.sendMessage(message);
                }
                break;
            }
            case 3: {
                // Quitting this looper ends the decode thread.
                Looper.myLooper().quit();

                break;
            }
            }
        }
    }
}
