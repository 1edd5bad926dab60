// Stand-in for a library "no result" singleton.
package results;

public final class VoidResult {
    public static final VoidResult VALUE = new VoidResult();

    private VoidResult() {}
}
