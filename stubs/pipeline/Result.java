// Stand-in for a library result passed from producer to sink.
package pipeline;

public class Result {
}
