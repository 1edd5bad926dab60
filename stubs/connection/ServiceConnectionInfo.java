// Stand-in for GMS ConnectionResult.
package connection;

public class ServiceConnectionInfo {
    public final int errorCode;

    public ServiceConnectionInfo(int errorCode) { this.errorCode = errorCode; }
}
