/*
 * Per-image edit state: filter, rotation angle, level, name, flags, and the original, preview and
 * thumbnail bitmaps, plus a gesture renderer bound to the preview. copy, which clone also uses,
 * builds a separate state whose bitmaps are fresh immutable copies while the FilterConfig is
 * shared. processing is read and written under the object's lock, so it can be set on one thread
 * and polled from another.
 */
package com.nordetix.picsflow.model;

import android.graphics.Bitmap;

import com.nordetix.picsflow.util.MatrixImageGestureHelper;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class EditState implements Serializable, Cloneable {
    private int level;
    private int angle;
    /**
     * Starts true and is carried over by copy.
     */
    private boolean visible = true;
    private String name;
    private boolean modified;
    private FilterConfig filter;
    private boolean processing;
    private Bitmap original;
    private Bitmap preview;
    private Bitmap thumbnail;
    private MatrixImageGestureHelper renderer;
    private boolean locked = false;
    private boolean dirty = false;

    /**
     * Returns copy rather than calling super.clone, so clone follows copy's rules and never throws
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        return copy();
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public FilterConfig getFilter() {
        return filter;
    }

    public void setFilter(FilterConfig filter) {
        this.filter = filter;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public synchronized boolean isProcessing() {
        return processing;
    }

    public synchronized void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public Bitmap getPreview() {
        return preview;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getOriginal() {
        return original;
    }

    public void setOriginal(Bitmap original) {
        this.original = original;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isDirty() {
        return dirty;
    }

    public MatrixImageGestureHelper getRenderer() {
        return renderer;
    }

    /**
     * Copies the scalar fields and the name. thumbnail, processing, locked and dirty are not
     * copied and take their defaults in the new state.
     */
    public EditState copy() {
        EditState e = new EditState();
        e.level = level;
        e.angle = angle;
        e.name = name;
        e.visible = visible;
        // Both states share the same FilterConfig object.
        e.filter = filter;
        e.modified = modified;
        if (original != null) {
            // Bitmap.copy with isMutable false gives an immutable copy in the same config; it
            // returns null if the copy can't be allocated.
            e.original = new WeakReference<Bitmap>(original.copy(original.getConfig(), false)).get();
        }
        if (preview != null) {
            e.preview = new WeakReference<Bitmap>(preview.copy(preview.getConfig(), false)).get();
            // The renderer is copied only alongside a preview and is bound to the new state, so a
            // state without a preview gets a null renderer.
            e.renderer = renderer.copyForImage(e);
        }
        return e;
    }
}
