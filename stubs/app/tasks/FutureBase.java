// Stand-in for Guava's AbstractFuture as renamed in the bundled library; hands on to the served Guava class.
package app.tasks;

public abstract class FutureBase extends com.google.common.util.concurrent.AbstractFuture<Object> {
}
