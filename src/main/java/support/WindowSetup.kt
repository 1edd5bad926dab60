/*
 * Lets content draw behind transparent status and navigation bars and resizes it for the soft
 * keyboard. setDecorFitsSystemWindows runs only from API R, and any exception silently skips the
 * remaining steps.
 */
package support

import android.graphics.Color
import android.os.Build
import android.view.Window
import android.view.WindowManager

/** Main window: drawn edge to edge behind transparent system bars, resized for the keyboard. */
object WindowSetup {
    fun configure(window: Window) {
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) window.setDecorFitsSystemWindows(false)
            @Suppress("DEPRECATION")
            window.statusBarColor = Color.TRANSPARENT
            @Suppress("DEPRECATION")
            window.navigationBarColor = Color.TRANSPARENT
            @Suppress("DEPRECATION")
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }
}
