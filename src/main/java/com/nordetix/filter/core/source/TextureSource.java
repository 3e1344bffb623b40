package com.nordetix.filter.core.source;

import android.graphics.Bitmap;

import com.nordetix.filter.core.gl.GlRenderer;
import com.nordetix.filter.core.util.GlUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A bitmap uploaded as a texture and drawn over the whole viewport through a renderer. Needs a
 * current GL context (FrameBuffer makes one).
 */
public class TextureSource {
    /**
     * Four corners as a triangle strip: bottom left, bottom right, top left, top right.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Bitmap row 0 is texture row 0, so this puts the bitmap's top at the top of the viewport.
     */
    private static final float[] TEXTURE_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    /**
     * Upside down in the viewport, so glReadPixels (bottom row first) gives the rows upright.
     */
    private static final float[] TEXTURE_COORDS_FLIPPED = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private int textureId;
    private boolean flipY;
    private GlRenderer renderer;
    private boolean rendererReady = false;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;

    public TextureSource(Bitmap bitmap, boolean flipY) {
        this.flipY = flipY;
        textureId = GlUtil.loadTexture(bitmap, -1);
        vertexBuffer = toBuffer(VERTICES);
        textureBuffer = toBuffer(flipY ? TEXTURE_COORDS_FLIPPED : TEXTURE_COORDS);
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    public void setFilter(GlRenderer renderer) {
        this.renderer = renderer;
        rendererReady = false;
    }

    /**
     * Draws into the current target of the given size. The renderer is initialised on the first
     * draw.
     */
    public void render(int width, int height) {
        if (!rendererReady) {
            renderer.init();
            rendererReady = true;
        }
        renderer.onSizeChanged(width, height);
        renderer.draw(textureId, vertexBuffer, textureBuffer);
    }

    public boolean isFlipY() {
        return flipY;
    }

    /**
     * Frees the renderer's program and textures, then this texture.
     */
    public void destroy() {
        if (renderer != null) {
            renderer.destroy();
        }
        GlUtil.deleteTextures(new int[]{textureId});
    }
}
