// Stand-in for Play Core's service death recipient.
package com.google.android.gms.internal.ads;

public class ZD implements android.os.IBinder.DeathRecipient {
    private final Runnable onDeath;

    public ZD(Runnable onDeath) { this.onDeath = onDeath; }

    public void binderDied() { onDeath.run(); }
}
