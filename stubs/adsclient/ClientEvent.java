// Stand-in for a GMA client event.
package adsclient;

public class ClientEvent {
}
