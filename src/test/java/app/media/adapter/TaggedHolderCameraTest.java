/*
 * Tests TaggedHolder's camera operations: JPEG cleanup under the incorrect-metadata quirk,
 * YUV-to-JPEG conversion with crop and rotation, camera presence updates with rollback, applying a
 * pending flash value, and completing a future chain. The records P and F supply minimal planes
 * and frames. provider builds a presence provider whose repository, refresh trigger and listener
 * append to fields the tests inspect.
 */
package app.media.adapter;

import static org.junit.Assert.*;

import android.graphics.*;
import android.media.*;
import android.util.*;
import androidx.camera.camera2.internal.compat.quirk.*;
import androidx.camera.core.internal.compat.quirk.*;
import app.dispatch.*;
import camera2quirks.*;
import cameraimpl.*;
import exif.*;
import futurechain.*;
import futures.*;
import imagepacket.*;
import imagepipeline.*;
import java.nio.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TaggedHolderCameraTest {
    /**
     * The record components are named like the interface getters, so their accessors implement
     * ImageFrame.Plane.
     */
    record P(ByteBuffer getBuffer, int getRowStride, int getPixelStride) implements ImageFrame.Plane {}

    record F(ImageFrame.Plane[] getPlanes, int getWidth, int getHeight) implements ImageFrame {}

    static final Object QUIRK = new IncorrectJpegMetadataQuirk();

    /**
     * Wraps the bytes as a 1x1 frame with pixel stride 1, runs the quirk-aware JPEG builder with
     * or without the quirk, and returns the output bytes.
     */
    static byte[] jpeg(boolean quirk, int... b) {
        byte[] bytes = new byte[b.length];
        for (int i = 0; i < b.length; i++) bytes[i] = (byte) b[i];
        EncodedPacket in = new EncodedPacket(new F(new P[] {new P(ByteBuffer.wrap(bytes), 0, 1)}, 1, 1), new ExifData(null), 256, null, null, 0, null, null);
        QuirkSet q = new QuirkSet(quirk ? List.of(QUIRK) : List.of());
        return (byte[]) new TaggedHolder(q, 10).buildJpegWithQuirk(new ProcessingInput(in, 90), 256).getData();
    }

    @Test
    public void jpegQuirk() {
        // Without the quirk the bytes stay as given. With it, bytes before the first FF D8 marker
        // are dropped, and data lacking that marker keeps its length.
        assertEquals(4, jpeg(false, 0, 0, 0xFF, 0xD8).length);
        assertEquals(12, jpeg(true, 0xFF, 0xD8, 0xFF, 0xE0, 0, 4, 1, 1, 0xFF, 0xDA, 0, 0).length);
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8, 5}, jpeg(true, 0, 0, 0, 0xFF, 0xD8, 5));
        assertEquals(4, jpeg(true, 0, 0, 0, 0xFF).length);
        Object closed = new CaptureSessionOnClosedNotCalledQuirk();
        // The holder's value is the capture-session quirk taken from the set, not the JPEG quirk.
        assertSame(closed, new TaggedHolder(new QuirkSet(List.of(QUIRK, closed)), 3).value);
    }

    @Test
    public void yuvToCroppedJpeg() throws Exception {
        // A 16x8 frame with a full Y plane and shared half-size chroma planes, cropped to an 8x6
        // rectangle and rotated 90 degrees.
        P uv = new P(ByteBuffer.wrap(new byte[32]), 8, 1);
        F frame = new F(new P[] {new P(ByteBuffer.wrap(new byte[128]), 16, 1), uv, uv}, 16, 8);
        EncodedPacket in = new EncodedPacket(frame, null, 35, null, new Rect(4, 2, 12, 8), 90, new Matrix(), null);
        EncodedPacket out = TaggedHolder.convertYuvToJpeg(new ProcessingInput(in, 90));
        byte[] bytes = (byte[]) out.getData();
        // The decoded JPEG is 8 pixels wide, the crop width. EXIF orientation 6 records the
        // 90-degree rotation, and the transform is shifted by -4, the crop's left edge.
        assertEquals(8, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
        assertEquals(6, out.getExif().reader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        float[] m = new float[9];
        out.getSensorToBufferTransform().getValues(m);
        assertEquals(-4f, m[Matrix.MTRANS_X], 0f);
    }

    final List<String> events = new ArrayList<>();
    final List<List<String>> repoCalls = new ArrayList<>();
    int refreshes;

    /**
     * The provider starts active with cameras A and B; the dependent listener, when given,
     * receives the new identities and may throw.
     */
    CameraPresenceProvider provider(CameraPresenceListener dependent) {
        CameraPresenceProvider p = new CameraPresenceProvider();
        p.active.set(true);
        p.refreshTrigger = () -> refreshes++;
        p.cameraRepository = repoCalls::add;
        if (dependent != null) p.dependentListeners.add(dependent);
        p.currentIdentities = List.of(id("A"), id("B"));
        p.presenceListeners.add(new CameraPresenceProvider.PresenceListener() {
            public void onCameraAdded(String id) { events.add("+" + id); }
            public void onCameraRemoved(String id) { events.add("-" + id); }
            public void onPresenceChanged(Set a, Set r) { events.add("changed"); }
        });
        p.cameraFactory = new CameraPresenceProvider.CameraFactory();
        return p;
    }

    static CameraIdentity id(String s) {
        return new CameraIdentity(List.of(s), null);
    }

    @Test
    public void presenceUpdate() {
        CameraPresenceProvider p = provider(null);
        // Moving from A,B to B,C reports A removed, then C added, then one change event, and
        // stores the new list.
        new TaggedHolder(p, 0).updateCameraPresence(List.of(id("B"), id("C")));
        assertEquals(List.of(List.of("B", "C")), repoCalls);
        assertEquals(List.of(id("B"), id("C")), p.currentIdentities);
        assertEquals(List.of("-A", "+C", "changed"), events);
    }

    @Test
    public void failingListenerRollsBack() {
        CameraPresenceProvider p = provider(ids -> {
            throw new IllegalStateException("busy");
        });
        // When the dependent listener throws, the repository is set back to A,B. The only events
        // are A removed, A added back and C removed.
        new TaggedHolder(p, 0).updateCameraPresence(List.of(id("B"), id("C")));
        assertEquals(List.of(List.of("B", "C"), List.of("A", "B")), repoCalls);
        assertEquals(List.of("-A", "+A", "-C"), events);
    }

    @Test
    public void errorsRefresh() {
        CameraPresenceProvider p = provider(null);
        p.cameraFactory = new CameraPresenceProvider.CameraFactory() {
            public void updateAvailableIds(List<String> l) { throw new IllegalArgumentException(); }
        };
        TaggedHolder h = new TaggedHolder(p, 0);
        // A null list and an error while active each trigger a refresh, and the error once
        // inactive does not; the repository is not updated by any of them.
        h.updateCameraPresence(null);
        h.onError(new RuntimeException());
        p.active.set(false);
        h.onError(new RuntimeException());
        assertEquals(2, refreshes);
        assertTrue(repoCalls.isEmpty());
    }

    @Test
    public void pendingFlashApplied() {
        CaptureController c = new CaptureController();
        c.flashMode = 1;
        c.pendingValue.set(2);
        TaggedHolder h = new TaggedHolder(c, 0);
        // Across the three calls, only value 1, which matches the flash mode, reaches the applied
        // list.
        h.applyPendingValue();
        h.applyPendingValue();
        c.pendingValue.set(1);
        h.applyPendingValue();
        assertEquals(List.of(1), c.applied);
    }

    @Test
    public void futureChainCompleter() {
        FutureChain chain = new FutureChain();
        ResultCompleter c = new ResultCompleter();
        // setResult stores the completer in the chain and returns a description naming the chain;
        // attaching a completer a second time throws IllegalStateException.
        assertEquals("FutureChain[" + chain + "]", new TaggedHolder(chain, 0).setResult(c));
        assertSame(c, chain.completer);
        assertThrows(IllegalStateException.class, () -> new TaggedHolder(chain, 0).setResult(c));
    }
}
