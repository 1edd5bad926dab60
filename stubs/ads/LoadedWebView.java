// Stand-in for the Google Mobile Ads web view delivered on successful initialisation.
package ads;

public class LoadedWebView {
}
