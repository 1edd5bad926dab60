// Stand-in for a library marker interface (library unknown).
package extension;

public interface Extension {
}
