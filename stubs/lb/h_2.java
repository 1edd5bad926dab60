// Stand-in for LiveKit's LKLog (renamed): the global logging level.
package lb;

public final class h_2 {
    public static i_2 a = i_2.OFF;
}
