// Stand-in for the Google Mobile Ads flag registry singleton (shares adconfig's flag store).
package adsconfig;

public class AdsConfig extends adconfig.ClientConfig {
    public static AdsConfig instance = new AdsConfig();
}
