/*
 * Holds the three values passed to the constructor and returns them through getters; the class
 * itself offers no way to change them later.
 */
package com.google.android.gcm;

import android.graphics.Bitmap;

/**
 * Image, title and description of a reminder notification.
 */
public class PushMessage {
    private Bitmap image;
    private String title;
    private String description;

    /**
     * Null values are kept as given.
     */
    public PushMessage(Bitmap image, String title, String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
