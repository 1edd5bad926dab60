// Stand-in for kotlinx.serialization's ClassSerialDescriptorBuilder (also serves as the built descriptor).
package descriptors;

import java.util.ArrayList;
import java.util.List;

public class DescriptorBuilder {
    public final String serialName;
    public final List<String> names = new ArrayList<>();
    public final List<Object> descriptors = new ArrayList<>();

    public DescriptorBuilder(String serialName) { this.serialName = serialName; }

    /**
     * Takes no annotations or optional flag, unlike kotlinx.serialization's element().
     */
    public static void addElement(DescriptorBuilder b, String name, Object descriptor) {
        if (b.names.contains(name)) throw new IllegalArgumentException("Element with name '" + name + "' is already registered in " + b.serialName);
        b.names.add(name);
        b.descriptors.add(descriptor);
    }
}
