// Stand-in for GMA's IBinder-to-interface converter.
package com.google.android.gms.internal.ads;

public class u7_2 {
}
