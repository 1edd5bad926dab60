// Stand-in for firebase-common's LibraryVersion (no registry serves Firebase).
package app.versions;

public class LibraryVersion {
    public final String name;
    public final String version;

    /**
     * Identity equality here; Firebase's LibraryVersion compares name and version.
     */
    public LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
