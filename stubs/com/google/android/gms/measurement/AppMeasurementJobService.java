// Stand-in for Firebase measurement's AppMeasurementJobService (play-services-measurement, not served).
package com.google.android.gms.measurement;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class AppMeasurementJobService extends JobService implements measurement.JobFinisher {
    @Override
    public boolean onStartJob(JobParameters params) { return false; }

    @Override
    public boolean onStopJob(JobParameters params) { return false; }

    @Override
    public void finishJob(JobParameters params) { jobFinished(params, false); }
}
