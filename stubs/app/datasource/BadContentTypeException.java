// Stand-in for ExoPlayer's InvalidContentTypeException (no registry serves ExoPlayer).
package app.datasource;

public class BadContentTypeException extends HttpIoException {
    public BadContentTypeException() {
        super(1, null);
    }
}
