// Stand-in for LiveKit's LoggingLevel (renamed).
package lb;

public enum i_2 {
    VERBOSE, INFO, DEBUG, WARN, ERROR, WTF, OFF
}
