// Stand-in for GMA's OMID AdSession: records friendly obstructions.
package com.google.android.gms.internal.ads;

import android.view.View;
import java.util.LinkedHashMap;
import java.util.Map;

public class GB {
    public final Map<View, JB> obstructions = new LinkedHashMap<>();

    public void a(View view, JB purpose) { obstructions.put(view, purpose); }
}
