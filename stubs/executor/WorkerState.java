// Stand-in for Guava's SequentialExecutor.WorkerRunningState.
package executor;

public enum WorkerState { IDLE, QUEUING, QUEUED, RUNNING }
