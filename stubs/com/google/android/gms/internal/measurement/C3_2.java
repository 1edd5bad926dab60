// Stand-in for Firebase measurement's EES evaluation error.
package com.google.android.gms.internal.measurement;

public class C3_2 extends Exception {
    public C3_2(String message) { super(message); }
}
