// Stand-in for Firebase Sessions' SessionConfigs (DEFAULT has every value unset).
package sessiondata;

public class StoredConfigs {
    public static final StoredConfigs DEFAULT = new StoredConfigs(null, null, null, null, null);
    public final Boolean sessionsEnabled;
    public final Double sessionSamplingRate;
    public final Integer sessionTimeoutSeconds, cacheDurationSeconds;
    public final Long cacheUpdatedTimeMs;

    public StoredConfigs(Boolean enabled, Double rate, Integer timeout, Integer cacheDuration, Long cacheUpdated) {
        sessionsEnabled = enabled; sessionSamplingRate = rate; sessionTimeoutSeconds = timeout; cacheDurationSeconds = cacheDuration; cacheUpdatedTimeMs = cacheUpdated;
    }
}
