// Stand-in for GMA's RequestConfiguration parcel (play-services-ads, not served).
package adsclient;

import config.RequestConfiguration;

public class RequestConfigurationParcel {
    public final int primarySetting;
    public final int secondarySetting;

    public RequestConfigurationParcel(RequestConfiguration c) {
        primarySetting = c.primarySetting;
        secondarySetting = c.secondarySetting;
    }
}
