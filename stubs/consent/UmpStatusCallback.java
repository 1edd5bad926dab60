// Stand-in for the User Messaging Platform's privacy-options form loader.
package consent;

public interface UmpStatusCallback {
    void refresh();
}
