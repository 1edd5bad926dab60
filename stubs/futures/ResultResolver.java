// Stand-in for androidx.concurrent CallbackToFutureAdapter.Resolver (no registry serves androidx).
package futures;

public interface ResultResolver {
    Object setResult(ResultCompleter completer);
}
