// Stand-in for ExoPlayer's ParserException (no registry serves ExoPlayer).
package app.media;

public class ParsingException extends java.io.IOException {
    public ParsingException(Throwable cause) {
        super(cause);
    }
}
