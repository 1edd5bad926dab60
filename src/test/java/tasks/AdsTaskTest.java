/*
 * Runs TaskRunner kinds 18, 19 and 20 against ad-signal stubs, recording every callback and
 * listener into heard. The cookie manager is swapped before each test so that the WebView yes
 * accepts third-party cookies and no does not. This lets the cookie flag in requests and cache
 * keys be checked both ways.
 */
package tasks;

import static org.junit.Assert.*;

import adcache.*;
import android.os.Bundle;
import android.util.Pair;
import android.webkit.*;
import com.google.android.gms.internal.ads.*;
import java.lang.reflect.Field;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCookieManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTaskTest {
    final WebView yes = new WebView(RuntimeEnvironment.getApplication()), no = new WebView(RuntimeEnvironment.getApplication());
    final List<String> heard = new ArrayList<>();

    // Robolectric never accepts third-party cookies.
    @Before public void cookies() throws Exception {
        // The shadow keeps its manager in a static field (set with a null target), so reflection
        // replaces it with one that answers from WebView identity alone; @Before redoes this for
        // every test.
        Field f = ShadowCookieManager.class.getDeclaredField("cookieManager");
        f.setAccessible(true);
        f.set(null, new RoboCookieManager() {
            @Override public boolean acceptThirdPartyCookies(WebView w) { return w == yes; }
        });
    }

    /**
     * The listener records tag, signal and cached flag, so pair("a") hearing a cached "sig" adds
     * "asigtrue"; the Pair's second slot is null.
     */
    Pair pair(String tag) { return new Pair((ListenerCache.SignalListener) (s, cached) -> heard.add(tag + s + cached), null); }

    @Test public void kind18PutsThirdPartyCookieFlagInRequest() {
        a9_2 cb = new a9_2() {
            public void onFailure(String e) { heard.add(e); }
        };
        for (WebView w : new WebView[] {yes, no}) {
            Bundle b = new Bundle();
            new TaskRunner(18, new AdRequestContext(w.getContext(), w), b, cb, false).run();
            // The default given to getBoolean is the opposite of the expected value, so a missing
            // key fails the assertion instead of passing by chance.
            assertEquals(w == yes, b.getBoolean("accept_3p_cookie", w != yes));
        }
        // The callback only records failures, so two entries means both runs ended in onFailure.
        assertEquals(2, heard.size());
    }

    @Test public void kind19FreshEntryNotifiesWhileExpiredQueuesUnderCookieKey() {
        ListenerCache cache = new ListenerCache();
        cache.cacheEntries.put(false, new CacheEntry("sig", System.currentTimeMillis() + 60_000));
        // The entry under false expires a minute from now, and the listener is notified at once
        // even though the second argument is not a WebView, so such a context is looked up under
        // false.
        new TaskRunner(19, cache, "not a WebView", pair("a"), false).run();
        // An expiry equal to the current time already counts as expired, so the listeners that
        // follow are queued, not notified.
        cache.cacheEntries.put(false, new CacheEntry("old", System.currentTimeMillis()));
        Pair b = pair("b"), c = pair("c");
        new TaskRunner(19, cache, no, b, false).run();
        new TaskRunner(19, cache, yes, c, false).run();
        assertEquals(List.of("asigtrue"), heard);
        // Queued listeners are keyed by each WebView's third-party-cookie answer: b (from no)
        // under false, c (from yes) under true.
        assertEquals(List.of(b), cache.pendingListeners.get(false));
        assertEquals(List.of(c), cache.pendingListeners.get(true));
    }

    @Test public void kind20PingAddsActionAndNonEmptyPairsToACopy() {
        fs f = new fs();
        f.a.put("base", "1");
        Pair[] pairs = {Pair.create("k", "v"), Pair.create("", "x"), Pair.create("k2", null), Pair.create("action", "over")};
        new TaskRunner(20, f, "click", pairs, false).run();
        new TaskRunner(20, f, "", new Pair[0], false).run();
        // Each ping is a copy of f.a plus the action and the usable pairs. An empty key or a null
        // value is dropped, and an action pair overrides the click action. An empty action with no
        // pairs pings just the base map.
        assertEquals(List.of(Map.of("base", "1", "k", "v", "action", "over"), f.a), f.pings);
        // Both runs leave f.a itself unmodified.
        assertEquals(Map.of("base", "1"), f.a);
    }
}
