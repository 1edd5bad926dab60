// Stand-in for Play services Tasks' TaskExecutors.
package tasks;

public class TaskExecutors {
    public static final messaging.MessageCallbackRunner direct = new messaging.MessageCallbackRunner();
}
