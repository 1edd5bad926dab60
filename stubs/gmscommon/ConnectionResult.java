// Stand-in for Play services ConnectionResult.
package gmscommon;

public final class ConnectionResult {
    public final int statusCode;

    public ConnectionResult(int statusCode) { this.statusCode = statusCode; }
}
