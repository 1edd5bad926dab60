// Stand-in for Play services Tasks' Task base class (no registry serves play-services-tasks).
package gmstasks;

public abstract class PendingTask {
}
