// Stand-in for a Guava future of a flag snapshot in the phenotype client.
package app.tasks2;

public class SnapshotFuture extends Completer {
}
