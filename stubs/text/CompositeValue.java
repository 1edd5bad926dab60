// Stand-in for ML Kit Barcode CalendarEvent (kind 8), ContactInfo (9) and PersonName (10), merged.
package text;

public final class CompositeValue {
    public final int kind;
    /** The seven values in constructor order. */
    public final Object[] values;

    public CompositeValue(Object a, Object b, Object c, Object d, Object e, Object f, Object g, int kind) {
        this.kind = kind;
        values = new Object[] {a, b, c, d, e, f, g};
    }
}
