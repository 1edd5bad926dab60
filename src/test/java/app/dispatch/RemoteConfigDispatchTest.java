/*
 * Tests TaskDispatcher variants for remote config: handling a realtime stream connection,
 * recording fetch status, fetching past the cache and writing to the cache. The metadata and the
 * realtime client share one SharedPreferences file, so backoff counts, fetch status and fetch time
 * are read back from it. errors collects the exceptions the client passes to its listeners.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import app.async.TaskHandle;
import app.configerrors.*;
import app.remoteconfig.*;
import app.tasks.TaskResults;
import async.ReportTask;
import java.io.*;
import java.net.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigDispatchTest {
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rc", 0);
    ConfigMetadata metadata = new ConfigMetadata(prefs);
    RealtimeClient client = new RealtimeClient(metadata);
    List<Exception> errors = new ArrayList<>();

    /**
     * Fake connection that answers with the given status and body. The error stream returns the
     * same body, so failure responses can carry a JSON error.
     */
    static HttpURLConnection conn(int code, String body) throws Exception {
        return new HttpURLConnection(new URL("http://h/")) {
            public int getResponseCode() { return code; }
            public InputStream getInputStream() { return new ByteArrayInputStream(body.getBytes()); }
            public InputStream getErrorStream() { return getInputStream(); }
            public void disconnect() {}
            public boolean usingProxy() { return false; }
            public void connect() {}
        };
    }

    /**
     * Registers the error listener and completes the fetch with the connection, or with a failed
     * task when it is null. The dispatcher's task must then succeed with a null result and leave
     * no open connection.
     */
    void connect(Object connection) {
        client.listeners.add(errors::add);
        ReportTask task = connection != null ? TaskResults.completed(connection) : failed(new Exception());
        TaskHandle result = (TaskHandle) new TaskDispatcher(1, client, task).onFetchComplete(null);
        assertTrue(result.isSuccessful());
        assertNull(result.getResult());
        assertNull(client.connection);
    }

    /**
     * Builds a task that fails with the exception, or is cancelled when none is given;
     * MiscDispatchTest also uses it.
     */
    static ReportTask failed(Exception e) {
        ReportTask t = new ReportTask();
        if (e != null) t.setException(e); else t.cancel();
        return t;
    }

    int status(ReportTask t) {
        // The dispatcher returns the very task it was given and records the outcome under
        // last_fetch_status.
        assertSame(t, new TaskDispatcher(10, new FetchHandler(metadata, null), new Date(5)).onFetchComplete(t));
        return prefs.getInt("last_fetch_status", 0);
    }

    @Test
    public void fetchIgnoresCache() {
        HashMap headers = new HashMap();
        prefs.edit().putLong("last_fetch_time_in_millis", System.currentTimeMillis()).apply();
        // A recent fetch time is stored, yet the result is the headers map passed through the
        // handler, not the cached value.
        TaskHandle t = (TaskHandle) new TaskDispatcher(9, new FetchHandler(metadata, h -> h), headers).onFetchComplete(TaskResults.completed("cached"));
        assertSame(headers, t.getResult());
    }

    @Test
    public void fetchStatusRecorded() {
        // Throttling records 2, other failures and cancellation record 1, and success records -1;
        // the fetch time becomes the Date's 5 ms.
        assertEquals(2, status(failed(new ThrottledException())));
        assertEquals(1, status(failed(new Exception())));
        assertEquals(1, status(failed(null)));
        assertEquals(-1, status(TaskResults.completed(null)));
        assertEquals(5, prefs.getLong("last_fetch_time_in_millis", 0));
    }

    @Test
    public void okStreamResetsRetries() throws Exception {
        client.remainingRetries = 2;
        metadata.setBackoff(3, new Date(99));
        // A 200 stream resets retries to 7, clears the failed-stream count and takes the template
        // version from the body's first line.
        connect(conn(200, "{\"latestTemplateVersionNumber\": 7}\n"));
        assertEquals(7, client.remainingRetries);
        assertEquals(0, metadata.failedStreams());
        assertEquals(7, client.templateVersion);
    }

    @Test
    public void failedStatusBacksOffOrPropagates() throws Exception {
        // A 503 counts as a failed stream and raises no listener error. A 403 hands listeners a
        // ServerException with the body's message and the status.
        connect(conn(503, ""));
        assertEquals(1, metadata.failedStreams());
        assertTrue(errors.isEmpty());
        connect(conn(403, "{\"error\":{\"message\":\"denied\"}}"));
        assertEquals("denied", errors.get(0).getMessage());
        assertEquals(403, ((ServerException) errors.get(0)).httpStatusCode);
    }

    @Test
    public void backgroundFailureCompletes() {
        client.inBackground = true;
        client.remainingRetries = 3;
        // In the background, a failed connection task still resets retries and counts no failure.
        connect(null);
        assertEquals(7, client.remainingRetries);
        assertEquals(0, metadata.failedStreams());
    }

    @Test
    public void cachePut() {
        ConfigCache cache = new ConfigCache();
        ConfigSnapshot snapshot = new ConfigSnapshot();
        TaskHandle result = new TaskDispatcher(0, cache, snapshot).finishFetch(null);
        assertSame(snapshot, cache.cachedTask.getResult());
        assertSame(snapshot, result.getResult());
        // The cache keeps its own completed task holding the snapshot, which is not the task
        // returned.
        assertNotSame(cache.cachedTask, result);
    }
}
