// Stand-in for kotlin.Pair as renamed by R8.
package rb;

public final class n_2 {
    public final Object a, b;

    public n_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
