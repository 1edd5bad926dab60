// Stand-in for Play services' thread-local trace-context slot.
package com.google.android.gms.internal.measurement;

public class Q8_2 {
    public R8_2 current;
}
