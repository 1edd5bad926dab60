// Stand-in for appcompat's AppCompatActivity (renamed); a plain Activity.
package n;

import android.app.Activity;

public class h_2 extends Activity {
}
