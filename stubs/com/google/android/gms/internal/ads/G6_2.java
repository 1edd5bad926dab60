// Stand-in for GMA's ContentFetchTask: walks a view tree into an A6_2.
package com.google.android.gms.internal.ads;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

public class G6_2 {
    public int U0, V0, W0, X0, Y0, Z0, a1;
    public boolean d1;
    public String b1;
    public final B6_2 S0 = new B6_2();

    /** Counts (a = text views sampled, b = web views found). */
    public e0_2 a(View view, A6_2 content) {
        if (view instanceof TextView && !(view instanceof EditText)) {
            CharSequence t = ((TextView) view).getText();
            if (t == null || t.length() == 0) return new e0_2(0, 0);
            content.c(t.toString());
            return new e0_2(1, 0);
        }
        if (view instanceof WebView) return new e0_2(0, 1);
        int a = 0, b = 0;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                e0_2 c = a(g.getChildAt(i), content);
                a += c.a;
                b += c.b;
            }
        }
        return new e0_2(a, b);
    }
}
