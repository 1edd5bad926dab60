// Stand-in for a library marker interface (library unknown).
package text;

public interface ValueProvider {
}
