/*
 * GlFilter that adds an intensity uniform, a vignette flag, named float uniforms and extra sampler
 * textures to the shader. setExtraUniforms and setTextures store names and values; onInit, run
 * from init, looks up their locations, so both must be called before init. The texture bitmaps are
 * uploaded by a queued TextureLoadTask at the first draw, and onDraw binds each uploaded texture
 * to unit i + 1, since unit 0 holds the input image.
 */
package com.nordetix.filter.core.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.nordetix.filter.core.util.GlUtil;

public class MultiTextureFilter extends GlFilter {
    private String[] textureNames;
    private int[] textureLocations;
    /**
     * GL texture id per sampler, where -1 marks one not yet uploaded; package-visible so
     * TextureLoadTask can write it.
     */
    int[] textureIds;
    private int intensityLocation;
    private int vignetteLocation;
    private float intensity = 1f;
    private int vignetteFlag;
    private int[] extraLocations;
    private float[] extraValues;
    private String[] extraNames;
    float textureRotation;

    public MultiTextureFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onDraw() {
        GLES20.glUniform1f(intensityLocation, intensity);
        // The int flag is sent as a float, 1.0 or 0.0.
        GLES20.glUniform1f(vignetteLocation, vignetteFlag);

        if (hasTextures()) {
            for (int i = 0; i < textureIds.length; i++) {
                int textureId = textureIds[i];
                // Slots whose upload has not happened yet are skipped.
                if (textureId != -1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                    // Texture 0 goes to unit 1, texture 1 to unit 2, and so on.
                    GLES20.glUniform1i(textureLocations[i], i + 1);
                }
            }
        }

    }

    @Override
    public void destroy() {
        if (hasTextures())
            GlUtil.deleteTextures(textureIds);
        super.destroy();
    }

    @Override
    public void onInit() {
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "specIntensity");
        vignetteLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteFlag");
        if (hasTextures()) {
            for (int i = 0; i < textureNames.length; i++) {
                textureLocations[i] = GLES20.glGetUniformLocation(getProgram(), textureNames[i]);
            }
        }

        if (hasExtraUniforms()) {
            for (int i = 0; i < extraNames.length; i++) {
                extraLocations[i] = GLES20.glGetUniformLocation(getProgram(), extraNames[i]);
            }
            // Values are queued, not set, and reach the program at the first draw after
            // glUseProgram.
            for (int i = 0; i < extraLocations.length; i++) {
                setFloatUniform(extraLocations[i], extraValues[i]);
            }

        }
    }

    public void setTextures(String[] textureNames, Bitmap[] textureResources) {
        this.textureNames = textureNames;
        // The three arrays are created together with equal lengths, which is what hasTextures
        // checks.
        this.textureLocations = new int[this.textureNames.length];
        this.textureIds = new int[this.textureNames.length];
        for (int i = 0; i < textureIds.length; i++) {
            this.textureIds[i] = -1;
        }
        // The upload runs at the start of the next draw, before onDraw binds the textures in that
        // same draw.
        runOnDraw(new TextureLoadTask(this, textureResources));
    }

    @Override
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /**
     * @return true if the layer textures and locations are valid
     */
    private boolean hasTextures() {
        return textureNames != null && textureLocations != null && textureIds != null && textureNames.length == textureLocations.length
                && textureLocations.length == textureIds.length;
    }

    public void setExtraUniforms(String[] extraNames, float[] extraValues) {
        this.extraNames = extraNames;
        this.extraValues = extraValues;
        // Locations are filled in onInit; if values and names differ in length, hasExtraUniforms
        // is false and none are set.
        this.extraLocations = new int[this.extraNames.length];
    }

    /**
     * @return true if the extra values and locations are valid
     */
    private boolean hasExtraUniforms() {
        return extraLocations != null && extraNames != null && extraValues != null && extraLocations.length == extraNames.length
                && extraLocations.length == extraValues.length;
    }

    @Override
    public void setVignetteEnabled(boolean radial) {
        super.setVignetteEnabled(radial);
        vignetteFlag = radial ? 1 : 0;
    }
}
