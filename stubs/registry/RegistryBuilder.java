// Stand-in for a library registry builder.
package registry;

import java.util.HashMap;
import java.util.Map;

public class RegistryBuilder {
    public final Map<Object, Object> entries = new HashMap<>();
}
