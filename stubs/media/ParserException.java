// Stand-in for media3 ParserException (media3 is served by no registry).
package media;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message) { super(message); }
}
