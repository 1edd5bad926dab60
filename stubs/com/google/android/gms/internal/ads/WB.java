// Stand-in for GMA's visibility target.
package com.google.android.gms.internal.ads;

public interface WB {
    void a(android.view.View view, JB state);
}
