// Stand-in for CameraX's FutureChain (no registry serves CameraX).
package futurechain;

import futures.ResultCompleter;

public class FutureChain {
    public ResultCompleter completer;
}
