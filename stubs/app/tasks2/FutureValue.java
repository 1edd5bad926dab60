// Stand-in for Guava's SettableFuture (renamed, shaded copy).
package app.tasks2;

public class FutureValue extends Completer {
}
