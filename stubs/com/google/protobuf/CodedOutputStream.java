// Stand-in for protobuf's CodedOutputStream: standard wire encoding into a byte array.
package com.google.protobuf;

import app.bridge.MultiAdapter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CodedOutputStream {
    public MultiAdapter wrapper;
    private ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() { return out.toByteArray(); }

    private void varint(long v) {
        for (; (v & ~0x7FL) != 0; v >>>= 7) out.write((int) (v & 0x7F) | 0x80);
        out.write((int) v);
    }

    private void raw(byte[] b) {
        varint(b.length);
        out.write(b, 0, b.length);
    }

    public void writeTag(int field, int wireType) throws IOException { varint(((long) field << 3 | wireType) & 0xFFFFFFFFL); }

    public void writeBytes(int field, ByteString v) throws IOException {
        writeTag(field, 2);
        raw(v.toByteArray());
    }

    /** int32: a negative value is sign-extended to ten bytes. */
    public void o(int field, int v) throws IOException { q(field, v); }

    public void q(int field, long v) throws IOException {
        writeTag(field, 0);
        varint(v);
    }

    public void s(int field, int v) throws IOException { q(field, v & 0xFFFFFFFFL); }

    public void D(int field, long v) throws IOException { q(field, v); }

    public void writeMessage(int field, MessageLite m, Schema schema) throws IOException {
        ByteArrayOutputStream outer = out;
        // Buffers the body to measure it, where protobuf computes the size up front; the bytes
        // match. If writeTo throws, the finally block still writes the partial body as a field.
        out = new ByteArrayOutputStream();
        try {
            schema.writeTo(m, wrapper);
        } finally {
            byte[] body = out.toByteArray();
            out = outer;
            writeTag(field, 2);
            raw(body);
        }
    }

    public void writeRawMessageSetExtension(int field, ByteString v) throws IOException {
        writeTag(1, 3);
        s(2, field);
        writeBytes(3, v);
        writeTag(1, 4);
    }

    public void writeMessageSetExtension(int field, MessageLite m) throws IOException {
        writeRawMessageSetExtension(field, m.toByteString());
    }
}
