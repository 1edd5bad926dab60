// Stand-in for media3 SequenceableLoader.
package source;

public interface SequenceableLoader {
}
