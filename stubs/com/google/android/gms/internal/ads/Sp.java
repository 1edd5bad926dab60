// Stand-in for GMA's ad-view state reporter holder.
package com.google.android.gms.internal.ads;

public class Sp {
    public final adsshared.EventReporter a = new adsshared.EventReporter();
    public final uz b = new uz();
    public final Ep d = new Ep();
}
