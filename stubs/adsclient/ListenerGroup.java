// Stand-in for GMA's listener set with its target.
package adsclient;

import java.util.HashMap;

public class ListenerGroup {
    public final HashMap<Object, Object> listeners = new HashMap<>();
    public Object target;
}
