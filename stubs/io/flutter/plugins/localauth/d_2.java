// Stand-in for local_auth's LocalAuthPlugin (no registry serves Flutter plugins).
package io.flutter.plugins.localauth;

import java.util.concurrent.atomic.AtomicBoolean;

public class d_2 {
    public final AtomicBoolean R0 = new AtomicBoolean(false);
}
