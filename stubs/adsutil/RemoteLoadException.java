// Stand-in for GMA's dynamite remote-creator load failure.
package adsutil;

public class RemoteLoadException extends Exception {
    public RemoteLoadException(Throwable cause) { super(cause); }
}
