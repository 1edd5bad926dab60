// Stand-in for a Kotlin Function0 used by androidx.work (no registry serves androidx).
package app.functions;

public interface Action {
    Object invoke() throws Exception;
}
