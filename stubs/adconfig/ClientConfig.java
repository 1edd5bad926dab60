// Stand-in for the Google Mobile Ads client flag holder.
package adconfig;

public class ClientConfig {
    public static ClientConfig instance = new ClientConfig();
    public final FlagStore flags = FlagStore.SHARED;
}
