// Stand-in for GMA's mediation adapter creator.
package com.google.android.gms.internal.ads;

public class Jc_2 {
}
