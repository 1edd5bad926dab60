// Stand-in for Firebase Remote Config's ConfigFetchHandler; the backend call is supplied (no registry serves Firebase).
package app.remoteconfig;

import app.async.TaskHandle;
import app.configerrors.ThrottledException;
import async.ReportTask;
import java.util.Map;
import java.util.function.Function;

public class FetchHandler {
    public final ConfigMetadata metadata;
    private final Function<Map, Object> backend;

    public FetchHandler(ConfigMetadata metadata, Function<Map, Object> backend) {
        this.metadata = metadata;
        this.backend = backend;
    }

    public TaskHandle fetch(TaskHandle cachedTask, long minIntervalSeconds, Map headers) {
        ReportTask task = new ReportTask();
        long now = System.currentTimeMillis();
        if (metadata.prefs.getLong("backoff_end_time_in_millis", -1L) > now) {
            task.setException(new ThrottledException());
        } else if (cachedTask.isSuccessful()
                && now - metadata.prefs.getLong("last_fetch_time_in_millis", -1L) < minIntervalSeconds * 1000L) {
            task.setResult(cachedTask.getResult());
        } else {
            try {
                task.setResult(backend.apply(headers));
            } catch (Exception e) {
                // Failures pass straight on here; Firebase's handler also stores a backoff when
                // the server answers with a throttling status.
                task.setException(e);
            }
        }
        return task;
    }
}
