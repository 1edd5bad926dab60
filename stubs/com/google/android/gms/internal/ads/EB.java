// Stand-in for GMA's visibility listener.
package com.google.android.gms.internal.ads;

public interface EB {
    void a(android.view.View view, JB state);
}
