// Stand-in for flutter_secure_storage's reply wrapper, a Flutter MethodChannel.Result (no registry serves it).
package tasks;

import io.flutter.plugin.common.MethodChannel;

public interface PluginResult extends MethodChannel.Result {
}
