/*
 * Covers smaller TaskDispatcher variants wired to a Robolectric application: library version
 * components built from platform values, traced component factories, listener fan-out to two
 * hosts, codec scoring against a track format, one-shot local-auth results, and messaging replies
 * mapped onto a Flutter MethodChannel.Result. The container returns the application for any
 * requested type, and got collects whatever the callbacks receive.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import io.flutter.plugin.common.MethodChannel;
import app.codec.CodecInfo;
import app.components.*;
import app.listeners.*;
import app.media.*;
import app.messaging.MessagingPlugin;
import app.platform.PlatformValue;
import app.tasks.TaskResults;
import app.versions.LibraryVersion;
import io.flutter.plugins.localauth.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiscDispatchTest {
    Application app = RuntimeEnvironment.getApplication();
    ComponentContainer container = type -> app;
    List<Object> got = new ArrayList<>();

    /**
     * Builds the component for the given platform variant and reads its version string.
     */
    String version(int variant) {
        return ((LibraryVersion) new TaskDispatcher(7, "lib", new PlatformValue(variant)).createComponent(container)).version;
    }

    /**
     * Scores a codec with the given MIME type and maximum height against the track format.
     */
    int score(TrackFormat f, String mime, int maxHeight) {
        return new TaskDispatcher(0, app, f).shouldHandle(new CodecInfo(mime, false, maxHeight));
    }

    @Test
    public void libraryVersions() {
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
        // With the watch feature set, variant 6 reports watch. Variant 1 reports the installer
        // name: empty when none is set, and otherwise with the slash and space replaced by
        // underscores.
        assertEquals("watch", version(6));
        assertEquals("", version(1));
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "a/b c");
        assertEquals("a_b_c", version(1));
    }

    @Test
    public void tracedFactory() {
        assertEquals("made", new TaskDispatcher(1, "s", new ComponentSpec(c -> "made")).createComponent(container));
    }

    @Test
    public void listenerToBothHosts() {
        Listener l = new Listener() {};
        new TaskDispatcher(0, (ListenerHost) got::add, (ListenerHost) got::add).addListener(l);
        assertEquals(List.of(l, l), got);
    }

    @Test
    public void codecScore() {
        TrackFormat dv = new TrackFormat("video/dolby-vision", "dvhe.05.06", 1080, null);
        // A Dolby Vision track scores 1 on an HEVC codec whose 2160 maximum covers 1080, and 0 on
        // a Dolby Vision codec limited to 720. A DRM-protected AVC track also scores 0.
        assertEquals(1, score(dv, "video/hevc", 2160));
        assertEquals(0, score(dv, "video/dolby-vision", 720));
        assertEquals(0, score(new TrackFormat("video/avc", null, 720, new DrmData()), "video/avc", 2160));
    }

    @Test
    public void authResultOnce() {
        LocalAuthPlugin plugin = new LocalAuthPlugin();
        // Marks an authentication as running so that the first result is delivered.
        plugin.authInProgress.set(true);
        TaskDispatcher d = new TaskDispatcher(0, plugin, (app.auth.AuthResultCallback) got::add);
        d.onAuthResult(Messages.AuthResult.SUCCESS);
        d.onAuthResult(Messages.AuthResult.FAILURE);
        // Only the first result reaches the callback.
        assertEquals(List.of(Messages.AuthResult.SUCCESS), got);
    }

    void reply(app.async.TaskHandle task) {
        new TaskDispatcher(0, new MessagingPlugin(), new MethodChannel.Result() {
            public void success(Object result) { got.add(result); }
            public void error(String code, String message, Object details) { got.addAll(Arrays.asList(code, message, details)); }
            public void notImplemented() {}
        }).onTaskResult(task);
    }

    @Test
    public void messagingReply() {
        reply(TaskResults.completed("t"));
        reply(RemoteConfigDispatchTest.failed(new Exception("boom")));
        reply(RemoteConfigDispatchTest.failed(null));
        // A success forwards the result. A failure forwards the code firebase_messaging, the
        // exception message and a details map. A task cancelled without an exception gives a null
        // message and the default unknown-error text.
        assertEquals(List.of("t", "firebase_messaging", "boom", Map.of("code", "unknown", "message", "boom"),
                "firebase_messaging"), got.subList(0, 5));
        assertNull(got.get(5));
        assertEquals(Map.of("code", "unknown", "message", "An unknown error has occurred."), got.get(6));
    }
}
