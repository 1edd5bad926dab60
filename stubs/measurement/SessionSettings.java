// Stand-in for the Play-services measurement app-info component (GMP app id and the id-derived state).
package measurement;

public class SessionSettings extends analytics.Component {
    public String cachedId;
    private final String appId;

    public SessionSettings(Object app, String appId) { super(app); this.appId = appId; }

    public String getAppId() { return appId; }

    public void reset() {
        MeasurementApp a = (MeasurementApp) app;
        a.appSettings.appInstanceId.set(null);
        a.consentSettings.appInstanceIdStore.store(null);
    }
}
