// Stand-in for the firebase_messaging Flutter plugin (no registry serves Flutter plugins).
package app.messaging;

public class MessagingPlugin {
}
