/*
 * Maintains PendingCallRegistry's avatar map per room.
 */
package app.platform.bridge;

/** Registers the avatar source of a room in PendingCallRegistry's map. */
public final class CallRegistry {
    private CallRegistry() {}

    public static void register(String roomName, String avatar) {
        // A null or blank avatar removes the room's entry, so an earlier avatar is not reused.
        if (avatar == null || avatar.trim().isEmpty()) PendingCallRegistry.avatarKeys.remove(roomName);
        else PendingCallRegistry.avatarKeys.put(roomName, avatar);
    }
}
