/*
 * GL renderer contract: init, size change, drawing a texture id with vertex and texture-coordinate
 * buffers, and release.
 */
package com.nordetix.filter.core.gl;

import java.nio.FloatBuffer;

public interface GlRenderer {

    public void init();

    public void onSizeChanged(int width, int height);

    public void draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer);

    public void destroy();
}
