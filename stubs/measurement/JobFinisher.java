// Stand-in for the AppMeasurementJobService callback (same as analytics').
package measurement;

public interface JobFinisher extends analytics.JobFinisher {
}
