// Stand-in for the Callable that androidx.core's RequestExecutor replies with.
package adcache;

public interface ResultCallable extends java.util.concurrent.Callable<Object> {
}
