// Stand-in for GMA's ad config.
package com.google.android.gms.internal.ads;

public class uz {
    public String f;
}
