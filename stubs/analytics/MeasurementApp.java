// Stand-in for Firebase Analytics' measurement app scope (components and their guards).
package analytics;

public class MeasurementApp {
    public Logger logger;
    public Object clock = new Object();
    public ConsentSettings consentSettings;
    public AppSettings appSettings;
    public EventFactory eventFactory;

    public static void requireLogger(Logger l) { Component.check(l); }
    public static void requireService(Object c) { Component.check(c); }
    public static void requireComponent(Object c) { Component.check(c); }
}
