// Stand-in for a GMA request (counts its dispatches).
package com.google.android.gms.internal.ads;

public class nQ {
    public int dispatched;
}
