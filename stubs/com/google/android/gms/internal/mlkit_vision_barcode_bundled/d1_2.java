// Stand-in for protobuf-lite's MessageInfo as shaded in ML Kit (no registry serves ML Kit).
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public interface d1_2 {
}
