// Stand-in for GMA's RequestConfiguration (-1 = unset).
package config;

public class RequestConfiguration {
    public int primarySetting = -1;
    public int secondarySetting = -1;
}
