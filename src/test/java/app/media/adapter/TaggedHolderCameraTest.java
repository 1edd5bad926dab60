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
    record P(ByteBuffer getBuffer, int getRowStride, int getPixelStride) implements ImageFrame.Plane {}

    record F(ImageFrame.Plane[] getPlanes, int getWidth, int getHeight) implements ImageFrame {}

    static final Object QUIRK = new IncorrectJpegMetadataQuirk();

    static byte[] jpeg(boolean quirk, int... b) {
        byte[] bytes = new byte[b.length];
        for (int i = 0; i < b.length; i++) bytes[i] = (byte) b[i];
        ByteBuffer buf = ByteBuffer.wrap(bytes);
        EncodedPacket in = new EncodedPacket(new F(new P[] {new P(buf, 0, 1)}, 1, 1), new ExifData(null), 256,
                new Size(1, 1), new Rect(), 0, new Matrix(), null);
        QuirkSet q = new QuirkSet(quirk ? List.of(QUIRK) : List.of());
        return (byte[]) new TaggedHolder(q, 10).buildJpegWithQuirk(new ProcessingInput(in, 90), 256).getData();
    }

    @Test
    public void jpegQuirkFindsTheRealStart() {
        assertEquals(4, jpeg(false, 0, 0, 0xFF, 0xD8).length);
        assertEquals(12, jpeg(true, 0xFF, 0xD8, 0xFF, 0xE0, 0, 4, 1, 1, 0xFF, 0xDA, 0, 0).length);
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8, 5}, jpeg(true, 0, 0, 0, 0xFF, 0xD8, 5));
        assertEquals(4, jpeg(true, 0, 0, 0, 0xFF).length);
    }

    @Test
    public void quirkSetConstructorsPickTheQuirk() {
        Object closed = new CaptureSessionOnClosedNotCalledQuirk();
        QuirkSet q = new QuirkSet(List.of(QUIRK, closed));
        assertSame(QUIRK, ((android.javax.sip.o) new TaggedHolder(q, 10).value).Z);
        assertSame(closed, new TaggedHolder(q, 3).value);
    }

    @Test
    public void yuvIsEncodedToCroppedJpegWithRotationExif() throws Exception {
        byte[] y = new byte[16 * 8], uv = new byte[8 * 4];
        Arrays.fill(y, (byte) 200);
        Arrays.fill(uv, (byte) 128);
        F frame = new F(new P[] {new P(ByteBuffer.wrap(y), 16, 1), new P(ByteBuffer.wrap(uv), 8, 1),
                new P(ByteBuffer.wrap(uv), 8, 1)}, 16, 8);
        EncodedPacket in = new EncodedPacket(frame, null, 35, new Size(16, 8), new Rect(4, 2, 12, 8), 90, new Matrix(), "cr");
        EncodedPacket out = TaggedHolder.convertYuvToJpeg(new ProcessingInput(in, 90));
        byte[] bytes = (byte[]) out.getData();
        assertEquals(256, out.format);
        assertEquals(new Size(8, 6), out.getSize());
        assertEquals(new Rect(0, 0, 8, 6), out.getCropRect());
        assertEquals(8, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
        assertEquals(6, out.getExif().reader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        float[] m = new float[9];
        out.getSensorToBufferTransform().getValues(m);
        assertEquals(-4f, m[Matrix.MTRANS_X], 0f);
        assertEquals("cr", out.getCameraCaptureResult());
    }

    final List<String> events = new ArrayList<>();
    final List<List<String>> repoCalls = new ArrayList<>();
    int refreshes;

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
            public void onPresenceChanged(Set<CameraIdentity> a, Set<CameraIdentity> r) { events.add("changed"); }
        });
        p.cameraFactory = new CameraPresenceProvider.CameraFactory() {
            Set<String> ids = new LinkedHashSet<>();
            public void updateAvailableIds(List<String> l) {
                if (l.isEmpty()) throw new IllegalArgumentException();
                ids = new LinkedHashSet<>(l);
            }
            public Set<String> getAvailableIds() { return ids; }
        };
        return p;
    }

    static CameraIdentity id(String s) {
        return new CameraIdentity(List.of(s), null);
    }

    @Test
    public void presenceUpdateNotifiesInOrder() {
        CameraPresenceProvider p = provider(null);
        new TaggedHolder(p, 0).updateCameraPresence(List.of(id("B"), id("C")));
        assertEquals(List.of(List.of("B", "C")), repoCalls);
        assertEquals(List.of(id("B"), id("C")), p.currentIdentities);
        assertEquals(List.of("-A", "+C", "changed"), events);
    }

    @Test
    public void failingListenerRollsBackNotifiedOnes() {
        CameraPresenceProvider p = provider(ids -> {
            throw new IllegalStateException("busy");
        });
        new TaggedHolder(p, 0).updateCameraPresence(List.of(id("B"), id("C")));
        assertEquals(List.of(List.of("B", "C"), List.of("A", "B")), repoCalls);
        assertEquals(List.of("-A", "+A", "-C"), events);
    }

    @Test
    public void rejectedIdsAndErrorsTriggerRefreshOnlyWhileActive() {
        CameraPresenceProvider p = provider(null);
        TaggedHolder h = new TaggedHolder(p, 0);
        h.updateCameraPresence(null);
        h.onError(new RuntimeException());
        p.active.set(false);
        h.onError(new RuntimeException());
        assertEquals(2, refreshes);
        assertTrue(repoCalls.isEmpty());
    }

    @Test
    public void pendingFlashModeIsAppliedOnce() {
        CaptureController c = new CaptureController();
        c.flashMode = 1;
        c.pendingValue.set(2);
        new TaggedHolder(c, 0).applyPendingValue();
        new TaggedHolder(c, 0).applyPendingValue();
        c.pendingValue.set(1);
        new TaggedHolder(c, 0).applyPendingValue();
        assertEquals(List.of(1), c.applied);
    }

    @Test
    public void futureChainTakesOneCompleter() {
        FutureChain chain = new FutureChain();
        ResultCompleter c = new ResultCompleter();
        assertEquals("FutureChain[" + chain + "]", new TaggedHolder(chain, 0).setResult(c));
        assertSame(c, chain.completer);
        assertThrows(IllegalStateException.class, () -> new TaggedHolder(chain, 0).setResult(c));
    }
}
