/*
 * Checks each kind of LambdaAdapter, whose behaviour follows from the integer given to its
 * constructor, by invoking it on one input through run. The kinds cover constants, a fallback for
 * a corrupt store, building JSON descriptors, encoding entries, hex and first-letter text, SQL
 * ordering clauses, and pruning stored usage buckets.
 */
package app.functions;

import static org.junit.Assert.*;

import deferred.DeferredDescriptor;
import descriptors.DescriptorBuilder;
import elements.MatchingElement;
import java.io.IOException;
import java.util.*;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import prefstore.*;
import results.VoidResult;
import sessiondata.StoredConfigs;
import sorting.SortOrder;
import usage.UsageTracker;

@RunWith(RobolectricTestRunner.class)
public class LambdaAdapterTest {
    static Object run(int k, Object in) { return new LambdaAdapter(k).invoke(in); }

    @Test public void constant() {
        // These kinds return a fixed result whatever the input.
        for (int k : new int[] {0, 10, 15, 16, 17}) assertEquals("?", run(k, 5));
        for (int k = 2; k <= 5; k++) assertNull(run(k, "x"));
        MatchingElement e = new MatchingElement() {};
        // Kind 1 passes MatchingElement instances through and maps anything else to null.
        assertSame(e, run(1, e));
        assertNull(run(1, "x"));
        assertSame(VoidResult.VALUE, run(7, null));
    }

    @Test public void kind6() {
        IOException ex = new IOException();
        // Kind 6 logs the exception under FirebaseSessions and falls back to the default configs.
        assertSame(StoredConfigs.DEFAULT, run(6, ex));
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("FirebaseSessions").get(0);
        assertEquals("CorruptionException in session configs DataStore", item.msg);
        assertSame(ex, item.throwable);
    }

    @Test public void kind8() {
        DescriptorBuilder b = new DescriptorBuilder("e");
        assertSame(Unit.INSTANCE, run(8, b));
        // Kind 8 registers five element descriptors in this order, and JsonObject's is deferred.
        assertEquals(Arrays.asList("JsonPrimitive", "JsonNull", "JsonLiteral", "JsonObject", "JsonArray"), b.names);
        assertEquals("kotlinx.serialization.json.JsonObject", ((DeferredDescriptor) b.descriptors.get(3)).getSerialName());
    }

    @Test public void kind9() {
        // Kind 9 writes the key as a quoted, escaped JSON string, then a colon and the value.
        assertEquals("\"a\\\"b\\n\":1", run(9, new AbstractMap.SimpleEntry<>("a\"b\n", kotlinx.serialization.json.JsonElementKt.JsonPrimitive(1))));
    }

    @Test public void text() {
        // Kind 11 formats a byte as two lowercase hex digits, so -1 gives ff. Kind 12 upper-cases
        // the first character and throws on empty input.
        assertEquals("ff", run(11, (byte) -1));
        assertEquals("0a", run(11, (byte) 10));
        assertEquals("A", run(12, "abc"));
        assertThrows(NoSuchElementException.class, () -> run(12, ""));
        assertEquals("media_type = 1", run(18, 1));
    }

    @Test public void order() {
        assertEquals("name asc", run(13, new SortOrder("name", true)));
        Map<String, Object> m = new HashMap<>(Map.of("column", "name", "isAsc", false));
        // Kind 13 writes the direction in lower case, while kind 14 writes DESC; a missing column
        // gives NullPointerException.
        assertEquals("name DESC", run(14, m));
        m.remove("column");
        assertThrows(NullPointerException.class, () -> run(14, m));
    }

    @Test public void pruning() {
        String today = UsageTracker.bucketOf(System.currentTimeMillis());
        PrefKey a = new PrefKey("a"), b = new PrefKey("b"), c = new PrefKey("c");
        EditablePrefs p = new EditablePrefs();
        p.put(a, new HashSet<>(List.of("2001-01-01", today)));
        p.put(b, Set.of("2001-01-01"));
        p.put(c, "keep");
        // Built from a UsageTracker, the adapter is kind 19. It removes date buckets other than
        // today, drops keys left empty, leaves non-set values alone and writes 1 under the count
        // key.
        LambdaAdapter pruner = new LambdaAdapter(new UsageTracker());
        assertEquals(19, pruner.getKind());
        assertNull(pruner.invoke(p));
        Map<PrefKey, Object> m = p.toMap();
        assertEquals(Set.of(today), m.get(a));
        assertFalse(m.containsKey(b));
        assertEquals("keep", m.get(c));
        assertEquals(1L, m.get(UsageTracker.COUNT_KEY));
        p.put(a, Set.of("2001-01-01"));
        // Kind -3 on a set holding only an old date removes the count key.
        run(-3, p);
        assertFalse(p.toMap().containsKey(UsageTracker.COUNT_KEY));
    }
}
