// Stand-in for media3 Loader.UnexpectedLoaderException.
package upstream;

import java.io.IOException;

public final class UnexpectedLoaderException extends IOException {
    /**
     * media3 also appends the cause's message; this stub keeps only the class name.
     */
    public UnexpectedLoaderException(Throwable cause) { super("Unexpected " + cause.getClass().getSimpleName(), cause); }
}
