// Stand-in for Firebase Remote Config's ConfigContainer (no registry serves Firebase).
package app.remoteconfig;

public class ConfigSnapshot {
}
