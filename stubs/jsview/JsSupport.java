// Stand-in for GMA's cached evaluateJavascript support flag.
package jsview;

public class JsSupport {
    public static Boolean evaluateSupported;
}
