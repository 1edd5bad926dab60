package compat

import android.app.PictureInPictureParams

/** Keeps a PiP builder value (an API-level outline); nothing else to do. */
object PipCompat {
    @JvmStatic
    fun keep(builder: PictureInPictureParams.Builder): PictureInPictureParams.Builder = builder
}
