/*
 * Exposes one Facebook native ad as NativeAdData. The text getters read straight from the ad, the
 * bind methods download its icon and cover image into ImageViews, and bindView fills a whole ad
 * layout through them. FacebookNativeAdListener builds one binder for each loaded ad and hands it
 * to native callbacks.
 */
package com.nordetix.ad.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nordetix.ad.R;

class FacebookNativeAdBinder implements NativeAdData {
    final FacebookNativeAdapter adapter;
    private com.facebook.ads.NativeAd nativeAd;

    public FacebookNativeAdBinder(FacebookNativeAdapter facebookNativeAdapter, com.facebook.ads.NativeAd ad) {
        this.adapter = facebookNativeAdapter;
        this.nativeAd = ad;
    }

    @Override
    public String getSocialContext() {
        return nativeAd.getAdSocialContext();
    }

    @Override
    public String getCallToAction() {
        return nativeAd.getAdCallToAction();
    }

    @Override
    public String getBody() {
        return nativeAd.getAdBody();
    }

    @Override
    public void bindIcon(ImageView view) {
        com.facebook.ads.NativeAd.Image icon = nativeAd.getAdIcon();
        // A missing icon leaves the ImageView untouched; otherwise the SDK's static helper
        // downloads the image and sets it on the view.
        if (icon != null) {
            com.facebook.ads.NativeAd.downloadAndDisplayImage(icon, view);
        }
    }

    @Override
    public void bindImage(ImageView iv) {
        com.facebook.ads.NativeAd.Image image = nativeAd.getAdCoverImage();
        // Same rule for the cover image: when there is none, the view keeps its current content.
        if (image != null) {
            com.facebook.ads.NativeAd.downloadAndDisplayImage(image, iv);
        }
    }

    @Override
    public void bindView(View view) {
        String title = getTitle();
        String social = getSocialContext();
        String action = getCallToAction();
        String body = getBody();
        // The root is made visible even when none of the child views below exist.
        view.setVisibility(View.VISIBLE);

        // Each child is looked up by its facebook_native_ad_* id and may be absent. Missing ones
        // are skipped below, so a layout can hold any subset of icon, image, title, description,
        // social line, button and rating.
        ImageView icon = (ImageView) view.findViewById(R.id.facebook_native_ad_icon);
        ImageView image = (ImageView) view.findViewById(R.id.facebook_native_ad_image);
        TextView ad_title = (TextView) view.findViewById(R.id.facebook_native_ad_title);
        TextView ad_des = (TextView) view.findViewById(R.id.facebook_native_ad_desc);
        TextView ad_social = (TextView) view.findViewById(R.id.facebook_native_ad_social);
        Button ad_btn = (Button) view.findViewById(R.id.facebook_native_ad_btn);
        RatingBar rating = (RatingBar) view.findViewById(R.id.facebook_native_ad_rating);



        if (ad_title != null) {
            ad_title.setText(title);
        }
        if (ad_des != null) {
            ad_des.setText(body);
        }
        if (ad_social != null) {
            ad_social.setText(social);
        }
        if (ad_btn != null) {
            ad_btn.setText(action);
        }
        if (icon != null) {
            bindIcon(icon);
        }
        if (image != null) {
            bindImage(image);
        }
        if (rating != null) {
            bindRating(rating);
        }
        // Registers the whole root view for interaction with the adapter's current nativeAd, so
        // the SDK tracks clicks on it and reports them to that ad's listener.
        adapter.nativeAd.registerViewForInteraction(view);
    }

    @Override
    public String getTitle() {
        return nativeAd.getAdTitle();
    }

    @Override
    public void bindRating(RatingBar ratingBar) {
        // No rating hides the bar. Otherwise getScale() is truncated to a star count, e.g. 4.9 gives 4
        // stars, and getValue() is the rating shown.
        com.facebook.ads.NativeAd.Rating rating = nativeAd.getAdStarRating();
        if (rating != null) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setNumStars((int) rating.getScale());
            // getValue() is a double and is narrowed to float for RatingBar.
            ratingBar.setRating((float) rating.getValue());
        } else {
            ratingBar.setVisibility(View.GONE);
        }
    }

}
