// Stand-in for androidx.core's NotificationCompat (androidx is not served): builds a real android.app.Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationCompat {
    public static final String CATEGORY_CALL = "call";
    public static final String CATEGORY_PROGRESS = "progress";
    public static final int VISIBILITY_PUBLIC = 1;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = -1;
    public static final String EXTRA_SILENT = "androidx.core.app.silent";

    public abstract static class Style {
        abstract Notification.Style toPlatform();
    }

    public static class CallStyle extends Style {
        private final Person person;
        private final PendingIntent hangUp;

        private CallStyle(Person person, PendingIntent hangUp) {
            this.person = person;
            this.hangUp = hangUp;
        }

        public static CallStyle forOngoingCall(Person person, PendingIntent hangUpIntent) {
            if (person == null || hangUpIntent == null) throw new IllegalArgumentException("person and hangUpIntent are required");
            return new CallStyle(person, hangUpIntent);
        }

        @Override
        Notification.Style toPlatform() {
            return Notification.CallStyle.forOngoingCall(person.toAndroidPerson(), hangUp);
        }
    }

    @SuppressWarnings("deprecation")
    public static class Builder {
        private final Notification.Builder b;

        public Builder(Context context, String channelId) {
            // Uses the platform builder that needs API 26, whereas NotificationCompat.Builder also
            // runs on older releases.
            b = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) { b.setSmallIcon(icon); return this; }
        public Builder setContentTitle(CharSequence title) { b.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { b.setContentText(text); return this; }
        public Builder setOngoing(boolean ongoing) { b.setOngoing(ongoing); return this; }
        public Builder setOnlyAlertOnce(boolean once) { b.setOnlyAlertOnce(once); return this; }
        public Builder setCategory(String category) { b.setCategory(category); return this; }
        public Builder setVisibility(int visibility) { b.setVisibility(visibility); return this; }
        public Builder setPriority(int priority) { b.setPriority(priority); return this; }
        public Builder setContentIntent(PendingIntent intent) { b.setContentIntent(intent); return this; }
        public Builder setWhen(long when) { b.setWhen(when); return this; }
        public Builder setShowWhen(boolean show) { b.setShowWhen(show); return this; }
        public Builder setUsesChronometer(boolean uses) { b.setUsesChronometer(uses); return this; }
        public Builder setStyle(Style style) {
            // Below API 31 the style is dropped, and a null style throws here; NotificationCompat
            // accepts null and renders a call style with fallback actions on older releases.
            if (Build.VERSION.SDK_INT >= 31) b.setStyle(style.toPlatform());
            return this;
        }

        public Builder setSilent(boolean silent) {
            b.getExtras().putBoolean(EXTRA_SILENT, silent);
            if (silent) b.setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
            return this;
        }

        public Notification build() {
            return b.build();
        }
    }
}
