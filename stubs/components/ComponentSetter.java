// Stand-in for WorkManager's PackageManagerHelper.
package components;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class ComponentSetter {
    public static void setComponentEnabled(Context context, Class<?> cls, boolean enabled) {
        try {
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls),
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            Log.d("PackageManagerHelper", cls.getName() + " could not be " + (enabled ? "enabled" : "disabled"), e);
        }
    }
}
