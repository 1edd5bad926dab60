// Stand-in for media3 Loader.Loadable.
package upstream;

public interface Loadable {
}
