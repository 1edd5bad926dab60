// Stand-in for GMA's registered test-device check.
package adsinternal;

public class TestDeviceRegistry {
    public boolean registered;

    public boolean isTestDevice() { return registered; }
}
