// Stand-in for google_mobile_ads' FlutterNativeTemplateStyle and its type, text and font styles.
package adloader;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import com.jalrerix.app.R;

public class TemplateOptions {
    public enum Type {
        SMALL, MEDIUM;

        public int getLayoutId() {
            return this == SMALL ? R.layout.gnt_small_template_view : R.layout.gnt_medium_template_view;
        }
    }

    public enum Font {
        NORMAL, BOLD, ITALIC, MONOSPACE;

        public Typeface getTypeface() {
            return this == BOLD ? Typeface.DEFAULT_BOLD : this == ITALIC ? Typeface.defaultFromStyle(Typeface.ITALIC)
                    : this == MONOSPACE ? Typeface.MONOSPACE : Typeface.DEFAULT;
        }
    }

    public static class TextStyle {
        public ColorDrawable backgroundColor, textColor;
        public Font fontStyle;
        public Float size;

        public Float getSize() {
            return size;
        }
    }

    public final Type templateType;
    public ColorDrawable mainBackground;
    public TextStyle ctaText, primaryText, secondaryText, tertiaryText;

    public TemplateOptions(Type templateType) {
        this.templateType = templateType;
    }
}
