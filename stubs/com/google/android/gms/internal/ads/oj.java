// Stand-in for a GMA dispatch context.
package com.google.android.gms.internal.ads;

public class oj {
}
