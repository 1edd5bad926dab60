// Stand-in for Firebase measurement's EES engine for one app: its rules are functions from an event to
// an edited event (or null when the rule does not apply) plus events to create.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class i3_2 {
    public interface Rule { b_2 apply(b_2 event, List<b_2> created) throws C3_2; }

    public final z_2 c = new z_2();
    public final List<Rule> rules = new ArrayList<>();

    public boolean a(b_2 event) throws C3_2 {
        c.a = event;
        c.b = event;
        c.c.clear();
        boolean applied = false;
        for (Rule r : rules) {
            b_2 edited = r.apply(c.b, c.c);
            if (edited != null) { c.b = edited; applied = true; }
        }
        return applied || !c.c.isEmpty();
    }
}
