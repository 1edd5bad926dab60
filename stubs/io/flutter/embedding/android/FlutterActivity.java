// Stand-in for Flutter's FlutterActivity: creates and configures its engine in onCreate, destroys it on destroy; no registry serves the Flutter embedding.
package io.flutter.embedding.android;

import Ka.a0_2;
import android.app.Activity;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;
import na.x_2;

public class FlutterActivity extends Activity {
    protected FlutterEngine flutterEngine;

    public String getInitialRoute() {
        return "/";
    }

    /** Registers the generated plugins. */
    public void configureFlutterEngine(FlutterEngine engine) {
        engine.getPlugins().add(new a0_2());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        flutterEngine.initialRoute = getInitialRoute();
        x_2 view = new x_2(this);
        view.attachToRenderer(flutterEngine.getRenderer());
        setContentView(view);
        configureFlutterEngine(flutterEngine);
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
