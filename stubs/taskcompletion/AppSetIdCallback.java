// Stand-in for play-services-tasks' TaskCompletionSource<AppSetIdInfo> (the appset client's name for it).
package taskcompletion;

public class AppSetIdCallback extends completion.AppSetIdCallback {
}
