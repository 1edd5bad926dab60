/*
 * One shared holder, reached through instance, whose volatile engine field is visible across
 * threads.
 */
package com.jalrerix.app

import io.flutter.embedding.engine.FlutterEngine

/** The engine the main UI displays, or null before one is configured. */
class EngineCacheHolder {
    @Volatile
    var engine: FlutterEngine? = null

    companion object {
        @JvmField
        val instance = EngineCacheHolder()
    }
}
