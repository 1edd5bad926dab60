// Stand-in for Firebase Analytics' AppMeasurementJobService callback.
package analytics;

import android.app.job.JobParameters;

public interface JobFinisher {
    void finishJob(JobParameters params);
}
