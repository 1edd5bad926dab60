// Stand-in for the protobuf-lite message base of phenotype snapshots.
package util;

public abstract class SnapshotData {
}
