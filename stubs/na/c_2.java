// Stand-in for Flutter's FlutterActivity (obfuscated name): creates and configures its engine in onCreate, destroys it on destroy; no registry serves the Flutter embedding.
package na;

import Ka.a0_2;
import android.app.Activity;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;

public class c_2 extends Activity {
    protected FlutterEngine flutterEngine;

    /** Initial route. */
    public String x() {
        return "/";
    }

    /** configureFlutterEngine: registers the generated plugins. */
    public void d(FlutterEngine engine) {
        engine.getPlugins().add(new a0_2());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        flutterEngine.initialRoute = x();
        x_2 view = new x_2(this);
        view.attachToRenderer(flutterEngine.getRenderer());
        setContentView(view);
        d(flutterEngine);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) flutterEngine.destroy();
    }
}
