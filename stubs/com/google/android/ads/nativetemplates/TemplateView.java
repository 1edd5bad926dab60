// Stand-in for Google native-templates' TemplateView (bundled in google_mobile_ads; no registry serves it).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.Rd;
import com.jalrerix.app.R;
import templates.AdTemplateStyles;

public class TemplateView extends FrameLayout {
    public AdTemplateStyles styles;

    /**
     * Inflates no template layout, unlike the real TemplateView, which inflates one from its
     * template-type attribute, so each findViewById below finds only children added some other way
     * and gives null otherwise.
     */
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(AdTemplateStyles s) {
        styles = s;
        if (s.mainBackground != null) findViewById(R.id.gnt_native_ad_view).setBackground(s.mainBackground);
        style(R.id.gnt_cta, s.ctaBackground, s.ctaTextColor, s.ctaTypeface, s.ctaTextSize);
        style(R.id.gnt_primary, s.primaryBackground, s.primaryTextColor, s.primaryTypeface, s.primaryTextSize);
        style(R.id.gnt_secondary, s.secondaryBackground, s.secondaryTextColor, s.secondaryTypeface, s.secondaryTextSize);
        style(R.id.gnt_tertiary, s.tertiaryBackground, s.tertiaryTextColor, s.tertiaryTypeface, s.tertiaryTextSize);
    }

    private void style(int id, ColorDrawable bg, int color, Typeface tf, float size) {
        TextView v = findViewById(id);
        if (bg != null) v.setBackground(bg);
        if (color != 0) v.setTextColor(color);
        if (tf != null) v.setTypeface(tf);
        if (size > 0) v.setTextSize(size);
    }

    public void setNativeAd(Rd ad) {
        NativeAdView adView = findViewById(R.id.gnt_native_ad_view);
        adView.setHeadlineView(text(R.id.gnt_primary, ad.e()));
        adView.setBodyView(text(R.id.gnt_secondary, ad.c()));
        adView.setAdvertiserView(text(R.id.gnt_tertiary, ad.b()));
        adView.setCallToActionView(text(R.id.gnt_cta, ad.d()));
        ImageView icon = findViewById(R.id.gnt_icon);
        Drawable d = ad.c == null ? null : ad.c.b;
        icon.setImageDrawable(d);
        icon.setVisibility(d == null ? GONE : VISIBLE);
        adView.setIconView(icon);
        MediaView media = findViewById(R.id.gnt_media_view);
        if (media != null) adView.setMediaView(media);
        adView.setNativeAd(ad);
    }

    private View text(int id, String value) {
        TextView v = findViewById(id);
        v.setText(value);
        return v;
    }
}
