// Stand-in for GMA's active content fetcher.
package com.google.android.gms.internal.ads;

public class C6_2 {
    public android.content.Context Z;
}
