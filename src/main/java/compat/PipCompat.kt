/*
 * Hands back the same PiP params builder without changing any setting.
 */
package compat

import android.app.PictureInPictureParams

/** Returns the given PiP builder unchanged. */
object PipCompat {
    @JvmStatic
    fun keep(builder: PictureInPictureParams.Builder): PictureInPictureParams.Builder = builder
}
