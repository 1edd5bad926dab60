// Stand-in for Google Mobile Ads' NativeAdView: records the asset views and the ad (no registry serves the GMA SDK).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.internal.ads.Rd;

public class NativeAdView extends FrameLayout {
    public MediaView mediaView;
    public View headlineView, bodyView, advertiserView, callToActionView, iconView;
    public Rd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Setters only record, while GMA's NativeAdView registers the ad and its asset views for click
     * and impression tracking.
     */
    public void setMediaView(MediaView v) { mediaView = v; }

    public void setHeadlineView(View v) { headlineView = v; }

    public void setBodyView(View v) { bodyView = v; }

    public void setAdvertiserView(View v) { advertiserView = v; }

    public void setCallToActionView(View v) { callToActionView = v; }

    public void setIconView(View v) { iconView = v; }

    public void setNativeAd(Rd ad) { nativeAd = ad; }
}
