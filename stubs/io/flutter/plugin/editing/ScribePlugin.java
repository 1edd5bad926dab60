// Stand-in for Flutter's ScribePlugin: keeps the view and IME manager and becomes the scribe channel's handler; no registry serves the Flutter embedding.
package io.flutter.plugin.editing;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ScribePlugin {
    public final InputMethodManager mInputMethodManager;
    public final View mView;

    public ScribePlugin(View view, InputMethodManager imm, ads.AdPresenter channel) {
        mView = view;
        mInputMethodManager = imm;
        channel.delegate = this;
    }
}
