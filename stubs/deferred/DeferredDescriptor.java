// Stand-in for kotlinx.serialization.json's defer {}: a descriptor computed on first use.
package deferred;

import descriptors.DescriptorBuilder;
import kotlin.jvm.functions.Function0;

public class DeferredDescriptor {
    private Function0<DescriptorBuilder> provider;
    private DescriptorBuilder original;

    public DeferredDescriptor(Function0<DescriptorBuilder> provider) { this.provider = provider; }

    public synchronized DescriptorBuilder getOriginal() {
        if (original == null) { original = provider.invoke(); provider = null; }
        return original;
    }

    public String getSerialName() { return getOriginal().serialName; }
}
