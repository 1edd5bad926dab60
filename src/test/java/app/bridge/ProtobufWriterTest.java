/*
 * Checks that MultiAdapter turns writer calls into protobuf wire-format bytes on the
 * CodedOutputStream it wraps, and compares the stream's contents as hex strings. JUnit builds a
 * new instance for each test, so every test starts with an empty stream, and each expected string
 * covers only that test's own writes.
 */
package app.bridge;

import static org.junit.Assert.*;

import com.google.protobuf.*;
import org.junit.Test;

public class ProtobufWriterTest {
	private final CodedOutputStream out = new CodedOutputStream();
	private final MultiAdapter w = new MultiAdapter(out);
	/**
	 * Schema stub that writes field 1 as int32 5, which gives the nested bytes 08 05 in the group
	 * and message tests.
	 */
	private final Schema fieldOneIsFive = (m, writer) -> writer.writeInt32Field(1, 5);
	private final MessageLite msg = () -> ByteString.copyFrom(new byte[] {1});

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		return sb.toString();
	}

	@Test
	public void scalarVarints() throws Exception {
		w.writeInt32Field(1, -1);
		w.writeInt64Field(2, 300);
		w.writeUInt32Field(3, -1);
		w.writeUInt64Field(4, 1);
		w.writeBytes(5, ByteString.copyFrom(new byte[] {7}));
		// Each tag is the field number shifted left three bits plus the wire type. As int32, -1 is
		// sign-extended to ten varint bytes, 300 becomes ac 02, uint32 -1 takes five bytes, and
		// the bytes field uses the length-delimited tag 2a.
		assertEquals("08ffffffffffffffffff01" + "10ac02" + "18ffffffff0f" + "2001" + "2a0107", hex(out.toByteArray()));
	}

	@Test
	public void writeGroup() throws Exception {
		w.writeGroup(2, msg, fieldOneIsFive);
		// The group is bracketed by start tag 13 (field 2, type 3) and end tag 14 (type 4), with
		// no length prefix; a non-message argument fails the cast.
		assertEquals("13" + "0805" + "14", hex(out.toByteArray()));
		assertThrows(ClassCastException.class, () -> w.writeGroup(2, "text", fieldOneIsFive));
		assertThrows(NullPointerException.class, () -> new MultiAdapter((CodedOutputStream) null));
	}

	@Test
	public void writeMessage() throws Exception {
		w.writeMessage(3, msg, fieldOneIsFive);
		// Unlike a group, a message is length-prefixed: tag 1a, then length 2.
		assertEquals("1a02" + "0805", hex(out.toByteArray()));
	}

	@Test
	public void messageSetItem() throws Exception {
		w.writeMessageSetItem(5, ByteString.copyFrom(new byte[] {1}));
		w.writeMessageSetItem(5, msg);
		// Both overloads produce the same item because msg serializes to the single byte 01.
		assertEquals("0b10051a01010c" + "0b10051a01010c", hex(out.toByteArray()));
	}

	@Test
	public void datastoreGroup() {
		androidx.datastore.preferences.protobuf.CodedOutputStream ds = new androidx.datastore.preferences.protobuf.CodedOutputStream();
		MultiAdapter dw = new MultiAdapter(ds);
		dw.writeGroup(1, new androidx.datastore.preferences.protobuf.MessageLite() {}, (androidx.datastore.preferences.protobuf.Schema)
				(m, writer) -> writer.writeBytes(2, androidx.datastore.preferences.protobuf.ByteString.copyFrom(new byte[] {9})));
		assertEquals("0b" + "120109" + "0c", hex(ds.toByteArray()));
		// A MultiAdapter built over the datastore stream rejects calls from the com.google writer
		// with ClassCastException.
		assertThrows(ClassCastException.class, () -> dw.writeInt32Field(1, 1));
	}
}
