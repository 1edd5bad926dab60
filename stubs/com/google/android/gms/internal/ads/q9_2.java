// Stand-in for GMA's client-side Boolean flags (a and b choose the background init paths).
package com.google.android.gms.internal.ads;

public class q9_2 {
    public static final q9_2 a = new q9_2(), b = new q9_2();
    public volatile Boolean value = Boolean.FALSE;

    public Object j() { return value; }
}
