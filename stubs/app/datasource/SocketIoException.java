// Stand-in for ExoPlayer's UdpDataSource.UdpDataSourceException (no registry serves ExoPlayer).
package app.datasource;

public class SocketIoException extends java.io.IOException {
    public SocketIoException(Throwable cause) {
        super(cause);
    }
}
