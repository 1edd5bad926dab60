// Stand-in for a GMA trace context.
package com.google.android.gms.internal.ads;

public class tT {
}
