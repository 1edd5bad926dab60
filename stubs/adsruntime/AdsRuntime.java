// Stand-in for the Google Mobile Ads runtime singleton.
package adsruntime;

public class AdsRuntime {
    public static AdsRuntime instance = new AdsRuntime();
    public final CrashReporter crashReporter = AdsGlobals.REPORTER;
}
