/*
 * Queued task that sets one float uniform at a stored location on the program in use when
 * GlFilter.draw runs it.
 */
package com.nordetix.filter.core.gl;

import android.opengl.GLES20;

class UniformFloatTask implements Runnable {
    final GlFilter owner;
    private final int location;
    private final float value;

    UniformFloatTask(GlFilter owner, int location, float value) {
        this.owner = owner;
        this.location = location;
        this.value = value;
    }

    @Override
    public void run() {
        GLES20.glUniform1f(location, value);
    }
}
