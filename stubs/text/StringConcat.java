// Stand-in for an R8 string-concatenation outline.
package text;

public class StringConcat {
    public static String concat(StringBuilder b, String a, String c, String d) { return b.append(a).append(c).append(d).toString(); }
}
