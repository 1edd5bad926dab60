// Stand-in for kotlinx.coroutines' renamed MainDispatcherLoader (the Main dispatcher).
package Vb;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class q_2 {
    public static final MainCoroutineDispatcher a = Dispatchers.getMain();
}
