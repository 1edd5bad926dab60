// Stand-in for protobuf's MessageLite.
package com.google.protobuf;

public interface MessageLite {
    ByteString toByteString();
}
