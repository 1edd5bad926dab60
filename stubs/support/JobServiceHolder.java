// Stand-in for Firebase measurement's job-service helper (holds the AppMeasurementJobService).
package support;

public class JobServiceHolder {
    public Object service;
}
