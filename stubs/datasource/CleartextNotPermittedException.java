// Stand-in for media3 HttpDataSource.CleartextNotPermittedException.
package datasource;

public final class CleartextNotPermittedException extends DataSourceException {
    public CleartextNotPermittedException() { super(2007); }
}
