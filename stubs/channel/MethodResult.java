// Stand-in for Flutter's MethodChannel.Result under a renamed package (no registry serves the Flutter embedding).
package channel;

public interface MethodResult extends channelimpl.ReplyResult, channelimpl.MethodResultSink {
}
