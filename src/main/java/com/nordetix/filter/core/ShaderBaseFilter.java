/*
 * Loads a filter's vertex and fragment shader text by resource name, either through the
 * FilterSource's StreamReader or as plain raw text, and caches it in a map shared by all
 * instances. It also decodes texture bitmaps by resource id and renders offscreen: runFilter
 * uploads the input bitmap as a texture, draws it through a GlRenderer into a framebuffer of the
 * same size and reads the result back. The shader names come from applyConfig, which must run
 * before readVertex or readFragment.
 */
package com.nordetix.filter.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nordetix.filter.core.util.FrameBuffer;
import com.nordetix.filter.core.source.TextureSource;
import com.nordetix.filter.core.util.GlUtil;
import com.nordetix.filter.core.gl.GlRenderer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShaderBaseFilter extends BaseFilter {

    /**
     * Keyed by shader resource name only, so the first text loaded for a name is served to every
     * later filter, whatever its FilterSource.
     */
    protected static Map<String, String> textCache = new HashMap<>();

    private String vertexName;
    private String fragmentName;

    private FilterSource loader;
    private boolean skipLoad;

    public ShaderBaseFilter(int filterType, boolean skipLoad, FilterSource loader) {
        super(filterType, loader);
        this.skipLoad = skipLoad;
        this.loader = loader;
    }

    protected String readFragment(Context context) throws IOException {
        return loadShader(context, fragmentName);
    }

    protected String readVertex(Context context) throws IOException {
        return loadShader(context, vertexName);
    }

    private String loadShader(Context context, String shaderName) throws IOException {
        String result = textCache.get(shaderName);
        // With skipLoad set, an uncached name yields null; empty text is never cached, so it is
        // read again on the next call.
        if (TextUtils.isEmpty(result)) {
            if (!skipLoad) {
                result = readRawResource(context, shaderName);
            }
            if (!TextUtils.isEmpty(result)) {
                textCache.put(shaderName, result);
            }
        }
        return result;
    }

    private String readRawResource(Context context, String shaderName) throws IOException {
        int rawId = context.getResources().getIdentifier(shaderName, "raw", context.getPackageName());
        String result = null;
        if (loader != null) {
            if (loader.getReader() != null) {
                // The reader receives the raw resource stream, and the string it returns is used
                // as the shader source.
                result = loader.getReader().decodeStream(context, context.getResources().openRawResource(rawId));
            } else {
                result = readRawById(context, rawId);
            }
        } else {
            result = readRawById(context, rawId);
        }
        return result;
    }

    private String readRawById(Context context, int rawId) throws IOException {
        return GlUtil.readRawText(context, rawId);
    }

    public boolean isSkipLoad() {
        return skipLoad;
    }

    protected Bitmap decodeBitmap(Context context, String bitmapName) {
        if (!isSkipLoad()) {
            // bitmapName holds a decimal drawable id, as stored by JsonShaderFilter.applyConfig.
            return BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(bitmapName));
        } else {
            return null;
        }
    }

    protected Bitmap runFilter(Context context, GlRenderer filter, Bitmap bitmap) {
        FrameBuffer mFrameBuffer = new FrameBuffer(bitmap.getWidth(), bitmap.getHeight());
        TextureSource src = new TextureSource(bitmap, true);
        src.setFilter(filter);
        mFrameBuffer.draw(src);
        Bitmap newImage = mFrameBuffer.getBitmap();
        // The result is marked as having no alpha; the input texture and the framebuffer are
        // released before returning.
        newImage.setHasAlpha(false);
        src.destroy();
        mFrameBuffer.destroy();
        return newImage;
    }

    /*
     * (non-Javadoc)
     * @see com.nordetix.filter.core.BaseFilter#applyConfig(android.content.Context, org.json.JSONObject)
     */
    @Override
    protected void applyConfig(Context context, JSONObject json) throws JSONException {
        // getString throws JSONException when either key is missing, so every config must name
        // both shaders.
        this.vertexName = json.getString("vertex");
        this.fragmentName = json.getString("fragment");
    }
}
