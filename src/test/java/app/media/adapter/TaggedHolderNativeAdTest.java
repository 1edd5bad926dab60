/*
 * TaggedHolder, built around a NativeAdLoader, turns a loaded ad into either a fixed-layout
 * NativeAdView or a styled TemplateView, and reports load and paid events over a Flutter
 * MethodChannel. Each test builds a loader whose channel records every invokeMethod argument map
 * in events. It also builds an ad whose remote hook stores the paid-event binder in paid, so the
 * test can fire that binder later. The last test covers a remote hook that throws and a holder
 * whose weak loader reference is empty.
 */
package app.media.adapter;

import static org.junit.Assert.*;

import adlayout.*;
import adloader.*;
import android.graphics.drawable.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.google.android.ads.nativetemplates.*;
import com.google.android.gms.ads.*;
import com.google.android.gms.ads.nativead.*;
import com.google.android.gms.internal.ads.*;
import com.jalrerix.app.*;
import io.flutter.plugin.common.*;
import java.lang.ref.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderNativeAdTest {
    /**
     * Argument maps sent on the stub channel, in call order; in these tests index 0 is the load
     * event.
     */
    final List<Map<?, ?>> events = new ArrayList<>();
    final List<paidevent.PaidEventListenerBinder> paid = new ArrayList<>();
    /**
     * Kept as a field so the fixed-layout test can check that the icon view shows this exact
     * instance.
     */
    final ColorDrawable icon = new ColorDrawable(0xFF00FF00);

    NativeAdLoader loader(TemplateOptions options) {
        // A null messenger is never reached because invokeMethod is overridden, and the cast
        // expects every call to pass a Map.
        MethodChannel channel = new MethodChannel(null, "ads") {
            public void invokeMethod(String m, Object args) {
                events.add((Map<?, ?>) args);
            }
        };
        // Ad id 7 must come back as adId in the events; null options selects the fixed layout,
        // while non-null options select the template path.
        return new NativeAdLoader(7, RuntimeEnvironment.getApplication(), new AdInstanceManager(channel),
                new AdLayoutContext(RuntimeEnvironment.getApplication()), options);
    }

    Rd ad(String advertiser, Rd.Remote remote) {
        // Falls back to paid::add when no remote is given, so a successful registration leaves the
        // binder in paid for the test to fire.
        return new Rd(remote != null ? remote : paid::add, new Rd.Image(icon), "Head", "Body", advertiser, "Install",
                new ResponseInfo("r1"));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void fixedLayoutCard() {
        NativeAdLoader loader = loader(null);
        // A blank advertiser should leave advertiserView unset and hide the advertiser row.
        Rd rd = ad(" ", null);
        new TaggedHolder(loader).onNativeAdLoaded(rd);
        NativeAdView v = (NativeAdView) loader.adView;
        assertEquals("Head Body Install", text(v.headlineView) + " " + text(v.bodyView) + " " + text(v.callToActionView));
        assertSame(icon, ((ImageView) v.iconView).getDrawable());
        assertNull(v.advertiserView);
        assertEquals(View.GONE, v.findViewById(R.id.ad_advertiser).getVisibility());
        assertEquals(ImageView.ScaleType.CENTER_CROP, v.mediaView.scaleType);
        assertSame(rd, v.nativeAd);
        assertEquals("onAdLoaded", events.get(0).get("eventName"));
        assertEquals(7, events.get(0).get("adId"));
        // 1500 micros should arrive unchanged as valueMicros on the second event, after the load
        // event.
        paid.get(0).onPaidEvent(1500L, 2, "EUR");
        assertEquals("onPaidEvent", events.get(1).get("eventName"));
        assertEquals(1500L, events.get(1).get("valueMicros"));
    }

    @Test
    public void templatePathStyles() {
        TemplateOptions options = new TemplateOptions(TemplateOptions.Type.SMALL);
        options.primaryText = new TemplateOptions.TextStyle();
        options.primaryText.textColor = new ColorDrawable(0xFF112233);
        options.primaryText.size = 18f;
        NativeAdLoader loader = loader(options);
        new TaggedHolder(loader).onNativeAdLoaded(ad("Adv", null));
        TemplateView t = (TemplateView) loader.templateView;
        // The text color and size from options must reach both the headline TextView and the
        // template's style object.
        TextView headline = t.findViewById(R.id.gnt_primary);
        assertEquals("Head", text(headline));
        assertEquals(0xFF112233, headline.getCurrentTextColor());
        assertEquals(18f, t.styles.primaryTextSize, 0f);
    }

    @Test
    public void failedPaidOrLostLoader() {
        // A remote hook that throws RemoteException must not stop the load event, and paid stays
        // empty.
        new TaggedHolder(loader(null)).onNativeAdLoaded(ad("Adv", l -> {
            throw new RemoteException("dead");
        }));
        // With an empty weak reference there is no loader to report to, so no second event is sent
        // and the count stays at 1.
        new TaggedHolder(new WeakReference<NativeAdLoader>(null), 9).onNativeAdLoaded(ad("Adv", null));
        assertEquals(1, events.size());
        assertEquals("onAdLoaded", events.get(0).get("eventName"));
    }
}
