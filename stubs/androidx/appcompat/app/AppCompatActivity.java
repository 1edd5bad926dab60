// Stand-in for appcompat's AppCompatActivity; a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends plain Activity, unlike appcompat, whose AppCompatActivity extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
