// Stand-in for a GMA clearcut event source.
package com.google.android.gms.internal.ads;

public class cs {
}
