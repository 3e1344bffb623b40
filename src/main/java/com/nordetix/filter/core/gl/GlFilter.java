/*
 * Base GLES 2.0 renderer that draws one textured quad with a shader program. init compiles the
 * program, looks up the standard attributes and uniforms, and lets a subclass look up its own in
 * onInit. draw binds the program, runs queued tasks, feeds two-component positions and texture
 * coordinates, binds the input to texture unit 0, sets identity matrices (MVP optionally rotated
 * about z), calls onDraw for subclass uniforms, draws a four-vertex strip, then runs the
 * after-draw queue. Work queued through runOnDraw runs once, inside the next draw.
 */
package com.nordetix.filter.core.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.nordetix.filter.core.util.GlUtil;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

public abstract class GlFilter implements GlRenderer {
    private int programId;

    private int texCoordLocation;
    private int positionLocation;
    private int textureLocation;
    private int mvpLocation;
    private int stLocation;

    private String vertexShader;
    private String fragmentShader;

    private float[] mvpMatrix = new float[16];
    private float[] stMatrix = new float[16];

    private boolean initialized = false;
    /**
     * Tasks may be queued from any thread; each is run and removed during draw while the queue
     * itself is locked.
     */
    private Queue<Runnable> runOnDrawQueue = new LinkedList<>();
    private Queue<Runnable> runAfterDrawQueue = new LinkedList<>();

    private float rotation;

    public GlFilter(String vsh, String fsh) {
        vertexShader = vsh;
        fragmentShader = fsh;
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void init() {
        programId = GlUtil.createProgram(vertexShader, fragmentShader);
        texCoordLocation = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        positionLocation = GLES20.glGetAttribLocation(programId, "position");
        textureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        mvpLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        stLocation = GLES20.glGetUniformLocation(programId, "uSTMatrix");

        onInit();

        initialized = true;
    }

    public abstract void onInit();

    public abstract void onDraw();

    @Override
    public void draw(int texId, FloatBuffer vb, FloatBuffer texb) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glUseProgram(programId);

        // Queued tasks run after glUseProgram because glUniform calls act on the program in use.
        synchronized (runOnDrawQueue) {
            while (!runOnDrawQueue.isEmpty()) {
                runOnDrawQueue.poll().run();
            }
        }

        ((Buffer) vb).position(0);
        // Both buffers are rewound to position 0 so GL reads from the first vertex; each vertex
        // has two floats.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vb);
        GLES20.glEnableVertexAttribArray(positionLocation);

        ((Buffer) texb).position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texb);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        GLES20.glUniform1i(textureLocation, 0);

        Matrix.setIdentityM(mvpMatrix, 0);
        // rotation is in degrees about the z axis; 0 leaves the identity matrix.
        if (rotation != 0.0F) {
            Matrix.rotateM(mvpMatrix, 0, rotation, 0f, 0f, 1f);
        }
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);
        Matrix.setIdentityM(stMatrix, 0);
        GLES20.glUniformMatrix4fv(stLocation, 1, false, stMatrix, 0);

        onDraw();

        // Four vertices as a strip form the two triangles of one quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        synchronized (runAfterDrawQueue) {
            while (!runAfterDrawQueue.isEmpty()) {
                runAfterDrawQueue.poll().run();
            }
        }
    }

    /**
     * @return the programId
     */
    public int getProgram() {
        return programId;
    }

    @Override
    public void destroy() {
        // Deletes only the program; MultiTextureFilter deletes its textures before calling this.
        GLES20.glDeleteProgram(programId);
        Log.e("destroy", "abs filter destroied");
    }

    public void runOnDraw(final Runnable runnable) {

        synchronized (runOnDrawQueue) {
            runOnDrawQueue.add(runnable);
        }
    }

    /**
     * No effect here; MultiTextureFilter overrides it to store the value.
     */
    public void setIntensity(float intensity) {

    }

    public void setFloatUniform(final int location, final float floatValue) {
        // Queued rather than applied now, so it can be called before the program is bound and
        // takes effect at the next draw.
        runOnDraw(new UniformFloatTask(this, location, floatValue));
    }

    public void setVignetteEnabled(boolean enable) {
    }

}
