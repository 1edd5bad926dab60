// Stand-in for a Flutter plugin's registry of entries, guarded by LOCK.
package registry;

import java.util.ArrayList;
import java.util.List;

public class ChannelRegistry {
    public static final Object LOCK = new Object();
    public final List<RegistryEntry> entries = new ArrayList<>();

    public static void add(ChannelRegistry registry, RegistryEntry entry) { registry.entries.add(entry); }
}
