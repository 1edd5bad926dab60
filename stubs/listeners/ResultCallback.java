// Stand-in for androidx.core's Consumer.
package listeners;

public interface ResultCallback {
    void accept(Object value);
}
