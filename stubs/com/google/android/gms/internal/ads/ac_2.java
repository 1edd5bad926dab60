// Stand-in for Google Mobile Ads' named-event listener.
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public interface ac_2 {
    void b(String event, HashMap params);
}
