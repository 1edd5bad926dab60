// Stand-in for Play-services measurement consent values with their one-char codes.
package measurement;

public enum ConsentValue {
    UNINITIALIZED('-'), POLICY('+'), DENIED('0'), GRANTED('1');

    public final char code;

    ConsentValue(char code) { this.code = code; }
}
