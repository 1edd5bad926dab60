package adlayout

import android.content.Context

/** A native-ad factory's context, used to inflate its fixed ad layout. */
open class AdLayoutContext(val context: Context)
