// Stand-in for GMA's background executors.
package adsutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdsExecutors {
    public static Executor primary = Executors.newCachedThreadPool();
    public static Executor secondary = Executors.newSingleThreadExecutor();
}
