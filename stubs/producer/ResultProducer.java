// Stand-in for a library result supplier.
package producer;

public interface ResultProducer {
    pipeline.Result produce();
}
