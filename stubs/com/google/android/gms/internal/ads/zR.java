// Stand-in for GMA's tracer: runs a task under a span and records the code.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class zR {
    public final D d = new D();
    public final List<Integer> codes = new ArrayList<>();

    public sR j(tT context) { return new sR(context); }

    public void i(sR span, int code, wQ task) { codes.add(code); task.run(); }

    public static class D {
        public Object T0 = new tT();
    }
}
