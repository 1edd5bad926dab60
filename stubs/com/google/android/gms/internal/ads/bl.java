// Stand-in for a GMA ad loader holding its component.
package com.google.android.gms.internal.ads;

public class bl {
    public Object R0;
}
