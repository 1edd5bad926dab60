/*
 * Covers the measurement kinds of TaskRunner against an EventStore backed by a Robolectric SQLite
 * database. The instance initializer wires the logger, settings and event factory into one
 * MeasurementApp. It also gives the ConsentTask a batch uploader that throws RemoteException
 * whenever fails is set. Each test can therefore switch between success, remote failure and a null
 * uploader. Several kinds are built through typed three-argument constructors rather than a kind
 * number.
 */
package tasks;

import static org.junit.Assert.*;

import analytics.*;
import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.internal.measurement.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTaskTest {
    final MeasurementApp app = new MeasurementApp();
    final EventStore store = new EventStore(app, RuntimeEnvironment.getApplication());
    final EventStoreHolder holder = new EventStoreHolder(store);
    final SessionRecord session = new SessionRecord("app1", "gmp1");
    final ConsentTask client = new ConsentTask(app);
    final List<Object> got = new ArrayList<>();
    /**
     * Read on every uploader call, so setting it mid-test changes only later runs.
     */
    boolean fails;

    {
        app.logger = new Logger(app);
        app.consentSettings = new ConsentSettings(app);
        app.appSettings = new AppSettings(app);
        app.eventFactory = new EventFactory(app);
        client.batchUploader = new BatchUploader() {
            public String getAppInstanceId(SessionRecord r) throws RemoteException {
                if (fails) throw new RemoteException();
                return "id1";
            }
            public void updateBatchStatus(SessionRecord r, BatchInfo i) throws RemoteException {
                if (fails) throw new RemoteException();
                got.add(i);
            }
        };
    }

    void run(int kind, Object a, Object b, Object c) { new TaskRunner(kind, a, b, c, false).run(); }

    Event event(String name, String cis) {
        Bundle b = new Bundle();
        b.putString("_cis", cis);
        return new Event(name, new EventParams(b), "app", 5L, 0L);
    }

    List<String> logged() {
        // Appends every stored event's name to got and returns that list, so call it once per
        // test; a second call would add the names again.
        for (Event e : store.events) got.add(e.name);
        return (List) got;
    }

    @Test public void kinds7And10SetAndClearUserProperties() {
        // An EventEntry-wrapped PendingEventTask and a bare one both set a property under the
        // session's app id app1; a null value removes it.
        new TaskRunner(holder, new EventEntry(new PendingEventTask("p", "v")), session).run();
        new TaskRunner(holder, new PendingEventTask("q", 3L), session).run();
        assertEquals(Map.of("p", "v", "q", 3L), store.properties.get("app1"));
        new TaskRunner(holder, new EventEntry(new PendingEventTask("p", null)), session).run();
        new TaskRunner(holder, new PendingEventTask("q", null), session).run();
        assertTrue(store.properties.get("app1").isEmpty());
    }

    @Test public void kinds8And9LogEventsAndFilterReferrerCampaigns() {
        // A _cmp whose _cis is exactly "referrer API" is logged as _cmpx, while other _cis values
        // keep the name _cmp.
        new TaskRunner(holder, event("_cmp", "referrer API"), session).run();
        new TaskRunner(holder, event("_cmp", "other"), session).run();
        // Kind 9 takes the event, the app id string and the holder, in that order.
        run(9, event("ev", null), "app1", holder);
        assertEquals(List.of("_cmpx", "_cmp", "ev"), logged());
    }

    @Test public void kind8LogsEngineEditsAndCreatedEventsElseTheOriginal() {
        i3_2 engine = new i3_2();
        Event ev = event("_e", "c");
        store.evaluator.eesCache.engines.put("app1", engine);
        // With an engine for app1 but no rules yet, the event is logged unchanged.
        new TaskRunner(holder, ev, session).run();
        // The test expects the edited event, with x taken from e.a, to read user_engagement, and
        // the created event to be logged as _vs right after it.
        engine.rules.add((e, created) -> {
            created.add(new b_2("screen_view", 6L, new HashMap<>()));
            HashMap<String, Object> p = new HashMap<>(e.c);
            p.put("x", e.a);
            return new b_2(e.a, e.b, p);
        });
        new TaskRunner(holder, ev, session).run();
        // Once any rule throws C3_2, the run logs only _e with no created _vs, so the whole engine
        // result is dropped.
        engine.rules.add((e, created) -> { throw new C3_2("bad"); });
        new TaskRunner(holder, ev, session).run();
        assertEquals(List.of("_e", "_e", "_vs", "_e"), logged());
        assertEquals("user_engagement", store.events.get(1).params.bundle.getString("x"));
    }

    long insert(int type) {
        // VALUES is positional, so it must match upload_queue's column count and order; only the
        // upload type varies between rows.
        var st = store.database.getWritableDatabase().compileStatement("INSERT INTO upload_queue VALUES('app1',x'01','u','',?,0,1,0,0)");
        st.bindLong(1, type);
        return st.executeInsert();
    }

    /**
     * Prefixes SELECT and reads the first column of the first row as a long.
     */
    long q(String sql) { return android.database.DatabaseUtils.longForQuery(store.database.getWritableDatabase(), "SELECT " + sql, null); }

    /**
     * Kind 11 gets a BatchInfo holding the row id, the result code and the row id of a signal to
     * promote; the tests pass 0 when there is none.
     */
    void status(long rowId, UploadResult r, long signal) { run(11, holder, session, new BatchInfo(rowId, r.getCode(), signal)); }

    @Test public void kind11SuccessDeletesBatchAndPromotesSignal() {
        long batch = insert(0), signal = insert(UploadType.GOOGLE_SIGNAL_PENDING.getCode());
        // A backoff state for upload u must be dropped on success.
        store.backoffStates.put("u", new BackoffState(store));
        status(batch, UploadResult.SUCCESS, signal);
        // Promotion turns GOOGLE_SIGNAL_PENDING into GOOGLE_SIGNAL and also sets
        // creation_timestamp above 1.
        assertEquals(UploadType.GOOGLE_SIGNAL.getCode(), q("upload_type FROM upload_queue WHERE creation_timestamp>1 AND rowid=" + signal));
        // Only the signal row remains, since the successful batch row is deleted.
        assertEquals(1, q("count(*) FROM upload_queue"));
        assertEquals(Set.of("app1"), store.uploadsDue);
        assertTrue(store.backoffStates.isEmpty());
    }

    @Test public void kind11FailuresCountRetriesAndBackOff() {
        long batch = insert(0);
        status(batch, UploadResult.BACKOFF, 0);
        // The first BACKOFF creates the state for u; it is fetched here so that the later runs are
        // checked against the same object.
        BackoffState s = (BackoffState) store.backoffStates.get("u");
        status(batch, UploadResult.BACKOFF, 0);
        status(batch, UploadResult.FAILURE, 0);
        // Two BACKOFFs and one FAILURE all bump retry_count to 3, but only the BACKOFFs count
        // toward attempts, which ends at 2.
        assertEquals(2, s.attempts);
        assertEquals(3, q("retry_count FROM upload_queue"));
        assertTrue(s.nextRetry > System.currentTimeMillis());
        status(99, UploadResult.SUCCESS, 0);
        // A row id with no row is logged as a missing batch, not thrown.
        assertTrue(app.logger.missing.last.contains("Queued batch doesn't exist"));
        // A session with an empty app id is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> run(11, holder, new SessionRecord("", "g"), new BatchInfo(1, 1, 0)));
    }

    /**
     * Joins the reference with both stored ids, so null shows as the text null and three matching
     * ids read id1id1id1.
     */
    String ids(AtomicReference<String> ref) { return ref.get() + app.appSettings.appInstanceId.get() + app.consentSettings.appInstanceIdStore.get(); }

    @Test public void kind12StoresIdKeepsItOnFailureAndClearsItWithoutConsent() {
        AtomicReference<String> ref = new AtomicReference<>();
        // On success the id lands in the reference, in app settings and in consent settings, and
        // lastActivity is stamped.
        new TaskRunner(client, ref, session).run();
        assertEquals("id1id1id1", ids(ref));
        assertTrue(client.lastActivity > 0);
        fails = true;
        ref.set("old");
        new TaskRunner(client, ref, session).run();
        client.batchUploader = null;
        new TaskRunner(client, ref, session).run();
        // A RemoteException and then a null uploader both left every stored value as it was, and
        // the failure was logged.
        assertEquals("oldid1id1", ids(ref));
        assertTrue(app.logger.error.last.contains("Failed to get app instance id"));
        app.consentSettings.consent.granted.remove(ConsentType.ANALYTICS_STORAGE);
        // Without analytics-storage consent all three are cleared, even though the uploader is
        // null.
        new TaskRunner(client, ref, session).run();
        assertEquals("nullnullnull", ids(ref));
    }

    @Test public void kind13DeliversIdOrNullOnEveryPath() {
        List<String> r = new ArrayList<>();
        u3_2 receiver = b -> r.add(b.getString("r"));
        run(13, session, receiver, client);
        fails = true;
        run(13, session, receiver, client);
        client.batchUploader = null;
        run(13, session, receiver, client);
        app.consentSettings.consent.granted.clear();
        run(13, session, receiver, client);
        // Success puts the id under key r; a failing uploader, a null uploader and missing consent
        // each still deliver a bundle, with null there.
        assertEquals(Arrays.asList("id1", null, null, null), r);
        // The run without consent also cleared the id stored in app settings.
        assertNull(app.appSettings.appInstanceId.get());
    }

    @Test public void kind14ForwardsBatchStatus() {
        BatchInfo info = new BatchInfo(7, 1, 0);
        run(14, client, session, info);
        // On success the uploader's updateBatchStatus receives the same BatchInfo instance.
        assertEquals(List.of(info), got);
        fails = true;
        run(14, client, session, info);
        // A remote failure is logged with the batch's row id 7 in the message.
        assertTrue(app.logger.error.last.contains(": 7, "));
        client.batchUploader = null;
        run(14, client, session, info);
        assertTrue(app.logger.error.last.contains("Discarding data"));
    }
}
