/*
 * Uploads the bitmaps given to MultiTextureFilter.setTextures as GL textures from the filter's
 * draw queue, so the GL calls happen during draw, and writes each new id back into the owner's
 * textureIds.
 */
package com.nordetix.filter.core.gl;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.nordetix.filter.core.util.GlUtil;

class TextureLoadTask implements Runnable {

    final MultiTextureFilter owner;
    private final Bitmap[] bitmaps;

    TextureLoadTask(MultiTextureFilter owner, Bitmap[] bitmaps) {
        this.owner = owner;
        this.bitmaps = bitmaps;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.textureIds.length; i++) {
            if (owner.textureIds[i] == -1) {
                Bitmap bmp = bitmaps[i];
                Matrix mtx = new Matrix();
                mtx.postRotate(owner.textureRotation);
                // A nonzero textureRotation first rotates the bitmap by that many degrees, unless it is
                // 3 pixels tall or less.
                if(owner.textureRotation != 0&& bmp.getHeight() >3){
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mtx, true);
                }
                // The returned id replaces -1, so a later run skips this slot; bitmaps needs at
                // least as many entries as textureIds.
                owner.textureIds[i] = GlUtil.loadTexture(bmp, owner.textureIds[i]);

            }
        }
    }
}
