// Stand-in for GMA's OnInitializationCompleteListener.
package listener;

public interface InitializationListener {
    /**
     * Takes a boolean here; the GMA listener receives an InitializationStatus.
     */
    void onInitialized(boolean ready);
}
