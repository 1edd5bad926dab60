// Stand-in for the phenotype flag client's background executor type.
package app.tasks2;

public interface TaskExecutor extends java.util.concurrent.Executor {
}
