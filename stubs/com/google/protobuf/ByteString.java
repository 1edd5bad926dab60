// Stand-in for protobuf's ByteString (the protobuf jar stays off the class path, see build notes).
package com.google.protobuf;

public final class ByteString {
    private final byte[] bytes;

    private ByteString(byte[] b) { bytes = b; }

    public static ByteString copyFrom(byte[] b) { return new ByteString(b.clone()); }

    public int size() { return bytes.length; }

    public byte[] toByteArray() { return bytes.clone(); }
}
