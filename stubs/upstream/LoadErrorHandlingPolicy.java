// Stand-in for media3 DefaultLoadErrorHandlingPolicy's retry count.
package upstream;

public class LoadErrorHandlingPolicy {
    /** 6 for progressive live media (data type 7), otherwise 3. */
    public int getMinimumLoadableRetryCount(int dataType) { return dataType == 7 ? 6 : 3; }
}
