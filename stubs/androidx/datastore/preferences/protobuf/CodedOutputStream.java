// Stand-in for androidx DataStore's shaded protobuf CodedOutputStream: wire encoding into a byte array.
package androidx.datastore.preferences.protobuf;

import app.bridge.MultiAdapter;
import java.io.ByteArrayOutputStream;

/**
 * Self-buffered, unlike protobuf's abstract CodedOutputStream, which writes to a supplied array or
 * stream.
 */
public class CodedOutputStream {
    public MultiAdapter wrapper;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() { return out.toByteArray(); }

    private void varint(long v) {
        for (; (v & ~0x7FL) != 0; v >>>= 7) out.write((int) (v & 0x7F) | 0x80);
        out.write((int) v);
    }

    public void writeTag(int field, int wireType) { varint(((long) field << 3 | wireType) & 0xFFFFFFFFL); }

    public void writeBytes(int field, ByteString v) {
        byte[] b = v.toByteArray();
        writeTag(field, 2);
        varint(b.length);
        out.write(b, 0, b.length);
    }
}
