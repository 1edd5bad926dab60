// Stand-in for the Play-services measurement service connection.
package measurement;

public class ServiceHolder {
    public boolean connecting;
    public final ConsentTask client;

    public ServiceHolder(ConsentTask client) { this.client = client; }
}
