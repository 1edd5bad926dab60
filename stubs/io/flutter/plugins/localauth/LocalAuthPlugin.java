// Stand-in for local_auth's LocalAuthPlugin (no registry serves Flutter plugins).
package io.flutter.plugins.localauth;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocalAuthPlugin {
    public final AtomicBoolean authInProgress = new AtomicBoolean(false);
}
