// Stand-in for ExoPlayer's HttpDataSource.HttpDataSourceException (no registry serves ExoPlayer).
package app.datasource;

public class HttpIoException extends java.io.IOException {
    public final int type;

    public HttpIoException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
