/*
 * Shader filter whose parameters come from JSON: applyConfig fills parallel arrays of float
 * uniform names and values from "argumentConfig", and of sampler names and drawable ids from
 * "textureConfig". apply builds a fresh MultiTextureFilter from the cached shader text, gives it
 * those uniforms and the decoded texture bitmaps, sets intensity and vignette, and renders through
 * ShaderBaseFilter.runFilter. loadConfig must run first, since the shader names and arrays are set
 * only there.
 */
package com.nordetix.filter.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.filter.core.gl.GlFilter;
import com.nordetix.filter.core.gl.MultiTextureFilter;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonShaderFilter extends ShaderBaseFilter {
    private boolean flipped = false;
    private String[] argNames;
    private float[] argValues;

    private String[] textureUniforms;
    private String[] textureFiles;

    public JsonShaderFilter(int filterType, boolean skipLoad, FilterSource loader) {
        super(filterType, skipLoad, loader);
    }

    public GlFilter buildGlFilter(Context context) throws IOException {
        String vertex = readVertex(context);
        String fragment = readFragment(context);
        MultiTextureFilter filter = new MultiTextureFilter(vertex, fragment);
        if (argValues != null && argNames != null) {
            filter.setExtraUniforms(argNames, argValues);
        }
        if (textureUniforms != null) {
            // loadTextures reads textureFiles, which applyConfig fills in the same loop as
            // textureUniforms, so both arrays have equal length here.
            filter.setTextures(textureUniforms, loadTextures(context));
        }
        return filter;
    }

    private Bitmap[] loadTextures(Context context) {
        Bitmap[] textures = new Bitmap[textureFiles.length];
        for (int index = 0; index < textures.length; index++) {
            // Each entry is a drawable id as decimal text, parsed by decodeBitmap; with skipLoad
            // set the result is null.
            textures[index] = decodeBitmap(context, textureFiles[index]);
        }
        return textures;
    }

    @Override
    public Bitmap apply(Context context, Bitmap bitmap, boolean vignetEnable) {
        Bitmap newImage = null;
        try {
            GlFilter filter = buildGlFilter(context);
            // A default progress of 75 gives intensity 0.75.
            float intensity = getDefaultProgress() / 100f;
            filter.setIntensity(intensity);
            filter.setVignetteEnabled(vignetEnable);
            newImage = runFilter(context, filter, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newImage;
    }

    @Override
    protected void applyConfig(Context context, JSONObject json) throws JSONException {
        super.applyConfig(context, json);

        if (json.has("argumentConfig")) {
            JSONObject argObject = json.getJSONObject("argumentConfig");
            // names() returns null for an empty object, so an empty argumentConfig leaves both
            // arrays null and no extra uniforms are set.
            JSONArray keys = argObject.names();
            if (keys != null) {
                argNames = new String[keys.length()];
                argValues = new float[keys.length()];
                for (int i = 0; i < keys.length(); i++) {
                    String key = keys.getString(i);
                    // getDouble throws JSONException for a non-numeric value, which fails the
                    // whole loadConfig call.
                    float value = (float) argObject.getDouble(key);
                    argNames[i] = key;
                    argValues[i] = value;
                }
            }
        }

        if (json.has("textureConfig")) {
            JSONObject textureObject = json.getJSONObject("textureConfig");
            JSONArray keys = textureObject.names();
            if (keys != null) {
                textureUniforms = new String[keys.length()];
                textureFiles = new String[keys.length()];
                for (int i = 0; i < keys.length(); i++) {
                    String key = keys.getString(i);
                    String value = textureObject.getString(key);
                    textureUniforms[i] = key;
                    // The drawable id is stored as a string so both modes share one array; with
                    // skipLoad the drawable name is kept as given.
                    textureFiles[i] = isSkipLoad() ? value : "" + context.getResources().getIdentifier(value, "drawable", context.getPackageName());
                }
            }
        }
    }

}
