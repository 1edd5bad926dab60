// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer (no registry serves androidx).
package futures;

public class ResultCompleter extends app.futures.Completer {
}
