// Stand-in for a Guava future of a flag snapshot in the phenotype client (renamed).
package app.tasks2;

public class ActivityTracker extends Completer {
}
