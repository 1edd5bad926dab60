// Stand-in for Play services Tasks' OnCompleteListener (no registry serves play-services-tasks).
package gmstasks;

public interface CompleteListener {
    void resetFlag(PendingTask task);
}
