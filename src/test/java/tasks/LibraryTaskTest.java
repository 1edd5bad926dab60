/*
 * Each test builds stub inputs, runs one task kind synchronously through the run helper, and
 * asserts on what the stubs recorded. Callbacks append to the shared got list, so its order shows
 * which calls happened and when. Work posted to the main looper only shows up once the test idles
 * that looper.
 */
package tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import app.tasks.*;
import com.google.android.gms.internal.measurement.*;
import java.util.*;
import java.util.concurrent.Executor;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Kinds 1-4, 6 and 15-17. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTaskTest {
	final List<Object> got = new ArrayList<>();

	void run(int kind, Object a, Object b, Object c) { new TaskRunner(kind, a, b, c, false).run(); }

	consent.UmpActionHandler handler(String name, boolean answer) {
		return new consent.UmpActionHandler() {
			// Runnable::run makes the executor inline, so handle runs before the task returns and
			// got can be checked at once.
			public Executor getExecutor() { return Runnable::run; }
			public boolean handle(String action, JSONObject args) { got.add(name + ":" + action + args); return answer; }
		};
	}

	@Test public void kind1StopsAtTheFirstHandlerThatTakesTheAction() {
		run(1, "Dismiss", "{\"a\":1}", new consent.UmpActionHandler[] {handler("h1", false), handler("h2", true), handler("h3", true)});
		// The action reaches handlers lower-cased, with args kept as their JSON text; h2 answers
		// true, so h3 is never asked.
		assertEquals(List.of("h1:dismiss{\"a\":1}", "h2:dismiss{\"a\":1}"), got);
		run(1, "", "{}", new consent.UmpActionHandler[] {handler("h1", true)});
		run(1, "x", "{bad", new consent.UmpActionHandler[] {handler("h1", true)});
		// An empty action and unparsable args each reach no handler, leaving got at two entries.
		assertEquals(2, got.size());
	}

	@Test public void kind2NotifiesOnMainThreadAndRefreshesWhenRequired() {
		consent.UmpMessageHandler ump = new consent.UmpMessageHandler(new Handler(Looper.getMainLooper()), (consent.UmpStatusCallback) () -> got.add("refresh"));
		work.WorkRequest status = new work.WorkRequest(null, 2);
		status.requirement = constraints.NetworkRequirement.REQUIRED;
		run(2, ump, (constraints.ConstraintListener) () -> got.add("updated"), status);
		status.requirement = constraints.NetworkRequirement.NOT_REQUIRED;
		run(2, ump, (constraints.ConstraintListener) () -> got.add("updated"), status);
		// Before idling, only the synchronous refresh from the REQUIRED run is visible; both
		// listener updates were posted to the main looper.
		assertEquals(List.of("refresh"), got);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("refresh", "updated", "updated"), got);
	}

	@Test public void kind3AddsEntryThenReplies() {
		registry.ChannelRegistry reg = new registry.ChannelRegistry();
		registry.RegistryEntry e = new registry.RegistryEntry("x");
		run(3, e, new io.flutter.plugin.common.MethodChannel.Result() {
			public void success(Object r) { got.add(r); }
			public void error(String c, String m, Object d) {}
			public void notImplemented() {}
		}, reg);
		// The task adds the entry to the registry and then replies success with null.
		assertEquals(List.of(e), reg.entries);
		assertEquals(Collections.singletonList(null), got);
	}

	@Test public void kind4FlushesPercentilesOfEachKey() {
		PercentileCalculator calc = new PercentileCalculator("latency");
		MetricKey m = new MetricKey("scan");
		SampleStore store = new SampleStore();
		// Values 40, 10, 30, 20 give mean 25, min 10, p50 20, p75 30 and max 40; the empty list
		// under none adds nothing, since count stays 4.
		store.valueLists.put(new ValueKey("k"), new ArrayList<>(List.of(40L, 10L, 30L, 20L)));
		store.valueLists.put(new ValueKey("none"), new ArrayList<>());
		calc.sampleStores.put(m, store);
		run(4, calc, m, new async.ReportSender(new settings.AdSettings(true)));
		DistributionBuilder b = (DistributionBuilder) calc.logged.get(0).payload;
		Percentiles p = b.result.summary.percentiles;
		assertEquals(DistributionType.TYPE_THICK, b.type);
		assertEquals(4, b.result.count);
		assertArrayEquals(new long[] {25, 10, 20, 30, 40}, new long[] {p.mean, p.min, p.p50, p.p75, p.max});
		assertTrue(calc.sampleStores.isEmpty());
		// The first flush removed the metric's store, so this run logs nothing more, even with a
		// null sender.
		run(4, calc, m, null);
		assertEquals(1, calc.logged.size());
	}

	@Test public void kind6CallsListenerIfAny() {
		config.ConfigHolder holder = new config.ConfigHolder();
		HashMap<String, String> params = new HashMap<>(Map.of("k", "v"));
		// No listener is set yet, so this run must neither record nor throw.
		run(6, holder, "onAdEvent", params);
		holder.listener = (name, map) -> got.add(name + map);
		run(6, holder, "onAdEvent", params);
		assertEquals(List.of("onAdEvent{k=v}"), got);
	}

	@Test public void kind15LogsAndFinishesTheJob() {
		com.google.android.gms.measurement.AppMeasurementJobService service =
				Robolectric.buildService(com.google.android.gms.measurement.AppMeasurementJobService.class).create().get();
		jobs.JobServiceHolder holder = new jobs.JobServiceHolder();
		holder.service = service;
		analytics.Logger logger = new analytics.Logger(null);
		run(15, holder, logger, null);
		// The message is read from the logger's info channel, and the finished flag comes from the
		// Robolectric shadow of the real service.
		assertEquals("AppMeasurementJobService processed last upload request.", logger.info.last);
		assertTrue(shadowOf(service).getIsJobFinished());
	}

	@Test public void kind16HandsDoneValueOrTheSourceOn() throws Exception {
		app.tasks2.FutureValue source = new app.tasks2.FutureValue(), own = new app.tasks2.FutureValue();
		u8_2 completer = new u8_2();
		source.set("v");
		// source is already done, so its value "v" reaches the completer before run returns.
		run(16, new results.ResultHolder(own), source, completer);
		assertEquals("v", completer.get());
		app.tasks2.FutureValue pending = new app.tasks2.FutureValue();
		u8_2 second = new u8_2();
		// With a pending source, the completer stays open until the source settles and then takes
		// the same failure.
		run(16, new results.ResultHolder(new app.tasks2.FutureValue()), pending, second);
		assertFalse(second.isDone());
		pending.setException(new IllegalStateException("x"));
		assertTrue(second.tryGetFailure() instanceof IllegalStateException);
	}

	@Test public void kind17RunsInTraceContextAndRestoresIt() {
		R8_2 before = new R8_2("before"), ctx = new R8_2("ctx");
		D8_2.b(D8_2.c(), before);
		// ok records the name of D8_2.c().current while the task runs; got ending as just ctx
		// shows the task ran under ctx.
		T5_2 ok = new T5_2(() -> got.add(D8_2.c().current.name));
		run(17, new tracing.AppContext(), ctx, ok);
		IllegalStateException boom = new IllegalStateException();
		T5_2 bad = new T5_2(() -> { throw boom; });
		// The task's exception propagates as the same instance, and the prior context is still
		// back afterwards.
		try { run(17, new tracing.AppContext(), ctx, bad); fail(); } catch (IllegalStateException e) { assertSame(boom, e); }
		assertEquals(List.of("ctx"), got);
		assertSame(before, D8_2.c().current);
		tracing.AppContext set = new tracing.AppContext();
		set.value = "x";
		// An AppContext whose value was set to a String makes kind 17 fail with
		// ClassCastException.
		assertThrows(ClassCastException.class, () -> run(17, set, ctx, ok));
		// A kind-17 runner prints as propagating=[…] around its third argument's own toString.
		assertEquals("propagating=[" + ok + "]", new TaskRunner(17, null, null, ok, false).toString());
	}
}
