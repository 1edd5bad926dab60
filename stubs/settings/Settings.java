// Stand-in for Crashlytics' Settings.
package settings;

public final class Settings {
    public final int settingsVersion, cacheDurationSeconds, onDemandUploadRatePerMinute, onDemandBackoffStepDurationSeconds;
    public final double onDemandBackoffBase;
    public final int maxCustomExceptionEvents, maxCompleteSessionsCount;
    public final boolean collectReports, collectAnrs, collectBuildIds;
    public final long expiresAtMillis;

    public Settings(int settingsVersion, int cacheDurationSeconds, int onDemandUploadRatePerMinute, double onDemandBackoffBase,
            int onDemandBackoffStepDurationSeconds, int maxCustomExceptionEvents, int maxCompleteSessionsCount,
            boolean collectReports, boolean collectAnrs, boolean collectBuildIds, long expiresAtMillis) {
        this.settingsVersion = settingsVersion;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.maxCompleteSessionsCount = maxCompleteSessionsCount;
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
        this.expiresAtMillis = expiresAtMillis;
    }
}
