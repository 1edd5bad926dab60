/*
 * Packs many small one-argument functions into one class and picks the behaviour from the integer
 * kind given at construction. Most kinds cast their input with as, so an input of the wrong type
 * throws. Kinds that ignore their input return fixed values such as "?" or null. The secondary
 * constructor fixes the kind at 19, which falls to the else branch that prunes stored usage sets.
 */
package app.functions

import android.util.Log
import deferred.DeferredDescriptor
import descriptors.DescriptorBuilder
import elements.MatchingElement
import jsontext.JsonQuoting
import prefstore.EditablePrefs
import prefstore.PrefKey
import providers.DescriptorProvider
import results.VoidResult
import sessiondata.StoredConfigs
import sorting.SortOrder
import usage.UsageTracker

class LambdaAdapter(val kind: Int) : (Any?) -> Any? {

    constructor(tracker: UsageTracker) : this(19)

    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> "?"
        1 -> input as? MatchingElement
        2 -> null
        3 -> null
        4 -> null
        5 -> null
        6 -> {
            val ex = input as Throwable
            Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
            StoredConfigs.DEFAULT
        }
        7 -> VoidResult.VALUE
        8 -> {
            val builder = input as DescriptorBuilder
            DescriptorBuilder.addElement(builder, "JsonPrimitive", DeferredDescriptor(DescriptorProvider(11)))
            DescriptorBuilder.addElement(builder, "JsonNull", DeferredDescriptor(DescriptorProvider(12)))
            DescriptorBuilder.addElement(builder, "JsonLiteral", DeferredDescriptor(DescriptorProvider(13)))
            DescriptorBuilder.addElement(builder, "JsonObject", DeferredDescriptor(DescriptorProvider(14)))
            DescriptorBuilder.addElement(builder, "JsonArray", DeferredDescriptor(DescriptorProvider(15)))
            Unit
        }
        9 -> {
            // Builds one object entry as the quoted key, a colon, then the value's string form, so
            // a value of 1 ends the text with ":1".
            val (key, value) = input as Map.Entry<String, kotlinx.serialization.json.JsonElement>
            val builder = StringBuilder()
            JsonQuoting.appendQuoted(key, builder)
            builder.append(':').append(value).toString()
        }
        10 -> "?"
        // Gives two lowercase hex digits per byte; a negative byte such as -1 gives "ff", because
        // %x formats a Byte as its unsigned value.
        11 -> "%02x".format(input as Byte)
        // For "json" this yields "J"; an empty string makes first() throw NoSuchElementException.
        12 -> (input as String).first().uppercaseChar().toString()
        13 -> {
            val order = input as SortOrder
            // For column "name" in ascending order this gives "name asc", in lowercase, unlike
            // kind 14.
            val direction = if (order.ascending) "asc" else "desc"
            order.column + " " + direction
        }
        14 -> {
            val map = input as Map<*, *>
            val column = map["column"] as String
            val isAsc = map["isAsc"] as Boolean
            // Gives uppercase ASC or DESC; a missing or null "column" or "isAsc" entry makes its
            // cast throw.
            column + " " + (if (isAsc) "ASC" else "DESC")
        }
        15 -> "?"
        16 -> "?"
        17 -> "?"
        // A null input yields "media_type = null".
        18 -> "media_type = " + (input as Int?)
        else -> {
            // Keeps only stored sets that contain the current bucket and records how many remain.
            val prefs = input as EditablePrefs
            var activeCount = 0L
            for ((key, value) in prefs.toMap()) {
                if (value is Set<*>) {
                    val prefKey = key as PrefKey
                    val currentBucket = UsageTracker.bucketOf(System.currentTimeMillis())
                    if (currentBucket in value) {
                        // A matching set is replaced by a one-element set holding only the current
                        // bucket.
                        prefs.put(prefKey, java.util.Set.of(currentBucket))
                        activeCount++
                        continue
                    }
                    prefs.remove(prefKey)
                }
            }
            val countKey = UsageTracker.COUNT_KEY
            // With no matching sets, the count key is removed rather than stored as zero.
            if (activeCount == 0L) prefs.remove(countKey) else prefs.put(countKey, activeCount)
            null
        }
    }
}
