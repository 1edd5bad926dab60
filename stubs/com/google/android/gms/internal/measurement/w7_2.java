// Stand-in for Guava's MoreObjects.ToStringHelper as bundled in play-services-measurement.
package com.google.android.gms.internal.measurement;

import interception.EventInterceptor;
import text.ValueHolder;

public class w7_2 {
    private final String className;
    private final ValueHolder head = new ValueHolder();
    public Object R0 = head;

    public w7_2(String className) { this.className = className; }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(className).append('{');
        String sep = "";
        for (EventInterceptor h = head.next; h != null; h = h.next) {
            // Each holder's name is left out here, so only values are printed; Guava's
            // ToStringHelper writes name=value for named entries.
            sb.append(sep).append(h.value);
            sep = ", ";
        }
        return sb.append('}').toString();
    }
}
