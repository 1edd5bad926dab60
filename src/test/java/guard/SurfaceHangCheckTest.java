package guard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import app.platform.bridge.SurfaceHangGuard;
import com.jalrerix.app.EngineCacheHolder;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SurfaceHangCheckTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SurfaceHangGuard g = SurfaceHangGuard.INSTANCE;
    private final Handler main = new Handler(Looper.getMainLooper());

    private int arm() {
        EngineCacheHolder.instance.setEngine(null);
        g.getArmedAtMs().set(SystemClock.uptimeMillis());
        g.getLastProgressAtMs().set(g.getArmedAtMs().get());
        g.getArmed().set(true);
        return g.getGeneration().incrementAndGet();
    }

    @Test
    public void hungShareIsSavedAndTaskRelaunched() {
        main.post(new SurfaceHangCheck(arm(), app, new Intent(Intent.ACTION_SEND).setType("image/png"), main));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(g.getArmed().get());
        assertEquals("image/png", app.getSharedPreferences("ancient_chat_surface_watchdog", 0).getString("lost_share_type", null));
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void staleOrProgressingCheckStops() {
        int stale = arm();
        g.getGeneration().incrementAndGet();
        new SurfaceHangCheck(stale, app, null, main).run();
        assertTrue(g.getArmed().get());
        int gen = arm();
        g.getLastProgressAtMs().incrementAndGet();
        new SurfaceHangCheck(gen, app, null, main).run();
        assertFalse(g.getArmed().get());
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
