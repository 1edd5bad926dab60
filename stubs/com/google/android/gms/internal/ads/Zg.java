// Stand-in for GMA's video event listener: records events as key/value lists.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Zg {
    public final List<List<String>> events = new ArrayList<>();

    public void c(String... keyValues) { events.add(Arrays.asList(keyValues)); }
}
