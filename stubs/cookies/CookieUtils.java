// Stand-in for Google Mobile Ads' WebView cookie helper.
package cookies;

import android.webkit.CookieManager;

public class CookieUtils {
    public static CookieManager getCookieManager() {
        try {
            return CookieManager.getInstance();
        } catch (Throwable t) {
            return null;
        }
    }
}
