// Stand-in for Play Core's LMD overlay service connection.
package com.google.android.gms.internal.ads;

public class aE {
    public ue Y;
}
