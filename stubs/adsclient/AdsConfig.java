// Stand-in for the Google Mobile Ads flag config (shares adconfig's flag store).
package adsclient;

public class AdsConfig extends adsconfig.AdsConfig {
    public static AdsConfig instance = new AdsConfig();
}
