package com.nordetix.ad.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

/**
 * A loaded native ad's fields and the means to show them in a layout.
 */
public interface NativeAdData {
    String getTitle();

    String getSocialContext();

    String getCallToAction();

    String getBody();

    void bindIcon(ImageView view);

    void bindImage(ImageView view);

    void bindView(View view);

    void bindRating(RatingBar ratingBar);
}
