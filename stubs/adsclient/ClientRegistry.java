// Stand-in for GMA's client-side globals.
package adsclient;

import adsutil.DeviceInfo;

public class ClientRegistry {
    public static ClientRegistry instance = new ClientRegistry();
    public final DeviceInfo deviceInfo = new DeviceInfo();
}
