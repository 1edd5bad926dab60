/*
 * Keeps each room's avatar source and a cache of decoded bitmaps keyed by that source.
 * requestAvatar decodes on one background thread, and loadAvatar returns a cached bitmap or null.
 */
package app.platform.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Avatar source per room (written through CallRegistry) and the loaded bitmaps. */
public final class PendingCallRegistry {
    static final Map<String, String> avatarKeys = new ConcurrentHashMap<>();
    private static final Map<String, Bitmap> bitmaps = new ConcurrentHashMap<>();
    /**
     * Sources currently being decoded, so a repeated request for the same source is dropped.
     */
    private static final Set<String> loading = ConcurrentHashMap.newKeySet();
    /**
     * A single thread, so decodes run one at a time in request order.
     */
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();

    private PendingCallRegistry() {}

    public static String avatarKeyFor(String roomName) {
        return roomName == null ? null : avatarKeys.get(roomName);
    }

    public static Bitmap loadAvatar(String key) {
        return key == null ? null : bitmaps.get(key);
    }

    /** Loads the avatar off the main thread and runs onLoaded once it is cached. */
    public static void requestAvatar(Context ctx, String key, Runnable onLoaded) {
        // key must not be null, since ConcurrentHashMap key sets reject null.
        if (!loading.add(key)) return;
        loader.execute(() -> {
            try {
                Bitmap bitmap = decode(key);
                // On a failed decode nothing is cached and onLoaded never runs. Removing the key
                // in finally lets a later request try again. onLoaded runs on the loader thread,
                // not the main thread.
                if (bitmap != null) {
                    bitmaps.put(key, bitmap);
                    onLoaded.run();
                }
            } finally {
                loading.remove(key);
            }
        });
    }

    private static Bitmap decode(String src) {
        // http and https sources are fetched through a plain URL stream, and any error gives null.
        if (src.startsWith("http://") || src.startsWith("https://")) {
            try (InputStream in = new URL(src).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
        // A file: URI is reduced to its path; anything else is taken as a file path as it is.
        return BitmapFactory.decodeFile(src.startsWith("file:") ? Uri.parse(src).getPath() : src);
    }
}
