// Stand-in for the Play-services measurement flag registry.
package measurement;

public class MeasurementFlags {
    public static final Flag lookupFlag = new Flag("measurement.app_instance_id_lookup", null);
    public static final Flag retryDelay = new Flag("measurement.service_client.reconnect_millis", 5000L);
    public static final Flag screenViewRefreshInterval = new Flag("measurement.sfmc.screen_view_refresh_interval_millis", 1800000L);
}
