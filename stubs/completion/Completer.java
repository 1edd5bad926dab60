// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer (no registry serves androidx).
package completion;

public class Completer extends app.futures.Completer {
}
