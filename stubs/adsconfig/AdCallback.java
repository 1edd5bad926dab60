// Stand-in for a GMA ad callback type.
package adsconfig;

public class AdCallback {
}
