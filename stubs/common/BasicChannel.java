// Stand-in for Flutter's BasicMessageChannel (kind 21: a named channel on a messenger with its codec).
package common;

import messaging.DartMessenger;

public class BasicChannel {
    public final DartMessenger messenger;
    public final String name;
    public final Object codec;
    public final int kind;

    public BasicChannel(DartMessenger messenger, String name, Object codec, Object taskQueue, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.kind = kind;
    }
}
