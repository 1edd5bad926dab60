// Stand-in for a GMA listener type.
package com.google.android.gms.internal.ads;

public interface n6_2 {
}
