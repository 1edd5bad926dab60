// Stand-in for the Guava-style holder of a result future.
package results;

public class ResultHolder {
    public final Object result;

    public ResultHolder(Object result) { this.result = result; }
}
