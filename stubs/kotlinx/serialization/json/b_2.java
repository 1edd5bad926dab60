// Stand-in for kotlinx.serialization.json's JsonElement (renamed): prints its JSON form.
package kotlinx.serialization.json;

import jsontext.JsonQuoting;

public class b_2 {
    public final Object value;

    public b_2(Object value) { this.value = value; }

    @Override
    public String toString() {
        if (!(value instanceof String)) return String.valueOf(value);
        StringBuilder b = new StringBuilder();
        JsonQuoting.appendQuoted((String) value, b);
        return b.toString();
    }
}
