// Stand-in for androidx DataStore's shaded protobuf ByteString (not served).
package androidx.datastore.preferences.protobuf;

public final class ByteString {
    private final byte[] bytes;

    private ByteString(byte[] b) { bytes = b; }

    public static ByteString copyFrom(byte[] b) { return new ByteString(b.clone()); }

    public byte[] toByteArray() { return bytes.clone(); }
}
