// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Resolver (no registry serves androidx).
package app.futures;

public interface CompleterResolver {
    Object attachSurface(Completer completer) throws Exception;
}
