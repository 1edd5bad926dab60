// Stand-in for Google Mobile Ads' NativeAd.OnNativeAdLoadedListener (no registry serves the GMA SDK).
package nativead;

public interface NativeAdLoadedListener {
    void onNativeAdLoaded(com.google.android.gms.internal.ads.Rd ad);
}
