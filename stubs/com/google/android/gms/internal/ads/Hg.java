// Stand-in for GMA's executor registry.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class Hg {
    public static Executor f = new Gg();
}
