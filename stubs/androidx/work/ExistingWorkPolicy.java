// Stand-in for androidx.work's ExistingWorkPolicy (androidx.work is not served).
package androidx.work;

public enum ExistingWorkPolicy {
    REPLACE, KEEP
}
