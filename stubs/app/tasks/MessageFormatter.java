// Stand-in for Guava's Strings.lenientFormat as bundled in the library.
package app.tasks;

public class MessageFormatter {
    /**
     * A null template throws here; Guava's lenientFormat prints "null" instead.
     */
    public static String format(String template, Object... args) {
        StringBuilder b = new StringBuilder();
        int start = 0, i = 0;
        for (int p; i < args.length && (p = template.indexOf("%s", start)) >= 0; start = p + 2) b.append(template, start, p).append(args[i++]);
        b.append(template.substring(start));
        if (i < args.length) {
            b.append(" [").append(args[i++]);
            while (i < args.length) b.append(", ").append(args[i++]);
            b.append(']');
        }
        return b.toString();
    }
}
