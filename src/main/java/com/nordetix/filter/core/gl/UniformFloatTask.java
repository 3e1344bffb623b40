package com.nordetix.filter.core.gl;

import android.opengl.GLES20;

/**
 * Sets one float uniform on whatever program is current. It is only valid inside draw, after
 * glUseProgram.
 */
class UniformFloatTask implements Runnable {
    final GlFilter owner;
    private final int location;
    private final float value;

    UniformFloatTask(GlFilter glfilter, int i, float f) {
        owner = glfilter;
        location = i;
        value = f;
    }

    @Override
    public void run() {
        GLES20.glUniform1f(location, value);
    }
}
