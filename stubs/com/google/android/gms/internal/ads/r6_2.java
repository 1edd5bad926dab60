// Stand-in for GMA's dynamite clearcut logger binder.
package com.google.android.gms.internal.ads;

public interface r6_2 extends p6_2 {
}
