// Stand-in for Google native-templates' NativeTemplateStyle (bundled in google_mobile_ads; no registry serves it).
package templates;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public class AdTemplateStyles {
    public ColorDrawable mainBackground, ctaBackground, primaryBackground, secondaryBackground, tertiaryBackground;
    public int ctaTextColor, primaryTextColor, secondaryTextColor, tertiaryTextColor;
    public Typeface ctaTypeface, primaryTypeface, secondaryTypeface, tertiaryTypeface;
    public float ctaTextSize, primaryTextSize, secondaryTextSize, tertiaryTextSize;

    /**
     * Has no with-setters or build(), unlike NativeTemplateStyle.Builder; styles are set on the
     * fields.
     */
    public static class Builder {
        public final AdTemplateStyles styles = new AdTemplateStyles();
    }
}
