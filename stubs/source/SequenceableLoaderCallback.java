// Stand-in for media3 SequenceableLoader.Callback.
package source;

public interface SequenceableLoaderCallback {
    void onContinueLoadingRequested(SequenceableLoader loader);
}
