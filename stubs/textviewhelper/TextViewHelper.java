// Stand-in for a library TextView helper (androidx appcompat/emoji2 style; no registry serves androidx).
package textviewhelper;

import android.widget.TextView;

public class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
