// Stand-in for Google Mobile Ads' global singletons.
package globals;

public class AdsGlobals {
    public static AdsGlobals instance = new AdsGlobals();
    public Object cookies = new Object();
    public Object clock = new Object();
}
