/*
 * Checks MultiAdapter over measurement types. As an EventStore logger it needs a non-empty app id,
 * and as an evaluator it picks a Logger channel by level and flags and formats the message by
 * argument count.
 */
package app.bridge;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import measurement.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
	private final MeasurementApp app = new MeasurementApp(RuntimeEnvironment.getApplication(), "1:2:android:3");
	private final Logger log = app.logger;
	private final MultiAdapter eval = new MultiAdapter(new EventEvaluator(app));

	@Test
	public void logEventNeedsAppId() throws Exception {
		EventStore store = new EventStore(app);
		MultiAdapter logger = new MultiAdapter(store);
		// An empty app id logs an error naming the event. The later store is asynchronous, so the
		// test blocks on an empty task from the store's scheduler executor before reading.
		logger.logEvent("", "open", null);
		assertEquals("AppId not known when logging event: open", log.error.last);
		logger.logEvent("app1", "open", null);
		store.scheduler().executor.submit(() -> {}).get();
		assertEquals("open", store.events.get(0).name);
	}

	/**
	 * Logs at the given level with message m and returns the last line of the channel expected to
	 * receive it.
	 */
	private String at(int level, boolean service, boolean monitored, LogChannel channel, Object... args) {
		eval.logAtLevel(level, "m", Arrays.asList(args), service, monitored);
		return channel.last;
	}

	@Test
	public void levelPicksChannel() {
		// Level 2 goes to serviceError with the service flag, to internalError when unmonitored,
		// and otherwise to error; unmonitored level 5 goes to internalWarning.
		assertEquals("m: 1", at(1, false, true, log.verbose, 1));
		assertEquals("m: 2", at(2, true, true, log.serviceError, 2));
		assertEquals("m: 3", at(2, false, false, log.internalError, 3));
		assertEquals("m: 4", at(2, false, true, log.error, 4));
		assertEquals("m: 5", at(4, false, true, log.debug, 5));
		assertEquals("m: 6", at(5, false, false, log.internalWarning, 6));
		assertEquals("m: 7", at(6, false, true, log.info, 7));
	}

	@Test
	public void argumentCountPicksForm() {
		// Two or three arguments are appended after the message with commas; four leave the bare
		// message.
		assertEquals("m: a, b", at(3, false, true, log.info, "a", "b"));
		assertEquals("m: a, b, c", at(3, false, true, log.info, "a", "b", "c"));
		assertEquals("m", at(3, false, true, log.info, 1, 2, 3, 4));
	}
}
