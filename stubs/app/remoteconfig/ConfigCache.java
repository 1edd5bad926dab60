// Stand-in for Firebase Remote Config's ConfigCacheClient (no registry serves Firebase).
package app.remoteconfig;

public class ConfigCache {
    public app.async.TaskHandle cachedTask;
}
