// Stand-in for a library result consumer.
package pipeline;

public interface ResultSink {
    void accept(Result result);
}
