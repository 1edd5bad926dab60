// Stand-in for Play-services measurement consent-value lookup.
package measurement;

public class ConsentValues {
    public static ConsentValue fromChar(char c) {
        for (ConsentValue v : ConsentValue.values()) if (v.code == c) return v;
        return ConsentValue.UNINITIALIZED;
    }
}
