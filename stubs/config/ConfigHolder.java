// Stand-in for Google Mobile Ads' holder of a named-event listener.
package config;

import com.google.android.gms.internal.ads.ac_2;

public class ConfigHolder {
    public ac_2 listener;
}
