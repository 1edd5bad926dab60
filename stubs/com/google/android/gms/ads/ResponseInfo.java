// Stand-in for Google Mobile Ads' ResponseInfo (no registry serves the GMA SDK).
package com.google.android.gms.ads;

public class ResponseInfo {
    public final String responseId;

    public ResponseInfo(String responseId) {
        this.responseId = responseId;
    }
}
