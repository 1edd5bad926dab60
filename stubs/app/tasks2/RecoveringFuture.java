// Stand-in for Guava's AbstractCatchingFuture (renamed); only its class init is touched.
package app.tasks2;

public class RecoveringFuture {
    public static int state;
}
