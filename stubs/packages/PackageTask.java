// Stand-in for a GMA package registration request.
package packages;

import android.content.Context;

public class PackageTask {
    public final Context context;
    public final String name;
    public final Object value;
    public volatile boolean followedUp;

    public PackageTask(Context context, String name, Object value) { this.context = context; this.name = name; this.value = value; }
}
