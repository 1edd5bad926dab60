// Stand-in for AppMeasurementJobService's holder.
package jobs;

public class JobServiceHolder {
    public Object service;
}
