// Stand-in for Firebase measurement's EES event container (original, current and created events).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

public class z_2 {
    public b_2 a;
    public b_2 b;
    public final ArrayList<b_2> c = new ArrayList<>();
}
