// Stand-in for Play services' Clock (no registry serves Play services).
package app.clock;

public class WallClock {
}
