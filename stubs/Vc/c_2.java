// Stand-in for Timber's Tree (renamed).
package Vc;

public abstract class c_2 {
    public abstract void log(int priority, String tag, String message);
}
