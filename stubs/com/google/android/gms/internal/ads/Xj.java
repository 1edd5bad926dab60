// Stand-in for GMA's attribution-reporting helper.
package com.google.android.gms.internal.ads;

public class Xj {
    public android.content.Context a;
    public ue.R h, i;
}
