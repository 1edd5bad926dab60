// Stand-in for an R8 string-concatenation outline (not an SDK class).
package android.gov.nist.core.net;

public class a_2 {
    public static String k(String a, String b, String c) { return a + b + c; }

    public static String B(String a, String b, String c) { return a + b + c; }

    public static String e(Integer v, String prefix) { return prefix + v; }
}
