// Stand-in for Play services' Task as cloud messaging returns it (no registry serves play-services-tasks).
package async;

public class ReportTask extends tasks.Task {
}
