// Stand-in for Firebase Remote Config's ServerException (no registry serves Firebase).
package app.configerrors;

public class ServerException extends Exception {
    public final int httpStatusCode;
    public final int code;

    public ServerException(int httpStatusCode, int code, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
        this.code = code;
    }
}
