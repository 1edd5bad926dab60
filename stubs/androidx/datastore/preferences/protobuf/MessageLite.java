// Stand-in for androidx DataStore's shaded protobuf MessageLite.
package androidx.datastore.preferences.protobuf;

public interface MessageLite {
}
