// Stand-in for protobuf-lite's MessageInfoFactory as shaded in ML Kit (no registry serves ML Kit).
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public interface U0_2 {
    boolean e(Class<?> cls);

    d1_2 c(Class<?> cls);
}
