// Stand-in for a Dagger-style module that holds the vibration service.
package support;

public class VibrationManager {
    public final Object service;

    public VibrationManager(Object service) {
        this.service = service;
    }
}
