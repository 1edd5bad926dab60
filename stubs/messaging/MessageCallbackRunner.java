// Stand-in for Play services Tasks' direct executor.
package messaging;

public class MessageCallbackRunner implements java.util.concurrent.Executor {
    @Override
    public void execute(Runnable r) { r.run(); }
}
