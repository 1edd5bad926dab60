// Stand-in for datatransport's Priority (no registry serves datatransport).
package app.priority;

public enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
