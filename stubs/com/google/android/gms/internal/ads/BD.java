// Stand-in for Play Core's ILmdOverlayService interface.
package com.google.android.gms.internal.ads;

public interface BD extends android.os.IInterface {
}
