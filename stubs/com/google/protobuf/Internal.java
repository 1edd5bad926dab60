// Stand-in for protobuf's Internal.checkNotNull.
package com.google.protobuf;

public final class Internal {
    public static <T> T checkNotNull(T v, String name) {
        if (v == null) throw new NullPointerException(name);
        return v;
    }
}
