// Stand-in for the phenotype flag snapshot proto bundled in play-services-measurement.
package com.google.android.gms.internal.measurement;

import java.util.Map;

public class y7_2 extends util.SnapshotData {
    private final String key;
    public final Map<String, String> flags;

    public y7_2(String key, Map<String, String> flags) {
        this.key = key;
        this.flags = flags;
    }

    public String w() { return key; }

    @Override
    public boolean equals(Object o) {
        return o instanceof y7_2 && key.equals(((y7_2) o).key) && flags.equals(((y7_2) o).flags);
    }

    @Override
    public int hashCode() { return key.hashCode() * 31 + flags.hashCode(); }
}
