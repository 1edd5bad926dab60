// Stand-in for androidx DataStore's shaded protobuf Schema; the writer is app.bridge.MultiAdapter.
package androidx.datastore.preferences.protobuf;

import app.bridge.MultiAdapter;

public interface Schema {
    void writeTo(MessageLite message, MultiAdapter writer);
}
