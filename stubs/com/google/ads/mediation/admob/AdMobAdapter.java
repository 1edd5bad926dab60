// Stand-in for Google Mobile Ads' AdMob mediation adapter (only its class is used).
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
