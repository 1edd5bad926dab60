// Stand-in for Crashlytics' TaskCompletionSource of a sent report.
package async;

public class AppSetIdCallback extends tasks.Task {
}
