// Stand-in for a GMA multi-kind package task; kind 3 is the follow-up for a registered package.
package packages;

public class PackageInstallTask implements Runnable {
    public final PackageTask task;
    public final int kind;

    public PackageInstallTask(PackageTask task, int kind) { this.task = task; this.kind = kind; }

    @Override
    public void run() { if (kind == 3) task.followedUp = true; }
}
