/*
 * Drives one armed hang check through Robolectric's paused main looper. A check with a stale
 * generation runs first and must do nothing. Then a check with the current generation and a PNG
 * share intent is posted. The test expects nothing to start at first; after that, the guard is
 * disarmed, the share type is saved to preferences, and an activity is started that clears the
 * task.
 */
package guard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.*;
import app.platform.bridge.SurfaceHangGuard;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SurfaceHangCheckTest {
	@Test // the check it posts
	public void hungShareSavedAndRelaunched() {
		var app = RuntimeEnvironment.getApplication();
		var g = SurfaceHangGuard.INSTANCE;
		var main = new Handler(Looper.getMainLooper());
		com.jalrerix.app.EngineCacheHolder.instance.setEngine(null);
		g.getArmedAtMs().set(SystemClock.uptimeMillis());
		g.getLastProgressAtMs().set(g.getArmedAtMs().get());
		g.getArmed().set(true);
		int gen = g.getGeneration().incrementAndGet();
		// gen - 1 no longer matches the counter just incremented, so this synchronous run must not
		// disarm the guard or start anything.
		new SurfaceHangCheck(gen - 1, app, null, main).run();
		main.post(new SurfaceHangCheck(gen, app, new Intent(Intent.ACTION_SEND).setType("image/png"), main));
		// The check must still be waiting after 3900 ms of idle looper time and must have fired by
		// 4400 ms, so its delay lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(g.getArmed().get());
		assertEquals("image/png", app.getSharedPreferences("ancient_chat_surface_watchdog", 0).getString("lost_share_type", null));
		assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}
}
