// Stand-in for a library element type (filter target).
package elements;

public interface MatchingElement {
}
