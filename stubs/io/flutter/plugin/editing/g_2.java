// Stand-in for Flutter's ScribePlugin (obfuscated name): keeps the view and IME manager and becomes the scribe channel's handler; no registry serves the Flutter embedding.
package io.flutter.plugin.editing;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class g_2 {
    public final Object Z;
    public final Object R0;

    public g_2(View view, InputMethodManager imm, ads.AdPresenter channel) {
        R0 = view;
        Z = imm;
        channel.delegate = this;
    }
}
