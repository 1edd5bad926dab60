// Stand-in for Firebase Remote Config's FetchThrottledException (no registry serves Firebase).
package app.configerrors;

public class ThrottledException extends Exception {
}
