// Stand-in for GMA's app-settings configuration (cld = client-side JSON).
package adsinternal;

public class AppConfiguration {
    public String cld = "";
}
