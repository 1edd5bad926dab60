// Stand-in for Google Mobile Ads' query-info callback.
package com.google.android.gms.internal.ads;

public abstract class a9_2 {
    public abstract void onFailure(String error);
}
