// Stand-in for a library vibration service.
package vibration;

public class VibrationService {
}
