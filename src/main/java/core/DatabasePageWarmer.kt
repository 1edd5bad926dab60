/*
 * Reads the whole file in 1 MiB chunks on whichever thread runs it and discards every byte; a
 * failure to open or read ends the pass quietly.
 */
package core

import java.io.File
import java.io.FileInputStream
import java.io.IOException

/** Kind 7: reads the database file once, front to back, so its pages are in the OS cache; the data is dropped. */
class DatabasePageWarmer(private val databaseFile: Any, private val kind: Int) : Runnable {
    override fun run() {
        try {
            FileInputStream(databaseFile as File).use { input ->
                val buffer = ByteArray(1 shl 20)
                while (input.read(buffer) >= 0) Unit
            }
        } catch (e: IOException) {
        }
    }
}
