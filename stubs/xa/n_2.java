// Stand-in for Flutter's obfuscated MethodChannel.Result base (no registry serves the Flutter embedding).
package xa;

public interface n_2 {
    void success(Object result);
}
