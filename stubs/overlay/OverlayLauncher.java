// Stand-in for GMA's AdOverlay launcher.
package overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public class OverlayLauncher {
    public static final String EXTRA = "com.google.android.gms.ads.inernal.overlay.AdOverlayInfo";

    public static void launch(Context context, AdOverlayInfoParcel info, boolean callOnOpened, Object extra) {
        Intent intent = new Intent().setClassName(context, "com.google.android.gms.ads.AdActivity")
                .putExtra(EXTRA, info).putExtra("shouldCallOnOverlayOpened", callOnOpened);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
