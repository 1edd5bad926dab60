/*
 * Runs one repeating ring vibration for the whole process. It remembers the active Vibrator, so a
 * second start is ignored and stopFor can cancel it.
 */
package app.platform.bridge;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

/** Repeating ring vibration for the incoming call of currentRoom. */
public final class VibrationManager {
    public static volatile String currentRoom;
    /**
     * Waveform timings in ms: wait 0, vibrate 1000, pause 1000. Repeat index 0 loops from the
     * start, so the ring is one second on and one second off.
     */
    private static final long[] PATTERN = {0, 1000, 1000};
    private static Vibrator active;

    private VibrationManager() {}

    @SuppressWarnings("deprecation")
    public static synchronized void startVibration(Context ctx) {
        // If already vibrating, return without starting a second pattern. currentRoom is not set
        // here.
        if (active != null) return;
        Vibrator vibrator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? ctx.getSystemService(VibratorManager.class).getDefaultVibrator()
                : (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(PATTERN, 0), new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
        } else {
            vibrator.vibrate(PATTERN, 0);
        }
        active = vibrator;
    }

    /** Stops the vibration; a non-null room stops it only when it is the current room. */
    public static synchronized void stopFor(String room) {
        // stopFor(null) always stops. Stopping also clears currentRoom.
        if (room != null && !room.equals(currentRoom)) return;
        if (active != null) active.cancel();
        active = null;
        currentRoom = null;
    }
}
