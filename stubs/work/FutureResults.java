// Stand-in for the futures helper's getDone (same as Guava's Futures.getDone).
package work;

public class FutureResults extends app.tasks2.Futures {
}
