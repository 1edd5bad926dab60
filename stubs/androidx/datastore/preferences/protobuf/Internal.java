// Stand-in for androidx DataStore's shaded protobuf Internal.checkNotNull.
package androidx.datastore.preferences.protobuf;

public final class Internal {
    public static <T> T checkNotNull(T v, String name) {
        if (v == null) throw new NullPointerException(name);
        return v;
    }
}
