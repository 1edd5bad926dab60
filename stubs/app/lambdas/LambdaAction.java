// Stand-in for a Kotlin lambda class (no registry serves it).
package app.lambdas;

import java.util.concurrent.Callable;

public class LambdaAction implements app.functions.Action {
    private final Callable<?> body;

    public LambdaAction(Callable<?> body) {
        this.body = body;
    }

    @Override
    public Object invoke() throws Exception {
        return body.call();
    }
}
