// Stand-in for ExoPlayer's FileDataSource.FileDataSourceException (no registry serves ExoPlayer).
package app.datasource;

public class FileIoException extends java.io.IOException {
    public FileIoException(Throwable cause) {
        super(cause);
    }
}
