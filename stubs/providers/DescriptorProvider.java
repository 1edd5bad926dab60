// Stand-in for kotlinx.serialization.json's descriptor lambdas; kinds 11-15 give the JsonElement subtypes.
package providers;

import descriptors.DescriptorBuilder;
import kotlin.jvm.functions.Function0;

public class DescriptorProvider implements Function0<DescriptorBuilder> {
    private static final String[] NAMES = {"JsonPrimitive", "JsonNull", "JsonLiteral", "JsonObject", "JsonArray"};
    public final int kind;

    public DescriptorProvider(int kind) { this.kind = kind; }

    @Override
    public DescriptorBuilder invoke() { return new DescriptorBuilder("kotlinx.serialization.json." + NAMES[kind - 11]); }
}
