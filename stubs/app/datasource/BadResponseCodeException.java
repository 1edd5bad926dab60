// Stand-in for ExoPlayer's InvalidResponseCodeException (no registry serves ExoPlayer).
package app.datasource;

public class BadResponseCodeException extends HttpIoException {
    public final int responseCode;

    public BadResponseCodeException(int responseCode) {
        super(1, null);
        this.responseCode = responseCode;
    }
}
