// Stand-in for the Play-services measurement app singleton; each component is also stored in analytics' copy of its field.
package measurement;

import android.content.Context;

public class MeasurementApp extends analytics.MeasurementApp {
    public final Context context;
    public final Logger logger;
    public final EventFactory eventFactory;
    public final ConsentSettings consentSettings, prefs;
    public final AppSettings appSettings;
    public final Config config = new Config();
    public final Worker workerThread = new Worker();
    public final SessionSettings sessionSettings;
    public final ConsentTask serviceClient;
    public Boolean remoteEnabled, enabled;

    public MeasurementApp(Context context, String gmpAppId) {
        this.context = context;
        super.logger = logger = new Logger(this);
        super.eventFactory = eventFactory = new EventFactory(this);
        super.consentSettings = consentSettings = prefs = new ConsentSettings(this);
        super.appSettings = appSettings = new AppSettings(this);
        sessionSettings = new SessionSettings(this, gmpAppId);
        serviceClient = new ConsentTask(this);
    }

    public boolean isEnabled() {
        Boolean e = enabled != null ? enabled : consentSettings.measurementEnabled.get();
        return e == null || e;
    }

    public boolean isDisabled() { return !isEnabled(); }

    public ConsentTask getServiceClient() { return serviceClient; }

    public SessionSettings getSessionSettings() { return sessionSettings; }

    public static void ensureInitialized(Logger l) { analytics.Component.check(l); }
    public static void checkLogger(Logger l) { analytics.Component.check(l); }
    public static void requireActive(Logger l) { analytics.Component.check(l); }
    public static void checkEventFactory(EventFactory f) { analytics.Component.check(f); }
    public static void checkAppSettings(AppSettings s) { analytics.Component.check(s); }
    public static void requireInitialized(Object c) { analytics.Component.check(c); }
    public static void checkInitialized(Worker w) { analytics.Component.check(w); }
    public static void checkComponent(ConsentSettings c) { analytics.Component.check(c); }
}
