// Stand-in for the Google Mobile Ads runtime singletons.
package adsruntime;

public class AdsGlobals {
    static final CrashReporter REPORTER = new CrashReporter();
    public static AdsGlobals instance = new AdsGlobals();
    public final PackageHelper packageHelper = new PackageHelper();
    public final CrashReporter reporter = REPORTER;
}
