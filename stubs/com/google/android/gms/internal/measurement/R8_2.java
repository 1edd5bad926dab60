// Stand-in for a Play services trace context.
package com.google.android.gms.internal.measurement;

public class R8_2 {
    public final String name;

    public R8_2(String name) { this.name = name; }
}
