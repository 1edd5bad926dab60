// Stand-in for Guava's SettableFuture as shaded into play-services-measurement.
package com.google.android.gms.internal.measurement;

public class u8_2 extends app.tasks2.Completer {
}
