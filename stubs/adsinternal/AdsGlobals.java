// Stand-in for GMA's internal globals (zzu-style singleton).
package adsinternal;

import com.google.android.gms.internal.ads.E6_2;
import overlay.OverlayLauncher;

public class AdsGlobals {
    public static AdsGlobals instance = new AdsGlobals();
    public final E6_2 contentFetch = new E6_2();
    public final AppState appState = new AppState();
    public final java.time.Clock clock = java.time.Clock.systemUTC();
    public final TestDeviceRegistry testDeviceRegistry = new TestDeviceRegistry();
    public final OverlayLauncher overlayLauncher = new OverlayLauncher();
}
